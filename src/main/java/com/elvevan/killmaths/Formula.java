/*
 * Shows the formula sheet for a category, which arrives as its shown title in the "category"
 * extra, and offers a button that opens the category's calculator. onCreate first turns the title
 * into the category's key through the stored title-to-key mapping. readSheet, calculatorActivity
 * and calculatorDialog all switch on or read that key, so it must be set before any of them runs.
 * The sheet is an HTML asset named after the key. A tap on the button either starts a calculator
 * activity, passing the key and the title, or shows a dialog fragment, depending on which lookup
 * matches the key.
 */
package com.elvevan.killmaths;

import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elvevan.killmaths.calculate.AngleConversionFragment;
import com.elvevan.killmaths.calculate.AreaConversionFragment;
import com.elvevan.killmaths.calculate.BillSplitCalculator;
import com.elvevan.killmaths.calculate.CalculatorTabsActivity;
import com.elvevan.killmaths.calculate.ComparePrice;
import com.elvevan.killmaths.calculate.ConeFragment;
import com.elvevan.killmaths.calculate.CylinderFragment;
import com.elvevan.killmaths.calculate.DigitalStorageFragment;
import com.elvevan.killmaths.calculate.DiscountCalculator;
import com.elvevan.killmaths.calculate.LengthConversionFragment;
import com.elvevan.killmaths.calculate.MassConversionFragment;
import com.elvevan.killmaths.calculate.MileageCalculator;
import com.elvevan.killmaths.calculate.MultiplicationTable;
import com.elvevan.killmaths.calculate.PermutationCombinationFragment;
import com.elvevan.killmaths.calculate.RectangleFragment;
import com.elvevan.killmaths.calculate.SphereFragment;
import com.elvevan.killmaths.calculate.SquareFragment;
import com.elvevan.killmaths.calculate.TimeConversionFragment;
import com.elvevan.killmaths.calculate.TriangleFragment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Shows the formula sheet of the category whose shown title it is given, and a button that opens
 * the category's calculator where it has one.
 */
public class Formula extends AppCompatActivity {

    /**
     * The shown title. It is used for the action bar and is passed on unchanged as the "title"
     * extra.
     */
    private String mTitle;
    /**
     * Set once in onCreate and read by every other method. A mapping must exist for the title,
     * because readSheet calls replaceAll on the key and both lookups switch on it.
     */
    private String mKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_formula);

        // Here "category" carries the shown title. The calculator started below receives the key
        // under that same extra name instead.
        mTitle = getIntent().getStringExtra("category");
        ActionBar actionBar = getSupportActionBar();
        // The up arrow is handled by onSupportNavigateUp, which finishes this screen.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(mTitle);

        // The key is the fixed name that TabbedActivity mapped to the shown title.
        mKey = SharedPrefUtils.getMapping(this, mTitle);
        TextView sheet = (TextView) findViewById(R.id.formula_sheet);
        // Html.fromHtml renders the asset's markup. If the read failed, readSheet returns an empty
        // string and the sheet is left blank.
        sheet.setText(Html.fromHtml(readSheet()));

        Button calculate = (Button) findViewById(R.id.calculate);
        // This only ever raises the button to VISIBLE, so a key with no calculator keeps the
        // layout's own visibility. The call to calculatorDialog here builds a fragment that is
        // thrown away; only whether it is null matters.
        if (calculatorActivity() != null || calculatorDialog() != null) {
            calculate.setVisibility(View.VISIBLE);
        }
        calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity lookup is tried first, so it wins over the dialog lookup.
                Class<?> activity = calculatorActivity();
                if (activity != null) {
                    Intent i = new Intent(Formula.this, activity);
                    // These extra names are the ones CalculatorTabsActivity reads: the key under
                    // "category" and the shown title under "title".
                    i.putExtra("category", mKey);
                    i.putExtra("title", mTitle);
                    startActivity(i);
                } else {
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    // Asks calculatorDialog again, which returns a fresh instance made by
                    // newInstance.
                    calculatorDialog().show(ft, "dialog");
                }
            }
        });
    }

    // Keys may hold spaces, a slash and dashes, so every other character becomes '_' in the file
    // name.
    private String readSheet() {
        StringBuilder sheet = new StringBuilder();
        try {
            // For example, a key "Profit/Loss" would open "formulas/Profit_Loss.html", since the
            // slash becomes an underscore.
            BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open(
                    "formulas/" + mKey.replaceAll("[^A-Za-z0-9]", "_") + ".html"), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine strips line endings, so one is put back after each line to keep the
                // line breaks.
                sheet.append(line).append('\n');
            }
            reader.close();
        } catch (IOException e) {
            // On an IOException, such as when no asset exists for the key, the method returns
            // whatever was read so far, which may be empty.
            e.printStackTrace();
        }
        return sheet.toString();
    }

    // The calculator screens, the tab-page groups among them; null for any other key.
    private Class<?> calculatorActivity() {
        // A switch on a String needs constant case labels, so each Constants key used here is a
        // compile-time String constant.
        switch (mKey) {
            case Constants.BILL_SPLIT:
                return BillSplitCalculator.class;
            case Constants.DISCOUNT:
                return DiscountCalculator.class;
            case Constants.COMPARE_PRODUCTS:
                return ComparePrice.class;
            case Constants.BIKE_CAR_MILEAGE:
                return MileageCalculator.class;
            case Constants.MULTIPLICATION_TABLE:
                return MultiplicationTable.class;
            case Constants.PRICE_CALCULATOR:
            case Constants.SALARY_HIKE:
            case Constants.TIME_AND_SPEED:
            case Constants.INTEREST:
            case Constants.PROFIT_LOSS:
            case Constants.ARITHMETIC_SERIES:
            case Constants.GEOMETRIC_SERIES:
                // These seven keys share one tabbed screen, which switches on the same key to
                // choose its pages. Both lists must be kept in step.
                return CalculatorTabsActivity.class;
        }
        return null;
    }

    // The dialog calculators; null for any other key.
    private DialogFragment calculatorDialog() {
        switch (mKey) {
            case Constants.LENGTH:
                return LengthConversionFragment.newInstance();
            case Constants.MASS:
                return MassConversionFragment.newInstance();
            case Constants.TIME:
                return TimeConversionFragment.newInstance();
            case Constants.AREA:
                return AreaConversionFragment.newInstance();
            case Constants.ANGLE:
                return AngleConversionFragment.newInstance();
            case Constants.DIGITAL_STORAGE:
                return DigitalStorageFragment.newInstance();
            case Constants.PERMUTATION_AND_COMBINATION:
                return PermutationCombinationFragment.newInstance();
            case Constants.SQUARE:
                return SquareFragment.newInstance();
            case Constants.RECTANGLE:
                return RectangleFragment.newInstance();
            case Constants.EQUILATERAL_TRIANGLE:
                return TriangleFragment.newInstance();
            case Constants.CONE:
                return ConeFragment.newInstance();
            case Constants.CYLINDER:
                return CylinderFragment.newInstance();
            case Constants.SPHERE:
                return SphereFragment.newInstance();
        }
        return null;
    }

    /**
     * Finishing the activity returns to the screen that opened it.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
