/*
 * Fuel-mileage calculator screen: the user types a fuel price, the money spent on fuel and the
 * distance covered, and picks a price unit and a distance unit from two spinners. Every text edit
 * and every spinner selection calls calculate(). calculate() reads all three fields, works out the
 * distance per unit of fuel and writes it into a result view. The result and the share button
 * appear only when all three fields hold a value. The chosen spinner positions are kept in two
 * fields that calculate() and the share handler both read; the share handler builds plain text
 * from the entries and the result and offers it through a send chooser.
 */
package com.elvevan.killmaths.calculate;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.elvevan.killmaths.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MileageCalculator extends AppCompatActivity {

    private EditText mEnteredPrice, mEnteredDistance, mEnteredAmount;
    private TextView mCalculatedMileage;
    private Spinner mPriceSpinner, mDistanceSpinner;
    private Button mShareButton;

    /**
     * Indexes of the selected price and distance units, 0 until a spinner reports a selection.
     * Each spinner has two entries, so these are 0 or 1. calculate() turns them into unit labels,
     * and the share handler uses them to index priceCat and distanceCat.
     */
    private int posPrice, posDistance;
    private AdView mAdView;
    private AdRequest mAdRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mileage);
        mAdView = (AdView) findViewById(R.id.ad_view);
        mAdRequest = new AdRequest.Builder().build();
        // From Lollipop on, dropping the translucent-status flag and asking the window to draw the
        // system bar backgrounds lets the window color the status bar itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();

            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        // This relies on the activity's theme supplying an action bar; the Up arrow enabled here
        // is handled by onSupportNavigateUp().
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getString(R.string.bike_car_mileage));
        mAdView.loadAd(mAdRequest);
        mEnteredPrice = (EditText) findViewById(R.id.entered_price);
        mPriceSpinner = (Spinner) findViewById(R.id.price_spinner);
        mEnteredDistance = (EditText) findViewById(R.id.entered_distance);
        mDistanceSpinner = (Spinner) findViewById(R.id.distance_spinner);
        mEnteredAmount = (EditText) findViewById(R.id.entered_amount);
        mCalculatedMileage = (TextView) findViewById(R.id.calculated_mileage);

        // Only afterTextChanged is used, so the result is recomputed once per edit from the
        // field's final text; the other two callbacks stay empty.
        mEnteredPrice.addTextChangedListener(new TextWatcher() {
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

        mEnteredDistance.addTextChangedListener(new TextWatcher() {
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

        mEnteredAmount.addTextChangedListener(new TextWatcher() {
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

        // The order of entries matters: index 0 holds the per_litre and km strings and index 1 the
        // per_kg and mile strings. This matches the position checks in calculate() and the list
        // lookups in the share handler.
        final List<String> priceCat = new ArrayList<>();
        final List<String> distanceCat = new ArrayList<>();
        Resources res = getResources();
        priceCat.add(res.getString(R.string.per_litre));
        priceCat.add(res.getString(R.string.per_kg));
        distanceCat.add(res.getString(R.string.km));
        distanceCat.add(res.getString(R.string.mile));
        final ArrayAdapter<String> priceAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, priceCat);
        priceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mPriceSpinner.setAdapter(priceAdapter);

        mPriceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position is stored before calculate() runs, because calculate() reads
                // posPrice rather than asking the spinner.
                posPrice = position;
                calculate();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        final ArrayAdapter<String> distanceAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, distanceCat);
        distanceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mDistanceSpinner.setAdapter(distanceAdapter);

        mDistanceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                posDistance = position;
                calculate();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        mShareButton = (Button) findViewById(R.id.share);
        mShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Field texts are copied as typed, not as parsed, so the shared text shows exactly
                // what the user entered, next to the unit label picked by posPrice or posDistance.
                String price = getString(R.string.price_petrol) + " : " + mEnteredPrice.getText().toString() + " " + priceCat.get(posPrice) + "\n";
                String filled = getString(R.string.amount_of_petrol_filled) + " : " + mEnteredAmount.getText().toString() + "\n";
                String distance = getString(R.string.distance_run) + " : " + mEnteredDistance.getText().toString() + " " + distanceCat.get(posDistance) + "\n\n";
                String calculation = mCalculatedMileage.getText() + "\n\n";
                String calculatedBy = getString(R.string.calculated_using) + "\n";
                String appName = getString(R.string.app_name) + "\n";
                Intent sendingIntent = new Intent(Intent.ACTION_SEND);
                sendingIntent.setType("text/plain");
                sendingIntent.putExtra(Intent.EXTRA_TEXT, (price + filled + distance + calculation + calculatedBy + appName) +
                        "https://play.google.com/store/apps/details?id=APP_ID_PLACEHOLDER");
                startActivity(Intent.createChooser(sendingIntent, MileageCalculator.this.getResources().getString(R.string.share_via)));
            }
        });
    }

    // calculate mileage
    private void calculate() {
        // All three values start at 0 and result starts true. Any empty field clears result, which
        // later hides the result view and the share button.
        double price = 0;
        double distance = 0;
        double amount = 0;
        String mileage = null;
        Resources res = getResources();
        boolean result = true;
        DecimalFormat precision = new DecimalFormat("0.##");

        // check entered amount and parse into double
        if (mEnteredAmount.getText().toString().length() != 0) {
            // A lone "." cannot be parsed as a number, so it is replaced with "0." and the cursor
            // is moved to the end. That setText fires this field's watcher again, so calculate()
            // runs once more, nested, and parses "0." as 0. In this outer run the value keeps its
            // default of 0.
            if (mEnteredAmount.getText().toString().equalsIgnoreCase(".")) {
                mEnteredAmount.setText("0.");
                mEnteredAmount.setSelection(mEnteredAmount.getText().length());
            } else {
                amount = Double.parseDouble(mEnteredAmount.getText().toString());
            }

        } else {
            result = false;
        }

        // check entered price and parse into double
        if (mEnteredPrice.getText().toString().length() != 0) {
            if (mEnteredPrice.getText().toString().equalsIgnoreCase(".")) {
                mEnteredPrice.setText("0.");
                mEnteredPrice.setSelection(mEnteredPrice.getText().length());
            } else {
                price = Double.parseDouble(mEnteredPrice.getText().toString());
            }
        } else {
            result = false;
        }

        // check entered distance and parse into double
        if (mEnteredDistance.getText().toString().length() != 0) {
            if (mEnteredDistance.getText().toString().equalsIgnoreCase(".")) {
                mEnteredDistance.setText("0.");
                mEnteredDistance.setSelection(mEnteredDistance.getText().length());
            } else {
                distance = Double.parseDouble(mEnteredDistance.getText().toString());
            }
        } else {
            result = false;
        }
        if (result) {
            // Double division by zero does not throw. A zero amount with a non-zero distance gives
            // an infinite value, and a zero price with a non-zero amount gives 0. Both are
            // formatted like any other result.
            try {

                // All four branches use one formula. Only the unit words appended to the number
                // differ, taken from posDistance and posPrice.
                if (posPrice == 0) {
                    if (posDistance == 0) {
                        // amount / price is the quantity of fuel bought, and distance divided by
                        // it is the distance per unit of fuel. With price 100, amount 500 and
                        // distance 250: 500 / 100 = 5 units and 250 / 5 = 50, which 0.## formats
                        // as "50". A result of 33.333 would show as "33.33".
                        double mil = (distance / (amount / price));
                        mileage = precision.format(mil) + " " + res.getString(R.string.km) + " " + res.getString(R.string.per_litre);
                    } else {
                        double mil = (distance / (amount / price));
                        mileage = precision.format(mil) + " " + res.getString(R.string.mile) + " " + res.getString(R.string.per_litre);
                    }
                } else if (posPrice == 1) {
                    if (posDistance == 0) {
                        double mil = (distance / (amount / price));
                        mileage = precision.format(mil) + " " + res.getString(R.string.km) + " " + res.getString(R.string.per_kg);
                    } else {
                        double mil = (distance / (amount / price));
                        mileage = precision.format(mil) + " " + res.getString(R.string.mile) + " " + res.getString(R.string.per_kg);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = false;
            }
        }
        // The label is written on every run. When a field is empty, mileage is still null here,
        // but the block below hides the view, so that text is not seen.
        mCalculatedMileage.setText(res.getString(R.string.calculated_mileage) + " : " + mileage);
        // show results and share button
        if (result) {
            mCalculatedMileage.setVisibility(View.VISIBLE);
            mShareButton.setVisibility(View.VISIBLE);
        } else {
            mCalculatedMileage.setVisibility(View.GONE);
            mShareButton.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up in the action bar simply closes this screen; returning true marks the navigation as
        // handled.
        finish();
        return true;
    }
}
