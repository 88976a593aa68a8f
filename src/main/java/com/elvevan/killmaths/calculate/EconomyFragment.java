/*
 * Computes a bowler's economy rate, runs conceded per over, in a dialog fragment, updating as the
 * user types and offering the figures for sharing. Watchers on all three fields, including the
 * optional name, call calculate. Each call reads every field again and converts the overs entry
 * from overs.balls notation to a fraction of overs. It then writes a label that includes the name
 * when one is given. A single flag drives the visibility of the result and the share button, and
 * an empty input, a runs entry that fails parsing, a ball count above 5 or zero overs clears it.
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
import android.widget.Toast;

import com.elvevan.killmaths.R;

import java.text.DecimalFormat;

/**
 * Simple {@link DialogFragment} subclass that calculates a bowler's economy rate.
 * Use the {@link EconomyFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class EconomyFragment extends DialogFragment {

    /**
     * The name is optional and only changes the label and the shared text; the two value fields
     * hold runs conceded and overs bowled.
     */
    private EditText mEnteredName, mEnteredValueOne, mEnteredValueTwo;
    private TextView mCalculatedValue;
    private Button mShareButton;

    public EconomyFragment() {
        // Required empty public constructor
    }

    /**
     * Creates the fragment with no arguments; all state comes from the views built in
     * onCreateView.
     */
    public static EconomyFragment newInstance() {
        EconomyFragment fragment = new EconomyFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated with attachToRoot false because the returned view is attached by the fragment
        // machinery, not here.
        View v = inflater.inflate(R.layout.fragment_economy, container, false);

        //Linking elements from xml
        mEnteredName = (EditText) v.findViewById(R.id.entered_name);
        mEnteredValueOne = (EditText) v.findViewById(R.id.entered_one);
        mEnteredValueTwo = (EditText) v.findViewById(R.id.entered_two);
        mCalculatedValue = (TextView) v.findViewById(R.id.calculated_value);

        //Show dynamic calculation as the values are typed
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

        // Name edits also recalculate so the label picks up the new name immediately.
        mEnteredName.addTextChangedListener(new TextWatcher() {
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
                String shareString = "";

                // The name line is left out when the field is empty.
                if (mEnteredName.getText().toString().length() != 0) {
                    shareString += mEnteredName.getText().toString() + "\n";
                }
                shareString += getString(R.string.runs_given) + " : " + mEnteredValueOne.getText().toString() + "\n";
                shareString += getString(R.string.overs_thrown) + " : " + mEnteredValueTwo.getText().toString() + "\n\n";
                shareString += mCalculatedValue.getText() + "\n\n";
                shareString += getString(R.string.calculated_using) + "\n";
                shareString += getString(R.string.app_name) + "\n";

                Intent sendingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sendingIntent.setType("text/plain");
                // A fixed store link is appended after the credit lines.
                sendingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareString + "https://play.google.com/store/apps/details?id=com.elvevan.killmaths");
                startActivity(Intent.createChooser(sendingIntent, getResources().getString(R.string.share_via)));
            }
        });

        return v;
    }

    //Method to calculate the result and show or hide the result and share button at real time
    private void calculate() {
        // Defaults of 0 let the division run even when inputs are missing; the flag then hides the
        // result.
        double economy = 0;
        double oversThrown = 0;
        int runsGiven = 0;

        boolean isValueAdded = true;

        DecimalFormat decimalFormat = new DecimalFormat("0.##");

        if (mEnteredValueOne.getText().toString().length() != 0) {
            try {
                runsGiven = Integer.parseInt(mEnteredValueOne.getText().toString());
            } catch (NumberFormatException e) {
                // Runs too long for an int can't be used, so the result is hidden.
                isValueAdded = false;
            }
        } else {
            isValueAdded = false;
        }

        if (mEnteredValueTwo.getText().toString().length() != 0) {
            // A lone dot becomes "0.". The setText re-enters calculate through the watcher, and in
            // this call the overs stay 0, so the zero check below hides the result.
            if (mEnteredValueTwo.getText().toString().equalsIgnoreCase(".")) {
                mEnteredValueTwo.setText("0.");
                mEnteredValueTwo.setSelection(mEnteredValueTwo.getText().length());
            } else {
                oversThrown = Double.parseDouble(mEnteredValueTwo.getText().toString());
            }

            //Digit after the decimal point is the number of balls in the current over
            int overs = (int) oversThrown;
            // For 4.3, overs is 4 and balls is 43 - 40, about 3, giving 4 + 3 / 6 = 4.5 overs.
            // Because this works on doubles, balls can carry a tiny rounding remainder.
            double balls = (oversThrown * 10) - (overs * 10);

            // More than 5 balls, e.g. 4.6, cannot form a valid over, so a toast is shown and the
            // result hidden; oversThrown then keeps the raw entry. The toast shows again on each
            // keystroke in any of the three fields while the overs stay like this.
            if (balls > 5) {
                Toast.makeText(getActivity(), getString(R.string.invalid_overs), Toast.LENGTH_LONG).show();
                isValueAdded = false;
            } else {
                oversThrown = overs + balls / 6;
            }
        } else {
            isValueAdded = false;
        }

        // Economy is runs per over, for example 27 runs in 4.3 overs is 27 / 4.5 = 6. Zero overs
        // has no economy, so the result is hidden.
        if (oversThrown == 0) isValueAdded = false;
        // With zero overs the double division gives Infinity or NaN instead of throwing; the label
        // gets that text but stays hidden.
        economy = runsGiven / oversThrown;

        // With a name the label reads as the economy of that name; otherwise it reads as the
        // economy alone.
        if (mEnteredName.getText().toString().length() != 0) {
            mCalculatedValue.setText(getResources().getString(R.string.economy) + " " + getResources().getString(R.string.of) + " " + mEnteredName.getText().toString() + " : " + decimalFormat.format(economy));
        } else {
            mCalculatedValue.setText(getResources().getString(R.string.economy) + " : " + decimalFormat.format(economy));
        }

        // The result and the share button always change visibility together, so sharing is only
        // offered alongside a visible result.
        if (isValueAdded) {
            mCalculatedValue.setVisibility(View.VISIBLE);
            mShareButton.setVisibility(View.VISIBLE);
        } else {
            mCalculatedValue.setVisibility(View.GONE);
            mShareButton.setVisibility(View.GONE);
        }

    }
}
