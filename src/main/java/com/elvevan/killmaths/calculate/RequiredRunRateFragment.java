/*
 * A dialog that works out the runs needed per over from runs required and overs left, with an
 * optional name added to the label. Watchers on all three inputs call calculate. calculate parses
 * both numbers, turns the overs.balls notation into a fraction of overs, divides, and writes the
 * label. The result and the share button stay hidden unless both numbers are present, the balls
 * part is at most 5 and the overs are non-zero. The share handler reads the inputs and the
 * finished label, so its text matches what calculate last produced.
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
import android.widget.Toast;

import com.elvevan.killmaths.R;

import java.text.DecimalFormat;

public class RequiredRunRateFragment extends DialogFragment {

    /**
     * Runs required, parsed as an int.
     */
    private EditText mEnteredValueOne;
    /**
     * Overs left, typed as overs.balls.
     */
    private EditText mEnteredValueTwo;
    /**
     * Optional name; editing it re-runs calculate only to rebuild the label wording.
     */
    private EditText mEnteredName;
    private TextView mCalculatedValue;
    private Button mShareButton;

    public static RequiredRunRateFragment newInstance() {
        return new RequiredRunRateFragment();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.fragment_req_run_rate, viewGroup, false);

        mEnteredName = (EditText) view.findViewById(R.id.entered_name);
        mEnteredValueOne = (EditText) view.findViewById(R.id.entered_one);
        mEnteredValueTwo = (EditText) view.findViewById(R.id.entered_two);
        mCalculatedValue = (TextView) view.findViewById(R.id.calculated_value);

        mEnteredValueOne.addTextChangedListener(new TextWatcher() {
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

        mEnteredValueTwo.addTextChangedListener(new TextWatcher() {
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

        mEnteredName.addTextChangedListener(new TextWatcher() {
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

                StringBuilder sb = new StringBuilder();
                // The name heads the message only when one was typed.
                if (mEnteredName.getText().toString().length() != 0) {
                    sb.append(mEnteredName.getText().toString() + "\n");
                }
                sb.append(getString(R.string.runs_required) + " : " + mEnteredValueOne.getText().toString() + "\n");
                sb.append(getString(R.string.overs_left) + " : " + mEnteredValueTwo.getText().toString() + "\n\n");
                // Copies the label as shown, including the name wording and the rounding.
                sb.append(mCalculatedValue.getText() + "\n\n");
                sb.append(getString(R.string.calculated_using) + "\n");
                sb.append(getString(R.string.app_name) + "\n");

                Intent sendingIntent = new Intent(Intent.ACTION_SEND);
                sendingIntent.setType("text/plain");
                // The fixed link goes after the app name line and closes the message.
                sendingIntent.putExtra(Intent.EXTRA_TEXT, sb.toString() + "https://play.google.com/store/apps/details?id=com.example.killmaths");
                startActivity(Intent.createChooser(sendingIntent, getResources().getString(R.string.share_via)));

            }
        });

        return view;
    }

    private void calculate() {
        // Stays 0.0 when any step fails, so the label is still written and then hidden.
        double reqRunRate = 0.0;
        double overs = 0.0;
        int reqRuns = 0;
        boolean showResult = true;
        DecimalFormat decimalFormat = new DecimalFormat("0.##");

        // A parse failure, such as a run count too large for an int or overs text that Double
        // can't read, jumps to the catch below and hides the result.
        try {
            if (mEnteredValueOne.getText().toString().length() != 0) {
                // If this throws, the overs block is skipped and overs stay at 0.
                reqRuns = Integer.parseInt(mEnteredValueOne.getText().toString());
            } else {
                showResult = false;
            }

            if (mEnteredValueTwo.getText().toString().length() != 0) {
                // A lone point becomes 0. and the cursor moves to the end. setText fires the
                // watcher again, and this pass goes on with overs at 0.
                if (mEnteredValueTwo.getText().toString().equalsIgnoreCase(".")) {
                    mEnteredValueTwo.setText("0.");
                    mEnteredValueTwo.setSelection(mEnteredValueTwo.getText().length());
                } else {
                    overs = Double.parseDouble(mEnteredValueTwo.getText().toString());
                }

                // Overs are entered as overs.balls; the balls digit is turned into a fraction of six.
                int completedOvers = (int) overs;
                // For 10.4, completedOvers is 10 and balls is about 4, giving 10 + 4/6 ≈ 10.67
                // overs. For 10.45, balls is about 4.5, giving 10.75.
                double balls = (overs * 10) - (completedOvers * 10);

                // For 10.6, balls is about 6, so a toast appears and overs keep the raw 10.6; a
                // rate is still computed but stays hidden.
                if (balls > 5) {
                    Toast.makeText(getActivity(), getString(R.string.invalid_overs), Toast.LENGTH_LONG).show();
                    showResult = false;
                } else {
                    overs = completedOvers + (balls / 6);
                }

            } else {
                showResult = false;
            }
            // Dividing an int by a double gives floating-point division. Zero overs would give
            // Infinity or NaN instead of an exception, so the result is hidden then.
            if (overs == 0) showResult = false;
            // For 50 runs in 10.4 overs this is 50 / 10.67 ≈ 4.69.
            reqRunRate = reqRuns / overs;


        } catch (Exception e) {
            showResult = false;
            // After the stack trace is printed, the label is still written below, with reqRunRate
            // at whatever it held.
            e.printStackTrace();
        }

        // When a name is present, the req_run_rate and for_req strings come before the name, and
        // the value follows.
        if (mEnteredName.getText().toString().length() != 0) {
            mCalculatedValue.setText(getResources().getString(R.string.req_run_rate) + " " + getResources().getString(R.string.for_req) + " " + mEnteredName.getText().toString() + " : " + decimalFormat.format(reqRunRate));
        } else {
            mCalculatedValue.setText(getResources().getString(R.string.req_run_rate) + " : " + decimalFormat.format(reqRunRate));
        }

        // The result and the share button are always shown or hidden together.
        if (showResult) {
            mCalculatedValue.setVisibility(View.VISIBLE);
            mShareButton.setVisibility(View.VISIBLE);
        } else {
            mCalculatedValue.setVisibility(View.GONE);
            mShareButton.setVisibility(View.GONE);
        }
    }
}
