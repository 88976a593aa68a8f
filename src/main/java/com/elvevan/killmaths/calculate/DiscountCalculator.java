/*
 * Shows a discounted price from a price and a percentage as the user types, and lets the user
 * share the figures as plain text. Both input fields feed the same calculate method through text
 * watchers. Each call reads both fields again and shows or hides the result label and the share
 * button together. The share handler reads the fields and the label as they stand, so it sends
 * whatever calculate last wrote.
 */
package com.elvevan.killmaths.calculate;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.elvevan.killmaths.R;

import java.text.DecimalFormat;

public class DiscountCalculator extends AppCompatActivity {

    /**
     * These inputs are read fresh on every recalculation; the label holds the formatted result and
     * is shown or hidden together with the share button.
     */
    private EditText mEnteredProductPrice, mEnteredDiscountOffered;
    private TextView mCalculatedDiscountedPrice;
    private Button mShareButton;

    /**
     * The request is built once in onCreate and handed to loadAd before the inputs are wired.
     */
    private AdView mAdView;
    private AdRequest mAdRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or those lookups find
        // nothing.
        setContentView(R.layout.activity_discount);

        //Ad initialisation
        mAdView = (AdView) findViewById(R.id.ad_view);
        mAdRequest = new AdRequest.Builder().build();

        //Let the window draw the status bar background itself instead of a translucent status bar
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        }

        //Getting actionbar
        ActionBar actionBar = getSupportActionBar();
        // Enables the up arrow, which onSupportNavigateUp handles by finishing this screen.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getString(R.string.discount));

        //Show AdMob ad
        mAdView.loadAd(mAdRequest);

        //Linking elements to their xml representatives
        mEnteredProductPrice = (EditText) findViewById(R.id.entered_product_price);
        mEnteredDiscountOffered = (EditText) findViewById(R.id.entered_discount_offered);
        mCalculatedDiscountedPrice = (TextView) findViewById(R.id.calculated_discounted_price);

        //Show dynamic calculation as the values are typed
        mEnteredProductPrice.addTextChangedListener(new TextWatcher() {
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

        mEnteredDiscountOffered.addTextChangedListener(new TextWatcher() {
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

        mShareButton = (Button) findViewById(R.id.share);
        mShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a "label : entry" line for each input, then the result label text, then
                // credit lines; the inputs are shared exactly as typed, not as parsed numbers.
                String shareString = getString(R.string.product_price) + " : " + mEnteredProductPrice.getText().toString() + "\n";
                shareString += getString(R.string.discount_offered) + " : " + mEnteredDiscountOffered.getText().toString() + "\n\n";
                shareString += mCalculatedDiscountedPrice.getText() + "\n\n";
                shareString += getString(R.string.calculated_using) + "\n";
                shareString += getString(R.string.app_name) + "\n";

                Intent sendingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sendingIntent.setType("text/plain");
                // A fixed store link is appended after the credit lines.
                sendingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareString + "https://play.google.com/store/apps/details?id=com.elvevan.killmaths");
                // The chooser lets the user pick the receiving app each time.
                startActivity(Intent.createChooser(sendingIntent, getResources().getString(R.string.share_via)));
            }
        });
    }

    //Method to calculate the result and show or hide the result and share button at real time
    private void calculate() {
        // Empty fields leave these at 0, so a result is still computed and written, only hidden.
        double productPrice = 0;
        double discountOffered = 0;
        double calculatedDiscountedPrice = 0;

        boolean isValueAdded = true;

        // Shows at most two decimals and drops trailing zeros, e.g. 89.991 becomes 89.99 and 170.0
        // becomes 170.
        DecimalFormat decimalFormat = new DecimalFormat("0.##");

        if (mEnteredProductPrice.getText().toString().length() != 0) {
            // A lone dot cannot be parsed, so it is rewritten to "0.". That setText fires this
            // field's watcher again, and the nested calculate parses "0." as 0. The cursor is then
            // moved to the end so typing continues after the dot.
            if (mEnteredProductPrice.getText().toString().equalsIgnoreCase(".")) {
                mEnteredProductPrice.setText("0.");
                mEnteredProductPrice.setSelection(mEnteredProductPrice.getText().length());
            } else {
                productPrice = Double.parseDouble(mEnteredProductPrice.getText().toString());
            }
        } else {
            // Either empty field clears the flag, so the result and the button appear only when
            // both fields have text.
            isValueAdded = false;
        }

        if (mEnteredDiscountOffered.getText().toString().length() != 0) {
            if (mEnteredDiscountOffered.getText().toString().equalsIgnoreCase(".")) {
                mEnteredDiscountOffered.setText("0.");
                mEnteredDiscountOffered.setSelection(mEnteredDiscountOffered.getText().length());
            } else {
                discountOffered = Double.parseDouble(mEnteredDiscountOffered.getText().toString());
            }
        } else {
            isValueAdded = false;
        }

        // Takes the percentage off the price, e.g. 200 at 15 gives 200 - 15 * 200 / 100 = 170.
        calculatedDiscountedPrice = productPrice - (discountOffered * productPrice / 100); //Actual calculation

        mCalculatedDiscountedPrice.setText(getResources().getString(R.string.discounted_price) + " : " + decimalFormat.format(calculatedDiscountedPrice));

        if (isValueAdded) {
            mCalculatedDiscountedPrice.setVisibility(View.VISIBLE);
            mShareButton.setVisibility(View.VISIBLE);
        } else {
            mCalculatedDiscountedPrice.setVisibility(View.GONE);
            mShareButton.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Closes this screen and returns true so the up press counts as handled.
        finish();
        return true;
    }
}
