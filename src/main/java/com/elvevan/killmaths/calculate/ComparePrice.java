/*
 * Compares two packages of a product by unit price. The activity recomputes, on every edit of a
 * price or quantity, which package is cheaper and by how much, both as an amount and as a
 * percentage. onCreate binds four inputs and three result views, attaches identical watchers that
 * each call calculate, and wires a share button that sends the inputs and the currently displayed
 * results as plain text. calculate parses the fields, prices package two's quantity at package
 * one's unit price, and picks the message by the sign of the difference. The results and the share
 * button are hidden while any field is empty or package one's quantity is zero.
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

public class ComparePrice extends AppCompatActivity {

    /**
     * All four inputs are parsed as doubles, so fractional prices and quantities are accepted.
     */
    private EditText mEnteredPackageOnePrice, mEnteredPackageTwoPrice, mEnteredPackageOneQuantity,
            mEnteredPackageTwoQuantity;
    /**
     * The result views show which package is cheaper, by how much, and that difference as a
     * percent of package two's price.
     */
    private TextView mCalculatedSavingsLoss, mCalculatedAmount, mCalculatedPercent;
    private Button mShareButton;
    private AdRequest mAdRequest;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_price_compare);
        mAdView = (AdView) findViewById(R.id.ad_view);
        mAdRequest = new AdRequest.Builder().build();
        // The status-bar window flags are applied only on Lollipop and later.
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getString(R.string.compare_price));
        mAdView.loadAd(mAdRequest);

        mEnteredPackageOnePrice = (EditText) findViewById(R.id.entered_product_price_package_one);
        mEnteredPackageTwoPrice = (EditText) findViewById(R.id.entered_product_price_package_two);
        mEnteredPackageOneQuantity = (EditText) findViewById(R.id.entered_quantity_package_one);
        mEnteredPackageTwoQuantity = (EditText) findViewById(R.id.entered_quantity_package_two);
        mCalculatedSavingsLoss = (TextView) findViewById(R.id.calculated_saving_loss);
        mCalculatedAmount = (TextView) findViewById(R.id.calculated_saving_price);
        mCalculatedPercent = (TextView) findViewById(R.id.calculated_saving_percent);

        // Each of the four inputs gets the same watcher, so a change to any one field recomputes
        // every result.
        mEnteredPackageOnePrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged (CharSequence s,
            int start, int count, int after){

            }

            @Override
            public void onTextChanged (CharSequence s,
            int start, int before, int count){

            }

            @Override
            public void afterTextChanged (Editable s){
                calculate();
            }
        });

        mEnteredPackageTwoPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged (CharSequence s,
            int start, int count, int after){

            }

            @Override
            public void onTextChanged (CharSequence s,
            int start, int before, int count){

            }

            @Override
            public void afterTextChanged (Editable s){
                calculate();
            }
        });

        mEnteredPackageOneQuantity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged (CharSequence s,
            int start, int count, int after){

            }

            @Override
            public void onTextChanged (CharSequence s,
            int start, int before, int count){

            }

            @Override
            public void afterTextChanged (Editable s){
                calculate();
            }
        });

        mEnteredPackageTwoQuantity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged (CharSequence s,
            int start, int count, int after){

            }

            @Override
            public void onTextChanged (CharSequence s,
            int start, int before, int count){

            }

            @Override
            public void afterTextChanged (Editable s){
                calculate();
            }
        });
        mShareButton = (Button) findViewById(R.id.share);
        mShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each line of the shared text pairs a label with the raw field text, so the text
                // shows what was typed, not the parsed number.
                String packageOne = getString(R.string.package_one) + "-\n";
                String packageOnePrice = getString(R.string.price) + " : " + mEnteredPackageOnePrice.getText().toString() + "\n";
                String packageOneQuantity = getString(R.string.quantity) + " : " + mEnteredPackageOneQuantity.getText().toString() + "\n\n";
                String packageTwo = getString(R.string.package_two) + "-\n";
                String packageTwoPrice = getString(R.string.price) + " : " + mEnteredPackageTwoPrice.getText().toString() + "\n";
                String packageTwoQuantity = getString(R.string.quantity) + " : " + mEnteredPackageTwoQuantity.getText().toString() + "\n\n";
                // The shared text uses the results currently displayed; the equal-price case
                // empties the amount and percent.
                String savingLoss = mCalculatedSavingsLoss.getText().toString() + "\n";
                String amount = mCalculatedAmount.getText().toString() + "\n";
                String percent = mCalculatedPercent.getText().toString() + "\n\n";
                String calculatedUsing = getString(R.string.calculated_using) + "\n";
                String appName = getString(R.string.app_name) + "\n";
                // The shared text ends with a fixed web address after the app name.
                Intent sendingIntent = new Intent(Intent.ACTION_SEND);
                sendingIntent.setType("text/plain");
                sendingIntent.putExtra(Intent.EXTRA_TEXT, packageOne + packageOnePrice + packageOneQuantity + packageTwo + packageTwoPrice + packageTwoQuantity + savingLoss + amount + percent + calculatedUsing + appName + "https://play.google.com/store/apps/details?id=com.example.killmaths");
                startActivity(Intent.createChooser(sendingIntent, getResources().getString(R.string.share_via)));
            }
        });
    }

    /**
     * Example: package one costs 10 for 5 units, and package two costs 15 for 10 units. This gives
     * a unit price of 2, an amount of 10 * 2 - 15 = 5, and a percent of 5 / 15 * 100, shown as
     * 33.33, so package two is reported as the saving.
     */
    private void calculate(){

        // Each value stays 0 when its field is empty or holds a lone ".", so the arithmetic below
        // always has numbers to work with.
        double productOnePrice= 0, productTwoPrice = 0, productOneQuantity = 0, productTwoQuantity=0;
        boolean showResult= true;
        DecimalFormat precision = new DecimalFormat("0.##");

        // A lone "." in any field is expanded to "0." so it parses as a number
        if (mEnteredPackageOnePrice.getText().toString().length() !=0){
            if (mEnteredPackageOnePrice.getText().toString().equalsIgnoreCase(".")){
                // setText fires this field's watcher, so calculate runs nested on "0." before this
                // call goes on with the value still 0; the same holds for the three fields below.
                mEnteredPackageOnePrice.setText("0.");
                mEnteredPackageOnePrice.setSelection(mEnteredPackageOnePrice.getText().length());
            } else {
                productOnePrice = Double.parseDouble(mEnteredPackageOnePrice.getText().toString());
            }
        } else {
            showResult = false;
        }

        if (mEnteredPackageTwoPrice.getText().toString().length() !=0){
            if (mEnteredPackageTwoPrice.getText().toString().equalsIgnoreCase(".")){
                mEnteredPackageTwoPrice.setText("0.");
                mEnteredPackageTwoPrice.setSelection(mEnteredPackageTwoPrice.getText().length());
            } else {
                productTwoPrice = Double.parseDouble(mEnteredPackageTwoPrice.getText().toString());
            }
        } else {
            showResult = false;
        }

        if (mEnteredPackageOneQuantity.getText().toString().length() !=0){
            if (mEnteredPackageOneQuantity.getText().toString().equalsIgnoreCase(".")){
                mEnteredPackageOneQuantity.setText("0.");
                mEnteredPackageOneQuantity.setSelection(mEnteredPackageOneQuantity.getText().length());
            } else {
                productOneQuantity = Double.parseDouble(mEnteredPackageOneQuantity.getText().toString());
            }
        } else {
            showResult = false;
        }

        if (mEnteredPackageTwoQuantity.getText().toString().length() !=0){
            if (mEnteredPackageTwoQuantity.getText().toString().equalsIgnoreCase(".")){
                mEnteredPackageTwoQuantity.setText("0.");
                mEnteredPackageTwoQuantity.setSelection(mEnteredPackageTwoQuantity.getText().length());
            } else {
                productTwoQuantity = Double.parseDouble(mEnteredPackageTwoQuantity.getText().toString());
            }
        } else {
            showResult = false;
        }

        // Cost of package two's quantity at package one's unit price, minus package two's price.
        // Package one has no unit price without a quantity, so nothing is shown then.
        if (productOneQuantity == 0) showResult = false;
        // With a quantity of 0 the division yields Infinity or NaN rather than throwing, and the
        // flag set above already keeps those values off screen.
        double unitPrice = (productOnePrice/productOneQuantity);
        double amount = ((productTwoQuantity*unitPrice) - productTwoPrice);
        // A floating-point remainder that shows as 0 means both cost the same.
        if (Math.abs(amount) < 0.005) amount = 0;
        // A package-two price of 0 gives Infinity or NaN here instead of an exception.
        double percent = (amount/productTwoPrice) * 100;

        // Visibility is set before the texts because the equal-cost branch below hides the amount
        // and percent again even when results are shown. In the other order they would stay
        // visible as empty lines.
        if (showResult) {
            mCalculatedSavingsLoss.setVisibility(View.VISIBLE);
            mCalculatedAmount.setVisibility(View.VISIBLE);
            mCalculatedPercent.setVisibility(View.VISIBLE);
            mShareButton.setVisibility(View.VISIBLE);
        } else {
            mCalculatedSavingsLoss.setVisibility(View.GONE);
            mCalculatedAmount.setVisibility(View.GONE);
            mCalculatedPercent.setVisibility(View.GONE);
            mShareButton.setVisibility(View.GONE);
        }

        // A positive amount means package two's quantity would cost more at package one's rate
        // than package two actually costs, so package two saves.
        if (amount > 0) {
            mCalculatedSavingsLoss.setText(getResources().getString(R.string.savings_package_two));
            mCalculatedAmount.setText(getResources().getString(R.string.savings_amount) + " : " + precision.format(amount));
            mCalculatedPercent.setText(getResources().getString(R.string.percent) + " : " + precision.format(percent) + "%");
        } else if (amount < 0){
            mCalculatedSavingsLoss.setText(getResources().getString(R.string.savings_package_one));
            mCalculatedAmount.setText(getResources().getString(R.string.savings_amount) + " : " + precision.format(amount * -1));
            mCalculatedPercent.setText(getResources().getString(R.string.percent) + " : " + precision.format(percent * -1) + "%");
        } else {
            mCalculatedSavingsLoss.setText(getResources().getString(R.string.savings_package_none));
            mCalculatedAmount.setText("");
            mCalculatedPercent.setText("");
            mCalculatedAmount.setVisibility(View.GONE);
            mCalculatedPercent.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
