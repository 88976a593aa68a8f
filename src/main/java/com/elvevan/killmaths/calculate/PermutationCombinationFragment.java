/*
 * Dialog that computes n!, nPr and nCr from two whole-number fields, recomputing on every edit of
 * either field through calculate(). calculate() parses n and r, builds exact BigInteger factorials
 * with calculateFactorial() and fills three result views. The factorial needs only n, while the
 * permutation and combination need both fields. The share handler gathers the entered values and
 * the three result texts into plain text for a send chooser.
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

import java.math.BigInteger;
import java.text.DecimalFormat;

public class PermutationCombinationFragment extends DialogFragment {
    private EditText mEnteredN, mEnteredR;
    private TextView mCalculatedFactorial, mCalculatedPermutation, mCalculatedCombination;
    private Button mShareButton;

    /**
     * DialogFragment needs a public no-argument constructor so the system can re-create the
     * dialog.
     */
    public PermutationCombinationFragment() {
    }

    // initialize fragment
    public static PermutationCombinationFragment newInstance() {
        // Returns a fresh dialog with no arguments bundle. It holds no state until onCreateView()
        // finds its views and attaches the listeners.
        PermutationCombinationFragment fragment = new PermutationCombinationFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_permutation_combination, container, false);
        mEnteredN = (EditText) v.findViewById(R.id.entered_n);
        mEnteredR = (EditText) v.findViewById(R.id.entered_r);

        mCalculatedFactorial = (TextView) v.findViewById(R.id.calculated_factorial);
        mCalculatedPermutation = (TextView) v.findViewById(R.id.calculated_permutation);
        mCalculatedCombination = (TextView) v.findViewById(R.id.calculated_combination);

        // calculate after every change
        mEnteredN.addTextChangedListener(new TextWatcher() {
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

        // Editing r also recomputes the factorial of n, since calculate() refreshes all three
        // views on every run.
        mEnteredR.addTextChangedListener(new TextWatcher() {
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

        mShareButton = (Button) v.findViewById(R.id.share);
        mShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = getString(R.string.entered_values)+"\n";
                String valueOfN = getString(R.string.value_of_n)+" : "+mEnteredN.getText().toString()+"\n";
                String valueOfR = getString(R.string.value_of_r)+" : "+mEnteredR.getText().toString()+"\n\n";
                String calculated = getString(R.string.calculated_values)+"\n";
                String cFactorial = mCalculatedFactorial.getText()+"\n";
                String cPermutation = mCalculatedPermutation.getText()+"\n";
                String cCombination = mCalculatedCombination.getText()+"\n\n";
                String calculatedBy = getString(R.string.calculated_using) + "\n";
                String appName = getString(R.string.app_name) + "\n";
                Intent sendingIntent = new Intent(Intent.ACTION_SEND);
                sendingIntent.setType("text/plain");
                sendingIntent.putExtra(Intent.EXTRA_TEXT, (title + valueOfN + valueOfR + calculated + cFactorial+cPermutation+cCombination + calculatedBy + appName) +
                        "https://play.google.com/store/apps/details?id=APP_ID_PLACEHOLDER");
                startActivity(Intent.createChooser(sendingIntent, PermutationCombinationFragment.this.getResources().getString(R.string.share_via)));
            }
        });
        return v;
    }

    // method to calculate factorial, permutation and combination
    private void calculate() {
        // With n defaulting to 0 and r to 1, the factorial and quotients below still run without
        // error when a field is empty or fails to parse. Their views are then hidden by the two
        // flags.
        int n = 0;
        int r = 1;
        boolean result = true;
        boolean factorialResult = true;
        DecimalFormat precision = new DecimalFormat("0.##");

        try {
            // check for n
            if (mEnteredN.getText().toString().length() != 0) {
                n = Integer.parseInt(mEnteredN.getText().toString());
            } else {
                factorialResult = false;
                result = false;
            }

            // check for r
            if (mEnteredR.getText().toString().length() != 0) {
                r = Integer.parseInt(mEnteredR.getText().toString());
            } else {
                result = false;
            }
        } catch (NumberFormatException e) {
            // A whole number too long for an int can't be used, so nothing is shown.
            factorialResult = false;
            result = false;
        }

        // calculate factorial
        BigInteger factorial = calculateFactorial(n);

        try {
            // The factorials are exact whole numbers, so each quotient is exact. With n=5 and r=2,
            // nPr is 120/6=20 and nCr is 120/(6*2)=10. With r larger than n there is no way to
            // pick r of n, so both are 0.
            BigInteger permutation = r > n ? BigInteger.ZERO : calculateFactorial(n).divide(calculateFactorial(n - r));
            // For nCr the divisor is (n - r)! * r!. For n = 6 and r = 3 that is 720 / (6 * 6) =
            // 20.
            BigInteger combination = r > n ? BigInteger.ZERO : calculateFactorial(n).divide(calculateFactorial(n - r).multiply(calculateFactorial(r)));
            // Both results are whole numbers, so the 0.## pattern prints them with no fraction
            // digits.
            mCalculatedPermutation.setText(getResources().getString(R.string.permutation_result) + " : " + precision.format(permutation));
            mCalculatedCombination.setText(getResources().getString(R.string.combination_result) + " : " + precision.format(combination));
        } catch (Exception e) {

        }

        // The factorial is printed with BigInteger's own decimal string, so even large values such
        // as 25! appear in full.
        mCalculatedFactorial.setText(getResources().getString(R.string.factorial_result) + " : " + factorial);

        // show result options and share button
        if (factorialResult) {
            mCalculatedFactorial.setVisibility(View.VISIBLE);
            mShareButton.setVisibility(View.VISIBLE);
        } else {
            mCalculatedFactorial.setVisibility(View.GONE);
            mShareButton.setVisibility(View.GONE);
        }
        // This block runs after the factorial block and sets the share button again, so it decides
        // the button's visibility. With n = 5 and r empty, the factorial 120 is shown while the
        // permutation, the combination and the share button are hidden.
        if (result) {
            mCalculatedPermutation.setVisibility(View.VISIBLE);
            mCalculatedCombination.setVisibility(View.VISIBLE);
            mShareButton.setVisibility(View.VISIBLE);
        } else {
            mCalculatedPermutation.setVisibility(View.GONE);
            mCalculatedCombination.setVisibility(View.GONE);
            mShareButton.setVisibility(View.GONE);
        }
    }

    // function to calculate factorial, with 0! = 1
    private BigInteger calculateFactorial(int n) {
        // The product starts at n, or at 1 when n is 0, and is multiplied by n - 1 down to 2. For
        // n = 5 that is 5 * 4 * 3 * 2 = 120. For n = 1 or 2 the loop does not run and the start
        // value is already the answer.
        BigInteger fact = BigInteger.valueOf((n == 0) ? 1 : n);
        for (int i = n - 1; i > 1; i--) {
            fact = fact.multiply(BigInteger.valueOf(i));
        }
        return fact;
    }
}
