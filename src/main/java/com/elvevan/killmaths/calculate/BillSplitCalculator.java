/*
 * Splits a bill evenly. The activity recomputes the per-person share after every edit of the total
 * or the head count, and shows the share and a share button only when both inputs give a usable
 * result. onCreate binds the views and attaches the watchers and the share handler. calculate
 * reads the two fields, writes the formatted share into the result view and sets the visibility of
 * the result and the button together. The share handler reads whatever the fields and the result
 * view hold at click time, so it relies on calculate having run after the last edit.
 */
package com.elvevan.killmaths.calculate;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.elvevan.killmaths.R;

import java.text.DecimalFormat;

public class BillSplitCalculator extends AppCompatActivity {

    /**
     * mEnteredComments has no watcher, so editing it never recalculates; it only feeds the shared
     * text.
     */
    private EditText mEnteredTotalBill, mEnteredNoOfPersons, mEnteredComments;
    private TextView mCalculatedSplit;
    private Button mShareButton;
    private AdRequest mAdRequest;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billsplit);
        mAdView = (AdView) findViewById(R.id.ad_view);
        mAdRequest = new AdRequest.Builder().build();
        // The status-bar window flags are applied only on Lollipop and later; older versions skip
        // this block.
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        // Assumes the theme supplies an action bar; getSupportActionBar returns null without one,
        // and the next line would then throw.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getString(R.string.bill_split));
        mAdView.loadAd(mAdRequest);

        mEnteredTotalBill = (EditText) findViewById(R.id.entered_total_bill);
        mEnteredNoOfPersons = (EditText) findViewById(R.id.entered_no_of_person);
        mEnteredComments = (EditText) findViewById(R.id.entered_comments);
        mCalculatedSplit = (TextView) findViewById(R.id.calculated_split);

        // Only afterTextChanged does work, so calculate runs once per edit with the final text;
        // the other two callbacks are empty because the interface requires them.
        mEnteredTotalBill.addTextChangedListener(new TextWatcher() {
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

        mEnteredNoOfPersons.addTextChangedListener(new TextWatcher() {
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

        mShareButton = (Button) findViewById(R.id.share);
        mShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder shareString = new StringBuilder();
                shareString.append(getString(R.string.total_bill) + " : " + mEnteredTotalBill.getText().toString() + "\n");
                shareString.append(getString(R.string.no_of_person) + " : " + mEnteredNoOfPersons.getText().toString() + "\n");
                // An empty comment still adds a blank line, so the result stays separated from the
                // counts in the shared text.
                if (mEnteredComments.getText().length() != 0) {
                    shareString.append(getString(R.string.comments) + " : " + mEnteredComments.getText() + "\n");
                } else {
                    shareString.append("\n");
                }
                // Copies the displayed result text, e.g. the share-per-person label followed by
                // 33.33 for a total of 100 split among 3.
                shareString.append(mCalculatedSplit.getText() + "\n\n");
                shareString.append(getString(R.string.calculated_using) + "\n");
                shareString.append(getString(R.string.app_name) + "\n");

                Intent sendingIntent = new Intent(Intent.ACTION_SEND);
                sendingIntent.setType("text/plain");
                sendingIntent.putExtra(Intent.EXTRA_TEXT, shareString.toString() + "https://play.google.com/store/apps/details?id=com.example.killmaths");
                // The chooser asks for the target app on each share instead of using a default.
                startActivity(Intent.createChooser(sendingIntent, getResources().getString(R.string.share_via)));
            }
        });
    }

    /**
     * Recomputes the share from the current field text. With the "0.##" pattern, at most two
     * decimals are kept and trailing zeros are dropped: 100 and 4 shows 25, 10 and 4 shows 2.5,
     * and 100 and 3 shows 33.33.
     */
    private void calculate(){

        double totalBill = 0;
        int noOfPerson = 0;
        boolean showResult = true;
        DecimalFormat precision = new DecimalFormat("0.##");

        try {
            if (mEnteredTotalBill.getText().toString().length() != 0) {
                // A lone "." is expanded to "0." so it parses as a number
                if (mEnteredTotalBill.getText().toString().equalsIgnoreCase(".")) {
                    // setText fires this field's watcher again, so calculate runs nested on "0."
                    // before this outer call continues with totalBill still 0.
                    mEnteredTotalBill.setText("0.");
                    mEnteredTotalBill.setSelection(mEnteredTotalBill.getText().length());
                } else {
                    totalBill = Double.parseDouble(mEnteredTotalBill.getText().toString());
                }
            } else {
                showResult = false;
            }

            if (mEnteredNoOfPersons.getText().toString().length() != 0) {
                // A fractional or out-of-range count such as "2.5" makes parseInt throw, and the
                // catch below hides the result.
                noOfPerson = Integer.parseInt(mEnteredNoOfPersons.getText().toString());
            } else {
                showResult = false;
            }

            // The division runs even when a field is empty; with noOfPerson 0 this is double
            // division and gives Infinity or NaN rather than throwing, so zero persons hides the
            // result as an empty field does.
            if (noOfPerson == 0) showResult = false;
            double sharePerPerson = totalBill/noOfPerson;
            mCalculatedSplit.setText(getResources().getString(R.string.share_per_person)+ " : " + precision.format(sharePerPerson));
        } catch (Exception e){
            showResult = false;
            e.printStackTrace();
        }
        // The result and the share button are toggled together, so the button's visibility tracks
        // the result's.
        if(showResult) {
            mCalculatedSplit.setVisibility(View.VISIBLE);
            mShareButton.setVisibility(View.VISIBLE);
        }
        else {
            mCalculatedSplit.setVisibility(View.GONE);
            mShareButton.setVisibility(View.GONE);
        }
    }

    /**
     * The action-bar up arrow just finishes this activity and returns to whatever started it.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
