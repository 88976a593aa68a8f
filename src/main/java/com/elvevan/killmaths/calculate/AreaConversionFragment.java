/*
 * Shows a dialog that converts an area typed in one of eight units into the other seven, and lets
 * the user share the result as plain text. Edits to the field and spinner selections both call
 * calculate(). It parses the text, picks a branch by spinner position, writes the converted lines
 * into the result view and sets mEnteredUnit; the share button later reads that view and the field
 * back. Most branches first turn the input into square kilometres and derive the metric, mile and
 * acre lines from that figure. Some lines, such as those between yards, feet and inches, use
 * direct factors on the typed value instead.
 */
package com.elvevan.killmaths.calculate;

import android.app.DialogFragment;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.elvevan.killmaths.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class AreaConversionFragment extends DialogFragment {

    private EditText mEnteredValue;
    private Spinner mSpinner;
    private TextView mConvertedValues;
    private Button mShareButton;
    /**
     * Spinner position 0 to 7, matching the order of the category list built in onCreateView;
     * calculate() selects its conversion branch by this value.
     */
    private int pos;

    /**
     * Unit label for the share text; it stays null until calculate() first runs.
     */
    private String mEnteredUnit;

    /**
     * Factory with no arguments; all state is built in onCreateView.
     */
    public static AreaConversionFragment newInstance(){

        AreaConversionFragment areaConversionFragment = new AreaConversionFragment();
        return areaConversionFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Uses the same layout as AngleConversionFragment; only the spinner entries and the
        // conversions in calculate() differ.
        View v = inflater.inflate(R.layout.fragment_conversion_unit, container, false);

        mEnteredValue = (EditText) v.findViewById(R.id.entered_value);
        mSpinner = (Spinner) v.findViewById(R.id.unit_spinner);
        mConvertedValues = (TextView) v.findViewById(R.id.converted_values);

        // Every edit, including clearing the field, reruns calculate(), so the result always
        // tracks the current text.
        mEnteredValue.addTextChangedListener(new TextWatcher() {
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

        // Positions 0 to 7 follow this order: square kilometre, square metre, square mile,
        // hectare, acre, square yard, square foot, square inch. calculate() depends on exactly
        // this order.
        List<String> categories = new ArrayList<>();
        Resources res = getResources();
        categories.add(res.getString(R.string.sq_km));
        categories.add(res.getString(R.string.sq_metre));
        categories.add(res.getString(R.string.sq_mile));
        categories.add(res.getString(R.string.hectare));
        categories.add(res.getString(R.string.acre));
        categories.add(res.getString(R.string.sq_yard));
        categories.add(res.getString(R.string.sq_foot));
        categories.add(res.getString(R.string.sq_inch));

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, categories);

        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        mSpinner.setAdapter(dataAdapter);
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The position is stored before calculate() runs so that the branch for the newly
                // chosen unit is taken.
                pos = position;
                calculate();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // calculate() also sets this button's visibility, so the button must be looked up before
        // any text or selection callback can reach calculate().
        mShareButton = (Button) v.findViewById(R.id.share);
        mShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The value is parsed again here. An empty field leaves 0.0, and a lone "." is
                // rewritten to "0." (firing the text watcher) and is shared as 0.0. As a Double,
                // an entry of 3 prints as "3.0" in the share text.
                Double enteredValue = 0.0;

                if(mEnteredValue.getText().toString().length() != 0)
                {
                    if(mEnteredValue.getText().toString().equalsIgnoreCase("."))
                    {
                        mEnteredValue.setText("0.");
                        mEnteredValue.setSelection(mEnteredValue.getText().length());
                    }else {
                        enteredValue = Double.parseDouble(mEnteredValue.getText().toString());
                    }
                }

                // mEnteredUnit is the unit that calculate() last read from the spinner.
                String shareBody = enteredValue + " " + mEnteredUnit + " " + getString(R.string.equals) + "\n";

                // The converted lines are copied from the result view as displayed, so the share
                // text has the same formatting as the screen.
                String values = mConvertedValues.getText() + "\n\n";

                String calculatedUsing = getString(R.string.calculated_using) + "\n";

                String app = getString(R.string.app_name) + "\n";

                Intent sendingIntent = new Intent(Intent.ACTION_SEND);
                sendingIntent.setType("text/plain");
                sendingIntent.putExtra(Intent.EXTRA_TEXT, shareBody + values + calculatedUsing + app + "https://play.google.com/store/apps/details?id=com.example.killmaths");

                // The chooser lets the user pick any app that accepts plain text; its title comes
                // from a string resource.
                startActivity(Intent.createChooser(sendingIntent, getResources().getString(R.string.share_via)));

            }
        });

        return v;
    }

    private void calculate() {

        double enteredValue = 0.0;

        String values = null;

        Resources res = getResources();

        boolean showResult = true;

        // Allows up to 21 fraction digits and never uses exponent notation. Tiny results, such as
        // 1 square inch in square kilometres (6.4516E-10 in Java's default form), therefore print
        // in full as 0.00000000064516.
        DecimalFormat df = new DecimalFormat("0.#####################");

        if(mEnteredValue.getText().toString().length() != 0)
        {
            // A lone decimal point is expanded to "0."
            if(mEnteredValue.getText().toString().equalsIgnoreCase("."))
            {
                // Setting the text fires the text watcher again, so calculate() reruns on "0.",
                // which parses as 0.0. The cursor is moved to the end so typing continues after
                // the point.
                mEnteredValue.setText("0.");
                mEnteredValue.setSelection(mEnteredValue.getText().length());
            }
            else
                enteredValue = Double.parseDouble(mEnteredValue.getText().toString());

        }else
            showResult = false;

        // The unit follows the spinner for every value, zero included, so sharing names it.
        mEnteredUnit = (String) mSpinner.getSelectedItem();
        // A zero value, whether typed or from "0.", leaves values null. The result text is
        // therefore emptied, yet it stays visible because the field is not empty.
        if(enteredValue != 0.0) {

            if (pos == 0) {

                mEnteredUnit = res.getString(R.string.sq_km);

                // Square kilometres are the base, and each line multiplies by a fixed per-km²
                // factor. For example, 1 km² gives 1000000 m², 0.3861 square miles, 100 hectares
                // and 247.105 acres.
                values = df.format(1000000 * enteredValue) + " " + res.getString(R.string.sq_metre) + "\n" +
                        df.format(0.3861 * enteredValue) + " " + res.getString(R.string.sq_mile) + "\n" +
                        df.format(100 * enteredValue) + " " + res.getString(R.string.hectare) + "\n" +
                        df.format(247.105 * enteredValue) + " " + res.getString(R.string.acre) + "\n" +
                        df.format(1196000 * enteredValue) + " " + res.getString(R.string.sq_yard) + "\n" +
                        df.format(10760000 * enteredValue) + " " + res.getString(R.string.sq_foot) + "\n" +
                        df.format(1550000000 * enteredValue) + " " + res.getString(R.string.sq_inch);


            } else if (pos == 1) {

                mEnteredUnit = res.getString(R.string.sq_metre);

                // Square metres are turned into square kilometres in place, so the lines below
                // reuse the per-km² factors unchanged. For example, 500 m² becomes 0.0005 before
                // any line is formatted.
                enteredValue /= 1000000;

                values = df.format(enteredValue) + " " + res.getString(R.string.sq_km) + "\n" +
                        df.format(0.3861 * enteredValue) + " " + res.getString(R.string.sq_mile) + "\n" +
                        df.format(100 * enteredValue) + " " + res.getString(R.string.hectare) + "\n" +
                        df.format(247.105 * enteredValue) + " " + res.getString(R.string.acre) + "\n" +
                        df.format(1196000 * enteredValue) + " " + res.getString(R.string.sq_yard) + "\n" +
                        df.format(10760000 * enteredValue) + " " + res.getString(R.string.sq_foot) + "\n" +
                        df.format(1550000000 * enteredValue) + " " + res.getString(R.string.sq_inch);


            } else if (pos == 2) {

                mEnteredUnit = res.getString(R.string.sq_mile);

                // Square miles go through 2.59 km² each for the metric, hectare, acre, yard and
                // inch lines, while feet use 27880000 per square mile directly. For example, 2
                // square miles gives sqKm 5.18 and 55760000 square feet.
                double sqKm = enteredValue * 2.59;

                values = df.format(sqKm) + " " + res.getString(R.string.sq_km) + "\n" +
                        df.format(1000000 * sqKm) + " " + res.getString(R.string.sq_metre) + "\n" +
                        df.format(100 * sqKm) + " " + res.getString(R.string.hectare) + "\n" +
                        df.format(247.105 * sqKm) + " " + res.getString(R.string.acre) + "\n" +
                        df.format(1196000 * sqKm) + " " + res.getString(R.string.sq_yard) + "\n" +
                        df.format(27880000 * enteredValue) + " " + res.getString(R.string.sq_foot) + "\n" +
                        df.format(1550000000 * sqKm) + " " + res.getString(R.string.sq_inch);


            } else if (pos == 3) {

                mEnteredUnit = res.getString(R.string.hectare);

                // Hectares are divided by 100 to get square kilometres for most lines, but square
                // feet come from 107639 per hectare applied to the typed value.
                double sqKm = enteredValue / 100;

                values = df.format(sqKm) + " " + res.getString(R.string.sq_km) + "\n" +
                        df.format(1000000 * sqKm) + " " + res.getString(R.string.sq_metre) + "\n" +
                        df.format(0.3861 * sqKm) + " " + res.getString(R.string.sq_mile) + "\n" +
                        df.format(247.105 * sqKm) + " " + res.getString(R.string.acre) + "\n" +
                        df.format(1196000 * sqKm) + " " + res.getString(R.string.sq_yard) + "\n" +
                        df.format(107639 * enteredValue) + " " + res.getString(R.string.sq_foot) + "\n" +
                        df.format(1550000000 * sqKm) + " " + res.getString(R.string.sq_inch);


            } else if (pos == 4) {

                mEnteredUnit = res.getString(R.string.acre);

                // Acres need no intermediate value: every line multiplies the input by its own
                // factor, so 1 acre shows 4840 square yards and 43560 square feet.
                values = df.format(0.00404686 * enteredValue) + " " + res.getString(R.string.sq_km) + "\n" +
                        df.format(4046.86 * enteredValue) + " " + res.getString(R.string.sq_metre) + "\n" +
                        df.format(0.0015625 * enteredValue) + " " + res.getString(R.string.sq_mile) + "\n" +
                        df.format(0.404686 * enteredValue) + " " + res.getString(R.string.hectare) + "\n" +
                        df.format(4840 * enteredValue) + " " + res.getString(R.string.sq_yard) + "\n" +
                        df.format(43560 * enteredValue) + " " + res.getString(R.string.sq_foot) + "\n" +
                        df.format(6273000 * enteredValue) + " " + res.getString(R.string.sq_inch);


            } else if (pos == 5) {

                mEnteredUnit = res.getString(R.string.sq_yard);

                // Square yards pass through square kilometres for the metric, mile, hectare and
                // acre lines. The feet and inch lines use 9 and 1296 per square yard directly, so
                // 2 square yards gives 18 square feet and 2592 square inches.
                double sqKm = enteredValue * 0.000000836127;

                values = df.format(sqKm) + " " + res.getString(R.string.sq_km) + "\n" +
                        df.format(1000000 * sqKm) + " " + res.getString(R.string.sq_metre) + "\n" +
                        df.format(0.3861 * sqKm) + " " + res.getString(R.string.sq_mile) + "\n" +
                        df.format(100 * sqKm) + " " + res.getString(R.string.hectare) + "\n" +
                        df.format(247.105 * sqKm) + " " + res.getString(R.string.acre) + "\n" +
                        df.format(9 * enteredValue) + " " + res.getString(R.string.sq_foot) + "\n" +
                        df.format(1296 * enteredValue) + " " + res.getString(R.string.sq_inch);


            } else if (pos == 6) {

                mEnteredUnit = res.getString(R.string.sq_foot);

                // As with yards, square feet pass through square kilometres for five lines, while
                // yards and inches use the direct factors 0.1111 and 144; 10 square feet gives
                // 1440 square inches.
                double sqKm = enteredValue * 0.000000092903;

                values = df.format(sqKm) + " " + res.getString(R.string.sq_km) + "\n" +
                        df.format(1000000 * sqKm) + " " + res.getString(R.string.sq_metre) + "\n" +
                        df.format(0.3861 * sqKm) + " " + res.getString(R.string.sq_mile) + "\n" +
                        df.format(100 * sqKm) + " " + res.getString(R.string.hectare) + "\n" +
                        df.format(247.105 * sqKm) + " " + res.getString(R.string.acre) + "\n" +
                        df.format(0.1111 * enteredValue) + " " + res.getString(R.string.sq_yard) + "\n" +
                        df.format(144 * enteredValue) + " " + res.getString(R.string.sq_inch);


            } else if (pos == 7) {

                mEnteredUnit = res.getString(R.string.sq_inch);

                // Square inches pass through square kilometres for the five metric, mile and acre
                // lines, while yards and feet use direct per-inch factors on the typed value.
                double sqKm = enteredValue * 0.00000000064516;

                values = df.format(sqKm) + " " + res.getString(R.string.sq_km) + "\n" +
                        df.format(1000000 * sqKm) + " " + res.getString(R.string.sq_metre) + "\n" +
                        df.format(0.3861 * sqKm) + " " + res.getString(R.string.sq_mile) + "\n" +
                        df.format(100 * sqKm) + " " + res.getString(R.string.hectare) + "\n" +
                        df.format(247.105 * sqKm) + " " + res.getString(R.string.acre) + "\n" +
                        df.format(0.000771605 * enteredValue) + " " + res.getString(R.string.sq_yard) + "\n" +
                        df.format(0.006944445 * enteredValue) + " " + res.getString(R.string.sq_foot);

            }
        }

        mConvertedValues.setText(values);

        // Visibility depends only on whether the field has text, not on whether any conversion
        // text was produced.
        if(showResult) {
            mConvertedValues.setVisibility(View.VISIBLE);
            mShareButton.setVisibility(View.VISIBLE);
        }
        else {
            mConvertedValues.setVisibility(View.GONE);
            mShareButton.setVisibility(View.GONE);
        }
    }
}
