/*
 * A dialog that works out a rectangle's diagonal, perimeter and area from a typed length and
 * breadth, and redraws them after every edit. onCreateView binds two inputs, three result labels
 * and a share button, and gives both inputs a watcher that calls calculate. calculate always reads
 * both fields, not just the one edited. It fills the labels, and shows them and the share button
 * only when both fields hold text. The share handler reads those same labels back, so what it
 * sends is whatever calculate last wrote.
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

public class RectangleFragment extends DialogFragment {

    /**
     * Both inputs are read again on every calculate call and once more when sharing.
     */
    private EditText mEnteredLength;
    private EditText mEnteredBreadth;
    /**
     * These labels hold the caption and formatted number that the share message copies as it
     * stands.
     */
    private TextView mCalculatedDiagonal;
    private TextView mCalculatedPerimeter;
    private TextView mCalculatedArea;
    /**
     * Bound after both watchers are attached; calculate shows and hides it together with the three
     * labels.
     */
    private Button mShareButton;

    /**
     * No arguments are put in a Bundle; the fragment starts from empty inputs.
     */
    public static RectangleFragment newInstance() {
        return new RectangleFragment();
    }

    @Override
    public View onCreateView(LayoutInflater LayoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment framework adds the returned view to the
        // container itself.
        View view = LayoutInflater.inflate(R.layout.fragment_rectangle, viewGroup, false);

        mEnteredLength = (EditText) view.findViewById(R.id.entered_length);
        mEnteredBreadth = (EditText) view.findViewById(R.id.entered_breadth);
        mCalculatedDiagonal = (TextView) view.findViewById(R.id.calculated_diagonal);
        mCalculatedPerimeter = (TextView) view.findViewById(R.id.calculated_perimeter);
        mCalculatedArea = (TextView) view.findViewById(R.id.calculated_area);

        mEnteredLength.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Recomputes from both fields, so an edit to the length alone still refreshes all
                // three results.
                calculate();
            }
        });

        mEnteredBreadth.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                calculate();
            }
        });

        mShareButton = (Button) view.findViewById(R.id.share);
        mShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The message is built in sections: the entered values, a blank line, the
                // calculated values, a blank line, then the app credit and a fixed link.
                String enteredValues = getString(R.string.entered_values) + "\n";
                String length = getString(R.string.enter_length) + " : " + mEnteredLength.getText().toString() + "\n";
                String breadth = getString(R.string.enter_breadth) + " : " + mEnteredBreadth.getText().toString() + "\n\n";
                String calculatedValues = getString(R.string.calculated_values) + "\n";
                // Each label already holds its caption and rounded value, so for length 3 and
                // breadth 4 this line ends in " : 5".
                String diagonal = mCalculatedDiagonal.getText() + "\n";
                String perimeter = mCalculatedPerimeter.getText() + "\n";
                String area = mCalculatedArea.getText() + "\n\n";
                String usedApp = getString(R.string.calculated_using) + "\n";
                String appName = getString(R.string.app_name) + "\n";
                Intent sendingIntent = new Intent(Intent.ACTION_SEND);
                sendingIntent.setType("text/plain");
                sendingIntent.putExtra(Intent.EXTRA_TEXT, enteredValues + length + breadth + calculatedValues + diagonal + perimeter + area + usedApp + appName + "https://play.google.com/store/apps/details?id=com.example.killmaths");
                // A chooser is shown so the user picks the target app on each share.
                startActivity(Intent.createChooser(sendingIntent, getResources().getString(R.string.share_via)));
            }
        });
        return view;
    }

    private void calculate() {
        // Empty fields leave these at 0, so the labels are still filled with zero results while
        // hidden.
        double length = 0.0;
        double breadth = 0.0;
        boolean showResult = true;
        // Keeps at most two decimals and drops trailing zeros: 3.14159 prints as 3.14 and 4.0
        // prints as 4.
        DecimalFormat decimalFormat = new DecimalFormat("0.##");

        if (mEnteredLength.getText().toString().length() != 0) {
            // A lone point can't be parsed, so it is rewritten as 0. with the cursor moved to the
            // end. setText fires the watcher again, and that nested calculate parses 0. as 0.0,
            // while this pass keeps length at 0.
            if (mEnteredLength.getText().toString().equalsIgnoreCase(".")) {
                mEnteredLength.setText("0.");
                mEnteredLength.setSelection(mEnteredLength.getText().length());
            } else {
                length = Double.parseDouble(mEnteredLength.getText().toString());
            }
        } else {
            showResult = false;
        }

        if (mEnteredBreadth.getText().toString().length() != 0) {
            if (mEnteredBreadth.getText().toString().equalsIgnoreCase(".")) {
                mEnteredBreadth.setText("0.");
                mEnteredBreadth.setSelection(mEnteredBreadth.getText().length());
            } else {
                breadth = Double.parseDouble(mEnteredBreadth.getText().toString());
            }
        } else {
            showResult = false;
        }

        // For length 3 and breadth 4, the diagonal is 5, the perimeter 14 and the area 12.
        double diagonal = Math.sqrt((length * length) + (breadth * breadth));
        double perimeter = 2 * (length + breadth);
        double area = length * breadth;
        mCalculatedDiagonal.setText(getResources().getString(R.string.diagonal) + " : " + decimalFormat.format(diagonal));
        mCalculatedPerimeter.setText(getResources().getString(R.string.perimeter) + " : " + decimalFormat.format(perimeter));
        mCalculatedArea.setText(getResources().getString(R.string.area) + " : " + decimalFormat.format(area));

        // Results and share appear only when neither field is empty; a field holding a lone point
        // counts as filled.
        if (showResult) {
            mCalculatedDiagonal.setVisibility(View.VISIBLE);
            mCalculatedPerimeter.setVisibility(View.VISIBLE);
            mCalculatedArea.setVisibility(View.VISIBLE);
            mShareButton.setVisibility(View.VISIBLE);
        } else {
            mCalculatedDiagonal.setVisibility(View.GONE);
            mCalculatedPerimeter.setVisibility(View.GONE);
            mCalculatedArea.setVisibility(View.GONE);
            mShareButton.setVisibility(View.GONE);
        }
    }
}
