/*
 * Converts a typed storage size between twelve units. Six are decimal byte units from petabyte
 * down to byte, stepping by 1000, and six are binary bit units from pebibit down to bit, stepping
 * by 1024. Editing the value or picking a unit both call calculate(), which records the chosen
 * unit in mEnteredUnit and builds one line for each other unit of the same family. It shows that
 * text and the share button only while the field is not empty. The share handler re-parses the
 * field and joins it with mEnteredUnit and the displayed conversion text into a plain-text
 * ACTION_SEND message.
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

public class DigitalStorageFragment extends DialogFragment {

    /**
     * Label of the unit last chosen, set by calculate(); it is null until calculate() first runs.
     */
    private String mEnteredUnit;
    private EditText mEnteredValue;
    private Spinner mSpinner;
    private TextView mConvertedValues;
    private Button mShareButton;
    /**
     * Spinner position stored by onItemSelected. calculate() branches on it from 0 to 11 in the
     * order of the categories list, and it starts at 0, the petabyte entry.
     */
    private int pos;


    public static DigitalStorageFragment newInstance() {
        DigitalStorageFragment fragment = new DigitalStorageFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(
                R.layout.fragment_conversion_unit,
                container, false);

        mEnteredValue = (EditText)v.findViewById(R.id.entered_value);
        mSpinner = (Spinner)v.findViewById(R.id.unit_spinner);
        mConvertedValues = (TextView)v.findViewById(R.id.converted_values);

        // Every completed edit reconverts using the current pos, so changing only the value keeps
        // the chosen unit.
        mEnteredValue.addTextChangedListener(new TextWatcher() {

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

        // The insertion order is the contract with calculate(): indexes 0 to 5 are petabyte to
        // byte and 6 to 11 are pebibit to bit. Reordering or inserting an entry here means
        // renumbering the branches there.
        List<String> categories = new ArrayList<String>();
        Resources res = getResources();
        categories.add(res.getString(R.string.petabyte));
        categories.add(res.getString(R.string.terabyte));
        categories.add(res.getString(R.string.gigabyte));
        categories.add(res.getString(R.string.megabyte));
        categories.add(res.getString(R.string.kilobyte));
        categories.add(res.getString(R.string.byte_storage));
        categories.add(res.getString(R.string.pebibit));
        categories.add(res.getString(R.string.tebibit));
        categories.add(res.getString(R.string.gibibit));
        categories.add(res.getString(R.string.mebibit));
        categories.add(res.getString(R.string.kibibit));
        categories.add(res.getString(R.string.bit_storage));
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, categories);
        dataAdapter.setDropDownViewResource
                (android.R.layout.simple_spinner_dropdown_item);
        mSpinner.setAdapter(dataAdapter);
        // Stores the position before recalculating so calculate() converts from the newly chosen
        // unit; when nothing is selected, nothing changes.
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent,
                                       View view, int position, long id) {
                pos = position;
                calculate();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        mShareButton = (Button) v.findViewById(R.id.share);
        mShareButton.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The value is re-read from the field rather than taken from calculate(), and it
                // is concatenated as a Double, so 2500 appears as "2500.0" while the converted
                // lines use DecimalFormat.
                Double enteredValue = 0.0;
                if(mEnteredValue.getText().toString().length() != 0) {
                    // As in calculate(), a lone "." becomes "0."; the setText re-enters
                    // calculate() through the watcher, and the shared value stays 0.0.
                    if (mEnteredValue.getText().toString().equalsIgnoreCase(".")) {
                        mEnteredValue.setText("0.");
                        mEnteredValue.setSelection(mEnteredValue.getText().length());
                    } else {
                        enteredValue = Double.parseDouble(mEnteredValue.getText().toString());
                    }
                }
                // mEnteredUnit is the unit that calculate() last read from the spinner.
                String enteredText = enteredValue + " " + mEnteredUnit + " " + getString(R.string.equals) + "\n";
                // mConvertedValues already holds one line for each other unit, so the message
                // reads "value unit equals" followed by that block.
                String convertedText = mConvertedValues.getText() + "\n\n";
                String calculatedBy =  getString(R.string.calculated_using) + "\n";
                String appName = getString(R.string.app_name) + "\n";
                Intent sendingIntent = new Intent(Intent.ACTION_SEND);
                sendingIntent.setType("text/plain");
                sendingIntent.putExtra(Intent.EXTRA_TEXT,
                        enteredText + convertedText + calculatedBy + appName +
                                "https://play.google.com/store/apps/details?id=com.elvevan.killmaths");
                startActivity(Intent.createChooser(sendingIntent,
                        DigitalStorageFragment.this.getResources().getString(R.string.share_via)));
            }
        });


        return v;
    }

    private void calculate() {
        double enteredValue = 0;
        String values = null;
        Resources res = getResources();
        boolean result = true;
        // Allows up to fifteen decimals, drops trailing zeros and uses no grouping, so tiny
        // results such as 0.0000025 are shown in full rather than rounded away.
        DecimalFormat precision = new DecimalFormat("0.###############");

        // An empty field hides the output. A value of 0, including "0." from a lone dot, leaves
        // result true but skips every conversion branch below.
        if(mEnteredValue.getText().toString().length() != 0) {
            if (mEnteredValue.getText().toString().equalsIgnoreCase(".")) {
                mEnteredValue.setText("0.");
                mEnteredValue.setSelection(mEnteredValue.getText().length());
            } else {
                enteredValue = Double.parseDouble(mEnteredValue.getText().toString());
            }
        } else {
            result = false;
        }

        // The unit follows the spinner for every value, zero included, so sharing names it.
        mEnteredUnit = (String) mSpinner.getSelectedItem();
        // Zero skips conversion, so values stays null and the output view is emptied while it
        // stays visible.
        if (enteredValue != 0) {
            // Decimal units convert through petabytes: branches 1 to 5 first divide the input down
            // to petabytes, then each line multiplies back up by a power of 1000. For 2500
            // megabytes (pos 3): 2500 / 1e9 = 0.0000025 PB, then 0.0025 TB, 2.5 GB, 2500000 KB and
            // 2500000000 bytes. The entered unit's own line is left out.
            if (pos == 0) {
                mEnteredUnit = res.getString(R.string.petabyte);
                // The factors from 1e12 up carry the L suffix because they exceed the int range;
                // multiplying them by the double value yields a double.
                values = precision.format(enteredValue * 1000) + " " + res.getString(R.string.terabyte) + "\n"
                        + precision.format(enteredValue * 1000000) + " " + res.getString(R.string.gigabyte) + "\n"
                        + precision.format(enteredValue * 1000000000) + " " + res.getString(R.string.megabyte) + "\n"
                        + precision.format(enteredValue * 1000000000000L) + " " + res.getString(R.string.kilobyte) + "\n"
                        + precision.format(enteredValue * 1000000000000000L) + " " + res.getString(R.string.byte_storage);
            } else if (pos == 1) {
                mEnteredUnit = res.getString(R.string.terabyte);
                enteredValue = enteredValue/1000;
                values = precision.format(enteredValue) + " " + res.getString(R.string.petabyte) + "\n"
                        + precision.format(enteredValue * 1000000) + " " + res.getString(R.string.gigabyte) + "\n"
                        + precision.format(enteredValue * 1000000000) + " " + res.getString(R.string.megabyte) + "\n"
                        + precision.format(enteredValue * 1000000000000L) + " " + res.getString(R.string.kilobyte) + "\n"
                        + precision.format(enteredValue * 1000000000000000L) + " " + res.getString(R.string.byte_storage);
            } else if (pos == 2) {
                mEnteredUnit = res.getString(R.string.gigabyte);
                enteredValue = enteredValue/1000000;
                values = precision.format(enteredValue) + " " + res.getString(R.string.petabyte) + "\n"
                        + precision.format(enteredValue * 1000) + " " + res.getString(R.string.terabyte) + "\n"
                        + precision.format(enteredValue * 1000000000) + " " + res.getString(R.string.megabyte) + "\n"
                        + precision.format(enteredValue * 1000000000000L) + " " + res.getString(R.string.kilobyte) + "\n"
                        + precision.format(enteredValue * 1000000000000000L) + " " + res.getString(R.string.byte_storage);
            } else if (pos == 3) {
                mEnteredUnit = res.getString(R.string.megabyte);
                enteredValue = enteredValue/1000000000;
                values = precision.format(enteredValue) + " " + res.getString(R.string.petabyte) + "\n"
                        + precision.format(enteredValue * 1000) + " " + res.getString(R.string.terabyte) + "\n"
                        + precision.format(enteredValue * 1000000) + " " + res.getString(R.string.gigabyte) + "\n"
                        + precision.format(enteredValue * 1000000000000L) + " " + res.getString(R.string.kilobyte) + "\n"
                        + precision.format(enteredValue * 1000000000000000L) + " " + res.getString(R.string.byte_storage);
            } else if (pos == 4) {
                mEnteredUnit = res.getString(R.string.kilobyte);
                enteredValue = enteredValue/1000000000000L;
                values = precision.format(enteredValue) + " " + res.getString(R.string.petabyte) + "\n"
                        + precision.format(enteredValue * 1000) + " " + res.getString(R.string.terabyte) + "\n"
                        + precision.format(enteredValue * 1000000) + " " + res.getString(R.string.gigabyte) + "\n"
                        + precision.format(enteredValue * 1000000000) + " " + res.getString(R.string.megabyte) + "\n"
                        + precision.format(enteredValue * 1000000000000000L) + " " + res.getString(R.string.byte_storage);
            } else if (pos == 5) {
                mEnteredUnit = res.getString(R.string.byte_storage);
                enteredValue = enteredValue/1000000000000000L;
                values = precision.format(enteredValue) + " " + res.getString(R.string.petabyte) + "\n"
                        + precision.format(enteredValue * 1000) + " " + res.getString(R.string.terabyte) + "\n"
                        + precision.format(enteredValue * 1000000) + " " + res.getString(R.string.gigabyte) + "\n"
                        + precision.format(enteredValue * 1000000000) + " " + res.getString(R.string.megabyte) + "\n"
                        + precision.format(enteredValue * 1000000000000L) + " " + res.getString(R.string.kilobyte);
            } else if (pos == 6) {
                // Binary units convert through pebibits with factors of 1024. The chained
                // multiplications start from the double value, so no int product is formed. For 1
                // pebibit the lines are 1024, 1048576, 1073741824, 1099511627776 and
                // 1125899906842624.
                mEnteredUnit = res.getString(R.string.pebibit);
                values = precision.format(enteredValue * 1024) + " " + res.getString(R.string.tebibit) + "\n"
                        + precision.format(enteredValue * 1024 * 1024) + " " + res.getString(R.string.gibibit) + "\n"
                        + precision.format(enteredValue * 1024 * 1024 * 1024) + " " + res.getString(R.string.mebibit) + "\n"
                        + precision.format(enteredValue * 1024 * 1024 * 1024 * 1024) + " " + res.getString(R.string.kibibit) + "\n"
                        + precision.format(enteredValue * 1024 * 1024 * 1024 * 1024 * 1024) + " " + res.getString(R.string.bit_storage);
            } else if (pos == 7) {
                mEnteredUnit = res.getString(R.string.tebibit);
                // Branches 7 to 9 divide the input down to pebibits first and then scale every
                // line from there, as the decimal branches do.
                enteredValue = enteredValue/1024;
                values = precision.format(enteredValue) + " " + res.getString(R.string.pebibit) + "\n"
                        + precision.format(enteredValue * 1024 * 1024) + " " + res.getString(R.string.gibibit) + "\n"
                        + precision.format(enteredValue * 1024 * 1024 * 1024) + " " + res.getString(R.string.mebibit) + "\n"
                        + precision.format(enteredValue * 1024 * 1024 * 1024 * 1024) + " " + res.getString(R.string.kibibit) + "\n"
                        + precision.format(enteredValue * 1024 * 1024 * 1024 * 1024 * 1024) + " " + res.getString(R.string.bit_storage);
            } else if (pos == 8) {
                mEnteredUnit = res.getString(R.string.gibibit);
                // The parenthesised divisors are int products; the largest, 1024*1024*1024 =
                // 1073741824 in the mebibit branch, still fits in an int.
                enteredValue = enteredValue/(1024*1024);
                values = precision.format(enteredValue) + " " + res.getString(R.string.pebibit) + "\n"
                        + precision.format(enteredValue * 1024) + " " + res.getString(R.string.tebibit) + "\n"
                        + precision.format(enteredValue * 1024 * 1024 * 1024) + " " + res.getString(R.string.mebibit) + "\n"
                        + precision.format(enteredValue * 1024 * 1024 * 1024 * 1024) + " " + res.getString(R.string.kibibit) + "\n"
                        + precision.format(enteredValue * 1024 * 1024 * 1024 * 1024 * 1024) + " " + res.getString(R.string.bit_storage);
            } else if (pos == 9) {
                mEnteredUnit = res.getString(R.string.mebibit);
                enteredValue = enteredValue/(1024*1024*1024);
                values = precision.format(enteredValue) + " " + res.getString(R.string.pebibit) + "\n"
                        + precision.format(enteredValue * 1024) + " " + res.getString(R.string.tebibit) + "\n"
                        + precision.format(enteredValue * 1024*1024) + " " + res.getString(R.string.gibibit) + "\n"
                        + precision.format(enteredValue * 1024 * 1024 * 1024 * 1024) + " " + res.getString(R.string.kibibit) + "\n"
                        + precision.format(enteredValue * 1024 * 1024 * 1024 * 1024 * 1024) + " " + res.getString(R.string.bit_storage);
            } else if (pos == 10) {
                // Kibibit and bit skip the pebibit step and divide the input directly. The 1024.0
                // literal makes the largest divisors doubles, since 1024 to the fourth power would
                // not fit in an int.
                mEnteredUnit = res.getString(R.string.kibibit);
                values = precision.format(enteredValue / (1024.0 * 1024 * 1024 * 1024)) + " " + res.getString(R.string.pebibit) + "\n"
                        + precision.format(enteredValue / (1024 * 1024 * 1024)) + " " + res.getString(R.string.tebibit) + "\n"
                        + precision.format(enteredValue / (1024 * 1024)) + " " + res.getString(R.string.gibibit) + "\n"
                        + precision.format(enteredValue / 1024) + " " + res.getString(R.string.mebibit) + "\n"
                        + precision.format(enteredValue * 1024) + " " + res.getString(R.string.bit_storage);
            } else if (pos == 11) {
                // For 8192 bits the lines come out as 8 kibibits and 0.0078125 mebibits, with the
                // larger units as small fractions.
                mEnteredUnit = res.getString(R.string.bit_storage);
                values = precision.format(enteredValue / (1024.0 * 1024 * 1024 * 1024 * 1024)) + " " + res.getString(R.string.pebibit) + "\n"
                        + precision.format(enteredValue / (1024.0 * 1024 * 1024 * 1024)) + " " + res.getString(R.string.tebibit) + "\n"
                        + precision.format(enteredValue / (1024 * 1024 * 1024)) + " " + res.getString(R.string.gibibit) + "\n"
                        + precision.format(enteredValue / (1024 * 1024)) + " " + res.getString(R.string.mebibit) + "\n"
                        + precision.format(enteredValue / 1024) + " " + res.getString(R.string.kibibit);
            }
        }
        // values is still null here when the input is 0 or the field is empty.
        mConvertedValues.setText(values);
        // The conversion text and the share button are shown or hidden together, based only on
        // whether the field holds text.
        if (result) {
            mConvertedValues.setVisibility(View.VISIBLE);
            mShareButton.setVisibility(View.VISIBLE);
        } else {
            mConvertedValues.setVisibility(View.GONE);
            mShareButton.setVisibility(View.GONE);
        }
    }
}
