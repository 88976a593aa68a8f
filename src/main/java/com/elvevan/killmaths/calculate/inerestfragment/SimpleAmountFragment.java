/*
 * Computes simple interest and the resulting total amount from an entered principal, rate and
 * time, and shares the inputs with both results as plain text. onCreateView binds the three
 * inputs, two result labels and the share button, then hangs a watcher on each input that calls
 * calculate once its text has changed. calculate parses the fields, fills both labels, and shows
 * or hides them together with the share button depending on whether every field holds text. The
 * share handler reads the fields and the two labels as they stand when it is clicked.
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

public class SimpleAmountFragment extends Fragment {
    private EditText mEnteredPrincipal;
    private EditText mEnteredRate;
    private EditText mEnteredTime;
    /**
     * Shows the interest line with its title; it switches visibility together with the amount
     * label and the share button.
     */
    private TextView mCalculatedSI;
    /**
     * Bound after the watchers are added; calculate changes its visibility, so it has to exist
     * before any input changes.
     */
    private Button mShareButton;
    /**
     * Holds principal plus interest, prefixed with the amount title.
     */
    private TextView mCalculatedAmount;

    public SimpleAmountFragment() {
        // Required empty public constructor
    }

    /**
     * Passes no arguments; each instance begins with the fields as the layout defines them.
     */
    public static SimpleAmountFragment newInstance() {
        SimpleAmountFragment fragment = new SimpleAmountFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_simple_amount, container, false);

        mEnteredPrincipal = (EditText) v.findViewById(R.id.entered_principal);
        mEnteredRate = (EditText) v.findViewById(R.id.entered_rate);
        mEnteredTime = (EditText) v.findViewById(R.id.entered_time);
        mCalculatedSI = (TextView) v.findViewById(R.id.calculated_si);
        mCalculatedAmount = (TextView) v.findViewById(R.id.calculated_amount);

        // Only afterTextChanged is used, so both results track every edit to the principal,
        // including text set from code.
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

                // Assembles a header, the three inputs under their labels as typed, a blank line,
                // both result lines, then credits and a fixed link.
                String enteredValues = getString(R.string.entered_values) + "\n";
                String enteredPrincipal = getString(R.string.principal_title) + " : "
                        + mEnteredPrincipal.getText().toString() + "\n";
                String enteredRate = getString(R.string.calculate_rate) + " : "
                        + mEnteredRate.getText().toString() + "\n";
                String enteredTime = getString(R.string.calculate_time) + " : "
                        + mEnteredTime.getText().toString() + "\n\n";
                String calculatedValues = getString(R.string.calculated_values) + "\n";
                // Both labels already start with their titles; only the amount line is followed by
                // a blank line before the credits.
                String calculatedSI = mCalculatedSI.getText() + "\n";
                String calculatedAmount = mCalculatedAmount.getText() + "\n\n";
                String calculatedBy = getString(R.string.calculated_using) + "\n";
                String calculatedApp = getString(R.string.app_name) + "\n";
                String appLink = "https://play.google.com/store/apps/details?id=com.example.killmaths";

                // A text/plain ACTION_SEND puts the whole message into EXTRA_TEXT, and the chooser
                // lets the user pick the receiving app under a localized title.
                Intent sendingIntent = new Intent(Intent.ACTION_SEND);
                sendingIntent.setType("text/plain");
                sendingIntent.putExtra(Intent.EXTRA_TEXT, enteredValues + enteredPrincipal + enteredRate + enteredTime +
                        calculatedValues + calculatedSI + calculatedAmount + calculatedBy + calculatedApp + appLink);
                startActivity(Intent.createChooser(sendingIntent,
                        getResources().getString(R.string.share_via)));

            }
        });
        return v;
    }

    /**
     * Fills both labels from SI = principal × rate × time / 100 and amount = principal + SI:
     * principal 1000 at rate 5 for time 3 gives 15000 / 100 = 150 and an amount of 1150.
     */
    private void calculate() {
        double principal = 0.0;
        double rate = 0.0;
        double time = 0.0;
        // Goes false as soon as one field is empty, keeping every output and the share button
        // hidden for incomplete input.
        boolean isVisible = true;

        // Formats with up to two decimals and no trailing zeros, so 150.0 shows as 150 and 12.345
        // rounds to two places.
        DecimalFormat decimalFormat = new DecimalFormat("0.##");

        if (mEnteredPrincipal.getText().toString().length() != 0) {
            // A lone dot would make Double.parseDouble throw, so it is replaced by 0.; the setText
            // re-enters calculate through this watcher, and the inner pass parses 0. as zero while
            // this pass keeps zero as well, so both write the same results.
            if (mEnteredPrincipal.getText().toString().equalsIgnoreCase(".")) {
                mEnteredPrincipal.setText("0.");
                // Keeps the cursor at the end so typing continues after the inserted zero and dot.
                mEnteredPrincipal.setSelection(mEnteredPrincipal.getText().length());
            } else {
                principal = Double.parseDouble(mEnteredPrincipal.getText()
                        .toString());
            }
        } else {
            // Leaves the value at 0.0; only the visibility flag records the gap.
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

        // Computed regardless of empty fields; those contribute 0.0, and the labels are then
        // hidden below.
        double simpleIntrest = (principal * rate * time)
                / 100;
        // Adds the interest to the principal, giving the total after interest.
        double amount = principal+simpleIntrest;

        mCalculatedSI.setText(getResources().getString(R.string.simple_interest_title)
                + " : " + decimalFormat.format(simpleIntrest));
        mCalculatedAmount.setText(getResources().getString(R.string.amount)
                + " : " + decimalFormat.format(amount));

        // Both result labels and the share button always take the same visibility here.
        if (isVisible) {
            mCalculatedSI.setVisibility(View.VISIBLE);
            mCalculatedAmount.setVisibility(View.VISIBLE);
            mShareButton.setVisibility(View.VISIBLE);
        } else {
            mCalculatedSI.setVisibility(View.GONE);
            mCalculatedAmount.setVisibility(View.GONE);
            mShareButton.setVisibility(View.GONE);
        }
    }
}
