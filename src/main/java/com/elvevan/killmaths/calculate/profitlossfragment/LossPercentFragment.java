/*
 * Turns an entered cost price and loss amount into loss as a percentage of cost, live as the user
 * types, and lets the user share inputs and result as plain text. onCreateView stores both inputs,
 * the result view and the share button in fields. It also adds a watcher to each input that reruns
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

public class LossPercentFragment extends Fragment{

    private TextView mCalculatedLossPerc;
    private EditText mEnteredCP, mEnteredLoss;
    private Button mShareButton;

    /**
     * Sets no arguments; all state lives in the views that onCreateView builds.
     */
    public static LossPercentFragment newInstance() {
        LossPercentFragment fragment = new LossPercentFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_loss_percent, container, false);

        mEnteredCP = v.findViewById(R.id.entered_cp);
        mEnteredLoss = v.findViewById(R.id.entered_loss);

        mCalculatedLossPerc = v.findViewById(R.id.calculated_loss_perc);

        // Either field changing reruns calculate(), so the percentage follows both inputs; the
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

        mEnteredLoss.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                calculate();
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // calculate() also toggles this button, so it has to be assigned before any later edit
        // fires a watcher.
        mShareButton = v.findViewById(R.id.share);
        mShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String enteredValues = getString(R.string.entered_values);
                enteredValues = enteredValues + "\n";

                // The loss line precedes the cost price line. Both use raw field text, so a
                // partial entry like "0." is sent as typed.
                String enteredLoss = getString(R.string.loss_title);
                enteredLoss = enteredLoss + " : " + mEnteredLoss.getText().toString();
                enteredLoss = enteredLoss + "\n";

                String enteredCostPrice = getString(R.string.cost_price);
                enteredCostPrice = enteredCostPrice + " : " + mEnteredCP.getText().toString();
                enteredCostPrice = enteredCostPrice + "\n\n";

                String calculatedValues = getString(R.string.calculated_values);
                calculatedValues = calculatedValues + "\n";

                // The result line is copied from the view as calculate() last set it, title
                // included.
                String calculatedLossPercent = mCalculatedLossPerc.getText() + "\n\n";

                String calculatedUsing = getString(R.string.calculated_using);
                calculatedUsing = calculatedUsing + "\n";

                String appName = getString(R.string.app_name);
                appName = appName + "\n";

                String allMessage = enteredValues + enteredLoss + enteredCostPrice + calculatedValues
                        + calculatedLossPercent + calculatedUsing + appName;
                String urlString = "https://play.google.com/store/apps/details?id=com.example.killmaths";

                // ACTION_SEND with text/plain, shown through a chooser titled by share_via, offers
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

        // The 0.0 defaults cover empty or "." fields, so the division always runs; go_calculate
        // only governs visibility.
        double cost_price = 0.0, loss = 0.0, loss_perc = 0.0;
        boolean go_calculate = true;

        DecimalFormat formatter = new DecimalFormat("0.##");

        if (mEnteredCP.getText().toString().length() != 0) {
            // A lone "." would make parseDouble throw, so it becomes "0." with the cursor at the
            // end. The setText calls back into calculate() through the watcher, and that inner run
            // ends before this one resumes.
            if (mEnteredCP.getText().toString().equalsIgnoreCase(".")) {
                mEnteredCP.setText("0.");
                mEnteredCP.setSelection(mEnteredCP.getText().length());
            } else {
                cost_price = Double.parseDouble(mEnteredCP.getText().toString());
            }
        } else {
            // With either field empty the output is hidden, though the value is still computed.
            go_calculate = false;
        }

        if (mEnteredLoss.getText().toString().length() != 0) {
            if (mEnteredLoss.getText().toString().equalsIgnoreCase(".")) {
                mEnteredLoss.setText("0.");
                mEnteredLoss.setSelection(mEnteredLoss.getText().length());
            } else {
                loss = Double.parseDouble(mEnteredLoss.getText().toString());
            }
        } else {
            go_calculate = false;
        }

        // Loss is divided by cost and multiplied by 100: loss 30 on CP 120 gives 25, and loss 1 on
        // CP 3 gives 33.333…, shown as 33.33 by "0.##". A cost of 0 gives Infinity, or NaN when
        // loss is also 0, from double division rather than an exception.
        loss_perc = (loss * 100.0) / cost_price;

        // The text is set even while hidden, so the share handler always reads the current value.
        mCalculatedLossPerc.setText(getResources().getString(R.string.loss_percent_title) + " : " + formatter.format(loss_perc));

        // The result and the share button show only when both fields are non-empty; clearing
        // either hides both.
        if (go_calculate) {
            mCalculatedLossPerc.setVisibility(View.VISIBLE);
            mShareButton.setVisibility(View.VISIBLE);
        } else {
            mCalculatedLossPerc.setVisibility(View.GONE);
            mShareButton.setVisibility(View.GONE);
        }

    }

}
