/*
 * Converts a speed between km/hr and m/sec as the user types, with a spinner choosing the unit of
 * the entered value, and lets the result be shared as plain text. Both the text watcher and the
 * spinner's selection listener call calculate, so changing either the number or the unit refreshes
 * the result. The selected spinner index is kept in pos, which calculate and the share handler
 * both read to pick the direction and the unit labels. The result and share button are shown only
 * while the field holds text.
 */
package com.elvevan.killmaths.calculate.timespeedfragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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

public class SpeedConversionFragment extends Fragment {
    private EditText mEnteredSpeed;
    private TextView mCalculatedSpeed;
    private Spinner mSpeedSpinner;
    private Button mShareButton;
    /**
     * Index of the selected unit: 0 means the input is km/hr, any other value means m/sec. It
     * starts at 0, matching the spinner's first entry, until onItemSelected stores a selection.
     */
    private int pos;

    public static SpeedConversionFragment newInstance() {
        SpeedConversionFragment fragment = new SpeedConversionFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_conversion_speed, container, false);

        mEnteredSpeed = (EditText) v.findViewById(R.id.entered_speed);
        mCalculatedSpeed = (TextView) v.findViewById(R.id.calculated_speed);
        mSpeedSpinner = (Spinner) v.findViewById(R.id.speed_spinner);

        // Only afterTextChanged acts, so each edit triggers a recalculation with the finished
        // text.
        mEnteredSpeed.addTextChangedListener(new TextWatcher() {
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
        List<String> categories = new ArrayList<String>();
        // Order matters: index 0 must stay km/hr and index 1 m/sec, since calculate and the share
        // text test pos == 0 to mean km/hr.
        categories.add("km/hr");
        categories.add("m/sec");

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, categories);

        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        mSpeedSpinner.setAdapter(dataAdapter);

        // The index is stored before calculating so the new unit is used for this refresh.
        mSpeedSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                pos = position;
                calculate();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Looked up here because calculate shows or hides it on every call.
        mShareButton = (Button) v.findViewById(R.id.share);
        mShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder shareString = new StringBuilder();
                shareString.append(getString(R.string.entered_values) + "\n");
                // The unit printed with the entered value comes from pos, so it matches the
                // direction calculate used for the result line.
                shareString.append(getString(R.string.speed_title) + " : " + mEnteredSpeed.getText().toString() + (pos == 0 ? " km/hr" : " m/sec") + "\n\n");
                shareString.append(getString(R.string.calculated_values) + "\n");
                // The result view's text already holds the speed label and the target unit.
                shareString.append(mCalculatedSpeed.getText() + "\n\n");
                shareString.append(getString(R.string.calculated_using) + "\n");
                shareString.append(getString(R.string.app_name) + "\n");


                Intent sendingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sendingIntent.setType("text/plain");
                sendingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareString.toString()
                        + "https://play.google.com/store/apps/details?id=com.elvevan.killmaths");
                // A chooser lets the user pick which app receives the text.
                startActivity(Intent.createChooser(sendingIntent, getResources().getString(R.string.share_via)));
            }
        });

        return v;
    }

    /**
     * Parses the field, converts in the direction chosen by pos, and writes the formatted value
     * followed by the target unit.
     */
    private void calculate() {
        double speed, result;

        boolean showResult = true;

        // "0.##" prints at most two decimals without trailing zeros, so 13.8889 becomes 13.89 and
        // 18.0 becomes 18.
        DecimalFormat precision = new DecimalFormat("0.##");

        if (mEnteredSpeed.getText().toString().length() != 0) {
            // A lone "." cannot be parsed, so it becomes "0." with the cursor at the end; that
            // setText fires the watcher again, which recalculates with "0." before this call
            // continues with 0.
            if (mEnteredSpeed.getText().toString().equalsIgnoreCase(".")) {
                mEnteredSpeed.setText("0.");
                mEnteredSpeed.setSelection(mEnteredSpeed.getText().length());
                speed = 0;
            } else {
                speed = Double.parseDouble(mEnteredSpeed.getText().toString());
            }
        } else {
            // An empty field counts as 0 but clears showResult so the result is hidden instead of
            // shown as 0.
            speed = 0;
            showResult = false;
        }

        // km/hr to m/sec multiplies by 1000/3600, which reduces to 5/18: 36 km/hr gives 36 * 5 /
        // 18 = 10 m/sec.
        if (pos == 0) {
            result = (speed * 5) / 18;
            mCalculatedSpeed.setText(getResources().getString(R.string.speed_title) + " : " + precision.format(result) + " m/sec");
        } else {
            // The reverse multiplies by 18/5: 10 m/sec gives 36 km/hr, and 5 m/sec gives 18 km/hr.
            result = (speed * 18) / 5;
            mCalculatedSpeed.setText(getResources().getString(R.string.speed_title) + " : " + precision.format(result) + " km/hr");
        }

        if (showResult) {
            mCalculatedSpeed.setVisibility(View.VISIBLE);
            mShareButton.setVisibility(View.VISIBLE);
        } else {
            mCalculatedSpeed.setVisibility(View.GONE);
            mShareButton.setVisibility(View.GONE);
        }
    }

}
