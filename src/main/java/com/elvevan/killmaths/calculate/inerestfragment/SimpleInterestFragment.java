/*
 * Calculates simple interest from an entered principal, rate and time, updating on every edit, and
 * lets the user send inputs and result as plain text. onCreateView binds the three inputs, the
 * result label and the share button, and attaches to each input a watcher whose afterTextChanged
 * calls calculate. calculate parses the fields, formats the interest into the label, and hides the
 * label and the button whenever any field is empty. The share handler reads the current field
 * texts and the label, so it sends exactly what is on screen.
 */
package com.elvevan.killmaths.calculate.inerestfragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elvevan.killmaths.R;

import java.text.DecimalFormat;

public class SimpleInterestFragment extends Fragment {
    private EditText mEnteredPrincipal;
    private EditText mEnteredRate;
    private EditText mEnteredTime;
    /**
     * Displays the interest with its title; the share handler copies this text unchanged.
     */
    private TextView mCalculatedSI;
    /**
     * Bound after the watchers; because calculate touches its visibility, it must be set before
     * any field's text changes.
     */
    private Button mShareButton;

    public SimpleInterestFragment() {
        // Required empty public constructor
    }

    /**
     * Adds no arguments; instances differ only in what the user types afterwards.
     */
    public static SimpleInterestFragment newInstance() {
        SimpleInterestFragment fragment = new SimpleInterestFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_simple_interest, container, false);

        mEnteredPrincipal = (EditText) v.findViewById(R.id.entered_principal);
        mEnteredRate = (EditText) v.findViewById(R.id.entered_rate);
        mEnteredTime = (EditText) v.findViewById(R.id.entered_time);
        mCalculatedSI = (TextView) v.findViewById(R.id.calculated_si);

        // afterTextChanged alone acts, so the interest follows every keystroke, deletion and
        // programmatic change to this field.
        mEnteredPrincipal.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                calculate();
            }
        });

        mEnteredRate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                calculate();
            }
        });

        mEnteredTime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                calculate();
            }
        });

        mShareButton = (Button) v.findViewById(R.id.share);
        mShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The text lists a header, each input as label and raw field text, a blank line,
                // the calculated section, then credits and a fixed link.
                String enteredValues = getString(R.string.entered_values) + "\n";
                String enteredPrincipal = getString(R.string.principal_title) + " : "
                        + mEnteredPrincipal.getText().toString() + "\n";
                String enteredRate = getString(R.string.calculate_rate) + " : "
                        + mEnteredRate.getText().toString() + "\n";
                String enteredTime = getString(R.string.calculate_time) + " : "
                        + mEnteredTime.getText().toString() + "\n\n";
                String calculatedValues = getString(R.string.calculated_values) + "\n";
                // The label already starts with the simple-interest title, so it is appended as
                // is.
                String calculatedSI = mCalculatedSI.getText() + "\n\n";
                String calculatedBy = getString(R.string.calculated_using) + "\n";
                String calculatedApp = getString(R.string.app_name) + "\n";
                String appLink = "https://play.google.com/store/apps/details?id=com.example.killmaths";

                // ACTION_SEND with text/plain hands the message to apps that accept EXTRA_TEXT,
                // offered through a chooser titled from resources.
                Intent sendingIntent = new Intent(Intent.ACTION_SEND);
                sendingIntent.setType("text/plain");
                sendingIntent.putExtra(Intent.EXTRA_TEXT, enteredValues + enteredPrincipal + enteredRate + enteredTime +
                        calculatedValues + calculatedSI + calculatedBy + calculatedApp + appLink);
                startActivity(Intent.createChooser(sendingIntent,
                        getResources().getString(R.string.share_via)));

            }
        });
        return v;
    }

    /**
     * Recomputes SI = principal × rate × time / 100: principal 2000 at rate 4 for time 2.5 gives
     * 20000 / 100 = 200.
     */
    private void calculate() {
        double principal = 0.0;
        double rate = 0.0;
        double time = 0.0;
        // Becomes false when any field is empty, so an incomplete entry shows neither result nor
        // share button.
        boolean isVisible = true;

        // 0.## rounds to at most two decimals and drops trailing zeros, so 200.0 shows as 200 and
        // 33.3333 as 33.33.
        DecimalFormat decimalFormat = new DecimalFormat("0.##");

        if (mEnteredPrincipal.getText().toString().length() != 0) {
            // A bare dot is not parseable, so it is turned into 0.; that setText triggers this
            // watcher again, the nested call reads 0. as zero, and this outer call, still holding
            // zero, writes the same result afterwards.
            if (mEnteredPrincipal.getText().toString().equalsIgnoreCase(".")) {
                mEnteredPrincipal.setText("0.");
                // Sends the cursor to the end so the next digit follows the dot rather than
                // preceding the zero.
                mEnteredPrincipal.setSelection(mEnteredPrincipal.getText().length());
            } else {
                principal = Double.parseDouble(mEnteredPrincipal.getText()
                        .toString());
            }
        } else {
            // An empty field stays at 0.0 and only switches the output off.
            isVisible = false;
        }
        if (mEnteredRate.getText().toString().length() != 0) {
            if (mEnteredRate.getText().toString().equalsIgnoreCase(".")) {
                mEnteredRate.setText("0.");
                mEnteredRate.setSelection(mEnteredRate.getText().length());
            } else {
                rate = Double.parseDouble(mEnteredRate.getText().toString());
            }
        } else {
            isVisible = false;
        }
        if (mEnteredTime.getText().toString().length() != 0) {
            if (mEnteredTime.getText().toString().equalsIgnoreCase(".")) {
                mEnteredTime.setText("0.");
                mEnteredTime.setSelection(mEnteredTime.getText().length());
            } else {
                time = Double.parseDouble(mEnteredTime.getText().toString());
            }
        } else {
            isVisible = false;
        }

        // Evaluated even with empty fields; the label is updated but remains hidden by the step
        // below.
        double simpleIntrest = (principal * rate * time)
                / 100;

        mCalculatedSI.setText(getResources().getString(R.string.simple_interest_title)
                + " : " + decimalFormat.format(simpleIntrest));

        // The result label and the share button always get the same visibility.
        if (isVisible) {
            mCalculatedSI.setVisibility(View.VISIBLE);
            mShareButton.setVisibility(View.VISIBLE);
        } else {
            mCalculatedSI.setVisibility(View.GONE);
            mShareButton.setVisibility(View.GONE);
        }
    }
}
