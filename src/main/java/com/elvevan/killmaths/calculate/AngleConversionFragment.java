/*
 * Shows a dialog that converts an angle typed in one unit (degree, minute of arc, second of arc or
 * radian) into the other three, and lets the user share the result as plain text. onCreateView
 * wires the text field and the unit spinner to calculate(). On every change calculate() rereads
 * both, rebuilds the result text, and hides the result and the share button while the field is
 * empty. calculate() leaves the unit label in mEnteredUnit and the lines in the result view, and
 * the share handler reads both back, so sharing reports what calculate() last produced.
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

public class AngleConversionFragment extends DialogFragment {

    private EditText mEnteredValue;
    private Spinner mSpinner;
    private TextView mConvertedValues;
    private Button mShareButton;
    /**
     * Spinner position last selected; calculate() branches on it, so its values 0 to 3 must follow
     * the order in which the unit names are added to the spinner list.
     */
    private int pos;

    /**
     * Unit label for the share text; it stays null until calculate() has run once.
     */
    private String mEnteredUnit;

    /**
     * Factory with no arguments; the fragment builds all of its state in onCreateView rather than
     * from arguments.
     */
    public static AngleConversionFragment newInstance(){

        AngleConversionFragment angleConversionFragment = new AngleConversionFragment();
        return angleConversionFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the returned view is attached by the fragment machinery,
        // not here.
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

        // The order of these four names fixes spinner positions 0 to 3, which calculate() maps to
        // degree, minute, second and radian in that order.
        List<String> categories = new ArrayList<>();
        Resources res = getResources();
        categories.add(res.getString(R.string.degree));
        categories.add(res.getString(R.string.minute_of_arc));
        categories.add(res.getString(R.string.second_of_arc));
        categories.add(res.getString(R.string.radian));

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

                // The value is parsed again here rather than kept from calculate(). An empty field
                // leaves 0.0, and a lone "." is rewritten to "0." (which fires the text watcher)
                // and is shared as 0.0.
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

                // enteredValue is a Double, so it prints in Java's default form. For example, an
                // entry of 2 shares as "2.0 <unit> <equals>", followed by the converted lines, a
                // blank line, the credit line, the app name and the store link.
                String shareBody = enteredValue + " " + mEnteredUnit + " " + getString(R.string.equals) + "\n";

                String values = mConvertedValues.getText() + "\n\n";

                String calculatedUsing = getString(R.string.calculated_using) + "\n";

                String app = getString(R.string.app_name) + "\n";

                Intent sendingIntent = new Intent(Intent.ACTION_SEND);
                sendingIntent.setType("text/plain");
                sendingIntent.putExtra(Intent.EXTRA_TEXT, shareBody + values + calculatedUsing + app + "https://play.google.com/store/apps/details?id=com.example.killmaths");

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

        // Allows at most 15 fraction digits and drops trailing zeros, so 120.0 prints as 120 and
        // 0.0349066 keeps all its digits.
        DecimalFormat df = new DecimalFormat("0.###############");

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

                mEnteredUnit = res.getString(R.string.degree);

                // Degrees are scaled by fixed factors; for example, 2 degrees gives 120 minutes,
                // 7200 seconds and 0.0349066 radians.
                values = df.format(60 * enteredValue) + " " + res.getString(R.string.minute_of_arc) + "\n" +
                        df.format(3600 * enteredValue) + " " + res.getString(R.string.second_of_arc) + "\n" +
                        df.format(0.0174533 * enteredValue) + " " + res.getString(R.string.radian);

            } else if (pos == 1) {

                mEnteredUnit = res.getString(R.string.minute_of_arc);

                values = df.format(enteredValue / 60) + " " + res.getString(R.string.degree) + "\n" +
                        df.format(60 * enteredValue) + " " + res.getString(R.string.second_of_arc) + "\n" +
                        df.format(0.000290888 * enteredValue) + " " + res.getString(R.string.radian);


            } else if (pos == 2) {

                mEnteredUnit = res.getString(R.string.second_of_arc);

                values = df.format(enteredValue / 3600) + " " + res.getString(R.string.degree) + "\n" +
                        df.format(enteredValue / 60) + " " + res.getString(R.string.minute_of_arc) + "\n" +
                        df.format(0.000004848133333330947 * enteredValue) + " " + res.getString(R.string.radian);


            } else if (pos == 3) {

                mEnteredUnit = res.getString(R.string.radian);

                // Radians are multiplied by rounded factors for each target unit, so 1 radian
                // shows as 57.2958 degrees, 3437.75 minutes and 206265 seconds.
                values = df.format(57.2958 * enteredValue) + " " + res.getString(R.string.degree) + "\n" +
                        df.format(3437.75 * enteredValue) + " " + res.getString(R.string.minute_of_arc) + "\n" +
                        df.format(206265 * enteredValue) + " " + res.getString(R.string.second_of_arc);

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
