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

/**
 * Screen that shows loss percent from a cost price and a loss amount, recomputed on every edit.
 */
public class LossPercentFragment extends Fragment{

    private TextView mCalculatedLossPerc;
    private EditText mEnteredCP, mEnteredLoss;
    private Button mShareButton;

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

        // Edits in either field trigger a full recompute.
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

        mShareButton = v.findViewById(R.id.share);
        mShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Share text lists entered loss and cost price, then the shown percent line.
                String mString1 = getString(R.string.entered_values);
                mString1 = mString1 + "\n";

                String mString2 = getString(R.string.loss_title);
                mString2 = mString2 + " : " + mEnteredLoss.getText().toString();
                mString2 = mString2 + "\n";

                String mString3 = getString(R.string.cost_price);
                mString3 = mString3 + " : " + mEnteredCP.getText().toString();
                mString3 = mString3 + "\n\n";

                String mString4 = getString(R.string.calculated_values);
                mString4 = mString4 + "\n";

                String mString5 = mCalculatedLossPerc.getText() + "\n\n";

                String mString6 = getString(R.string.calculated_using);
                mString6 = mString6 + "\n";

                String mString7 = getString(R.string.app_name);
                mString7 = mString7 + "\n";

                String allMessage = mString1 + mString2 + mString3 + mString4
                        + mString5 + mString6 + mString7;
                String urlString = "https://play.google.com/store/apps/details?id=com.example.killmaths";

                final Intent sendingIntent = new Intent(Intent.ACTION_SEND);
                sendingIntent.setType("text/plain");
                sendingIntent.putExtra(Intent.EXTRA_TEXT, allMessage+urlString);
                startActivity(Intent.createChooser(sendingIntent, getResources().getString(R.string.share_via)));
            }
        });

        return v;
    }

    /**
     * Computes loss * 100 / cost price, sets the text, and shows result and share button only when
     * both fields are non-empty.
     */
    private void calculate() {

        double cost_price = 0.0, loss = 0.0, loss_perc = 0.0;
        boolean go_calculate = true;

        // Up to two decimals, no trailing zeros: 16.666 shows as 16.67.
        DecimalFormat formatter = new DecimalFormat("0.##");

        if (mEnteredCP.getText().toString().length() != 0) {
            // A lone "." is not parseable, so it is rewritten to "0."; that setText calls this
            // method again through the watcher.
            if (mEnteredCP.getText().toString().equalsIgnoreCase(".")) {
                mEnteredCP.setText("0.");
                mEnteredCP.setSelection(mEnteredCP.getText().length());
            } else {
                cost_price = Double.parseDouble(mEnteredCP.getText().toString());
            }
        } else {
            // Empty field: values stay 0.0 and the result is hidden.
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

        // Loss 15 on cost price 60 gives 25. A cost price of 0 gives Infinity or NaN in double
        // arithmetic, not an exception.
        loss_perc = (loss * 100.0) / cost_price;

        mCalculatedLossPerc.setText(getResources().getString(R.string.loss_percent_title) + " : " + formatter.format(loss_perc));

        if (go_calculate) {
            mCalculatedLossPerc.setVisibility(View.VISIBLE);
            mShareButton.setVisibility(View.VISIBLE);
        } else {
            mCalculatedLossPerc.setVisibility(View.GONE);
            mShareButton.setVisibility(View.GONE);
        }

    }

}
