/*
 * Computes a right circular cone's measurements from height and radius inside a dialog fragment.
 * Each edit of either field recomputes the slant height, volume, base area, lateral area and total
 * area. onCreateView inflates the layout, binds the views, and attaches the watchers and the share
 * handler. calculate parses both fields, fills all five result views, and shows them with the
 * share button only while neither field is empty. The share handler sends the entered values and
 * the five displayed results as plain text.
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

import static java.lang.Math.PI;
import static java.lang.Math.pow;
import static java.lang.Math.sqrt;

public class ConeFragment extends DialogFragment {

    private EditText mEnteredHeight, mEnteredRadius;
    private TextView mCalculatedSlantHeight, mCalculatedVolume, mCalculatedBaseArea,
            mCalculatedLateralArea, mCalculatedArea;
    private Button mShareButton;

    /**
     * Creates the fragment without an arguments bundle; all its state comes from the views built
     * in onCreateView.
     */
    public static ConeFragment newInstance()  {
        ConeFragment fragment = new ConeFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with attachToRoot false because the framework adds the returned view itself.
        View v = inflater.inflate(R.layout.fragment_cone, container, false);
        mEnteredHeight = (EditText) v.findViewById(R.id.entered_height);
        mEnteredRadius = (EditText) v.findViewById(R.id.entered_radius);
        mCalculatedSlantHeight = (TextView) v.findViewById(R.id.calculated_slant_height);
        mCalculatedVolume = (TextView) v.findViewById(R.id.calculated_volume);
        mCalculatedBaseArea = (TextView) v.findViewById(R.id.calculated_base_area);
        mCalculatedLateralArea = (TextView) v.findViewById(R.id.calculated_lateral_area);
        mCalculatedArea = (TextView) v.findViewById(R.id.calculated_area);

        // Both inputs use the same watcher, so editing either one recomputes all five results.
        mEnteredHeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged (CharSequence s,
            int start, int count, int after){

            }

            @Override
            public void onTextChanged (CharSequence s,
            int start, int before, int count){

            }

            @Override
            public void afterTextChanged (Editable s){
                calculate();
            }
        });

        mEnteredRadius.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged (CharSequence s,
            int start, int count, int after){

            }

            @Override
            public void onTextChanged (CharSequence s,
            int start, int before, int count){

            }

            @Override
            public void afterTextChanged (Editable s){
                calculate();
            }
        });

        mShareButton = (Button) v.findViewById(R.id.share);
        mShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String enteredValues = getString(R.string.entered_values) + "\n";
                String height = getString(R.string.enter_height) + " : " + mEnteredHeight.getText().toString() + "\n";
                String radius = getString(R.string.enter_radius) + " : " + mEnteredRadius.getText().toString() + "\n\n";
                String calculatedValues = getString(R.string.calculated_values) + "\n";
                // The shared text copies the displayed results, so they match what calculate last
                // wrote.
                String slantHeight = mCalculatedSlantHeight.getText() + "\n";
                String volume = mCalculatedVolume.getText() + "\n";
                String baseArea = mCalculatedBaseArea.getText() + "\n";
                String lateralArea = mCalculatedLateralArea.getText() + "\n";
                String area = mCalculatedArea.getText() + "\n\n";
                String calculatedUsing = getString(R.string.calculated_using) + "\n";
                String appName = getString(R.string.app_name) + "\n";
                Intent sendingIntent = new Intent(Intent.ACTION_SEND);
                sendingIntent.setType("text/plain");
                sendingIntent.putExtra(Intent.EXTRA_TEXT, enteredValues + height + radius + calculatedValues + slantHeight + volume + baseArea + lateralArea + area + calculatedUsing + appName + "https://play.google.com/store/apps/details?id=com.elvevan.killmaths");
                startActivity(Intent.createChooser(sendingIntent, getResources().getString(R.string.share_via)));
            }
        });
        return v;
    }

    /**
     * Visibility depends only on whether a field is empty. A height or radius of 0 still shows
     * results: radius 0 with height 4 gives slant height 4 and every other value 0.
     */
    private void calculate(){
        double height= 0, radius= 0;
        boolean showResult= true;
        DecimalFormat precision = new DecimalFormat("0.##");

        // A lone "." is expanded to "0." so it parses as a number
        if (mEnteredHeight.getText().toString().length() !=0){
            if (mEnteredHeight.getText().toString().equalsIgnoreCase(".")){
                // setText fires this field's watcher, so calculate runs nested on "0." before this
                // call continues with the value still 0.
                mEnteredHeight.setText("0.");
                mEnteredHeight.setSelection(mEnteredHeight.getText().length());
            } else {
                height = Double.parseDouble(mEnteredHeight.getText().toString());
            }
        } else {
            showResult = false;
        }

        if (mEnteredRadius.getText().toString().length() !=0){
            if (mEnteredRadius.getText().toString().equalsIgnoreCase(".")){
                mEnteredRadius.setText("0.");
                mEnteredRadius.setSelection(mEnteredRadius.getText().length());
            } else {
                radius = Double.parseDouble(mEnteredRadius.getText().toString());
            }
        } else {
            showResult = false;
        }

        // The slant height is the hypotenuse of radius and height: radius 3 with height 4 gives 5.
        double slantHeight = sqrt(pow(radius, 2) + pow(height, 2));
        // The volume is one third of base area times height, so radius 3 and height 4 give 12π,
        // shown as 37.7 by the "0.##" pattern.
        double volume = PI* pow(radius, 2)*height/3;
        double baseArea = PI* pow(radius, 2);
        // The lateral area is π times radius times slant height: 15π, shown as 47.12. The total
        // adds the base area of 9π for 24π, shown as 75.4.
        double lateralArea = PI* radius* slantHeight;
        double area = baseArea + lateralArea;

        // The texts are written even when the results will be hidden, so they always reflect the
        // latest parse, with empty fields counted as 0.
        mCalculatedSlantHeight.setText(getResources().getString(R.string.slant_height) + " : " + precision.format(slantHeight));
        mCalculatedVolume.setText(getResources().getString(R.string.volume) + " : " + precision.format(volume));
        mCalculatedBaseArea.setText(getResources().getString(R.string.base_area) + " : " + precision.format(baseArea));
        mCalculatedLateralArea.setText(getResources().getString(R.string.lateral_area)+ " : " + precision.format(lateralArea));
        mCalculatedArea.setText(getResources().getString(R.string.area)+ " : " + precision.format(area));

        // The five result views and the share button are toggled together.
        if (showResult) {
            mCalculatedSlantHeight.setVisibility(View.VISIBLE);
            mCalculatedVolume.setVisibility(View.VISIBLE);
            mCalculatedBaseArea.setVisibility(View.VISIBLE);
            mCalculatedLateralArea.setVisibility(View.VISIBLE);
            mCalculatedArea.setVisibility(View.VISIBLE);
            mShareButton.setVisibility(View.VISIBLE);
        } else {
            mCalculatedSlantHeight.setVisibility(View.GONE);
            mCalculatedVolume.setVisibility(View.GONE);
            mCalculatedBaseArea.setVisibility(View.GONE);
            mCalculatedLateralArea.setVisibility(View.GONE);
            mCalculatedArea.setVisibility(View.GONE);
            mShareButton.setVisibility(View.GONE);
        }
    }
}
