/*
 * Computes a cricket strike rate, runs divided by balls faced times 100, from two integer fields
 * and an optional name, and can share the inputs and result as plain text. An edit to any of the
 * three fields reruns calculate. calculate parses both numbers and builds a single result label
 * that includes the name when one is given. It then shows or hides that label and the share button
 * together. The share click reads the fields and that label as they stand, so the shared figure is
 * the one calculate last formatted.
 */
package com.elvevan.killmaths.calculate;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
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

public class StrikeRateFragment extends DialogFragment {

    private EditText mEnteredName;

    private EditText mEnteredValueOne;
    private EditText mEnteredValueTwo;

    private TextView mCalculatedValue;

    private Button mShareButton;

    public StrikeRateFragment() {
        //Required empty public constructor
    }

    /**
     * Passes no arguments, so all three fields start from the inflated layout.
     */
    public static StrikeRateFragment newInstance() {
        StrikeRateFragment fragment = new StrikeRateFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_strike_rate, container, false);

        mEnteredName = (EditText)v.findViewById(R.id.entered_name);
        mEnteredValueOne = (EditText)v.findViewById(R.id.entered_one);
        mEnteredValueTwo = (EditText)v.findViewById(R.id.entered_two);

        mCalculatedValue = (TextView)v.findViewById(R.id.calculated_value);

        // When the value changes, recalculate the entered value
        mEnteredValueOne.addTextChangedListener(new TextWatcher() {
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

        // When the value changes, recalculate the entered value
        mEnteredValueTwo.addTextChangedListener(new TextWatcher() {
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

        // When the value changes, recalculate the entered value
        mEnteredName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // The name plays no part in the arithmetic but appears in the result label, so editing
            // it has to rebuild that text too.
            @Override
            public void afterTextChanged(Editable s) {
                calculate();
            }
        });

        mShareButton = (Button)v.findViewById(R.id.share);

        // Share the entered values and calculated values
        mShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The name line is added only when the name is non-empty, matching calculate,
                // which also leaves the name out of the label when it is blank.
                StringBuilder shareString = new StringBuilder();
                if (mEnteredName.getText().toString().length() != 0)
                    shareString.append(mEnteredName.getText().toString() + "\n");

                shareString.append(getString(R.string.runs_scroed) + " : " +
                        mEnteredValueOne.getText().toString() + "\n");
                shareString.append(getString(R.string.balls_faced) + " : " +
                        mEnteredValueTwo.getText().toString() + "\n\n");
                // The label is used as it stands rather than recomputed; because the name watcher
                // also recalculates, a name typed after the last numeric edit is already in it.
                shareString.append(mCalculatedValue.getText()+ "\n\n");
                shareString.append(getString(R.string.calculated_using) + "\n");
                shareString.append(getString(R.string.app_name) + "\n");

                // An ACTION_SEND intent of type text/plain with EXTRA_TEXT goes through
                // createChooser, so the user picks the app that receives the text.
                Intent sendingIntent = new Intent(Intent.ACTION_SEND);
                sendingIntent.setType("text/plain");
                sendingIntent.putExtra(Intent.EXTRA_TEXT, shareString.toString() +
                        "https://play.google.com/store/apps/details?id=com.example.mathapp");
                startActivity(Intent.createChooser(sendingIntent, getResources().
                        getString(R.string.share_via)));
            }
        });

        return (v);
    }

    // Calculate the values for strike rate
    private void calculate(){

        boolean hasValidEntry = true;
        // Both values start at 0, so a blank field leaves a defined operand; blank fields only
        // clear the flag and do not skip the division below.
        int valueOne = 0;
        int valueTwo = 0;
        double value;

        DecimalFormat formatter = new DecimalFormat("0.##");

        // Text that is not an integer, or is too large for an int, makes parseInt throw; the catch
        // then zeroes the result and hides it.
        try{
            if(mEnteredValueOne.getText().toString().length()!=0)
                valueOne = Integer.parseInt(mEnteredValueOne.getText().toString());
            else
                hasValidEntry = false;

            if(mEnteredValueTwo.getText().toString().length()!=0)
                valueTwo = Integer.parseInt(mEnteredValueTwo.getText().toString());
            else
                hasValidEntry = false;

            // Generic formula for strike rate is (run scroed / balls faced) * 100; with no balls
            // faced there is none, so the result is hidden.
            if (valueTwo == 0) hasValidEntry = false;
            // Casting before dividing keeps the fraction. For example, 45 runs off 30 balls gives
            // 1.5 × 100 = 150, and 10 off 3 shows as 333.33; integer division would truncate 10 /
            // 3 to 3 and give 300. With zero balls this double division yields infinity or NaN
            // rather than throwing, which is why the flag was already cleared just above.
            value = ((double) valueOne / valueTwo) * 100;
        }catch (Exception e) {
            value = 0;
            hasValidEntry = false;
        }

        // Add the name of the entered batsman/bowler
        if(mEnteredName.getText().toString().length() != 0){
            // With a name, the label reads the strike-rate string, the "of" string, the name and
            // then the formatted number; without a name it is just the strike-rate string and the
            // number.
            mCalculatedValue.setText(getResources().getString(R.string.strike_rate) + " " +
                    getResources().getString(R.string.of) + " " +
                    mEnteredName.getText().toString() + " : " +
                    formatter.format(value));
        }else {
            mCalculatedValue.setText(getResources().getString(R.string.strike_rate) + " : " +
                    formatter.format(value));
        }

        // Display values only if they are not empty
        if(hasValidEntry) {
            // The result and the share button are shown or hidden together, so while the input is
            // blank, not an integer or has zero balls, neither is visible.
            mCalculatedValue.setVisibility(View.VISIBLE);
            mShareButton.setVisibility(View.VISIBLE);
        }else {
            mCalculatedValue.setVisibility(View.GONE);
            mShareButton.setVisibility(View.GONE);
        }

    }
}
