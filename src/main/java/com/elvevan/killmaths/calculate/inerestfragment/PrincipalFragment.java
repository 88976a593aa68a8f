/*
 * Works back from simple interest, yearly rate in percent and time to the principal, P = SI * 100
 * / (R * T), and recomputes it on every edit. Each field watcher calls calculate(), which reads
 * the three fields again, turns a lone "." into "0.", computes in double and writes the principal
 * label to two decimal places. The label and share button appear only when none of the fields is
 * empty. Sharing sends the typed values and the label's current text.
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

public class PrincipalFragment extends Fragment {

    private EditText mEnteredSI;
    private EditText mEnteredRate;
    private EditText mEnteredTime;
    private TextView mCalculatedPrincipal;
    private Button mShareButton;


    public static PrincipalFragment newInstance() {
        PrincipalFragment fragment = new PrincipalFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_principal, container, false);


        // The interest, rate and time fields are found by their ids in fragment_principal;
        // calculate() and the share listener use them later.
        mEnteredSI = (EditText) v.findViewById(R.id.entered_si);
        mEnteredRate = (EditText) v.findViewById(R.id.entered_rate);
        mEnteredTime = (EditText) v.findViewById(R.id.entered_time);
        mCalculatedPrincipal = (TextView) v.findViewById(R.id.calculated_principal);

        // The three watchers are identical and act only after the text has changed, so each call
        // sees the field's new content.
        mEnteredSI.addTextChangedListener(new TextWatcher() {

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

        mShareButton = (Button) v.findViewById(R.id.share);

        mShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message lists the three typed values, the principal label's text, the app
                // credit and a fixed closing text.
                String shareText = "";

                String enteredValues = getString(R.string.entered_values) + "\n";
                String enteredSI = getString(R.string.simple_interest_title) + " : " + mEnteredSI.getText().toString() + "\n";
                String enteredRate = getString(R.string.calculate_rate) + " : " + mEnteredRate.getText().toString() + "\n";
                String enteredTime = getString(R.string.calculate_time) + " : " + mEnteredTime.getText().toString() + "\n\n";
                String calculatedValues = getString(R.string.calculated_values) + "\n";
                // Read from the label, so the shared principal matches the one last displayed.
                String principal = mCalculatedPrincipal.getText() + "\n\n";


                String calculatedUsing = getString(R.string.calculated_using) + "\n";
                String appName = getString(R.string.app_name) + "\n";


                Intent sendingIntent = new Intent(Intent.ACTION_SEND);
                sendingIntent.setType("text/plain");
                shareText = shareText + enteredValues + enteredSI + enteredRate + enteredTime + calculatedValues
                        + principal + calculatedUsing + appName;
                shareText = shareText + "https://play.google.com/store/apps/details?id=com.example.calculator";
                sendingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareText);
                startActivity(Intent.createChooser(sendingIntent, getResources().getString(R.string.share_via)));
            }
        });
        return v;
    }


    /**
     * Recomputes from nothing on every call; an empty field stays 0 and sets resultView to false,
     * and the formula still runs before the label is hidden.
     */
    private void calculate() {
        double si = 0, rate = 0, time = 0, principal = 0;
        boolean resultView = true;
        DecimalFormat decimalFormat = new DecimalFormat("0.##");

        // a lone "." is turned into "0." instead of being parsed
        if (mEnteredSI.getText().toString().length() != 0) {
            // Only an exact "." is rewritten; any other non-empty text goes straight to
            // parseDouble.
            if (mEnteredSI.getText().toString().equalsIgnoreCase(".")) {

                // setText fires the watcher, so calculate() runs again on "0.", which parses as
                // 0.0; setSelection then moves the cursor after the point so typing can continue.
                mEnteredSI.setText("0.");
                mEnteredSI.setSelection(mEnteredSI.getText().length());
            }else {
                si = Double.parseDouble(mEnteredSI.getText().toString());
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

        // For SI = 150, rate = 5, time = 3: 150 * 100 / 15 = 1000. A rate or time of 0 makes the
        // divisor 0, and double division then gives infinity or NaN instead of throwing.
        principal = si * 100 / (rate * time);


        // DecimalFormat "0.##" prints at most two fraction digits, so 1000.0 shows as "1000" and
        // 333.333… as "333.33".
        mCalculatedPrincipal.setText(getResources().getString(R.string.principal_title) + " : " + decimalFormat.format(principal));

        // The principal label and share button are shown or hidden together.
        if (resultView) {
            mCalculatedPrincipal.setVisibility(View.VISIBLE);
            mShareButton.setVisibility(View.VISIBLE);
        }else {
            mCalculatedPrincipal.setVisibility(View.GONE);
            mShareButton.setVisibility(View.GONE);
        }

    }


}
