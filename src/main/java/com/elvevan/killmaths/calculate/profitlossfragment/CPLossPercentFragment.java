/*
 * Finds the cost price from a selling price and a loss percentage, recomputing live as the user
 * edits either field. onCreateView stores the views and attaches watchers that call calculate
 * after each change. calculate parses both fields, writes the rounded cost price to the label, and
 * toggles the label and share button as one. The share click composes the entered values and the
 * result into a text/plain send intent offered through the chooser.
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

public class CPLossPercentFragment extends Fragment {

    /**
     * Result label, written by calculate and read back as it stands by the share handler.
     */
    private TextView mCalculatedCp;
    private Button mShareButton;
    private EditText mEnteredSp;
    private EditText mEnteredLossPerc;

    /**
     * No arguments bundle is set.
     */
    public static CPLossPercentFragment newInstance(){
        CPLossPercentFragment fragment = new CPLossPercentFragment();

        return fragment;
    }


    /**
     * Inflates the loss layout unattached and connects both inputs and the share button.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_cp_loss_percent, container, false);

        mEnteredSp = (EditText) v.findViewById(R.id.entered_sp);
        mEnteredLossPerc = (EditText) v.findViewById(R.id.entered_loss_perc);
        mCalculatedCp = (TextView) v.findViewById(R.id.calculated_cp);

        mEnteredSp.addTextChangedListener(new TextWatcher() {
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

        mEnteredLossPerc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Any edit to the loss percent triggers a full recalculation.
            @Override
            public void afterTextChanged(Editable s) {
                calculate();
            }
        });

        mShareButton = (Button) v.findViewById(R.id.share);
        // The message lists the loss percent, then the selling price, then the calculated cost
        // price and the app credit.
        mShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String enteredValuesTitle = getString(R.string.entered_values) + "\n";

                String lossPercTitle =  getString(R.string.loss_percent_title) + " : "
                        +  mEnteredLossPerc.getText().toString() + "\n";

                String spTitle =  getString(R.string.selling_price) + " : "
                        +  mEnteredSp.getText().toString() + "\n\n";

                String calculatedValuesTitle = getString(R.string.calculated_values) + "\n";

                String calculatedCp =  mCalculatedCp.getText() + "\n\n";

                String appUsed = getString(R.string.calculated_using) + "\n";

                String message = enteredValuesTitle + lossPercTitle + spTitle + calculatedValuesTitle + calculatedCp + appUsed
                        + getString(R.string.app_name) + "\n";

                message += "https://play.google.com/store/apps/details?id=com.example.calculatorapp";
                Intent sendingIntent = new Intent(Intent.ACTION_SEND);
                sendingIntent.setType("text/plain");
                sendingIntent.putExtra(Intent.EXTRA_TEXT,message);

                startActivity(Intent.createChooser(sendingIntent, getResources().getString(R.string.share_via)));
            }
        });

        return v;
    }

    /**
     * Reads both inputs in turn; a missing value counts as 0 and keeps the result hidden.
     */
    private void calculate(){

        double sp = 0;
        double loss_perc = 0;
        boolean showResult = true;
        DecimalFormat formatter = new DecimalFormat("0.##");

        /* Need to do this coz entering just . gives error*/

        if(mEnteredSp.getText().toString().length()!=0) {
            // Replacing "." with "0." retriggers the watcher, and the nested calculate parses "0."
            // as 0.
            if(mEnteredSp.getText().toString().equalsIgnoreCase(".")){
                mEnteredSp.setText("0.");
                mEnteredSp.setSelection(mEnteredSp.getText().length());
            }
            else {
                sp = Double.parseDouble(mEnteredSp.getText().toString());
            }
        }
        else
            showResult = false;

        if(mEnteredLossPerc.getText().toString().length()!=0) {
            if(mEnteredLossPerc.getText().toString().equalsIgnoreCase(".")){
                mEnteredLossPerc.setText("0.");
                mEnteredLossPerc.setSelection(mEnteredLossPerc.getText().length());
            }
            else{
                loss_perc = Double.parseDouble(mEnteredLossPerc.getText().toString());
            }
        }
        else
            showResult = false;

        // Adds the loss back onto the selling price: a selling price of 80 with a loss of 20 gives
        // 100/80*80 = 100. A loss of exactly 100 makes the divisor 0. A loss above 100 gives a
        // negative result: a selling price of 10 with a loss of 150 gives 100/-50*10 = -20.
        double calculatedCostPrice = (100.0/(100.0-loss_perc))*sp;

        // The "0.##" pattern rounds to at most two decimals and drops trailing zeros.
        mCalculatedCp.setText(getResources().getString(R.string.cost_price) + " : " + formatter.format(calculatedCostPrice));

        // Both views become visible only when both fields hold text.
        if(showResult){
            mCalculatedCp.setVisibility(View.VISIBLE);
            mShareButton.setVisibility(View.VISIBLE);
        }
        else{
            mCalculatedCp.setVisibility(View.GONE);
            mShareButton.setVisibility(View.GONE);
        }
    }
}
