/*
 * Converts a time amount typed in one of twelve units into the other eleven and lets the user
 * share the result as plain text, all inside a dialog. Editing the entry box and picking a spinner
 * item both call calculate. calculate reads the text and the spinner position kept in pos,
 * rebuilds the result lines and shows or hides the result and share views. It also stores the
 * chosen unit's label in mEnteredUnit, which the share click handler reads when it composes the
 * message, so a share always reflects the most recent calculation. Every branch first expresses
 * the amount in centuries; the week, day, hour and minute branches derive the small units from
 * days or minutes instead.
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
 * All views are looked up in onCreateView, so calculate and the share handler rely on onCreateView
 * having run first.
 */
public class TimeConversionFragment extends DialogFragment {

    private EditText mEnteredValue;
    private Spinner mSpinner;
    private TextView mConvertedValues;
    private Button mShareButton;
    /**
     * Label of the unit the entered amount is in; calculate writes it on every run and only the
     * share click handler reads it.
     */
    private String mEnteredUnit;
    /**
     * Spinner index written by the item-selected listener and read by calculate, where 0 to 11
     * mean century through nanoseconds in the order the categories list is built; it is 0 until a
     * selection is reported.
     */
    private int pos;

    /**
     * Creates the fragment with no argument bundle, since all of its state comes from the views
     * built in onCreateView.
     */
    public static TimeConversionFragment newInstance() {
        return new TimeConversionFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false so the framework, not this method, adds the view to the container.
        View v = inflater.inflate(R.layout.fragment_conversion_unit, container, false);

        mEnteredValue = (EditText) v.findViewById(R.id.entered_value);
        mSpinner = (Spinner) v.findViewById(R.id.unit_spinner);
        mConvertedValues = (TextView) v.findViewById(R.id.converted_values);

        // Recalculates after every edit, including the edit calculate itself makes when it
        // rewrites a lone "." as "0.", which re-enters calculate once with the new text.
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

        // The order of these labels defines the positions calculate switches on: 0 century, 1
        // decades, 2 years, 3 months, 4 weeks, 5 days, 6 hours, 7 minutes, 8 seconds, 9
        // milliseconds, 10 microseconds, 11 nanoseconds; reordering them needs the branches in
        // calculate reordered too.
        List<String> categories = new ArrayList<>();
        Resources res = this.getResources();

        categories.add(res.getString(R.string.century));
        categories.add(res.getString(R.string.decades));
        categories.add(res.getString(R.string.years));
        categories.add(res.getString(R.string.months));
        categories.add(res.getString(R.string.weeks));
        categories.add(res.getString(R.string.days));
        categories.add(res.getString(R.string.hours));
        categories.add(res.getString(R.string.minutes));
        categories.add(res.getString(R.string.seconds));
        categories.add(res.getString(R.string.milliseconds));
        categories.add(res.getString(R.string.microseconds));
        categories.add(res.getString(R.string.nanoseconds));



        // The closed spinner uses the platform's simple item layout and the open list uses the
        // platform's dropdown item layout.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, categories);

        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        mSpinner.setAdapter(dataAdapter);

        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // pos must be stored before calculate runs, because calculate picks its branch
                // from pos rather than from the spinner.
                pos =  position;
                calculate();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The share button is hidden or shown by calculate together with the result text.
        mShareButton = (Button) v.findViewById(R.id.share);

        mShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeats calculate's parsing: empty text shares 0.0, a lone "." is rewritten as
                // "0." (which fires the text watcher) and also shares 0.0, and anything else is
                // parsed as the amount.
                Double enteredValue = 0.0;
                if (mEnteredValue.getText().toString().length() != 0) {
                    if (mEnteredValue.getText().toString().equalsIgnoreCase(".")) {
                        mEnteredValue.setText("0.");
                        mEnteredValue.setSelection(mEnteredValue.getText().length());
                    } else {
                        enteredValue = Double.parseDouble(mEnteredValue.getText().toString());
                    }
                }
                // mEnteredUnit is the unit that calculate last read from the spinner. Double
                // concatenation prints values like "5.0", not the DecimalFormat style of the
                // results.
                String body = enteredValue + " " + mEnteredUnit + " " + getString(R.string.equals) + "\n";
                // The message is a header line with amount, unit and the equals label, then the
                // result lines, a blank line, a credit line, the app name and finally the store
                // page address.
                body = body + mConvertedValues.getText() + "\n\n";
                body = body + getString(R.string.calculated_using) + "\n";
                body = body + getString(R.string.app_name) + "\n";
                String google_play_url = "https://play.google.com/store/apps/details?id=com.elvevan.killmaths";
                body = body + google_play_url;
                // ACTION_SEND with text/plain and the body in EXTRA_TEXT, wrapped in a chooser
                // titled with the share_via string so the user picks the receiving app each time.
                Intent sendingIntent = new Intent(Intent.ACTION_SEND);
                sendingIntent.setType("text/plain");
                sendingIntent.putExtra(Intent.EXTRA_TEXT, body);
                Intent chooser = Intent.createChooser(sendingIntent, getResources().getString(R.string.share_via));
                startActivity(chooser);
            }
        });

        return v;
    }
    /**
     * Recomputes the result text from the entry box and pos. An empty entry hides the results and
     * share button; any other entry leaves them visible, even zero, in which case the text is
     * empty. Each branch divides the amount by its unit's per-century factor and then multiplies
     * by the others: 10 decades, 100 years, 1200 months, 5214.29 weeks, 36500 days, 876000 hours,
     * 52560000 minutes, 3.154e9 seconds and 1000 times more for each smaller unit. The row for the
     * entered unit itself is left out.
     */
    private void calculate() {
        double enteredValue = 0;
        String values = null;
        boolean showinglayout = true;
        Resources res = getResources();
        // At least one integer digit, up to 21 fraction digits with trailing zeros dropped, no
        // grouping and no exponent, so 5.0 prints as "5", 0.05 as "0.05" and very large counts
        // print in full; the decimal separator follows the default locale.
        DecimalFormat precision = new DecimalFormat("0.#####################");
        // Only this case clears showinglayout, so only an empty entry hides the views.
        if (mEnteredValue.getText().toString().length() == 0) {
            showinglayout = false;
        } else if (mEnteredValue.getText().toString().equalsIgnoreCase(".")) {
            // Double.parseDouble rejects a lone ".", so it becomes "0." with the caret moved to
            // the end so typing continues after the point; setText fires the watcher, which
            // recalculates with 0, while this call carries on with enteredValue still 0.
            mEnteredValue.setText("0.");
            mEnteredValue.setSelection(mEnteredValue.getText().length());
        } else {
            // The amount is in the unit selected in the spinner; the branches below turn it into
            // centuries.
            enteredValue = Double.parseDouble(mEnteredValue.getText().toString());
        }


        // The unit follows the spinner for every value, zero included, so sharing names it.
        mEnteredUnit = (String) mSpinner.getSelectedItem();
        // A zero or empty entry skips every branch, so values stays null.
        if (enteredValue != 0) {
            // Centuries need no division; for example 2 centuries gives 20 decades, 200 years,
            // 2400 months and 73000 days.
            if (pos == 0) {
                mEnteredUnit = res.getString(R.string.century);
                values = precision.format(enteredValue * 10) + " " + res.getString(R.string.decades) + "\n" +
                        precision.format(enteredValue * 100) + " " + res.getString(R.string.years) + "\n" +
                        precision.format(enteredValue * 1200) + " " + res.getString(R.string.months) + "\n" +
                        precision.format(enteredValue * 5214.29) + " " + res.getString(R.string.weeks) + "\n" +
                        precision.format(enteredValue * 36500) + " " + res.getString(R.string.days) + "\n" +
                        precision.format(enteredValue * 876000) + " " + res.getString(R.string.hours) + "\n" +
                        precision.format(enteredValue * 52560000) + " " + res.getString(R.string.minutes) + "\n" +
                        precision.format(enteredValue * 3.154e9) + " " + res.getString(R.string.seconds) + "\n" +
                        precision.format(enteredValue * 3.154e12) + " " + res.getString(R.string.milliseconds) + "\n" +
                        precision.format(enteredValue * 3.154e15) + " " + res.getString(R.string.microseconds) + "\n" +
                        precision.format(enteredValue * 3.154e18) + " " + res.getString(R.string.nanoseconds);
            } else if (pos == 1) {
                mEnteredUnit = res.getString(R.string.decades);
                // From here on enteredValue holds centuries, not the typed amount; 5 decades
                // becomes 0.5 centuries, giving 50 years and 18250 days.
                enteredValue = enteredValue / 10;
                values = precision.format(enteredValue) + " " + res.getString(R.string.century) + "\n" +
                        precision.format(enteredValue * 100) + " " + res.getString(R.string.years) + "\n" +
                        precision.format(enteredValue * 1200) + " " + res.getString(R.string.months) + "\n" +
                        precision.format(enteredValue * 5214.29) + " " + res.getString(R.string.weeks) + "\n" +
                        precision.format(enteredValue * 36500) + " " + res.getString(R.string.days) + "\n" +
                        precision.format(enteredValue * 876000) + " " + res.getString(R.string.hours) + "\n" +
                        precision.format(enteredValue * 52560000) + " " + res.getString(R.string.minutes) + "\n" +
                        precision.format(enteredValue * 3.154e9) + " " + res.getString(R.string.seconds) + "\n" +
                        precision.format(enteredValue * 3.154e12) + " " + res.getString(R.string.milliseconds) + "\n" +
                        precision.format(enteredValue * 3.154e15) + " " + res.getString(R.string.microseconds) + "\n" +
                        precision.format(enteredValue * 3.154e18) + " " + res.getString(R.string.nanoseconds);
            } else if (pos == 2) {
                mEnteredUnit = res.getString(R.string.years);
                // 5 years becomes 0.05 centuries, giving 0.5 decades, 60 months, 1825 days and
                // 43800 hours.
                enteredValue = enteredValue / 100;
                values = precision.format(enteredValue) + " " + res.getString(R.string.century) + "\n" +
                        precision.format(enteredValue * 10) + " " + res.getString(R.string.decades) + "\n" +
                        precision.format(enteredValue * 1200) + " " + res.getString(R.string.months) + "\n" +
                        precision.format(enteredValue * 5214.29) + " " + res.getString(R.string.weeks) + "\n" +
                        precision.format(enteredValue * 36500) + " " + res.getString(R.string.days) + "\n" +
                        precision.format(enteredValue * 876000) + " " + res.getString(R.string.hours) + "\n" +
                        precision.format(enteredValue * 52560000) + " " + res.getString(R.string.minutes) + "\n" +
                        precision.format(enteredValue * 3.154e9) + " " + res.getString(R.string.seconds) + "\n" +
                        precision.format(enteredValue * 3.154e12) + " " + res.getString(R.string.milliseconds) + "\n" +
                        precision.format(enteredValue * 3.154e15) + " " + res.getString(R.string.microseconds) + "\n" +
                        precision.format(enteredValue * 3.154e18) + " " + res.getString(R.string.nanoseconds);
            } else if (pos == 3) {
                mEnteredUnit = res.getString(R.string.months);
                // 24 months becomes 0.02 centuries, giving 0.2 decades, 2 years and 730 days.
                enteredValue = enteredValue / 1200;
                values = precision.format(enteredValue) + " " + res.getString(R.string.century) + "\n" +
                        precision.format(enteredValue * 10) + " " + res.getString(R.string.decades) + "\n" +
                        precision.format(enteredValue * 100) + " " + res.getString(R.string.years) + "\n" +
                        precision.format(enteredValue * 5214.29) + " " + res.getString(R.string.weeks) + "\n" +
                        precision.format(enteredValue * 36500) + " " + res.getString(R.string.days) + "\n" +
                        precision.format(enteredValue * 876000) + " " + res.getString(R.string.hours) + "\n" +
                        precision.format(enteredValue * 52560000) + " " + res.getString(R.string.minutes) + "\n" +
                        precision.format(enteredValue * 3.154e9) + " " + res.getString(R.string.seconds) + "\n" +
                        precision.format(enteredValue * 3.154e12) + " " + res.getString(R.string.milliseconds) + "\n" +
                        precision.format(enteredValue * 3.154e15) + " " + res.getString(R.string.microseconds) + "\n" +
                        precision.format(enteredValue * 3.154e18) + " " + res.getString(R.string.nanoseconds);
            } else if (pos == 4) {
                mEnteredUnit = res.getString(R.string.weeks);
                // smaller units are derived from the number of days rather than from centuries
                double days = enteredValue * 7;
                // Only the century-based rows use this quotient; for 2 weeks it is about
                // 0.00038356 centuries, while days is exactly 14.
                enteredValue = enteredValue / 5214.29;
                // The weeks row is omitted and rows from days down come from days: 2 weeks gives
                // 14 days, 336 hours, 20160 minutes and 1209600 seconds. Each product starts from
                // the double days and is evaluated left to right, so it stays in double
                // arithmetic; the int constants multiplied alone would overflow int, because
                // 24*60*60*1000*1000*1000 is 8.64e13.
                values = precision.format(enteredValue) + " " + res.getString(R.string.century) + "\n" +
                        precision.format(enteredValue * 10) + " " + res.getString(R.string.decades) + "\n" +
                        precision.format(enteredValue * 100) + " " + res.getString(R.string.years) + "\n" +
                        precision.format(enteredValue * 1200) + " " + res.getString(R.string.months) + "\n" +
                        precision.format(days) + " " + res.getString(R.string.days) + "\n" +
                        precision.format(days * 24) + " " + res.getString(R.string.hours) + "\n" +
                        precision.format(days * 24 * 60) + " " + res.getString(R.string.minutes) + "\n" +
                        precision.format(days * 24 * 60 * 60) + " " + res.getString(R.string.seconds) + "\n" +
                        precision.format(days * 24 * 60 * 60 * 1000) + " " + res.getString(R.string.milliseconds) + "\n" +
                        precision.format(days * 24 * 60 * 60 * 1000 * 1000) + " " + res.getString(R.string.microseconds) + "\n" +
                        precision.format(days * 24 * 60 * 60 * 1000 * 1000 * 1000) + " " + res.getString(R.string.nanoseconds);
            } else if (pos == 5) {
                mEnteredUnit = res.getString(R.string.days);
                // The typed amount is kept as days before enteredValue is turned into centuries,
                // so hours and smaller come out exact multiples of it.
                double days = enteredValue;
                enteredValue = enteredValue / 36500;
                // 3 days gives 72 hours, 4320 minutes and 259200 seconds, while the larger units
                // use 3 / 36500 centuries.
                values = precision.format(enteredValue) + " " + res.getString(R.string.century) + "\n" +
                        precision.format(enteredValue * 10) + " " + res.getString(R.string.decades) + "\n" +
                        precision.format(enteredValue * 100) + " " + res.getString(R.string.years) + "\n" +
                        precision.format(enteredValue * 1200) + " " + res.getString(R.string.months) + "\n" +
                        precision.format(enteredValue * 5214.29) + " " + res.getString(R.string.weeks) + "\n" +
                        precision.format(days * 24) + " " + res.getString(R.string.hours) + "\n" +
                        precision.format(days * 24 * 60) + " " + res.getString(R.string.minutes) + "\n" +
                        precision.format(days * 24 * 60 * 60) + " " + res.getString(R.string.seconds) + "\n" +
                        precision.format(days * 24 * 60 * 60 * 1000) + " " + res.getString(R.string.milliseconds) + "\n" +
                        precision.format(days * 24 * 60 * 60 * 1000 * 1000) + " " + res.getString(R.string.microseconds) + "\n" +
                        precision.format(days * 24 * 60 * 60 * 1000 * 1000 * 1000) + " " + res.getString(R.string.nanoseconds);
            } else if (pos == 6) {
                mEnteredUnit = res.getString(R.string.hours);
                // smaller units are derived from the number of minutes rather than from centuries
                double minutes = enteredValue * 60;
                // The minutes were taken from the typed hours first; 3 hours gives 180 minutes,
                // 10800 seconds and 10800000 milliseconds, while days come from 3 / 876000
                // centuries times 36500, which is 0.125.
                enteredValue = enteredValue / 876000;
                // The hours row is omitted; rows down to days use centuries and rows from minutes
                // down use the minutes value.
                values = precision.format(enteredValue) + " " + res.getString(R.string.century) + "\n" +
                        precision.format(enteredValue * 10) + " " + res.getString(R.string.decades) + "\n" +
                        precision.format(enteredValue * 100) + " " + res.getString(R.string.years) + "\n" +
                        precision.format(enteredValue * 1200) + " " + res.getString(R.string.months) + "\n" +
                        precision.format(enteredValue * 5214.29) + " " + res.getString(R.string.weeks) + "\n" +
                        precision.format(enteredValue * 36500) + " " + res.getString(R.string.days) + "\n" +
                        precision.format(minutes) + " " + res.getString(R.string.minutes) + "\n" +
                        precision.format(minutes * 60) + " " + res.getString(R.string.seconds) + "\n" +
                        precision.format(minutes * 60 * 1000) + " " + res.getString(R.string.milliseconds) + "\n" +
                        precision.format(minutes * 60 * 1000 * 1000) + " " + res.getString(R.string.microseconds) + "\n" +
                        precision.format(minutes * 60 * 1000 * 1000 * 1000) + " " + res.getString(R.string.nanoseconds);
            } else if (pos == 7) {
                mEnteredUnit = res.getString(R.string.minutes);
                // Minutes are kept as typed so seconds and smaller are exact multiples; 90 minutes
                // gives 5400 seconds.
                double minutes = enteredValue;
                // Larger units go through centuries: 90 / 52560000 centuries times 876000 gives
                // 1.5 hours.
                enteredValue = enteredValue / 52560000;
                values = precision.format(enteredValue) + " " + res.getString(R.string.century) + "\n" +
                        precision.format(enteredValue * 10) + " " + res.getString(R.string.decades) + "\n" +
                        precision.format(enteredValue * 100) + " " + res.getString(R.string.years) + "\n" +
                        precision.format(enteredValue * 1200) + " " + res.getString(R.string.months) + "\n" +
                        precision.format(enteredValue * 5214.29) + " " + res.getString(R.string.weeks) + "\n" +
                        precision.format(enteredValue * 36500) + " " + res.getString(R.string.days) + "\n" +
                        precision.format(enteredValue * 876000) + " " + res.getString(R.string.hours) + "\n" +
                        precision.format(minutes * 60) + " " + res.getString(R.string.seconds) + "\n" +
                        precision.format(minutes * 60 * 1000) + " " + res.getString(R.string.milliseconds) + "\n" +
                        precision.format(minutes * 60 * 1000 * 1000) + " " + res.getString(R.string.microseconds) + "\n" +
                        precision.format(minutes * 60 * 1000 * 1000 * 1000) + " " + res.getString(R.string.nanoseconds);
            } else if (pos == 8) {
                mEnteredUnit = res.getString(R.string.seconds);
                // A second is 1 / 3.154e9 of a century here, so 3.154e9 seconds gives exactly 1
                // century and 100 years.
                enteredValue = enteredValue / 3.154e9;
                values = precision.format(enteredValue) + " " + res.getString(R.string.century) + "\n" +
                        precision.format(enteredValue * 10) + " " + res.getString(R.string.decades) + "\n" +
                        precision.format(enteredValue * 100) + " " + res.getString(R.string.years) + "\n" +
                        precision.format(enteredValue * 1200) + " " + res.getString(R.string.months) + "\n" +
                        precision.format(enteredValue * 5214.29) + " " + res.getString(R.string.weeks) + "\n" +
                        precision.format(enteredValue * 36500) + " " + res.getString(R.string.days) + "\n" +
                        precision.format(enteredValue * 876000) + " " + res.getString(R.string.hours) + "\n" +
                        precision.format(enteredValue * 52560000) + " " + res.getString(R.string.minutes) + "\n" +
                        precision.format(enteredValue * 3.154e12) + " " + res.getString(R.string.milliseconds) + "\n" +
                        precision.format(enteredValue * 3.154e15) + " " + res.getString(R.string.microseconds) + "\n" +
                        precision.format(enteredValue * 3.154e18) + " " + res.getString(R.string.nanoseconds);
            } else if (pos == 9) {
                mEnteredUnit = res.getString(R.string.milliseconds);
                // Milliseconds use the same per-century factor as seconds times 1000, so 3.154e12
                // milliseconds gives 1 century.
                enteredValue = enteredValue / 3.154e12;
                values = precision.format(enteredValue) + " " + res.getString(R.string.century) + "\n" +
                        precision.format(enteredValue * 10) + " " + res.getString(R.string.decades) + "\n" +
                        precision.format(enteredValue * 100) + " " + res.getString(R.string.years) + "\n" +
                        precision.format(enteredValue * 1200) + " " + res.getString(R.string.months) + "\n" +
                        precision.format(enteredValue * 5214.29) + " " + res.getString(R.string.weeks) + "\n" +
                        precision.format(enteredValue * 36500) + " " + res.getString(R.string.days) + "\n" +
                        precision.format(enteredValue * 876000) + " " + res.getString(R.string.hours) + "\n" +
                        precision.format(enteredValue * 52560000) + " " + res.getString(R.string.minutes) + "\n" +
                        precision.format(enteredValue * 3.154e9) + " " + res.getString(R.string.seconds) + "\n" +
                        precision.format(enteredValue * 3.154e15) + " " + res.getString(R.string.microseconds) + "\n" +
                        precision.format(enteredValue * 3.154e18) + " " + res.getString(R.string.nanoseconds);
            } else if (pos == 10) {
                mEnteredUnit = res.getString(R.string.microseconds);
                // Microseconds divide by 3.154e15; 3.154e15 microseconds gives 1 century and
                // 3.154e9 seconds.
                enteredValue = enteredValue / 3.154e15;
                values = precision.format(enteredValue) + " " + res.getString(R.string.century) + "\n" +
                        precision.format(enteredValue * 10) + " " + res.getString(R.string.decades) + "\n" +
                        precision.format(enteredValue * 100) + " " + res.getString(R.string.years) + "\n" +
                        precision.format(enteredValue * 1200) + " " + res.getString(R.string.months) + "\n" +
                        precision.format(enteredValue * 5214.29) + " " + res.getString(R.string.weeks) + "\n" +
                        precision.format(enteredValue * 36500) + " " + res.getString(R.string.days) + "\n" +
                        precision.format(enteredValue * 876000) + " " + res.getString(R.string.hours) + "\n" +
                        precision.format(enteredValue * 52560000) + " " + res.getString(R.string.minutes) + "\n" +
                        precision.format(enteredValue * 3.154e9) + " " + res.getString(R.string.seconds) + "\n" +
                        precision.format(enteredValue * 3.154e12) + " " + res.getString(R.string.milliseconds) + "\n" +
                        precision.format(enteredValue * 3.154e18) + " " + res.getString(R.string.nanoseconds);
            } else if (pos == 11) {
                mEnteredUnit = res.getString(R.string.nanoseconds);
                // Values this small rely on the 21 fraction digits: 1 nanosecond is about 3.17e-19
                // centuries, printed as 0.000000000000000000317.
                enteredValue = enteredValue / 3.154e18;
                values = precision.format(enteredValue) + " " + res.getString(R.string.century) + "\n" +
                        precision.format(enteredValue * 10) + " " + res.getString(R.string.decades) + "\n" +
                        precision.format(enteredValue * 100) + " " + res.getString(R.string.years) + "\n" +
                        precision.format(enteredValue * 1200) + " " + res.getString(R.string.months) + "\n" +
                        precision.format(enteredValue * 5214.29) + " " + res.getString(R.string.weeks) + "\n" +
                        precision.format(enteredValue * 36500) + " " + res.getString(R.string.days) + "\n" +
                        precision.format(enteredValue * 876000) + " " + res.getString(R.string.hours) + "\n" +
                        precision.format(enteredValue * 52560000) + " " + res.getString(R.string.minutes) + "\n" +
                        precision.format(enteredValue * 3.154e9) + " " + res.getString(R.string.seconds) + "\n" +
                        precision.format(enteredValue * 3.154e12) + " " + res.getString(R.string.milliseconds) + "\n" +
                        precision.format(enteredValue * 3.154e15) + " " + res.getString(R.string.microseconds);
            }
        }
        // For a zero entry values is still null, which the TextView shows as empty text.
        mConvertedValues.setText(values);
        // Result text and share button are always shown or hidden together, so a share is only
        // offered while the entry is not empty.
        if (showinglayout) {
            mConvertedValues.setVisibility(View.VISIBLE);
            mShareButton.setVisibility(View.VISIBLE);
        } else {
            mConvertedValues.setVisibility(View.GONE);
            mShareButton.setVisibility(View.GONE);
        }
    }

}
