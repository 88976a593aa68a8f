/*
 * Shows a length-conversion dialog: the user types a number, picks its unit from a spinner, and
 * the dialog lists the same length in the other nine units, with a button that shares the result
 * as plain text. Both the text watcher and the spinner listener call calculate(), which reads the
 * field and the spinner index kept in pos. It then rewrites the result view and shows or hides it
 * together with the share button. The share handler parses the field again and reads mEnteredUnit,
 * which calculate() sets, plus the text calculate() left in the result view, so it shares the last
 * computed state.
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

/**
 * A simple {@link DialogFragment} subclass.
 * Use the {@link LengthConversionFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class LengthConversionFragment extends DialogFragment {

    /**
     * Input field; its text is parsed on each edit and again when sharing.
     */
    private EditText mEnteredValue;
    private Spinner mSpinner;
    /**
     * Holds the multi-line conversion list; its current text is copied into the shared message.
     */
    private TextView mConvertedValues;
    /**
     * Display name of the entered unit, refreshed by calculate() and read only by the share
     * handler.
     */
    private String mEnteredUnit;
    private Button mShareButton;
    /**
     * Index of the last spinner selection, 0 to 9 in the order the unit list is filled; it starts
     * at 0, which matches kilometres.
     */
    private int pos;


    /**
     * The platform recreates fragments through a public no-argument constructor, so it must stay
     * even though it does nothing.
     */
    public LengthConversionFragment() {
        // Required empty public constructor
    }

    /**
     * Puts no arguments bundle on the fragment, since all state comes from the views built in
     * onCreateView.
     */
    public static LengthConversionFragment newInstance() {
        LengthConversionFragment fragment = new LengthConversionFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_conversion_unit, container, false);
        mEnteredValue = (EditText) v.findViewById(R.id.entered_value);
        mSpinner = (Spinner) v.findViewById(R.id.unit_spinner);
        mConvertedValues = (TextView) v.findViewById(R.id.converted_values);

        // Recomputes after every edit rather than on a button press, so the result list tracks the
        // field as the user types.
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


        // Spinner Drop down elements
        List<String> categories = new ArrayList<>();
        // The order of these ten entries is the contract with calculate(): its branches test pos 0
        // to 9 in exactly this order, so reordering or inserting a unit here needs the same change
        // there.
        Resources res = getResources();
        categories.add(res.getString(R.string.kilometer));
        categories.add(res.getString(R.string.meter));
        categories.add(res.getString(R.string.centimeter));
        categories.add(res.getString(R.string.millimeter));
        categories.add(res.getString(R.string.micrometer));
        categories.add(res.getString(R.string.nanometer));
        categories.add(res.getString(R.string.mile));
        categories.add(res.getString(R.string.yard));
        categories.add(res.getString(R.string.foot));
        categories.add(res.getString(R.string.inch));

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, categories);

        // Drop down layout style
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        mSpinner.setAdapter(dataAdapter);
        // Selecting a unit stores its index and recomputes at once with the value already typed.
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                pos = position;
                calculate();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // This view is looked up after both listeners are set up, but calculate() also changes its
        // visibility.
        mShareButton = (Button) v.findViewById(R.id.share);
        mShareButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Stays 0.0 when the field is empty or holds only a dot, so the message then
                // starts with "0.0".
                Double enteredValue=0.0;
                if (mEnteredValue.getText().toString().length() != 0) {
                    // Same lone-dot handling as calculate(): the field becomes "0." with the
                    // cursor at its end, and that setText fires the text watcher again.
                    if (mEnteredValue.getText().toString().equalsIgnoreCase(".")) {
                        mEnteredValue.setText("0.");
                        mEnteredValue.setSelection(mEnteredValue.getText().length());
                    } else
                        enteredValue = Double.parseDouble(mEnteredValue.getText().toString());
                }
                // Concatenating a Double uses its toString, so an entry of 2500 appears as
                // "2500.0" here, unlike the DecimalFormat text in the list below it.
                String enteredText = enteredValue + " " + mEnteredUnit + " " + getString(R.string.equals) + "\n";
                String convertedText = mConvertedValues.getText() + "\n\n";
                String calculatedUsing = getString(R.string.calculated_using) + "\n";
                String appName = getString(R.string.app_name) + "\n";
                String link = "https://play.google.com/store/apps/details?id=com.example.killmaths";
                String msg = enteredText + convertedText + calculatedUsing + appName + link;
                // ACTION_SEND with type text/plain and the text in EXTRA_TEXT, sent through a
                // chooser so the user picks the receiving app.
                Intent sendingIntent = new Intent(Intent.ACTION_SEND);
                sendingIntent.setType("text/plain");
                sendingIntent.putExtra(Intent.EXTRA_TEXT, msg);
                startActivity(Intent.createChooser(sendingIntent, getResources().getString(R.string.share_via)));
            }
        });
        return v;
    }

    /**
     * Turns the field text and the spinner index into the result list. Every non-kilometre branch
     * first converts the value to kilometres by dividing by that unit's per-kilometre factor. It
     * then multiplies by the fixed factors for the other units, leaving out the entered unit's own
     * line. Empty text hides the results and the share button, and any other text shows them. Text
     * other than empty or a lone dot goes straight to parseDouble, which throws
     * NumberFormatException for anything it cannot read.
     */
    private void calculate() {
        double enteredValue = 0;
        String calculatedValues = null;
        Resources res = getResources();
        boolean shouldDisplayResult = true;
        // Gives at least one integer digit, up to fifteen decimals and no grouping, and drops
        // trailing zeros: 1000.0 prints as "1000" and 2.5 as "2.5". Anything below 1e-15 prints as
        // "0".
        DecimalFormat df = new DecimalFormat("0.###############");
        if (mEnteredValue.getText().toString().length() != 0) {
            // A lone dot cannot be parsed, so it is rewritten as "0." and the cursor is moved to
            // the end so typing continues after the dot. The setText re-enters this method through
            // the watcher with "0.", which parses to zero.
            if (mEnteredValue.getText().toString().equalsIgnoreCase(".")) {
                mEnteredValue.setText("0.");
                mEnteredValue.setSelection(mEnteredValue.getText().length());
            } else
                enteredValue = Double.parseDouble(mEnteredValue.getText().toString());
        } else {
            // Only empty text reaches this, and it is the only case that hides the result view and
            // the share button.
            shouldDisplayResult = false;
        }
        // The unit follows the spinner for every value, zero included, so sharing names it.
        mEnteredUnit = (String) mSpinner.getSelectedItem();
        // A value of zero, including "0." and "0", skips every branch. calculatedValues then stays
        // null, so the result text is cleared while the views can still be made visible below.
        if (enteredValue != 0) {
            // Kilometres are the base unit here, so the input is used unscaled and each line is a
            // direct factor, e.g. 2 km gives 2000 meter, 200000 centimeter and about 1.242742
            // mile.
            if (pos == 0) {
                mEnteredUnit = res.getString(R.string.kilometer);
                calculatedValues = df.format(enteredValue * 1000) + " " + res.getString(R.string.meter) + "\n" +
                        df.format(enteredValue * 100000) + " " + res.getString(R.string.centimeter) + "\n" +
                        df.format(enteredValue * 1000000) + " " + res.getString(R.string.millimeter) + "\n" +
                        df.format(enteredValue * 1000000000) + " " + res.getString(R.string.micrometer) + "\n" +
                        df.format(enteredValue * 1000000000000.0) + " " + res.getString(R.string.nanometer) + "\n" +
                        df.format(enteredValue * 0.621371) + " " + res.getString(R.string.mile) + "\n" +
                        df.format(enteredValue * 1093.61) + " " + res.getString(R.string.yard) + "\n" +
                        df.format(enteredValue * 3280.83) + " " + res.getString(R.string.foot) + "\n" +
                        df.format(enteredValue * 39369.96) + " " + res.getString(R.string.inch);
            } else if (pos == 1) {
                mEnteredUnit = res.getString(R.string.meter);
                enteredValue = enteredValue / 1000;
                calculatedValues = df.format(enteredValue) + " " + res.getString(R.string.kilometer) + "\n" +
                        df.format(enteredValue * 100000) + " " + res.getString(R.string.centimeter) + "\n" +
                        df.format(enteredValue * 1000000) + " " + res.getString(R.string.millimeter) + "\n" +
                        df.format(enteredValue * 1000000000) + " " + res.getString(R.string.micrometer) + "\n" +
                        df.format(enteredValue * 1000000000000.0) + " " + res.getString(R.string.nanometer) + "\n" +
                        df.format(enteredValue * 0.621371) + " " + res.getString(R.string.mile) + "\n" +
                        df.format(enteredValue * 1093.61) + " " + res.getString(R.string.yard) + "\n" +
                        df.format(enteredValue * 3280.83) + " " + res.getString(R.string.foot) + "\n" +
                        df.format(enteredValue * 39369.96) + " " + res.getString(R.string.inch);
            } else if (pos == 2) {
                mEnteredUnit = res.getString(R.string.centimeter);
                // There are 100000 centimetres in a kilometre, so 150 cm becomes 0.0015 km and
                // then 1.5 metres.
                enteredValue = enteredValue / 100000;
                calculatedValues = df.format(enteredValue) + " " + res.getString(R.string.kilometer) + "\n" +
                        df.format(enteredValue * 1000) + " " + res.getString(R.string.meter) + "\n" +
                        df.format(enteredValue * 1000000) + " " + res.getString(R.string.millimeter) + "\n" +
                        df.format(enteredValue * 1000000000) + " " + res.getString(R.string.micrometer) + "\n" +
                        df.format(enteredValue * 1000000000000.0) + " " + res.getString(R.string.nanometer) + "\n" +
                        df.format(enteredValue * 0.621371) + " " + res.getString(R.string.mile) + "\n" +
                        df.format(enteredValue * 1093.61) + " " + res.getString(R.string.yard) + "\n" +
                        df.format(enteredValue * 3280.83) + " " + res.getString(R.string.foot) + "\n" +
                        df.format(enteredValue * 39369.96) + " " + res.getString(R.string.inch);
            } else if (pos == 3) {
                mEnteredUnit = res.getString(R.string.millimeter);
                // The int literal is widened to double because enteredValue is a double, so the
                // division is floating-point.
                enteredValue = enteredValue / 1000000;
                calculatedValues = df.format(enteredValue) + " " + res.getString(R.string.kilometer) + "\n" +
                        df.format(enteredValue * 1000) + " " + res.getString(R.string.meter) + "\n" +
                        df.format(enteredValue * 100000) + " " + res.getString(R.string.centimeter) + "\n" +
                        df.format(enteredValue * 1000000000) + " " + res.getString(R.string.micrometer) + "\n" +
                        df.format(enteredValue * 1000000000000.0) + " " + res.getString(R.string.nanometer) + "\n" +
                        df.format(enteredValue * 0.621371) + " " + res.getString(R.string.mile) + "\n" +
                        df.format(enteredValue * 1093.61) + " " + res.getString(R.string.yard) + "\n" +
                        df.format(enteredValue * 3280.83) + " " + res.getString(R.string.foot) + "\n" +
                        df.format(enteredValue * 39369.96) + " " + res.getString(R.string.inch);
            } else if (pos == 4) {
                mEnteredUnit = res.getString(R.string.micrometer);
                // 5000 µm becomes 5e-6 km, which prints as 0.000005 kilometres and 5 millimetres.
                enteredValue = enteredValue / 1000000000;
                calculatedValues = df.format(enteredValue) + " " + res.getString(R.string.kilometer) + "\n" +
                        df.format(enteredValue * 1000) + " " + res.getString(R.string.meter) + "\n" +
                        df.format(enteredValue * 100000) + " " + res.getString(R.string.centimeter) + "\n" +
                        df.format(enteredValue * 1000000) + " " + res.getString(R.string.millimeter) + "\n" +
                        df.format(enteredValue * 1000000000000.0) + " " + res.getString(R.string.nanometer) + "\n" +
                        df.format(enteredValue * 0.621371) + " " + res.getString(R.string.mile) + "\n" +
                        df.format(enteredValue * 1093.61) + " " + res.getString(R.string.yard) + "\n" +
                        df.format(enteredValue * 3280.83) + " " + res.getString(R.string.foot) + "\n" +
                        df.format(enteredValue * 39369.96) + " " + res.getString(R.string.inch);
            } else if (pos == 5) {
                mEnteredUnit = res.getString(R.string.nanometer);
                // The literal needs the .0 because 10^12 does not fit in an int literal; as a
                // double it keeps the division in floating point.
                enteredValue = enteredValue / 1000000000000.0;
                calculatedValues = df.format(enteredValue) + " " + res.getString(R.string.kilometer) + "\n" +
                        df.format(enteredValue * 1000) + " " + res.getString(R.string.meter) + "\n" +
                        df.format(enteredValue * 100000) + " " + res.getString(R.string.centimeter) + "\n" +
                        df.format(enteredValue * 1000000) + " " + res.getString(R.string.millimeter) + "\n" +
                        df.format(enteredValue * 1000000000) + " " + res.getString(R.string.micrometer) + "\n" +
                        df.format(enteredValue * 0.621371) + " " + res.getString(R.string.mile) + "\n" +
                        df.format(enteredValue * 1093.61) + " " + res.getString(R.string.yard) + "\n" +
                        df.format(enteredValue * 3280.83) + " " + res.getString(R.string.foot) + "\n" +
                        df.format(enteredValue * 39369.96) + " " + res.getString(R.string.inch);
            } else if (pos == 6) {
                mEnteredUnit = res.getString(R.string.mile);
                // One mile becomes 1 / 0.621371 ≈ 1.609344 km, about 1609.344 m, and 1.609344 ×
                // 1093.61 gives about 1760 yards.
                enteredValue = enteredValue / 0.621371;
                calculatedValues = df.format(enteredValue) + " " + res.getString(R.string.kilometer) + "\n" +
                        df.format(enteredValue * 1000) + " " + res.getString(R.string.meter) + "\n" +
                        df.format(enteredValue * 100000) + " " + res.getString(R.string.centimeter) + "\n" +
                        df.format(enteredValue * 1000000) + " " + res.getString(R.string.millimeter) + "\n" +
                        df.format(enteredValue * 1000000000) + " " + res.getString(R.string.micrometer) + "\n" +
                        df.format(enteredValue * 1000000000000.0) + " " + res.getString(R.string.nanometer) + "\n" +
                        df.format(enteredValue * 1093.61) + " " + res.getString(R.string.yard) + "\n" +
                        df.format(enteredValue * 3280.83) + " " + res.getString(R.string.foot) + "\n" +
                        df.format(enteredValue * 39369.96) + " " + res.getString(R.string.inch);
            } else if (pos == 7) {
                mEnteredUnit = res.getString(R.string.yard);
                // Dividing by the yards-per-kilometre factor, 1093.61 yards becomes exactly 1 km,
                // and then 1000 m and 0.621371 mile.
                enteredValue = enteredValue / 1093.61;
                calculatedValues = df.format(enteredValue) + " " + res.getString(R.string.kilometer) + "\n" +
                        df.format(enteredValue * 1000) + " " + res.getString(R.string.meter) + "\n" +
                        df.format(enteredValue * 100000) + " " + res.getString(R.string.centimeter) + "\n" +
                        df.format(enteredValue * 1000000) + " " + res.getString(R.string.millimeter) + "\n" +
                        df.format(enteredValue * 1000000000) + " " + res.getString(R.string.micrometer) + "\n" +
                        df.format(enteredValue * 1000000000000.0) + " " + res.getString(R.string.nanometer) + "\n" +
                        df.format(enteredValue * 0.621371) + " " + res.getString(R.string.mile) + "\n" +
                        df.format(enteredValue * 3280.83) + " " + res.getString(R.string.foot) + "\n" +
                        df.format(enteredValue * 39369.96) + " " + res.getString(R.string.inch);
            } else if (pos == 8) {
                mEnteredUnit = res.getString(R.string.foot);
                // 3280.83 feet per kilometre, so 3280.83 ft becomes 1 km and the inch line shows
                // 39369.96.
                enteredValue = enteredValue / 3280.83;
                calculatedValues = df.format(enteredValue) + " " + res.getString(R.string.kilometer) + "\n" +
                        df.format(enteredValue * 1000) + " " + res.getString(R.string.meter) + "\n" +
                        df.format(enteredValue * 100000) + " " + res.getString(R.string.centimeter) + "\n" +
                        df.format(enteredValue * 1000000) + " " + res.getString(R.string.millimeter) + "\n" +
                        df.format(enteredValue * 1000000000) + " " + res.getString(R.string.micrometer) + "\n" +
                        df.format(enteredValue * 1000000000000.0) + " " + res.getString(R.string.nanometer) + "\n" +
                        df.format(enteredValue * 0.621371) + " " + res.getString(R.string.mile) + "\n" +
                        df.format(enteredValue * 1093.61) + " " + res.getString(R.string.yard) + "\n" +
                        df.format(enteredValue * 39369.96) + " " + res.getString(R.string.inch);
            } else if (pos == 9) {
                mEnteredUnit = res.getString(R.string.inch);
                // One inch becomes about 2.54e-5 km, which gives about 2.54 centimetres and 25.4
                // millimetres.
                enteredValue = enteredValue / 39369.96;
                calculatedValues = df.format(enteredValue) + " " + res.getString(R.string.kilometer) + "\n" +
                        df.format(enteredValue * 1000) + " " + res.getString(R.string.meter) + "\n" +
                        df.format(enteredValue * 100000) + " " + res.getString(R.string.centimeter) + "\n" +
                        df.format(enteredValue * 1000000) + " " + res.getString(R.string.millimeter) + "\n" +
                        df.format(enteredValue * 1000000000) + " " + res.getString(R.string.micrometer) + "\n" +
                        df.format(enteredValue * 1000000000000.0) + " " + res.getString(R.string.nanometer) + "\n" +
                        df.format(enteredValue * 0.621371) + " " + res.getString(R.string.mile) + "\n" +
                        df.format(enteredValue * 1093.61) + " " + res.getString(R.string.yard) + "\n" +
                        df.format(enteredValue * 3280.83) + " " + res.getString(R.string.foot);
            }
        }
        // A null string clears the view, which is what happens for a zero value or the lone-dot
        // path.
        mConvertedValues.setText(calculatedValues);
        // Both views are toggled together, so the share button appears only while a result view is
        // shown, even when that view is empty.
        if (shouldDisplayResult) {
            mConvertedValues.setVisibility(View.VISIBLE);
            mShareButton.setVisibility(View.VISIBLE);
        } else {
            mConvertedValues.setVisibility(View.GONE);
            mShareButton.setVisibility(View.GONE);
        }
    }
}
