/*
 * Turns a cylinder's height and radius into its volume, base area, lateral area and total surface
 * area, and recomputes them on every edit. Both text watchers call calculate(), which parses the
 * two fields and writes labelled results into four TextViews. It shows those views and the share
 * button only when both fields hold text. The share button reads the same displayed strings back,
 * adds the raw field text, and offers the result as a plain-text ACTION_SEND message through a
 * chooser.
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

public class CylinderFragment extends DialogFragment {

    /**
     * Looked up in onCreateView; calculate() reads the two inputs and rewrites the four result
     * views, and the share handler reads all six back.
     */
    private EditText mEnteredHeight, mEnteredRadius;
    private TextView mCalculatedVolume, mCalculatedBaseArea, mCalculatedLateralArea, mCalculatedArea;
    /**
     * calculate() sets this button's visibility, so it has to be looked up before any edit can
     * reach calculate().
     */
    private Button mShareButton;

    /**
     * Creates the dialog with no arguments bundle, because all of its state lives in the views.
     */
    public static CylinderFragment newInstance() {
        CylinderFragment fragment = new CylinderFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(
                R.layout.fragment_cylinder,
                container, false);

        mEnteredHeight = (EditText)v.findViewById(R.id.entered_height);
        mEnteredRadius = (EditText)v.findViewById(R.id.entered_radius);
        mCalculatedVolume = (TextView)v.findViewById(R.id.calculated_volume);
        mCalculatedBaseArea = (TextView)v.findViewById(R.id.calculated_base_area);
        mCalculatedLateralArea = (TextView)v.findViewById(R.id.calculated_lateral_area);
        mCalculatedArea = (TextView)v.findViewById(R.id.calculated_area);

        // Only afterTextChanged reacts, so the results are recomputed once each edit has been
        // applied to the field.
        mEnteredHeight.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) { calculate(); }
        });

        mEnteredRadius.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) { calculate(); }
        });

        mShareButton = (Button) v.findViewById(R.id.share);
        mShareButton.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message repeats both raw inputs and then the four result lines exactly as
                // displayed, because the result TextViews already hold "label : value" text.
                String enteredValues = getString(R.string.entered_values) + "\n";
                String enterHeight = getString(R.string.enter_height) + " : " + mEnteredHeight.getText().toString()+ "\n";
                String enterRadius = getString(R.string.enter_radius) + " : " + mEnteredRadius.getText().toString()+ "\n\n";
                String calculatedValue = getString(R.string.calculated_values) + "\n";
                String volume = mCalculatedVolume.getText() + "\n";
                String baseArea = mCalculatedBaseArea.getText() + "\n";
                String lateralArea = mCalculatedLateralArea.getText() + "\n";
                String area = mCalculatedArea.getText() + "\n\n";
                String calculatedBy =  getString(R.string.calculated_using) + "\n";
                String appName = getString(R.string.app_name) + "\n";
                Intent sendingIntent = new Intent(Intent.ACTION_SEND);
                sendingIntent.setType("text/plain");
                sendingIntent.putExtra(Intent.EXTRA_TEXT,
                        enteredValues + enterHeight + enterRadius + calculatedValue + volume + baseArea + lateralArea + area + calculatedBy + appName +
                                "https://play.google.com/store/apps/details?id=com.elvevan.killmaths");
                // Wrapping the send intent in a chooser lets the user pick the target app each
                // time, with the localized share_via text as its title.
                startActivity(Intent.createChooser(sendingIntent,
                        CylinderFragment.this.getResources().getString(R.string.share_via)));
            }
        });

        return v;
    }

    private void calculate() {
        // result ends false if either field is empty; the values are still computed with 0 for
        // that field, but their views are hidden below.
        boolean result = true;
        double height = 0, radius = 0, volume, baseArea, lateralArea, area;
        // Allows at most two decimals and drops trailing zeros: 37.699 becomes "37.7", 12.566
        // becomes "12.57" and 5.0 becomes "5".
        DecimalFormat precision = new DecimalFormat("0.##");

        if(mEnteredHeight.getText().toString().length() != 0) {
            // A lone "." would make parseDouble throw, so it is rewritten as "0." with the cursor
            // at its end. That setText fires the watcher again, and the nested calculate() parses
            // "0." as 0, while this outer call keeps height at 0.
            if (mEnteredHeight.getText().toString().equalsIgnoreCase("."))
            {
                mEnteredHeight.setText("0.");
                mEnteredHeight.setSelection(mEnteredHeight.getText().length());
            }
            else
            {
                height = Double.parseDouble(mEnteredHeight.getText().toString());
            }
        } else {
            result = false;
        }

        // Same handling as for the height, including the re-entrant call when a lone "." is
        // rewritten.
        if(mEnteredRadius.getText().toString().length() != 0) {
            if (mEnteredRadius.getText().toString().equalsIgnoreCase("."))
            {
                mEnteredRadius.setText("0.");
                mEnteredRadius.setSelection(mEnteredRadius.getText().length());
            }
            else
            {
                radius = Double.parseDouble(mEnteredRadius.getText().toString());
            }
        } else {
            result = false;
        }
        // With radius 2 and height 3: volume = pi * 4 * 3 ≈ 37.70, base area = pi * 4 ≈ 12.57 and
        // lateral area = 2 * pi * 2 * 3 ≈ 37.70.
        volume =  Math.PI * Math.pow(radius, 2) * height;
        baseArea = Math.PI * Math.pow(radius, 2);
        lateralArea = 2.0 * Math.PI * radius * height;
        // Total counts both bases plus the side. With radius 2 and height 3 that is 2 * 12.57 +
        // 37.70 = 62.83.
        area = 2.0 * baseArea + lateralArea;

        // Each view holds its localized label plus the formatted number, and the share message
        // reuses this text verbatim.
        mCalculatedVolume.setText(getResources().getString(R.string.volume) + " : " + precision.format(volume));
        mCalculatedBaseArea.setText(getResources().getString(R.string.base_area) + " : " + precision.format(baseArea));
        mCalculatedLateralArea.setText(getResources().getString(R.string.lateral_area) + " : " + precision.format(lateralArea));
        mCalculatedArea.setText(getResources().getString(R.string.area) + " : " + precision.format(area));

        // All four result views and the share button are switched together, so results and sharing
        // appear and disappear as one.
        if (result) {
            mCalculatedVolume.setVisibility(View.VISIBLE);
            mCalculatedBaseArea.setVisibility(View.VISIBLE);
            mCalculatedLateralArea.setVisibility(View.VISIBLE);
            mCalculatedArea.setVisibility(View.VISIBLE);
            mShareButton.setVisibility(View.VISIBLE);
        } else {
            mCalculatedVolume.setVisibility(View.GONE);
            mCalculatedBaseArea.setVisibility(View.GONE);
            mCalculatedLateralArea.setVisibility(View.GONE);
            mCalculatedArea.setVisibility(View.GONE);
            mShareButton.setVisibility(View.GONE);
        }
    }
}
