/*
 * A dialog that works out runs per over from runs scored and overs, with an optional name added to
 * the result label. Watchers on the runs, the overs and the name all call calculate. calculate
 * parses the runs with its own catch, turns the overs.balls notation into a fraction of overs,
 * divides, and writes the label. The result and the share button show only when both numbers are
 * present, the balls part is at most 5 and the overs are non-zero. The share handler copies the
 * inputs and that label into a plain-text message.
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

public class RunRateFragment extends DialogFragment {

    /**
     * Runs scored, parsed as an int.
     */
    private EditText mEnteredValueOne;
    /**
     * Overs, typed as overs.balls.
     */
    private EditText mEnteredValueTwo;
    /**
     * Optional name; edits to it re-run calculate only to refresh the label wording.
     */
    private EditText mEnteredName;
    /**
     * Holds the caption, the optional name and the rounded rate; sharing copies it as shown.
     */
    private TextView mCalculatedValue;
    private Button mShareButton;

    public static RunRateFragment newInstance() {
        return new RunRateFragment();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.fragment_run_rate, viewGroup, false);

        mEnteredName = (EditText) view.findViewById(R.id.entered_name);
        mEnteredValueOne = (EditText) view.findViewById(R.id.entered_one);
        mEnteredValueTwo = (EditText) view.findViewById(R.id.entered_two);
        mCalculatedValue = (TextView) view.findViewById(R.id.calculated_value);

        mEnteredValueOne.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                calculate();
            }
        });

        mEnteredValueTwo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                calculate();
            }
        });

        mEnteredName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                calculate();
            }
        });

        mShareButton = (Button) view.findViewById(R.id.share);
        mShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The name line is included only when a name was typed.
                StringBuilder sb = new StringBuilder();
                if (mEnteredName.getText().toString().length() != 0) {
                    sb.append(mEnteredName.getText().toString() + "\n");
                }
                // The raw input text is shared, so overs appear as typed, e.g. 3.3, not as the
                // converted 3.5.
                sb.append(getString(R.string.runs_scroed) + " : " + mEnteredValueOne.getText().toString() + "\n");
                sb.append(getString(R.string.overs_thrown) + " : " + mEnteredValueTwo.getText().toString() + "\n\n");
                sb.append(mCalculatedValue.getText() + "\n\n");
                sb.append(getString(R.string.calculated_using) + "\n");
                sb.append(getString(R.string.app_name) + "\n");

                Intent sendingIntent = new Intent(Intent.ACTION_SEND);
                sendingIntent.setType("text/plain");
                sendingIntent.putExtra(Intent.EXTRA_TEXT, sb.toString() + "https://play.google.com/store/apps/details?id=com.example.killmaths");
                // A chooser lets the user pick the app that receives the text.
                startActivity(Intent.createChooser(sendingIntent, getResources().getString(R.string.share_via)));
            }
        });

        return view;
    }

    private void calculate() {
        double overs = 0.0;
        int runScored = 0;
        boolean showResult = true;
        // Two decimals at most, with trailing zeros dropped.
        DecimalFormat decimalFormat = new DecimalFormat("0.##");

        // runScored stays 0 when the field is empty or can't be parsed, and the result is hidden
        // in both cases.
        if (mEnteredValueOne.getText().toString().length() != 0) {
            try {
                runScored = Integer.parseInt(mEnteredValueOne.getText().toString());
            } catch (NumberFormatException e) {
                // Runs too long for an int can't be used, so the result is hidden.
                showResult = false;
            }
        } else {
            showResult = false;
        }

        if (mEnteredValueTwo.getText().toString().length() != 0) {
            // A lone point becomes 0. and the cursor moves to the end. setText re-fires the
            // watcher, and this pass continues with overs at 0.
            if (mEnteredValueTwo.getText().toString().equalsIgnoreCase(".")) {
                mEnteredValueTwo.setText("0.");
                mEnteredValueTwo.setSelection(mEnteredValueTwo.getText().length());
            } else {
                overs = Double.parseDouble(mEnteredValueTwo.getText().toString());
            }

            // Overs are entered as overs.balls; the balls digit is turned into a fraction of six.
            int completedOvers = (int) overs;
            // The digit after the point counts balls. For 10.4, completedOvers is 10 and balls
            // is about 4.
            double balls = (overs * 10) - (completedOvers * 10);

            // For 10.6, balls is about 6, so a toast appears and overs keep the raw 10.6. A rate
            // is still computed into the hidden label.
            if (balls > 5) {
                Toast.makeText(getActivity(), getString(R.string.invalid_overs), Toast.LENGTH_LONG).show();
                showResult = false;
            } else {
                // For 3.3, completedOvers is 3 and balls is about 3, so overs become 3 + 3/6 =
                // 3.5.
                overs = completedOvers + (balls / 6);
            }

        } else {
            showResult = false;
        }

        // With zero overs the division gives Infinity or NaN rather than throwing, so the result
        // is hidden then too. The label is still written but stays hidden.
        if (overs == 0) showResult = false;
        // The int is widened to double before dividing, so 20 runs in 3.5 overs gives about 5.71,
        // not a truncated whole number.
        double runRate = runScored / overs;
        // When a name is present, the run_rate and of strings come before the name, and the value
        // follows.
        if (mEnteredName.getText().toString().length() != 0) {
            mCalculatedValue.setText(getResources().getString(R.string.run_rate) + " " + getResources().getString(R.string.of) + " " + mEnteredName.getText().toString() + " : " + decimalFormat.format(runRate));
        } else {
            mCalculatedValue.setText(getResources().getString(R.string.run_rate) + " : " + decimalFormat.format(runRate));
        }

        // The result and the share button always share the same visibility.
        if (showResult) {
            mCalculatedValue.setVisibility(View.VISIBLE);
            mShareButton.setVisibility(View.VISIBLE);
        } else {
            mCalculatedValue.setVisibility(View.GONE);
            mShareButton.setVisibility(View.GONE);
        }
    }
}
