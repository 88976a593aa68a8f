/*
 * A dialog that works out a sphere's surface area and volume from a typed radius each time the
 * radius changes. A single watcher calls calculate. calculate fills both labels, and shows them
 * and the share button only while the field holds text. The share handler copies the radius and
 * both labels into a plain-text message sent through a chooser.
 */
package com.elvevan.killmaths.calculate;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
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

public class SphereFragment extends DialogFragment {

    /**
     * The only input, read on every edit and again when sharing.
     */
    private EditText mEnteredRadius;
    /**
     * Holds the caption and rounded volume that the share message copies.
     */
    private TextView mCalculatedVolume;
    private TextView mCalculatedArea;
    /**
     * Shown and hidden together with the two result labels.
     */
    private Button mShareButton;

    public static SphereFragment newInstance() {
        return new SphereFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sphere, container, false);

        mEnteredRadius = (EditText) view.findViewById(R.id.entered_radius);
        mCalculatedVolume = (TextView) view.findViewById(R.id.calculated_volume);
        mCalculatedArea = (TextView) view.findViewById(R.id.calculated_area);

        mEnteredRadius.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Recomputes both results on every change to the radius text.
                calculate();
            }
        });

        mShareButton = (Button) view.findViewById(R.id.share);
        mShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String enteredValues = getString(R.string.entered_values) + "\n";
                // The radius line ends in a blank line that separates the inputs from the results
                // section.
                String radius = getString(R.string.enter_radius) + " : " + mEnteredRadius.getText().toString() + "\n\n";
                String calculatedValues = getString(R.string.calculated_values) + "\n";
                String volume = mCalculatedVolume.getText() + "\n";
                String area = mCalculatedArea.getText() + "\n\n";
                String usedApp = getString(R.string.calculated_using) + "\n";
                String appName = getString(R.string.app_name) + "\n";
                Intent sendingIntent = new Intent(Intent.ACTION_SEND);
                sendingIntent.setType("text/plain");
                // The order is: entered values, results, app credit, then a fixed link.
                sendingIntent.putExtra(Intent.EXTRA_TEXT, enteredValues + radius + calculatedValues + volume + area + usedApp + appName + "https://play.google.com/store/apps/details?id=com.example.killmaths");
                startActivity(Intent.createChooser(sendingIntent, getResources().getString(R.string.share_via)));
            }
        });

        return view;
    }

    private void calculate() {
        // An empty input leaves radius at 0, so both labels read 0 while hidden.
        double radius = 0.0;
        boolean showResult = true;
        // At most two decimals, trailing zeros dropped.
        DecimalFormat decimalFormat = new DecimalFormat("0.##");

        if (mEnteredRadius.getText().toString().length() != 0) {
            // A lone point becomes 0. with the cursor at the end. The setText call fires the
            // watcher again, and that nested pass parses 0. as 0.0.
            if (mEnteredRadius.getText().toString().equalsIgnoreCase(".")) {
                mEnteredRadius.setText("0.");
                mEnteredRadius.setSelection(mEnteredRadius.getText().length());
            } else {
                radius = Double.parseDouble(mEnteredRadius.getText().toString());
            }
        } else {
            showResult = false;
        }

        // For radius 2, the area is 4·π·4 ≈ 50.27 and the volume is (4/3)·π·8 ≈ 33.51.
        double area = 4 * Math.PI * Math.pow(radius, 2);
        // The constants are written as doubles, because integer 4 / 3 would give 1 and shrink
        // every volume.
        double volume = 4.0 / 3.0 * Math.PI * Math.pow(radius, 3);
        mCalculatedVolume.setText(getResources().getString(R.string.volume) + " : " + decimalFormat.format(volume));
        mCalculatedArea.setText(getResources().getString(R.string.area) + " : " + decimalFormat.format(area));

        // Results and share are visible only when the field isn't empty; a lone point counts as
        // filled.
        if (showResult) {
            mCalculatedVolume.setVisibility(View.VISIBLE);
            mCalculatedArea.setVisibility(View.VISIBLE);
            mShareButton.setVisibility(View.VISIBLE);
        } else {
            mCalculatedVolume.setVisibility(View.GONE);
            mCalculatedArea.setVisibility(View.GONE);
            mShareButton.setVisibility(View.GONE);
        }
    }
}
