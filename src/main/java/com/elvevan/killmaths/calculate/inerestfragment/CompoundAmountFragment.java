/*
 * Works out compound interest and the final amount from principal, yearly rate in percent, time
 * and compounding times per year, updating both on every edit. Each of the four field watchers
 * calls calculate(), which reads every field again, turns a lone "." into "0.", computes with
 * doubles and writes both labels to two decimal places. Both labels and the share button are shown
 * only when no field is empty. The share button sends the typed values and the current label texts
 * as plain text.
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

/**
 * The view fields are set in onCreateView and are read later by calculate() and the share
 * listener.
 */
public class CompoundAmountFragment extends Fragment {

    private EditText mEnteredPrincipal;
    private EditText mEnteredRate;
    private EditText mEnteredTime;
    private EditText mEnteredTimes;
    private TextView mCalculatedCI;
    private TextView mCalculatedAmount;
    private Button mShareButton;


    public static CompoundAmountFragment newInstance() {
        CompoundAmountFragment fragment = new CompoundAmountFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_compound_amount, container, false);


        mEnteredPrincipal = (EditText) v.findViewById(R.id.entered_principal);
        mEnteredRate = (EditText) v.findViewById(R.id.entered_rate);
        mEnteredTime = (EditText) v.findViewById(R.id.entered_time);
        mEnteredTimes = (EditText) v.findViewById(R.id.entered_times);
        // The interest label is found by the id calculated_si in fragment_compound_amount.
        mCalculatedCI = (TextView) v.findViewById(R.id.calculated_si);
        mCalculatedAmount = (TextView) v.findViewById(R.id.calculated_amount);

        // calculate() writes to these same fields when it replaces "." with "0.", which makes
        // these watchers fire again inside that call.
        mEnteredPrincipal.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                calculate();
            }
        });

        mEnteredRate.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                calculate();
            }
        });

        mEnteredTime.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                calculate();
            }
        });

        mEnteredTimes.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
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
                // The message lists the four typed values, then the interest and amount lines
                // exactly as the labels show them, then the app credit and a fixed closing text.
                String shareText = "";

                String enteredValues = getString(R.string.entered_values) + "\n";
                String enteredPrincipal = getString(R.string.principal_title) + " : " + mEnteredPrincipal.getText().toString() + "\n";
                String enteredRate = getString(R.string.calculate_rate) + " : " + mEnteredRate.getText().toString() + "\n";
                String enteredTime = getString(R.string.calculate_time) + " : " + mEnteredTime.getText().toString() + "\n";
                String enteredTimes = getString(R.string.calculate_times) + " : " + mEnteredTimes.getText().toString() + "\n\n";
                String calculatedValues = getString(R.string.calculated_values) + "\n";
                String ci = mCalculatedCI.getText() + "\n";
                String amount = mCalculatedAmount.getText() + "\n\n";


                String calculatedUsing = getString(R.string.calculated_using) + "\n";
                String appName = getString(R.string.app_name) + "\n";


                Intent sendingIntent = new Intent(Intent.ACTION_SEND);
                sendingIntent.setType("text/plain");
                shareText = shareText + enteredValues + enteredPrincipal + enteredRate + enteredTime + enteredTimes
                        + calculatedValues + ci + amount + calculatedUsing + appName;
                shareText = shareText + "https://play.google.com/store/apps/details?id=com.example.calculator";
                sendingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareText);
                startActivity(Intent.createChooser(sendingIntent, getResources().getString(R.string.share_via)));
            }
        });
        return v;
    }


    /**
     * Every value starts at 0 on each call; an empty field leaves its value at 0 and sets
     * resultView to false, so the labels are written but hidden.
     */
    private void calculate() {
        double principal = 0, rate = 0, time = 0, timePerYear = 0, ci = 0 , amount = 0;
        boolean resultView = true;
        // "0.##" keeps at least one integer digit and up to two fraction digits and drops trailing
        // zeros, so 102.5 prints as "102.5" and 210.0 as "210".
        DecimalFormat decimalFormat = new DecimalFormat("0.##");

        // a lone "." is turned into "0." instead of being parsed
        if (mEnteredPrincipal.getText().toString().length() != 0) {

            if (mEnteredPrincipal.getText().toString().equalsIgnoreCase(".")) {

                // This setText runs calculate() again through the watcher; that nested call parses
                // "0." as 0.0. The outer call keeps principal at 0, so both calls show the same
                // result.
                mEnteredPrincipal.setText("0.");
                // Puts the cursor after "0." so the next digit typed goes after the decimal point.
                mEnteredPrincipal.setSelection(mEnteredPrincipal.getText().length());
            }else {
                principal = Double.parseDouble(mEnteredPrincipal.getText().toString());
            }

        }else {
            resultView = false;
        }

        if (mEnteredRate.getText().toString().length() != 0) {
            if (mEnteredRate.getText().toString().equalsIgnoreCase(".")) {

                mEnteredRate.setText("0.");
                mEnteredRate.setSelection(mEnteredRate.getText().length());
            }else {
                rate = Double.parseDouble(mEnteredRate.getText().toString());
            }
        }else {
            resultView = false;
        }

        if (mEnteredTime.getText().toString().length() != 0) {
            if (mEnteredTime.getText().toString().equalsIgnoreCase(".")) {

                mEnteredTime.setText("0.");
                mEnteredTime.setSelection(mEnteredTime.getText().length());
            }else {
               time = Double.parseDouble(mEnteredTime.getText().toString());
            }

        }else {
            resultView = false;
        }

        // The times-per-year field follows the same rules as the other fields: an empty field
        // hides the results, and a lone "." becomes "0.".
        if (mEnteredTimes.getText().toString().length() != 0) {

            if (mEnteredTimes.getText().toString().equalsIgnoreCase(".")) {

                mEnteredTimes.setText("0.");
                mEnteredTimes.setSelection(mEnteredTimes.getText().length());
            }else {
                timePerYear = Double.parseDouble(mEnteredTimes.getText().toString());
            }

        }else {
            resultView = false;
        }

        // P * (1 + r / (100 * n))^(n * t) is the final amount; the interest is that minus P
        ci = principal * (Math.pow((1 + (rate / (100 * timePerYear))), timePerYear * time)) - principal;
        // For P = 1000, rate = 10, n = 2, t = 1: 1000 * 1.05^2 = 1102.5, so ci = 102.5 and amount
        // = 1102.5. When n is 0, the base is infinite or NaN but the exponent is also 0. Math.pow
        // returns 1 for any base raised to 0, so ci becomes 0.
        amount = principal + ci;


        // Both labels are updated before the visibility check, so whenever they become visible
        // they already hold this call's results.
        mCalculatedCI.setText(getResources().getString(R.string.compound_interest_title) + " : " + decimalFormat.format(ci));
        mCalculatedAmount.setText(getResources().getString(R.string.amount) + " : " + decimalFormat.format(amount));

        // All three views are shown or hidden together, so sharing is only possible while results
        // are on screen.
        if (resultView) {
            mCalculatedCI.setVisibility(View.VISIBLE);
            mCalculatedAmount.setVisibility(View.VISIBLE);
            mShareButton.setVisibility(View.VISIBLE);
        }else {
            mCalculatedCI.setVisibility(View.GONE);
            mCalculatedAmount.setVisibility(View.GONE);
            mShareButton.setVisibility(View.GONE);
        }

    }


}
