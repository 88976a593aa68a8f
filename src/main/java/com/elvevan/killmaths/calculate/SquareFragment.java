/*
 * Shows a dialog where the side of a square is typed in. Each edit recomputes the diagonal,
 * perimeter and area into three labels. A share button sends the entry and those label texts as
 * plain text through an app chooser. onCreateView binds the views to fields and attaches the
 * listeners, so calculate and the share click depend on those fields being set first. calculate
 * hides the results and the share button while the field is empty.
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

public class SquareFragment extends DialogFragment {

    private EditText mEnteredSide;

    private TextView mCalculatedDiagonal;
    private TextView mCalculatedPerimeter;
    private TextView mCalculatedArea;

    private Button mShareButton;

    public SquareFragment() {
        // Required empty public constructor
    }

    /**
     * Passes no arguments, so the dialog's starting state comes only from the inflated layout and
     * later edits.
     */
    public static SquareFragment newInstance() {
        SquareFragment fragment = new SquareFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_square, container, false);

        mEnteredSide = (EditText)v.findViewById(R.id.entered_side);

        mCalculatedDiagonal = (TextView)v.findViewById(R.id.calculated_diagonal);
        mCalculatedPerimeter = (TextView)v.findViewById(R.id.calculated_perimeter);
        mCalculatedArea = (TextView)v.findViewById(R.id.calculated_area);

        // Depending on the text change, recalculate the values
        mEnteredSide.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Runs after every edit, including the text that calculate itself writes back, so the
            // labels track whatever the field currently holds.
            @Override
            public void afterTextChanged(Editable s) {
                calculate();
            }
        });

        mShareButton = (Button)v.findViewById(R.id.share);

        // Share the Entered Values and Calculated Values
        mShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The share text reuses the label texts already formatted by calculate rather than
                // recomputing them, so the shared figures match the screen; for side 3 the shared
                // diagonal is 4.24.
                String enteredValues = getString(R.string.entered_values) + "\n";
                String enteredSide = getString(R.string.enter_side) + " : " +
                        mEnteredSide.getText().toString()+ "\n\n";

                String calculatedValues = getString(R.string.calculated_values) + "\n";
                String diagonal = mCalculatedDiagonal.getText() + "\n";
                String perimeter = mCalculatedPerimeter.getText() + "\n";
                String area = mCalculatedArea.getText() + "\n\n";

                String calculatedUsing = getString(R.string.calculated_using) + "\n";
                String appName = getString(R.string.app_name) + "\n";

                // An ACTION_SEND intent of type text/plain with EXTRA_TEXT is the standard share
                // intent, and wrapping it in createChooser asks the user to pick the receiving app
                // each time.
                Intent sendingIntent = new Intent(Intent.ACTION_SEND);
                sendingIntent.setType("text/plain");
                sendingIntent.putExtra(Intent.EXTRA_TEXT, enteredValues + enteredSide +
                        calculatedValues + diagonal + perimeter + area + calculatedUsing + appName +
                        "https://play.google.com/store/apps/details?id=com.example.mathapp");
                startActivity(Intent.createChooser(sendingIntent, getResources().
                        getString(R.string.share_via)));
            }
        });

        return (v);
    }

    // Calculate the values based on size of square
    private void calculate(){

        boolean hasValidEntry = true;
        double side;

        // The pattern keeps at most two decimals and drops trailing zeros. For side 3, the
        // diagonal 3 × 1.41421… = 4.2426 shows as 4.24, the perimeter as 12 and the area as 9.
        DecimalFormat formatter = new DecimalFormat("0.##");
        if(mEnteredSide.getText().toString().length()!=0){
            // Include the case where '.' character is present
            if(mEnteredSide.getText().toString().equalsIgnoreCase(".")){
                // A lone "." cannot be parsed as a double, so it is rewritten as "0." and the
                // cursor is moved to the end so typing continues after the dot. This setText fires
                // afterTextChanged again, and that nested calculate parses "0." as 0.
                mEnteredSide.setText("0.");
                mEnteredSide.setSelection(mEnteredSide.getText().length());
                side = 0;
            }
            else {
                side = Double.parseDouble(mEnteredSide.getText().toString());
            }
        }
        else{
            // An empty field is not treated as an error: side falls back to 0 so the labels are
            // still filled, and the flag then hides them.
            hasValidEntry = false;
            side = 0;
        }

        // Generic Formula to calculators required values
        double diagonal = side * Math.sqrt(2);
        double perimeter = 4 * side;
        double area = side * side;

        // The labels are written even when they are about to be hidden, so whenever they reappear
        // they already hold the values for the current text.
        mCalculatedDiagonal.setText(getResources().getString(R.string.diagonal) + " : " +
                formatter.format(diagonal));
        mCalculatedPerimeter.setText(getResources().getString(R.string.perimeter) + " : " +
                formatter.format(perimeter));
        mCalculatedArea.setText(getResources().getString(R.string.area) + " : " +
                formatter.format(area));

        // Display values only if the values are not empty
        if(hasValidEntry){
            mCalculatedDiagonal.setVisibility(View.VISIBLE);
            mCalculatedPerimeter.setVisibility(View.VISIBLE);
            mCalculatedArea.setVisibility(View.VISIBLE);

            // The share button's visibility follows the results, so after any edit it is hidden
            // while the field is empty.
            mShareButton.setVisibility(View.VISIBLE);
        }else{
            mCalculatedDiagonal.setVisibility(View.GONE);
            mCalculatedPerimeter.setVisibility(View.GONE);
            mCalculatedArea.setVisibility(View.GONE);

            mShareButton.setVisibility(View.GONE);
        }

    }
}
