/*
 * Works out cost price minus selling price while the user types, and lets the user share the
 * inputs and result as plain text. onCreateView keeps the two inputs, the result view and the
 * share button in fields, and puts a watcher on each input that calls calculate() after every
 * edit. calculate() parses both fields, writes the labelled loss, and shows it with the share
 * button only when both fields hold text. The share click reads the result view back, so it sends
 * whatever calculate() last wrote.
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

public class LossFragment extends Fragment{

    private TextView mCalculatedLoss;
    private EditText mEnteredSP, mEnteredCP;
    private Button mShareButton;

    /**
     * Sets no arguments; all state lives in the views that onCreateView builds.
     */
    public static LossFragment newInstance() {
        LossFragment fragment = new LossFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_loss, container, false);

        mEnteredSP = v.findViewById(R.id.entered_sp);
        mEnteredCP = v.findViewById(R.id.entered_cp);

        mCalculatedLoss = v.findViewById(R.id.calculated_loss);

        // Each edit of either field reruns calculate(), so the loss stays current without a submit
        // step; the other two callbacks are required and left empty.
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

        // calculate() also toggles this button, so it must be found before any later edit fires a
        // watcher.
        mShareButton = v.findViewById(R.id.share);
        mShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The lines go in this order: heading, selling price, cost price, result heading,
                // the shown loss line, then the credit. Field text is taken raw, so an entry like
                // "0." is shared unchanged.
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

                String calculatedLoss = mCalculatedLoss.getText() + "\n\n";

                String calculatedUsing = getString(R.string.calculated_using);
                calculatedUsing = calculatedUsing + "\n";

                String appName = getString(R.string.app_name);
                appName = appName + "\n";

                String allMessage = enteredValues + enteredSellingPrice + enteredCostPrice + calculatedValues
                        + calculatedLoss + calculatedUsing + appName;
                // The link is appended after the app name's newline, so it forms the last line of
                // the message.
                String urlString = "https://play.google.com/store/apps/details?id=com.example.killmaths";

                // ACTION_SEND with text/plain inside a chooser titled by share_via lets the user
                // pick any app that takes shared text.
                final Intent sendingIntent = new Intent(Intent.ACTION_SEND);
                sendingIntent.setType("text/plain");
                sendingIntent.putExtra(Intent.EXTRA_TEXT, allMessage+urlString);
                startActivity(Intent.createChooser(sendingIntent, getResources().getString(R.string.share_via)));
            }
        });

        return v;
    }

    private void calculate() {

        // Fields left empty or turned from "." into "0." keep the 0.0 default, so the subtraction
        // always runs.
        double selling_price = 0.0, cost_price = 0.0, loss = 0.0;
        boolean go_calculate = true;

        // "0.##" prints at most two decimals and no trailing zeros: 20.0 shows as 20 and 2.5 shows
        // as 2.5.
        DecimalFormat formatter = new DecimalFormat("0.##");

        if (mEnteredSP.getText().toString().length() != 0) {
            // A lone "." would make parseDouble throw, so it is replaced by "0." and the cursor is
            // put at the end. That setText triggers the watcher again, and the nested calculate()
            // runs fully before this call goes on.
            if (mEnteredSP.getText().toString().equalsIgnoreCase(".")) {
                mEnteredSP.setText("0.");
                mEnteredSP.setSelection(mEnteredSP.getText().length());
            } else {
                selling_price = Double.parseDouble(mEnteredSP.getText().toString());
            }
        } else {
            // An empty field only hides the output; the loss is still computed with 0.0 for it.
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

        // Loss is CP - SP: SP 80, CP 100 gives 20.0.
        loss = cost_price - selling_price;

        // A selling price above cost gives a negative loss, printed with its minus sign: SP 120
        // and CP 100 give -20. The text is set even when hidden, so sharing reads the latest
        // value.
        mCalculatedLoss.setText(getResources().getString(R.string.loss_title) + " : " + formatter.format(loss));

        // Both fields must be non-empty to show the loss and the share button; clearing either
        // hides both.
        if (go_calculate) {
            mCalculatedLoss.setVisibility(View.VISIBLE);
            mShareButton.setVisibility(View.VISIBLE);
        } else {
            mCalculatedLoss.setVisibility(View.GONE);
            mShareButton.setVisibility(View.GONE);
        }

    }

}
