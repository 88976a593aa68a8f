/*
 * Computes a time as distance divided by speed while the user types into two fields, and lets the
 * result be shared as plain text. Each field's text watcher calls calculate after every edit; it
 * parses both fields, writes the formatted quotient into the result view, and shows that view and
 * the share button only when both fields hold text. The share handler copies the raw field text
 * and the result view's current text, so it sends whatever the last calculate call wrote.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elvevan.killmaths.R;

import java.text.DecimalFormat;

public class TimeFragment extends Fragment {

    /**
     * Their raw text is parsed in calculate and copied unchanged into the shared message.
     */
    private EditText mEnteredDistance, mEnteredSpeed;
    private TextView mCalculatedTime;
    /**
     * Shown or hidden together with the result by calculate, so sharing is available only when
     * both inputs are filled.
     */
    private Button mShareButton;

    public static TimeFragment newInstance() {
        TimeFragment fragment = new TimeFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_time_speed, container, false);

        mEnteredDistance = (EditText) v.findViewById(R.id.entered_distance);
        mEnteredSpeed = (EditText) v.findViewById(R.id.entered_speed);
        mCalculatedTime = (TextView) v.findViewById(R.id.calculated_time);

        // Only afterTextChanged does work, so calculate sees the finished text after each edit.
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

        // Looked up here because calculate toggles its visibility on every edit.
        mShareButton = (Button) v.findViewById(R.id.share);
        mShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Message layout: entered distance and speed as typed, then the result text with
                // its time label, then the app name and a fixed app link.
                String enteredValue = getString(R.string.entered_values) + "\n";
                String enterDistance = getString(R.string.distance_title) + " : " + mEnteredDistance.getText().toString() + "\n";
                String enterSpeed = getString(R.string.speed_title) + " : " + mEnteredSpeed.getText().toString() + "\n\n";
                String calculatedValue = getString(R.string.calculated_values) + "\n";
                String calculatedTime = mCalculatedTime.getText() + "\n\n";
                String calculatedUsing = getString(R.string.calculated_using) + "\n";
                String appName = getString(R.string.app_name) + "\n";

                Intent sendingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sendingIntent.setType("text/plain");
                sendingIntent.putExtra(android.content.Intent.EXTRA_TEXT, enteredValue
                        + enterDistance
                        + enterSpeed
                        + calculatedValue
                        + calculatedTime
                        + calculatedUsing
                        + appName
                        + "https://play.google.com/store/apps/details?id=com.elvevan.killmaths");
                // A chooser lets the user pick the receiving app each time.
                startActivity(Intent.createChooser(sendingIntent, getResources().getString(R.string.share_via)));
            }
        });
        return v;
    }

    /**
     * Example: distance 120 and speed 40 give 3; distance 100 and speed 30 give 3.333..., which is
     * shown as 3.33.
     */
    private void calculate() {
        double distance, time, speed;

        boolean showResult = true;

        // "0.##" keeps at most two decimals and drops trailing zeros, so 2.50 prints as 2.5.
        DecimalFormat precision = new DecimalFormat("0.##");

        if (mEnteredDistance.getText().toString().length() != 0) {
            // A lone "." cannot be parsed, so it is rewritten to "0." with the cursor at the end.
            // That setText fires the watcher again, which recalculates on "0." before this call
            // continues with 0.
            if (mEnteredDistance.getText().toString().equalsIgnoreCase(".")) {
                mEnteredDistance.setText("0.");
                mEnteredDistance.setSelection(mEnteredDistance.getText().length());
                distance = 0;
            } else {
                distance = Double.parseDouble(mEnteredDistance.getText().toString());
            }
        } else {
            // An empty field counts as 0 but clears showResult so the result is hidden instead of
            // shown.
            distance = 0;
            showResult = false;
        }

        if (mEnteredSpeed.getText().toString().length() != 0) {
            if (mEnteredSpeed.getText().toString().equalsIgnoreCase(".")) {
                mEnteredSpeed.setText("0.");
                mEnteredSpeed.setSelection(mEnteredSpeed.getText().length());
                speed = 0;
            } else {
                speed = Double.parseDouble(mEnteredSpeed.getText().toString());
            }
        } else {
            speed = 0;
            showResult = false;
        }
        // Division of doubles does not throw: a speed of 0 gives Infinity, or NaN when the
        // distance is also 0, and DecimalFormat prints these with its own symbols.
        time = distance / speed;
        try {
            mCalculatedTime.setText(getResources().getString(R.string.time_title) + " : " + precision.format(time));
        } catch (Exception e) {
            // any failure here leaves the previous result in place
        }
        // showResult is false whenever either field was empty, and both views switch together.
        if (showResult) {
            mCalculatedTime.setVisibility(View.VISIBLE);
            mShareButton.setVisibility(View.VISIBLE);
        } else {
            mCalculatedTime.setVisibility(View.GONE);
            mShareButton.setVisibility(View.GONE);
        }
    }
}
