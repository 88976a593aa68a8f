/*
 * Works out the simple-interest rate from an entered interest, principal and time, and lets the
 * user share the inputs with the result as plain text. onCreateView binds the three inputs, the
 * result label and the share button from the inflated layout, and gives each input a watcher that
 * calls calculate after every change. calculate parses the fields, writes the formatted rate into
 * the label, and hides the label and button while any field is empty. The share handler reads the
 * same fields and whatever the label shows at the moment of the click.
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

public class RateFragment extends Fragment {
    private EditText mEnteredSI;
    private EditText mEnteredPrincipal;
    private EditText mEnteredTime;
    /**
     * Holds the formatted rate with its title in front; the share text copies it unchanged.
     */
    private TextView mCalculatedRate;
    /**
     * Assigned after the watchers are attached, yet calculate sets its visibility, so it must be
     * bound before any input text changes.
     */
    private Button mShareButton;

    public RateFragment() {
        // Required empty public constructor
    }

    /**
     * Sets no arguments, so every instance starts from the layout as inflated.
     */
    public static RateFragment newInstance() {
        RateFragment fragment = new RateFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_rate, container, false);

        mEnteredSI = (EditText) v.findViewById(R.id.entered_si);
        mEnteredPrincipal = (EditText) v.findViewById(R.id.entered_principal);
        mEnteredTime = (EditText) v.findViewById(R.id.entered_time);
        mCalculatedRate = (TextView) v.findViewById(R.id.calculated_rate);

        // Only afterTextChanged does work, so the result follows each keystroke, deletion or
        // programmatic setText on this field.
        mEnteredSI.addTextChangedListener(new TextWatcher() {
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

                // The message is a header, each input under its label with its raw text, a blank
                // line, the result section, then credits and a fixed link.
                String enteredValues = getString(R.string.entered_values) + "\n";
                String enteredSI = getString(R.string.simple_interest_title) + " : "
                        + mEnteredSI.getText().toString() + "\n";
                String enteredPrincipal = getString(R.string.principal_title) + " : "
                        + mEnteredPrincipal.getText().toString() + "\n";
                String enteredTime = getString(R.string.calculate_time) + " : "
                        + mEnteredTime.getText().toString() + "\n\n";
                String calculatedValues = getString(R.string.calculated_values) + "\n";
                // The label text already begins with the rate title, so nothing is prepended here.
                String calculatedRate = mCalculatedRate.getText()
                        + "\n\n";
                String calculatedBy = getString(R.string.calculated_using) + "\n";
                String calculatedApp = getString(R.string.app_name) + "\n";
                String appLink = "https://play.google.com/store/apps/details?id=com.example.killmaths";

                // ACTION_SEND with type text/plain reaches apps that accept plain text in
                // EXTRA_TEXT; the chooser carries a localized title.
                Intent sendingIntent = new Intent(Intent.ACTION_SEND);
                sendingIntent.setType("text/plain");
                sendingIntent.putExtra(Intent.EXTRA_TEXT, enteredValues + enteredSI + enteredPrincipal + enteredTime +
                        calculatedValues + calculatedRate + calculatedBy + calculatedApp + appLink);
                startActivity(Intent.createChooser(sendingIntent,
                        getResources().getString(R.string.share_via)));

            }
        });
        return v;
    }

    /**
     * Recomputes rate = 100 × SI / (principal × time): interest 150 on principal 1000 over time 3
     * gives 15000 / 3000 = 5.
     */
    private void calculate() {
        double SI = 0.0;
        double principal = 0.0;
        double time = 0.0;

        // Cleared by any empty field, so a partial entry never shows a result or the share button.
        boolean isVisible = true;

        // 0.## keeps at most two decimals and drops trailing zeros: 5.0 prints as 5 and 100 / 3 as
        // 33.33.
        DecimalFormat decimalFormat = new DecimalFormat("0.##");

        if (mEnteredSI.getText().toString().length() != 0) {
            // Double.parseDouble rejects a lone dot, so the field is rewritten to 0.; that setText
            // fires this field's watcher again, and the nested call parses 0. as zero, the same
            // value this outer call keeps, so both finish with the same result.
            if (mEnteredSI.getText().toString().equalsIgnoreCase(".")) {
                mEnteredSI.setText("0.");
                // Puts the cursor after the inserted zero so the next digit lands behind the dot.
                mEnteredSI.setSelection(mEnteredSI.getText().length());
            } else {
                SI = Double.parseDouble(mEnteredSI.getText().toString());
            }
        } else {
            // An empty field leaves its value at 0.0 and only hides the output.
            isVisible = false;
        }
        if (mEnteredPrincipal.getText().toString().length() != 0) {
            if (mEnteredPrincipal.getText().toString().equalsIgnoreCase(".")) {
                mEnteredPrincipal.setText("0.");
                mEnteredPrincipal.setSelection(mEnteredPrincipal.getText().length());
            } else {
                principal = Double.parseDouble(mEnteredPrincipal.getText()
                        .toString());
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

        // Runs even when fields are empty; the label is refreshed but stays hidden through the
        // visibility step below.
        double rate = (100 * SI)
                / (principal * time);

        mCalculatedRate.setText(getResources().getString(R.string.rate_title)
                + " : " + decimalFormat.format(rate));

        if (isVisible) {
            mCalculatedRate.setVisibility(View.VISIBLE);
            mShareButton.setVisibility(View.VISIBLE);
        } else {
            mCalculatedRate.setVisibility(View.GONE);
            mShareButton.setVisibility(View.GONE);
        }
    }
}
