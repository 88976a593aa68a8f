package com.elvevan.killmaths.calculate.salaryhikefragment;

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
 * Calculator fragment: from the current salary and a hike percentage it shows the incremented
 * salary.
 */
public class SalaryHikePercentFragment extends Fragment {
	private EditText mEnteredCurrentSalary;
	private EditText mEnteredHike;
	private TextView mCalculatedIncrementedSalary;
	private Button mShareButton;

	// -----------------------------------------------------------//
	// To get a fragment instance
	// -----------------------------------------------------------//
	public static SalaryHikePercentFragment newInstance() {
		SalaryHikePercentFragment fragment = new SalaryHikePercentFragment();
		return fragment;
	}

	// -----------------------------------------------------------//
	// onCreateView
	// -----------------------------------------------------------//
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v;
		v = inflater.inflate(R.layout.fragment_salary_percent_calculator,
				container, false);

		// -------------------------------------------------------
		// Calculator App
		// -------------------------------------------------------
		// Get Access
		// Get access to the entered Values
		mEnteredCurrentSalary = (EditText) v
				.findViewById(R.id.entered_current_salary);
		mEnteredHike = (EditText) v
				.findViewById(R.id.entered_hike_percent);

		// Get access to the calculated values
		mCalculatedIncrementedSalary = (TextView) v
				.findViewById(R.id.calculated_incremented_salary);

		// Listen for changes for Current Salary
		mEnteredCurrentSalary.addTextChangedListener(new TextWatcher() {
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

		// Listen for changes for Hike in Percentage
		mEnteredHike.addTextChangedListener(new TextWatcher() {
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
				String strCurrentSalary = getString(R.string.current_salary)
						+ " : "
						+ mEnteredCurrentSalary.getText().toString()
						+ "\n";
				String strSalaryHike = getString(R.string.salary_percent_title)
						+ " : "
						+ mEnteredHike.getText().toString()
						+ "\n\n";

				// The result label already contains its "incremented salary" title, so no separate
				// heading is added to the shared text.
				String strCalculatedDetails = mCalculatedIncrementedSalary
						.getText() + "\n\n";

				String strThisCalculatedUsing = getString(R.string.calculated_using)
						+ "\n";
				String strMyAppName = getString(R.string.app_name) + "\n";

				String strShareText = strCurrentSalary + strSalaryHike
						+ strCalculatedDetails + strThisCalculatedUsing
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
	// Calculate the Incremented Salary
	// -----------------------------------------------------------//
	private void calculate() {
		// Initialize values
		double currentSalary = 0.00;
		// Only assigned after both inputs are read; it stays 0.00 until then.
		double incrementedSalary = 0.00;
		// Holds the entered hike percentage, read from mEnteredHike, and not a computed hike.
		double salaryHike = 0.00;
		// False when either field is empty; it hides the result and the share button, even though
		// the label text was already set.
		boolean show = true;
		DecimalFormat df;
		// Shows up to two decimals with trailing zeros dropped, so 46000.0 appears as "46000".
		df = new DecimalFormat("0.##");

		// if String is non-empty then only do calculation
		if (mEnteredCurrentSalary.getText().toString().length() != 0) {
			// Just to Remove the "." from the screen
			if (mEnteredCurrentSalary.getText().toString()
					.equalsIgnoreCase(".")) {
				mEnteredCurrentSalary.setText("0.");

				// To make the cursor appear at the end of String
				mEnteredCurrentSalary.setSelection(mEnteredCurrentSalary
						.getText().length());

			} else {
				// Get the entered data as a double
				currentSalary = Double
						.parseDouble(mEnteredCurrentSalary.getText().toString());
			}

		} else {
			// Calculations will be show only when you have entered data
			// So if no data entered, set flag to false
			show = false;
		}

		if (mEnteredHike.getText().toString().length() != 0) {
			// Just to Remove the "." from the screen
			if (mEnteredHike.getText().toString()
					.equalsIgnoreCase(".")) {
				// A lone "." is turned into "0." so that parseDouble does not throw; the resulting
				// text change runs calculate() again.
				mEnteredHike.setText("0.");

				// To make the cursor appear at the end of String
				mEnteredHike
						.setSelection(mEnteredHike.getText().length());

			} else {
				// Get the entered data as a double
				salaryHike = Double
						.parseDouble(mEnteredHike.getText().toString());
			}

		} else {
			// Calculations will be show only when you have entered data
			// So if no data entered, set flag to false
			show = false;
		}
		// -------------------------------------------------------
		// Now Calculate
		// -------------------------------------------------------
		incrementedSalary = currentSalary + ((salaryHike * currentSalary) / 100);

		// -------------------------------------------------------
		// Set values
		// -------------------------------------------------------
		mCalculatedIncrementedSalary.setText(getResources().getString(
				R.string.incremented_salary)
				+ " : " + df.format(incrementedSalary));

		// Show and Hide part
		if (show) {
			// This is now visible
			mCalculatedIncrementedSalary.setVisibility(View.VISIBLE);
			mShareButton.setVisibility(View.VISIBLE);

		} else {
			// These are not visible
			mCalculatedIncrementedSalary.setVisibility(View.GONE);
			mShareButton.setVisibility(View.GONE);
		}
	}
}
