/*
 * Computes a distance as speed times time while the user types into two number fields, and lets
 * the result be shared as plain text. Each field's text watcher calls calculate after every edit.
 * calculate reads both fields, writes the formatted product into the result view, and shows the
 * result and share button only when both fields hold text. The share handler reads the same fields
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

public class DistanceFragment extends Fragment {

    /**
     * Read by calculate on every edit and by the share handler, which copies their raw text into
     * the message unchanged.
     */
    private EditText mEnteredSpeed, mEnteredTime;
    private TextView mCalculatedDistance;
    /**
     * calculate hides this whenever either input is empty, so sharing is offered only once both
     * values are present.
     */
    private Button mShareButton;

    public static DistanceFragment newInstance() {
        DistanceFragment fragment = new DistanceFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_distance, container, false);

        mEnteredSpeed = (EditText) v.findViewById(R.id.entered_speed);
        mEnteredTime = (EditText) v.findViewById(R.id.entered_time);
        mCalculatedDistance = (TextView) v.findViewById(R.id.calculated_distance);

        // Only afterTextChanged does work, so calculate sees the field's finished text after each
        // edit, including edits calculate makes itself.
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
        mEnteredTime.addTextChangedListener(new TextWatcher() {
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

        // Assigned while the view is built; calculate toggles its visibility on every later edit.
        mShareButton = (Button) v.findViewById(R.id.share);
        mShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message lists the entered values as typed, then the result view's text,
                // which already carries the distance label, then the app name and a fixed app
                // link.
                String enteredValue = getString(R.string.entered_values) + "\n";
                String enterSpeed = getString(R.string.speed_title) + " : " + mEnteredSpeed.getText().toString() + "\n";
                String enterTime = getString(R.string.time_title) + " : " + mEnteredTime.getText().toString() + "\n\n";
                String calculatedValue = getString(R.string.calculated_values) + "\n";
                String calculatedDistance = mCalculatedDistance.getText() + "\n\n";
                String calculatedUsing = getString(R.string.calculated_using) + "\n";
                String appName = getString(R.string.app_name) + "\n";

                Intent sendingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sendingIntent.setType("text/plain");
                sendingIntent.putExtra(android.content.Intent.EXTRA_TEXT, enteredValue
                        + enterSpeed
                        + enterTime
                        + calculatedValue
                        + calculatedDistance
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
     * Reads both fields, multiplies them and updates the result view; for example speed 12.5 and
     * time 3 give 37.5, shown after the distance label as " : 37.5".
     */
    private void calculate() {
        double speed, time, distance;

        boolean showResult = true;

        // "0.##" keeps at most two decimals and drops trailing zeros: 37.456 prints as 37.46 and
        // 40.0 as 40.
        DecimalFormat precision = new DecimalFormat("0.##");

        if (mEnteredSpeed.getText().toString().length() != 0) {
            // A lone "." cannot be parsed by parseDouble, so it is rewritten to "0." with the
            // cursor moved to the end. That setText fires the text watcher again, so calculate
            // first runs on "0." before this call goes on with 0.
            if (mEnteredSpeed.getText().toString().equalsIgnoreCase(".")) {
                mEnteredSpeed.setText("0.");
                mEnteredSpeed.setSelection(mEnteredSpeed.getText().length());
                speed = 0;
            } else {
                speed = Double.parseDouble(mEnteredSpeed.getText().toString());
            }
        } else {
            // An empty field counts as 0 but clears showResult so the result is hidden rather than
            // shown as 0.
            speed = 0;
            showResult = false;
        }

        if (mEnteredTime.getText().toString().length() != 0) {
            if (mEnteredTime.getText().toString().equalsIgnoreCase(".")) {
                mEnteredTime.setText("0.");
                mEnteredTime.setSelection(mEnteredTime.getText().length());
                time = 0;
            } else {
                time = Double.parseDouble(mEnteredTime.getText().toString());
            }
        } else {
            time = 0;
            showResult = false;
        }
        // The text is updated even when it is about to be hidden, so the view always matches the
        // current fields.
        distance = speed * time;

        mCalculatedDistance.setText(getResources().getString(R.string.distance_title) + " : " + precision.format(distance));

        if (showResult) {
            mCalculatedDistance.setVisibility(View.VISIBLE);
            mShareButton.setVisibility(View.VISIBLE);
        } else {
            mCalculatedDistance.setVisibility(View.GONE);
            mShareButton.setVisibility(View.GONE);
        }
    }
}
