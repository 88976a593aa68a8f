/*
 * Multiplication-table screen. Each edit of the single number field calls showTable(), which
 * parses the field as an int and, for a non-zero value, writes twenty lines of the form "n x i =
 * product" into the result view. The result view and the share button are shown only after a table
 * is built, and hidden for empty, zero or unparsable input. The share handler copies the entered
 * text and the current table into plain text for a send chooser.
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

public class MultiplicationTable extends AppCompatActivity {

    private EditText mEnteredTable;
    private TextView mCalculatedTable;
    private Button mShareButton;
    private AdView mAdView;
    private AdRequest mAdRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multiplication_table);
        mAdView = (AdView) findViewById(R.id.ad_view);
        mAdRequest = new AdRequest.Builder().build();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getString(R.string.multiplication_table));
        mAdView.loadAd(mAdRequest);
        mEnteredTable = (EditText) findViewById(R.id.entered_table);
        mCalculatedTable = (TextView) findViewById(R.id.calculated_table);

        mEnteredTable.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                showTable();
            }
        });
        mShareButton = (Button) findViewById(R.id.share);
        mShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The multiplication_table_of string is used as a format pattern that receives the
                // entered text as its argument.
                String table = String.format(getString(R.string.multiplication_table_of), mEnteredTable.getText().toString()) + "\n";
                String output = mCalculatedTable.getText() + "\n\n";
                String calculatedBy = getString(R.string.calculated_using) + "\n";
                String appName = getString(R.string.app_name) + "\n";
                Intent sendingIntent = new Intent(Intent.ACTION_SEND);
                sendingIntent.setType("text/plain");
                sendingIntent.putExtra(Intent.EXTRA_TEXT, (table + output + calculatedBy + appName) +
                        "https://play.google.com/store/apps/details?id=APP_ID_PLACEHOLDER");
                startActivity(Intent.createChooser(sendingIntent, MultiplicationTable.this.getResources().getString(R.string.share_via)));
            }
        });
    }

    // show multiplication table
    private void showTable() {
        boolean result = true;

        // Integer.parseInt throws for text that is not a whole number within int range, such as a
        // lone minus sign. The catch turns that into a hidden result instead of a crash.
        try {
            if (mEnteredTable.getText().toString().length() != 0) {
                int num = Integer.parseInt(mEnteredTable.getText().toString());
                // Zero is treated like empty input: no table is built and the views are hidden.
                if (num == 0) {
                    result = false;
                } else {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = 1; i <= 20; i++) {
                        // Single-digit multipliers get two extra spaces before "=" so the signs
                        // line up with the two-digit rows. For 7 this gives "7  x  3   = 21" and
                        // "7  x  12 = 84".
                        if (i < 10) {
                            // The product is widened to long before multiplying, so even
                            // Integer.MAX_VALUE times 20 does not overflow.
                            stringBuilder.append((num) + "  x  " + i + "   = " + ((long) num * i) + "\n");
                        } else {
                            stringBuilder.append((num) + "  x  " + i + " = " + ((long) num * i) + "\n");
                        }
                    }
                    mCalculatedTable.setText(stringBuilder.toString());
                }
            } else {
                result = false;
            }
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }
        // When the views are hidden, the old table text stays in the view; it is replaced on the
        // next table that is built.
        if (result) {
            mCalculatedTable.setVisibility(View.VISIBLE);
            mShareButton.setVisibility(View.VISIBLE);
        } else {
            mCalculatedTable.setVisibility(View.GONE);
            mShareButton.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
