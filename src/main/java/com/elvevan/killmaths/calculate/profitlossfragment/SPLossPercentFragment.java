package com.elvevan.killmaths.calculate.profitlossfragment;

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

import java.text.DecimalFormat;

/**
 * Calculator fragment: from a cost price and a loss percentage it shows the selling price, and a
 * share button that is visible only while both fields hold text.
 */
public class SPLossPercentFragment extends Fragment {
	private EditText mEnteredCP;
	private EditText mEnteredLossPerc;
	private TextView mCalculatedSp;
	private Button mShareButton;

	// -----------------------------------------------------------//
	// To get a fragment instance
	// -----------------------------------------------------------//
	public static SPLossPercentFragment newInstance() {
		SPLossPercentFragment fragment = new SPLossPercentFragment();
		return fragment;
	}

	// -----------------------------------------------------------//
	// onCreateView
	// -----------------------------------------------------------//
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v;
		v = inflater.inflate(R.layout.fragment_sp_loss_percent, container,
				false);

		// -------------------------------------------------------
		// Calculator App
		// -------------------------------------------------------
		// Get access to the entered Values
		mEnteredCP = (EditText) v.findViewById(R.id.entered_cp);
		mEnteredLossPerc = (EditText) v.findViewById(R.id.entered_loss_perc);

		// Get access to the calculated values
		mCalculatedSp = (TextView) v.findViewById(R.id.calculated_sp);

		// Listen for changes for Cost Price.
		mEnteredCP.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Whenever, data is changed, calculate
				calculate();
			}
		});

		// Listen for changes for Loss Percentage
		mEnteredLossPerc.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Whenever, data is changed, calculate
				calculate();
			}
		});

		// ------------------------------------------------------
		// Sharing the Calculator
		// ------------------------------------------------------
		mShareButton = (Button) v.findViewById(R.id.share);
		mShareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Text Messages
				String strEnteredDetails = getString(R.string.entered_values)
						+ "\n";
				String strLossPercent = getString(R.string.loss_percent_title)
						+ " : "
						+ mEnteredLossPerc.getText().toString()
						+ "\n";
				String strCostPrice = getString(R.string.cost_price)
						+ " : "
						+ mEnteredCP.getText().toString()
						+ "\n\n";

				String strCalculatedDetails = getString(R.string.calculated_values)
						+ "\n";
				// Reuses the label text already on screen, so the shared result always matches
				// what was last shown.
				String strSellingPrice = mCalculatedSp.getText() + "\n\n";

				String strThisCalculatedUsing = getString(R.string.calculated_using)
						+ "\n";
				String strMyAppName = getString(R.string.app_name) + "\n";

				String strShareText = strEnteredDetails + strLossPercent
						+ strCostPrice + strCalculatedDetails

						+ strSellingPrice + strThisCalculatedUsing
						+ strMyAppName
						// Play Store link
						+ "https://play.google.com/store/apps/details?id=YOUR_APP_ID";
				Intent sendingIntent = new Intent(Intent.ACTION_SEND);
				sendingIntent.setType("text/plain");
				sendingIntent.putExtra(Intent.EXTRA_TEXT, strShareText);
				startActivity(Intent.createChooser(
						sendingIntent,
						getResources().getString(R.string.share_via)));
			}
		});

		return v;
	}

	// -----------------------------------------------------------//
	// Calculate the Selling Price
	// -----------------------------------------------------------//
	private void calculate() {
		// Initialize values
		double costPrice = 0;
		double lossPercentage = 0;
		// When a field holds only ".", its value stays 0 for this pass and the result is computed
		// from that 0.
		double sellingPrice = 0;

		// Set to false when either field is empty; only the visibility of the result and the share
		// button depends on it, and the result text is still written.
		boolean show = true;
		DecimalFormat df;
		// "0.##" prints at most two decimals and drops trailing zeros, so 150.0 is shown as "150"
		// and 12.345 as "12.35" (HALF_EVEN rounding).
		df = new DecimalFormat("0.##");

		// if String is non-empty then only do calculation
		if (mEnteredCP.getText().toString().length() != 0) {
			// Just to Remove the "." from the screen
			if (mEnteredCP.getText().toString().equalsIgnoreCase(".")) {
				// A lone "." would make Double.parseDouble throw, so it is rewritten as "0.". That
				// setText fires afterTextChanged again, which re-enters calculate() with "0.", and
				// "0." parses to 0.
				mEnteredCP.setText("0.");

				// To make the cursor appear at the end of String
				mEnteredCP.setSelection(mEnteredCP.getText().length());

			} else {
				// Get the entered data as a double
				costPrice = Double.parseDouble(mEnteredCP.getText().toString());
			}

		} else {
			// Calculations will be show only when you have entered data
			// So if no data entered, set flag to false
			show = false;
		}

		if (mEnteredLossPerc.getText().toString().length() != 0) {
			// Just to Remove the "." from the screen
			if (mEnteredLossPerc.getText().toString().equalsIgnoreCase(".")) {
				mEnteredLossPerc.setText("0.");

				// To make the cursor appear at the end of String
				mEnteredLossPerc.setSelection(mEnteredLossPerc.getText()
						.length());

			} else {
				// Get the entered data as a double
				lossPercentage = Double.parseDouble(mEnteredLossPerc.getText()
						.toString());
			}

		} else {
			// Calculations will be show only when you have entered data
			// So if no data entered, set flag to false
			show = false;
		}
		// -------------------------------------------------------
		// Now Calculate
		// -------------------------------------------------------
		sellingPrice = (100 - lossPercentage) / 100 * costPrice;

		// -------------------------------------------------------
		// Set values
		// -------------------------------------------------------
		mCalculatedSp.setText(getResources().getString(R.string.selling_price)
				+ " : " + df.format(sellingPrice));

		// Show and Hide part
		if (show) {
			// This is now visible
			mCalculatedSp.setVisibility(View.VISIBLE);
			mShareButton.setVisibility(View.VISIBLE);

		} else {
			// These are not visible
			mCalculatedSp.setVisibility(View.GONE);
			mShareButton.setVisibility(View.GONE);
		}
	}
}
