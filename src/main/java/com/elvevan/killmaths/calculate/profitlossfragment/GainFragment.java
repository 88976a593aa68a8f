/*
 * Works out selling price minus cost price while the user types, and lets the user share the
 * result as plain text. onCreateView inflates the layout and keeps the two inputs, the result view
 * and the share button in fields. It also hooks a watcher on each input that calls calculate()
 * after every edit. calculate() parses both fields, writes the labelled result, and shows it with
 * the share button only when both fields hold text. The share click reads that result view back,
 * so it sends whatever calculate() last wrote.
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

public class GainFragment extends Fragment{

    private TextView mCalculatedGain;
    private EditText mEnteredSP, mEnteredCP;
    private Button mShareButton;

    /**
     * Sets no arguments; all state lives in the views that onCreateView builds.
     */
    public static GainFragment newInstance() {
        GainFragment fragment = new GainFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_gain, container, false);

        mEnteredSP = v.findViewById(R.id.entered_sp);
        mEnteredCP = v.findViewById(R.id.entered_cp);

        mCalculatedGain = v.findViewById(R.id.calculated_gain);

        // Recomputing after each edit of either field keeps the result live, with no submit step;
        // the other two callbacks are required by the interface and left empty.
        mEnteredSP.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                calculate();
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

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

        // calculate() also toggles this button, so it must be found here before any later edit
        // fires a watcher.
        mShareButton = v.findViewById(R.id.share);
        mShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message is built as lines in this order: heading, selling price, cost price,
                // result heading, the shown result line, then the credit. Raw field text is used,
                // so a partial entry such as "0." is sent exactly as typed.
                String enteredValues = getString(R.string.entered_values);
                enteredValues = enteredValues + "\n";

                String enteredSellingPrice = getString(R.string.selling_price);
                enteredSellingPrice = enteredSellingPrice + " : " + mEnteredSP.getText().toString();
                enteredSellingPrice = enteredSellingPrice + "\n";

                String enteredCostPrice = getString(R.string.cost_price);
                enteredCostPrice = enteredCostPrice + " : " + mEnteredCP.getText().toString();
                enteredCostPrice = enteredCostPrice + "\n\n";

                String calculatedValues = getString(R.string.calculated_values);
                calculatedValues = calculatedValues + "\n";

                String calculatedGain = mCalculatedGain.getText() + "\n\n";

                String calculatedUsing = getString(R.string.calculated_using);
                calculatedUsing = calculatedUsing + "\n";

                String appName = getString(R.string.app_name);
                appName = appName + "\n";

                String allMessage = enteredValues + enteredSellingPrice + enteredCostPrice + calculatedValues
                        + calculatedGain + calculatedUsing + appName;
                // The link is appended after the app name's trailing newline, so it ends the
                // message on its own line.
                String urlString = "https://play.google.com/store/apps/details?id=com.example.killmaths";

                // ACTION_SEND with text/plain, wrapped in a chooser titled by share_via, lets the
                // user pick any app that accepts shared text.
                final Intent sendingIntent = new Intent(Intent.ACTION_SEND);
                sendingIntent.setType("text/plain");
                sendingIntent.putExtra(Intent.EXTRA_TEXT, allMessage+urlString);
                startActivity(Intent.createChooser(sendingIntent, getResources().getString(R.string.share_via)));
            }
        });

        return v;
    }

    private void calculate() {

        // A field left empty or rewritten from "." keeps its 0.0 default, so the subtraction
        // always runs; go_calculate only decides visibility.
        double selling_price = 0.0, cost_price = 0.0, gain = 0.0;
        boolean go_calculate = true;

        // "0.##" keeps at most two decimals and drops trailing zeros: 20.0 prints as 20 and 1/3
        // prints as 0.33.
        DecimalFormat formatter = new DecimalFormat("0.##");

        if (mEnteredSP.getText().toString().length() != 0) {
            // A lone "." would make parseDouble throw, so it becomes "0." with the cursor moved to
            // the end, letting typing continue after the point. That setText fires the watcher
            // again, and the nested calculate() finishes before this call resumes.
            if (mEnteredSP.getText().toString().equalsIgnoreCase(".")) {
                mEnteredSP.setText("0.");
                mEnteredSP.setSelection(mEnteredSP.getText().length());
            } else {
                selling_price = Double.parseDouble(mEnteredSP.getText().toString());
            }
        } else {
            // An empty field hides the result, but the arithmetic below still runs with 0.0 in its
            // place.
            go_calculate = false;
        }

        if (mEnteredCP.getText().toString().length() != 0) {
            if (mEnteredCP.getText().toString().equalsIgnoreCase(".")) {
                mEnteredCP.setText("0.");
                mEnteredCP.setSelection(mEnteredCP.getText().length());
            } else {
                cost_price = Double.parseDouble(mEnteredCP.getText().toString());
            }
        } else {
            go_calculate = false;
        }

        // The result keeps its sign: SP 120 and CP 100 give 20, while SP 90 and CP 100 give -10,
        // printed with its minus sign.
        gain = selling_price - cost_price;

        // The text is written even when it will be hidden, so the share handler always reads the
        // latest line.
        mCalculatedGain.setText(getResources().getString(R.string.gain_title) + " : " + formatter.format(gain));

        // Both fields must be non-empty to show the result and the share button; clearing either
        // one hides both.
        if (go_calculate) {
            mCalculatedGain.setVisibility(View.VISIBLE);
            mShareButton.setVisibility(View.VISIBLE);
        } else {
            mCalculatedGain.setVisibility(View.GONE);
            mShareButton.setVisibility(View.GONE);
        }

    }

}
