/*
 * Shows the n-th term of a geometric sequence, a * r^(n-1), and recomputes it on every edit of the
 * first-term, ratio and n fields. Each field's watcher calls calculate(), which parses all three
 * fields again, writes the result label, and shows the label and share button only when every
 * field holds a usable whole number. The share button reads the current field texts and the
 * label's text, so it sends whatever the last calculate() call wrote.
 */
package com.elvevan.killmaths.calculate.geometricfragment;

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

public class NthTermFragment extends Fragment {

    private EditText mEnteredFirstTerm;
    private EditText mEnteredCommonRatio;
    private EditText mEnteredN;
    private TextView mCalculatedValue;
    private Button mShareButton;


    /**
     * Sets no arguments; every value comes from what the user types into the inflated fields.
     */
    public static NthTermFragment newInstance() {
        NthTermFragment fragment = new NthTermFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_geometric_calculator, container, false);


        mEnteredFirstTerm = (EditText) v.findViewById(R.id.entered_first_term);
        mEnteredN = (EditText) v.findViewById(R.id.entered_value_n);
        // The ratio field is found by the id entered_common_diffference, in the layout this
        // fragment shares with SumNthTermFragment.
        mEnteredCommonRatio = (EditText) v.findViewById(R.id.entered_common_diffference);
        mCalculatedValue = (TextView) v.findViewById(R.id.calculated_value);

        // Only afterTextChanged does any work in these watchers, and calculate() reads every field
        // each time, so the order in which the user fills the fields does not matter.
        mEnteredFirstTerm.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                calculate();
            }
        });

        mEnteredN.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                calculate();
            }
        });

        mEnteredCommonRatio.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                calculate();
            }
        });

        // calculate() changes this button's visibility, so the field must be assigned before any
        // watcher fires.
        mShareButton = (Button) v.findViewById(R.id.share);

        mShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message is a heading, one "label : value" line per field copied exactly as
                // typed, a blank line, the result label's text, the app credit and a fixed closing
                // text.
                String shareText = "";

                String enteredValues = getString(R.string.entered_values) + "\n";
                String enteredFirstTerm = getString(R.string.first_term) + " : " + mEnteredFirstTerm.getText().toString() + "\n";
                String enteredN = getString(R.string.value_of_n) + " : " + mEnteredN.getText().toString() + "\n";
                String enteredCommonRatio = getString(R.string.common_ratio) + " : " + mEnteredCommonRatio.getText().toString() + "\n\n";

                String calculatedValues = getString(R.string.calculated_values) + "\n";
                // Reuses the label text rather than computing again, so the shared result matches
                // what was last written to the label.
                String nthTerm = mCalculatedValue.getText() + "\n\n";


                String calculatedUsing = getString(R.string.calculated_using) + "\n";
                String appName = getString(R.string.app_name) + "\n";


                Intent sendingIntent = new Intent(Intent.ACTION_SEND);
                sendingIntent.setType("text/plain");
                shareText = shareText + enteredValues + enteredFirstTerm + enteredN + enteredCommonRatio
                        + calculatedValues + nthTerm + calculatedUsing + appName;
                shareText = shareText + "https://play.google.com/store/apps/details?id=com.example.calculator";
                sendingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareText);
                startActivity(Intent.createChooser(sendingIntent, getResources().getString(R.string.share_via)));
            }
        });


        return v;
    }


    /**
     * Starts from zero on every call, so nothing carries over from earlier edits; a missing field
     * keeps its value at 0 and clears resultView.
     */
    private void calculate() {
        int firstTerm = 0, commonRatio = 0, n = 0;
        boolean resultView = true;

        try {
            // Only an empty field counts as missing; text such as "-" still reaches parseInt and
            // lands in the catch.
            if (mEnteredFirstTerm.getText().toString().length() != 0) {
                firstTerm = Integer.parseInt(mEnteredFirstTerm.getText().toString());
            }else {
                resultView = false;
            }

            if (mEnteredCommonRatio.getText().toString().length() != 0) {
                commonRatio = Integer.parseInt(mEnteredCommonRatio.getText().toString());
            }else {
                resultView = false;
            }

            if (mEnteredN.getText().toString().length() != 0) {
                n = Integer.parseInt(mEnteredN.getText().toString());
            }else {
                resultView = false;
            }
        } catch (NumberFormatException e) {
            // A whole number too long for an int can't be used, so the result is hidden.
            resultView = false;
        }
        // a * r^(n-1)
        int nthTerm = (int) (firstTerm * Math.pow(commonRatio,n-1));
        // For a = 3, r = 2, n = 4 this gives 3 * 2^3 = 24, shown as "4th" plus the nth_term string
        // and ": 24". Math.pow works in double and the int cast drops the fraction, so a = 1, r =
        // 2, n = 0 gives 0.5 and shows 0.
        mCalculatedValue.setText(n + "th " + getResources().getString(R.string.nth_term) + " : " + nthTerm);

        // The label is written even when inputs are missing; resultView only decides whether it
        // and the share button are shown or collapsed with GONE.
        if (resultView) {
            mCalculatedValue.setVisibility(View.VISIBLE);
            mShareButton.setVisibility(View.VISIBLE);
        }else {
            mCalculatedValue.setVisibility(View.GONE);
            mShareButton.setVisibility(View.GONE);
        }

    }


}
