/*
 * Works out how much quantity a payment buys at a given price per base quantity, and recalculates
 * on every keystroke in any of the three inputs. onCreateView inflates the layout, stores the
 * views in fields, and routes each input's after-change event to calculate. calculate reads all
 * inputs, formats the result into the label, and toggles the label and share button together. The
 * share click reuses the field texts and the current label text to build a plain-text message.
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

public class QuantityCalcFragment extends Fragment {

    /**
     * Holds the formatted result; the share message takes its text directly.
     */
    private TextView mCalculatedQuantity;
    private Button mShareButton;
    private EditText mEnteredPrice;
    private EditText mEnteredQuantity;
    /**
     * Payment field; onCreateView binds it to the view with id entered_quantity_bought.
     */
    private EditText mEnteredPricePaid;


    /**
     * Plain construction with no arguments bundle.
     */
    public static QuantityCalcFragment newInstance(){
        QuantityCalcFragment fragment = new QuantityCalcFragment();

        return fragment;
    }


    /**
     * Inflates the quantity layout unattached, caches its views, then attaches the watchers and
     * the share listener.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_quantity_calculator, container, false);

        mEnteredPrice = (EditText) v.findViewById(R.id.entered_price);
        mEnteredQuantity = (EditText) v.findViewById(R.id.entered_quantity);
        mEnteredPricePaid = (EditText) v.findViewById(R.id.entered_quantity_bought);
        mCalculatedQuantity = (TextView) v.findViewById(R.id.calculated_quantity);

        mEnteredPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // calculate runs after the edit has been applied to the field.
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

        mEnteredPricePaid.addTextChangedListener(new TextWatcher() {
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
        // Sections appear in a fixed order: base title, price, quantity, price paid, result, then
        // the app credit.
        mShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String basePriceTitle = getString(R.string.base_price) + " : " + "\n";

                String basePrice = getString(R.string.price) + " : "
                        +  mEnteredPrice.getText().toString() + "\n";

                String quantity = getString(R.string.quantity) + " : "
                        +  mEnteredQuantity.getText().toString() + "\n\n";

                String pricePaid = getString(R.string.price_paid) + " : "
                        +  mEnteredPricePaid.getText().toString() + "\n\n";

                String calculatedQuantity = mCalculatedQuantity.getText() + "\n\n";

                String appUsed = getString(R.string.calculated_using) + "\n";

                String message = basePriceTitle + basePrice + quantity + pricePaid + calculatedQuantity + appUsed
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
     * Each input goes through the same three cases: empty clears showResult and counts as 0, a
     * lone dot is rewritten, and anything else is parsed.
     */
    private void calculate(){

        double price = 0;
        double quantity = 0;
        double pricePaid = 0;
        boolean showResult = true;
        DecimalFormat formatter = new DecimalFormat("0.##");

        /* Need to do this coz entering just . gives error*/

        if(mEnteredPrice.getText().toString().length()!=0) {
            // Rewriting "." to "0." re-triggers this field's watcher, so calculate runs again
            // inside itself; the inner run reads "0." as 0.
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

        if(mEnteredPricePaid.getText().toString().length()!=0) {
            if(mEnteredPricePaid.getText().toString().equalsIgnoreCase(".")){
                mEnteredPricePaid.setText("0.");
                mEnteredPricePaid.setSelection(mEnteredPricePaid.getText().length());
            }
            else{
                pricePaid = Double.parseDouble(mEnteredPricePaid.getText().toString());
            }
        }
        else
            showResult = false;

        // Quantity per unit of price, times the payment: 10 units for 50 with 20 paid gives
        // (10/50)*20 = 4. A price of 0 gives an infinite or NaN double, which the formatter prints
        // as a symbol.
        double calculatedQuantity = (quantity/price)*pricePaid;

        // Formatting with "0.##" turns 4.0 into 4 and 1.666 into 1.67.
        mCalculatedQuantity.setText(getString(R.string.calculated_quantity) + " : " + formatter.format(calculatedQuantity));

        // The share button stays hidden until every input holds text.
        if(showResult){
            mCalculatedQuantity.setVisibility(View.VISIBLE);
            mShareButton.setVisibility(View.VISIBLE);
        }
        else{
            mCalculatedQuantity.setVisibility(View.GONE);
            mShareButton.setVisibility(View.GONE);
        }
    }

}
