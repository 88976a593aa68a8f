/*
 * Turns an entered cost price and gain amount into gain as a percentage of cost, live as the user
 * types, and lets the user share inputs and result as plain text. onCreateView keeps both inputs,
 * the result view and the share button in fields. It attaches a watcher to each input that reruns
 * calculate() after every edit. calculate() parses the fields, writes the labelled percentage, and
 * shows it with the share button only when both fields hold text. The share click sends the result
 * view's current text.
 */
package com.elvevan.killmaths.calculate.profitlossfragment;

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

public class GainPercentFragment extends Fragment{

    private TextView mCalculatedGainPerc;
    private EditText mEnteredCP, mEnteredGain;
    private Button mShareButton;

    /**
     * Sets no arguments; all state lives in the views that onCreateView builds.
     */
    public static GainPercentFragment newInstance() {
        GainPercentFragment fragment = new GainPercentFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_gain_percent, container, false);

        mEnteredCP = v.findViewById(R.id.entered_cp);
        mEnteredGain = v.findViewById(R.id.entered_gain);

        mCalculatedGainPerc = v.findViewById(R.id.calculated_gain_perc);

        // A change to either field reruns calculate(), so the percentage tracks both inputs; the
        // other callbacks are required by the interface and left empty.
        mEnteredCP.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                calculate();
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        mEnteredGain.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                calculate();
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // calculate() also toggles this button, so it must be assigned before any later edit fires
        // a watcher.
        mShareButton = v.findViewById(R.id.share);
        mShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String enteredValues = getString(R.string.entered_values);
                enteredValues = enteredValues + "\n";

                // Here the gain line comes before the cost price line. Both use raw field text, so
                // a partial entry such as "0." is shared as typed.
                String enteredGain = getString(R.string.gain_title);
                enteredGain = enteredGain + " : " + mEnteredGain.getText().toString();
                enteredGain = enteredGain + "\n";

                String enteredCostPrice = getString(R.string.cost_price);
                enteredCostPrice = enteredCostPrice + " : " + mEnteredCP.getText().toString();
                enteredCostPrice = enteredCostPrice + "\n\n";

                String calculatedValues = getString(R.string.calculated_values);
                calculatedValues = calculatedValues + "\n";

                // The result line is copied verbatim from the view, including its title, as
                // calculate() last set it.
                String calculatedGainPercent = mCalculatedGainPerc.getText() + "\n\n";

                String calculatedUsing = getString(R.string.calculated_using);
                calculatedUsing = calculatedUsing + "\n";

                String appName = getString(R.string.app_name);
                appName = appName + "\n";

                String allMessage = enteredValues + enteredGain + enteredCostPrice + calculatedValues
                        + calculatedGainPercent + calculatedUsing + appName;
                String urlString = "https://play.google.com/store/apps/details?id=com.example.killmaths";

                // ACTION_SEND with text/plain, wrapped in a chooser titled by share_via, offers
                // every app that accepts shared text.
                final Intent sendingIntent = new Intent(Intent.ACTION_SEND);
                sendingIntent.setType("text/plain");
                sendingIntent.putExtra(Intent.EXTRA_TEXT, allMessage+urlString);
                startActivity(Intent.createChooser(sendingIntent, getResources().getString(R.string.share_via)));
            }
        });

        return v;
    }

    private void calculate() {

        // Defaults of 0.0 stand in for empty or "." fields, so the division always runs;
        // go_calculate only controls what is shown.
        double cost_price = 0.0, gain = 0.0, gain_perc = 0.0;
        boolean go_calculate = true;

        DecimalFormat formatter = new DecimalFormat("0.##");

        if (mEnteredCP.getText().toString().length() != 0) {
            // A lone "." would make parseDouble throw, so it is rewritten to "0." with the cursor
            // at the end. The setText re-enters calculate() through the watcher, and that nested
            // run completes before this one continues.
            if (mEnteredCP.getText().toString().equalsIgnoreCase(".")) {
                mEnteredCP.setText("0.");
                mEnteredCP.setSelection(mEnteredCP.getText().length());
            } else {
                cost_price = Double.parseDouble(mEnteredCP.getText().toString());
            }
        } else {
            // Leaving either field empty hides the result, though the value below is still
            // computed.
            go_calculate = false;
        }

        if (mEnteredGain.getText().toString().length() != 0) {
            if (mEnteredGain.getText().toString().equalsIgnoreCase(".")) {
                mEnteredGain.setText("0.");
                mEnteredGain.setSelection(mEnteredGain.getText().length());
            } else {
                gain = Double.parseDouble(mEnteredGain.getText().toString());
            }
        } else {
            go_calculate = false;
        }

        // Gain is divided by cost and multiplied by 100: gain 25 on CP 200 gives 12.5, and gain 1
        // on CP 3 gives 33.333…, printed as 33.33 by "0.##". A cost of 0 makes the double division
        // give Infinity, or NaN when gain is also 0, rather than throwing.
        gain_perc = (gain * 100.0) / cost_price;

        // The text is written even while hidden, so the share handler always reads the latest
        // value.
        mCalculatedGainPerc.setText(getResources().getString(R.string.gain_percent_title) + " : " + formatter.format(gain_perc));

        // The result and the share button appear only when both fields are non-empty; clearing
        // either hides both.
        if (go_calculate) {
            mCalculatedGainPerc.setVisibility(View.VISIBLE);
            mShareButton.setVisibility(View.VISIBLE);
        } else {
            mCalculatedGainPerc.setVisibility(View.GONE);
            mShareButton.setVisibility(View.GONE);
        }

    }

}
