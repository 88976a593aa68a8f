/*
 * Finds the cost price from a selling price and a gain percentage, updating as either input
 * changes. onCreateView caches the two inputs and the result label, and attaches watchers that
 * call calculate after every edit. calculate parses the inputs, writes the cost price into the
 * label, and shows the label and share button only when both fields are filled. The share handler
 * formats the entered and calculated values into a text message for the system chooser.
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

public class CPGainPercentFragment extends Fragment {

    /**
     * Label for the computed cost price, shared exactly as displayed.
     */
    private TextView mCalculatedCp;
    private Button mShareButton;
    private EditText mEnteredSp;
    private EditText mEnteredGainPerc;

    /**
     * Returns a fresh fragment with no arguments.
     */
    public static CPGainPercentFragment newInstance(){
        CPGainPercentFragment fragment = new CPGainPercentFragment();
        return fragment;
    }

    /**
     * Inflates the layout unattached, then wires both inputs to calculate and the share button to
     * the message builder.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_cp_gain_percent, container, false);

        mEnteredSp = (EditText) v.findViewById(R.id.entered_sp);
        mEnteredGainPerc = (EditText) v.findViewById(R.id.entered_gain_perc);
        mCalculatedCp = (TextView) v.findViewById(R.id.calculated_cp);

        mEnteredSp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // After each edit to the selling price, the result is recomputed.
            @Override
            public void afterTextChanged(Editable s) {
                calculate();
            }
        });

        mEnteredGainPerc.addTextChangedListener(new TextWatcher() {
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
        // The message lists the gain percent before the selling price, followed by the calculated
        // values heading and the result label text.
        mShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String enteredValuesTitle = getString(R.string.entered_values) + "\n";

                String gainPercTitle =  getString(R.string.gain_percent_title) + " : "
                        +  mEnteredGainPerc.getText().toString() + "\n";

                String spTitle =  getString(R.string.selling_price) + " : "
                        +  mEnteredSp.getText().toString() + "\n\n";

                String calculatedValuesTitle = getString(R.string.calculated_values) + "\n";

                String calculatedCp =  mCalculatedCp.getText() + "\n\n";

                String appUsed = getString(R.string.calculated_using) + "\n";

                String message = enteredValuesTitle + gainPercTitle + spTitle + calculatedValuesTitle + calculatedCp + appUsed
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
     * Empty inputs count as 0 and hide the result; a lone dot is turned into "0." so that parsing
     * never sees it.
     */
    private void calculate(){

        double sp = 0;
        double gain_perc = 0;
        boolean showResult = true;
        DecimalFormat formatter = new DecimalFormat("0.##");

        /* Need to do this coz entering just . gives error*/

        if(mEnteredSp.getText().toString().length()!=0) {
            // The setText here fires this field's watcher again, which reruns calculate with "0."
            // parsed as 0.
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

        if(mEnteredGainPerc.getText().toString().length()!=0) {
            if(mEnteredGainPerc.getText().toString().equalsIgnoreCase(".")){
                mEnteredGainPerc.setText("0.");
                mEnteredGainPerc.setSelection(mEnteredGainPerc.getText().length());
            }
            else{
                gain_perc = Double.parseDouble(mEnteredGainPerc.getText().toString());
            }
        }
        else
            showResult = false;

        // Strips the gain back out of the selling price: a selling price of 120 with a gain of 20
        // gives 100/120*120 = 100. The percentage is entered as a whole number, so 20 means 20%. A
        // gain of -100 makes the divisor 0, and the result prints as an infinity or NaN symbol.
        double calculatedCostPrice = (100.0/(100.0+gain_perc))*sp;

        mCalculatedCp.setText(getResources().getString(R.string.cost_price) + " : " + formatter.format(calculatedCostPrice));

        // Hidden results keep their text, but the share button disappears along with them.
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
