/*
 * Derives the selling price from an entered cost price and gain percentage as the user types, and
 * lets the user share inputs and result as plain text. onCreateView keeps both inputs, the result
 * view and the share button in fields, and attaches a watcher to each input that calls calculate()
 * after every edit. calculate() parses the fields, writes the labelled selling price, and shows it
 * with the share button only when both fields hold text. The share click sends whatever the result
 * view last received.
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

public class SPGainPercentFragment extends Fragment{

    private TextView mCalculatedSp;
    private EditText mEnteredCP, mEnteredGainPerc;
    private Button mShareButton;

    /**
     * Sets no arguments; all state lives in the views that onCreateView builds.
     */
    public static SPGainPercentFragment newInstance() {
        SPGainPercentFragment fragment = new SPGainPercentFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_sp_gain_percent, container, false);

        mEnteredCP = v.findViewById(R.id.entered_cp);
        mEnteredGainPerc = v.findViewById(R.id.entered_gain_perc);

        mCalculatedSp = v.findViewById(R.id.calculated_sp);

        // Each edit of either field recomputes the price, so no submit step is needed; the other
        // two callbacks are required by the interface and left empty.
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

        mEnteredGainPerc.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                calculate();
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // calculate() also toggles this button, so it must be looked up before any later edit
        // fires a watcher.
        mShareButton = v.findViewById(R.id.share);
        mShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String enteredValues = getString(R.string.entered_values);
                enteredValues = enteredValues + "\n";

                // The gain percentage line comes before the cost price line. Both take raw field
                // text, so a partial entry such as "0." is shared unchanged.
                String enteredGainPercent = getString(R.string.gain_percent_title);
                enteredGainPercent = enteredGainPercent + " : " + mEnteredGainPerc.getText().toString();
                enteredGainPercent = enteredGainPercent + "\n";

                String enteredCostPrice = getString(R.string.cost_price);
                enteredCostPrice = enteredCostPrice + " : " + mEnteredCP.getText().toString();
                enteredCostPrice = enteredCostPrice + "\n\n";

                String calculatedValues = getString(R.string.calculated_values);
                calculatedValues = calculatedValues + "\n";

                // The result is copied from the view, title included, exactly as calculate() last
                // wrote it.
                String calculatedSellingPrice = mCalculatedSp.getText() + "\n\n";

                String calculatedUsing = getString(R.string.calculated_using);
                calculatedUsing = calculatedUsing + "\n";

                String appName = getString(R.string.app_name);
                appName = appName + "\n";

                String allMessage = enteredValues + enteredGainPercent + enteredCostPrice + calculatedValues
                        + calculatedSellingPrice + calculatedUsing + appName;
                String urlString = "https://play.google.com/store/apps/details?id=com.example.killmaths";

                // ACTION_SEND with text/plain inside a chooser titled by share_via lets the user
                // pick any app that accepts shared text.
                final Intent sendingIntent = new Intent(Intent.ACTION_SEND);
                sendingIntent.setType("text/plain");
                sendingIntent.putExtra(Intent.EXTRA_TEXT, allMessage+urlString);
                startActivity(Intent.createChooser(sendingIntent, getResources().getString(R.string.share_via)));
            }
        });

        return v;
    }

    private void calculate() {

        // Empty or "." fields leave their 0.0 defaults, so the formula always runs; go_calculate
        // decides only what is shown.
        double cost_price = 0.0, gain_perc = 0.0, sp = 0.0;
        boolean go_calculate = true;

        // "0.##" keeps up to two decimals and drops trailing zeros, so 100.0 prints as 100 and 1/3
        // prints as 0.33.
        DecimalFormat formatter = new DecimalFormat("0.##");

        if (mEnteredCP.getText().toString().length() != 0) {
            // A lone "." would make parseDouble throw, so it is replaced by "0." and the cursor is
            // moved to the end. The setText fires the watcher again, and the nested calculate()
            // completes before this call carries on.
            if (mEnteredCP.getText().toString().equalsIgnoreCase(".")) {
                mEnteredCP.setText("0.");
                mEnteredCP.setSelection(mEnteredCP.getText().length());
            } else {
                cost_price = Double.parseDouble(mEnteredCP.getText().toString());
            }
        } else {
            // An empty field hides the output; the price is still computed with 0.0 in its place.
            go_calculate = false;
        }

        if (mEnteredGainPerc.getText().toString().length() != 0) {
            if (mEnteredGainPerc.getText().toString().equalsIgnoreCase(".")) {
                mEnteredGainPerc.setText("0.");
                mEnteredGainPerc.setSelection(mEnteredGainPerc.getText().length());
            } else {
                gain_perc = Double.parseDouble(mEnteredGainPerc.getText().toString());
            }
        } else {
            go_calculate = false;
        }

        // Cost is scaled by (percentage + 100) / 100: 25 on CP 80 gives 1.25 × 80 = 100, and -20
        // gives 0.8 × CP. No user value is a divisor here, so a cost of 0 simply yields 0.
        sp = ((gain_perc + 100.0) / 100.0) * cost_price;

        // The text is written even while hidden, so sharing always reads the latest price.
        mCalculatedSp.setText(getResources().getString(R.string.selling_price) + " : " + formatter.format(sp));

        // The price and the share button appear only when both fields are non-empty; clearing
        // either hides both.
        if (go_calculate) {
            mCalculatedSp.setVisibility(View.VISIBLE);
            mShareButton.setVisibility(View.VISIBLE);
        } else {
            mCalculatedSp.setVisibility(View.GONE);
            mShareButton.setVisibility(View.GONE);
        }

    }

}
