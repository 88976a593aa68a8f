/*
 * Works out the total price for a bought amount from a base price and a base quantity, updating as
 * the user types, and lets the result be shared as plain text. onCreateView inflates the layout,
 * caches the input fields and result label in fields, and points each input's watcher at
 * calculate, so every edit reruns the whole computation. calculate writes the formatted result and
 * shows or hides it together with the share button. The share handler reads the same cached views,
 * so onCreateView must have run before it.
 */
package com.elvevan.killmaths.calculate.pricecalculatorfragment;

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

public class PriceCalcFragment extends Fragment {

    /**
     * Result label; calculate rewrites it on every edit, even while it is hidden, and the share
     * handler copies its text as it stands.
     */
    private TextView mCalculatedPrice;
    /**
     * calculate shows or hides this button together with the result label.
     */
    private Button mShareButton;
    private EditText mEnteredPrice;
    private EditText mEnteredQuantity;
    private EditText mEnteredQuantityBought;


    /**
     * Creates the fragment with no arguments bundle; all of its state comes from the views built
     * in onCreateView.
     */
    public static PriceCalcFragment newInstance(){
        PriceCalcFragment fragment = new PriceCalcFragment();

        return fragment;
    }


    /**
     * Inflates without attaching, because the container adds the returned view itself, then wires
     * the three inputs and the share button.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_price_calculator, container, false);

        mEnteredPrice = (EditText) v.findViewById(R.id.entered_price);
        mEnteredQuantity = (EditText) v.findViewById(R.id.entered_quantity);
        mEnteredQuantityBought = (EditText) v.findViewById(R.id.entered_quantity_bought);
        mCalculatedPrice = (TextView) v.findViewById(R.id.calculated_price);

        mEnteredPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Only the after-change callback does work, so calculate sees each field's final text
            // after the edit.
            @Override
            public void afterTextChanged(Editable s) {
                calculate();
            }
        });

        mEnteredQuantity.addTextChangedListener(new TextWatcher() {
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

        mEnteredQuantityBought.addTextChangedListener(new TextWatcher() {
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
        // Builds a summary from the live field texts and the result label, then sends it as
        // ACTION_SEND text/plain through the system chooser.
        mShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String basePriceTitle = getString(R.string.base_price) + " : " + "\n";

                String basePrice = getString(R.string.price) + " : "
                        +  mEnteredPrice.getText().toString() + "\n";

                String quantity = getString(R.string.quantity) + " : "
                        +  mEnteredQuantity.getText().toString() + "\n\n";

                String quantityBought = getString(R.string.quantity_bought) + " : "
                        +  mEnteredQuantityBought.getText().toString() + "\n\n";

                String calculatedPrice = mCalculatedPrice.getText() + "\n\n";

                String appUsed = getString(R.string.calculated_using) + "\n";

                String message = basePriceTitle + basePrice + quantity + quantityBought +  calculatedPrice + appUsed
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
     * Any empty field leaves its value at 0 and clears showResult, so the label is still rewritten
     * but stays hidden.
     */
    private void calculate(){

        double price = 0;
        double quantity = 0;
        double quantityBought = 0;
        boolean showResult = true;
        // Keeps up to two decimals with no trailing zeros, so 20.0 prints as 20, 2.5 as 2.5 and
        // 3.14159 as 3.14.
        DecimalFormat formatter = new DecimalFormat("0.##");

        /* Need to do this coz entering just . gives error*/

        if(mEnteredPrice.getText().toString().length()!=0) {
            // Double.parseDouble cannot parse a lone dot, so the text becomes "0." with the cursor
            // at the end. That setText fires the watcher again, and the nested calculate parses
            // "0." as 0, while this call keeps its default of 0.
            if(mEnteredPrice.getText().toString().equalsIgnoreCase(".")){
                mEnteredPrice.setText("0.");
                mEnteredPrice.setSelection(mEnteredPrice.getText().length());
            }
            else {
                price = Double.parseDouble(mEnteredPrice.getText().toString());
            }
        }
        else
            showResult = false;

        if(mEnteredQuantity.getText().toString().length()!=0) {
            if(mEnteredQuantity.getText().toString().equalsIgnoreCase(".")){
                mEnteredQuantity.setText("0.");
                mEnteredQuantity.setSelection(mEnteredQuantity.getText().length());
            }
            else{
                quantity = Double.parseDouble(mEnteredQuantity.getText().toString());
            }
        }
        else
            showResult = false;

        if(mEnteredQuantityBought.getText().toString().length()!=0) {
            if(mEnteredQuantityBought.getText().toString().equalsIgnoreCase(".")){
                mEnteredQuantityBought.setText("0.");
                mEnteredQuantityBought.setSelection(mEnteredQuantityBought.getText().length());
            }
            else{
                quantityBought = Double.parseDouble(mEnteredQuantityBought.getText().toString());
            }
        }
        else
            showResult = false;

        // The unit price times the amount bought: 50 for 10 units with 4 bought gives (50/10)*4 =
        // 20. A quantity of 0 gives an infinite or NaN double instead of an exception, and
        // DecimalFormat prints its symbol for that value.
        double calculatedPrice = (price/quantity)*quantityBought;

        mCalculatedPrice.setText(getString(R.string.calculated_price) + " : " + formatter.format(calculatedPrice));

        // The label and the share button are shown or hidden as a pair.
        if(showResult){
            mCalculatedPrice.setVisibility(View.VISIBLE);
            mShareButton.setVisibility(View.VISIBLE);
        }
        else{
            mCalculatedPrice.setVisibility(View.GONE);
            mShareButton.setVisibility(View.GONE);
        }
    }
}
