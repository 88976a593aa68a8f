/*
 * Finds the time needed to earn an entered simple interest on an entered principal at an entered
 * rate, and shares the inputs and result as plain text. onCreateView binds the three inputs, the
 * result label and the share button, and gives each input a watcher that calls calculate after its
 * text changes. calculate parses the fields, writes the formatted time into the label, and hides
 * the label and button while any field is empty. The share handler takes the field texts and the
 * label as shown when it runs.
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

public class TimeFragment extends Fragment {
    private EditText mEnteredSI;
    private EditText mEnteredPrincipal;
    private EditText mEnteredRate;
    /**
     * Shows the computed time with its title in front; sharing copies it unchanged.
     */
    private TextView mCalculatedTime;
    /**
     * Set after the watchers are registered; calculate changes its visibility, so it has to be
     * bound before any input changes.
     */
    private Button mShareButton;

    public TimeFragment() {
        // Required empty public constructor
    }

    /**
     * No arguments are stored, so each instance starts with the layout's initial field contents.
     */
    public static TimeFragment newInstance() {
        TimeFragment fragment = new TimeFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_time, container, false);

        mEnteredSI = (EditText) v.findViewById(R.id.entered_si);
        mEnteredPrincipal = (EditText) v.findViewById(R.id.entered_principal);
        mEnteredRate = (EditText) v.findViewById(R.id.entered_rate);
        mCalculatedTime = (TextView) v.findViewById(R.id.calculated_time);

        // Work happens only in afterTextChanged, so the time is recomputed after every edit,
        // including text set from code.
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

        mShareButton = (Button) v.findViewById(R.id.share);
        mShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Message layout: header, the three inputs under their labels as typed, a blank
                // line, the calculated section, credits, then a fixed link.
                String enteredValues = getString(R.string.entered_values) + "\n";
                String enteredSI = getString(R.string.simple_interest_title) + " : "
                        + mEnteredSI.getText().toString() + "\n";
                String enteredPrincipal = getString(R.string.principal_title) + " : "
                        + mEnteredPrincipal.getText().toString() + "\n";
                String enteredRate = getString(R.string.calculate_rate) + " : "
                        + mEnteredRate.getText().toString() + "\n\n";
                String calculatedValues = getString(R.string.calculated_values) + "\n";
                // The label text already begins with the time title, so nothing is added in front.
                String calculatedTime = mCalculatedTime.getText()
                        + "\n\n";
                String calculatedBy = getString(R.string.calculated_using) + "\n";
                String calculatedApp = getString(R.string.app_name) + "\n";
                String appLink = "https://play.google.com/store/apps/details?id=com.example.killmaths";

                // A text/plain ACTION_SEND carries the message in EXTRA_TEXT; the chooser lets the
                // user pick the target app under a localized title.
                Intent sendingIntent = new Intent(Intent.ACTION_SEND);
                sendingIntent.setType("text/plain");
                sendingIntent.putExtra(Intent.EXTRA_TEXT, enteredValues + enteredSI + enteredPrincipal + enteredRate +
                        calculatedValues + calculatedTime + calculatedBy + calculatedApp + appLink);
                startActivity(Intent.createChooser(sendingIntent,
                        getResources().getString(R.string.share_via)));

            }
        });
        return v;
    }

    /**
     * Recomputes time = 100 × SI / (principal × rate): interest 100 on principal 1000 at rate 3
     * gives 10000 / 3000 ≈ 3.333, shown as 3.33.
     */
    private void calculate() {
        double SI = 0.0;
        double principal = 0.0;
        double rate = 0.0;

        // Cleared by any empty field, keeping the result and share button hidden until all three
        // inputs hold text.
        boolean isVisible = true;

        // 0.## allows at most two decimals with no trailing zeros, so 3.0 prints as 3.
        DecimalFormat decimalFormat = new DecimalFormat("0.##");

        if (mEnteredSI.getText().toString().length() != 0) {
            // Double.parseDouble cannot read a lone dot, so it becomes 0.; the setText re-enters
            // calculate via this watcher, the inner call parses 0. as zero, and this outer call,
            // also holding zero, ends with the same result.
            if (mEnteredSI.getText().toString().equalsIgnoreCase(".")) {
                mEnteredSI.setText("0.");
                // Places the cursor after the inserted text so typing continues behind the dot.
                mEnteredSI.setSelection(mEnteredSI.getText().length());
            } else {
                SI = Double.parseDouble(mEnteredSI.getText().toString());
            }
        } else {
            // Leaves the value at 0.0; only visibility reflects the empty field.
            isVisible = false;
        }
        if (mEnteredPrincipal.getText().toString().length() != 0) {
            if (mEnteredPrincipal.getText().toString().equalsIgnoreCase(".")) {
                mEnteredPrincipal.setText("0.");
                mEnteredPrincipal.setSelection(mEnteredPrincipal.getText().length());
            } else {
                principal = Double.parseDouble(mEnteredPrincipal.getText().toString());
            }
        } else {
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

        // Computed even when fields are empty; the label changes but stays hidden by the
        // visibility step.
        double time = (100 * SI)
                / (principal * rate);

        mCalculatedTime.setText(getResources().getString(R.string.time_title)
                + " : " + decimalFormat.format(time));

        // The label and the share button always switch together.
        if (isVisible) {
            mCalculatedTime.setVisibility(View.VISIBLE);
            mShareButton.setVisibility(View.VISIBLE);
        } else {
            mCalculatedTime.setVisibility(View.GONE);
            mShareButton.setVisibility(View.GONE);
        }
    }
}
