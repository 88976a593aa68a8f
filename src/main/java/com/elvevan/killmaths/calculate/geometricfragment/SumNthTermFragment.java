/*
 * Shows the sum of the first n terms of a geometric sequence and recomputes it whenever the
 * first-term, ratio or n field changes. Every field watcher runs calculate(), which parses all
 * three fields again, picks the formula for r = 1 or for any other ratio, and writes the label.
 * The label and share button are shown only when all three fields parse as whole numbers. Sharing
 * copies the typed values and the label's current text into a plain-text send intent.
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

public class SumNthTermFragment extends Fragment {

    private EditText mEnteredFirstTerm;
    private EditText mEnteredCommonRatio;
    private EditText mEnteredN;
    private TextView mCalculatedValue;
    private Button mShareButton;


    public static SumNthTermFragment newInstance() {
        SumNthTermFragment fragment = new SumNthTermFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates the same layout as NthTermFragment, so the field ids, including
        // entered_common_diffference for the ratio, are the same.
        View v = inflater.inflate(R.layout.fragment_geometric_calculator, container, false);


        mEnteredFirstTerm = (EditText) v.findViewById(R.id.entered_first_term);
        mEnteredN = (EditText) v.findViewById(R.id.entered_value_n);
        mEnteredCommonRatio = (EditText) v.findViewById(R.id.entered_common_diffference);
        mCalculatedValue = (TextView) v.findViewById(R.id.calculated_value);

        // All three watchers call calculate() only after the text has changed, so the edited field
        // already holds its new content when it is parsed.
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

        // Must be set before any watcher runs, because calculate() sets this button's visibility.
        mShareButton = (Button) v.findViewById(R.id.share);

        mShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a heading, one "label : value" line per field as typed, the result
                // label's text, the app credit and a fixed closing text.
                String shareText = "";

                String enteredValues = getString(R.string.entered_values) + "\n";
                String enteredFirstTerm = getString(R.string.first_term) + " : " + mEnteredFirstTerm.getText().toString() + "\n";
                String enteredN = getString(R.string.value_of_n) + " : " + mEnteredN.getText().toString() + "\n";
                String enteredCommonRatio = getString(R.string.common_ratio) + " : " + mEnteredCommonRatio.getText().toString() + "\n\n";

                String calculatedValues = getString(R.string.calculated_values) + "\n";
                // Taken from the label, so the shared sum is the one last shown.
                String sumNthTerm = mCalculatedValue.getText() + "\n\n";


                String calculatedUsing = getString(R.string.calculated_using) + "\n";
                String appName = getString(R.string.app_name) + "\n";


                Intent sendingIntent = new Intent(Intent.ACTION_SEND);
                sendingIntent.setType("text/plain");
                shareText = shareText + enteredValues + enteredFirstTerm + enteredN + enteredCommonRatio
                        + calculatedValues + sumNthTerm + calculatedUsing + appName;
                shareText = shareText + "https://play.google.com/store/apps/details?id=com.example.calculator";
                sendingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareText);
                startActivity(Intent.createChooser(sendingIntent, getResources().getString(R.string.share_via)));
            }
        });


        return v;
    }


    /**
     * Parses each field again on every call; empty fields stay 0 and clear resultView, and the sum
     * is still computed and written but then hidden.
     */
    private void calculate() {
        int firstTerm = 0, commonRatio = 0, n = 0;
        boolean resultView = true;

        try {
            // Only emptiness is checked here; text that parseInt rejects, such as "-", goes to the
            // catch.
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
        // a * (r^n - 1) / (r - 1); with r = 1 every term equals a
        int sumNthTerm = commonRatio == 1 ? firstTerm * n
                : (int) (firstTerm * (Math.pow(commonRatio,n)-1) / (commonRatio - 1));
        // The r = 1 branch avoids dividing by zero: a = 5, r = 1, n = 4 gives 5 * 4 = 20.
        // Otherwise a = 2, r = 3, n = 4 gives 2 * (81 - 1) / 2 = 80. The division runs in double
        // and the int cast drops any fraction.
        mCalculatedValue.setText(String.format(getString(R.string.sum_till_nth_term), n) + " : " + sumNthTerm);

        // resultView controls only visibility; GONE also removes the space the label and button
        // take up.
        if (resultView) {
            mCalculatedValue.setVisibility(View.VISIBLE);
            mShareButton.setVisibility(View.VISIBLE);
        }else {
            mCalculatedValue.setVisibility(View.GONE);
            mShareButton.setVisibility(View.GONE);
        }

    }


}
