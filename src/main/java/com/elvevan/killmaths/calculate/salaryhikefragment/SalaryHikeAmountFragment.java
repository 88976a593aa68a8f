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
 * Calculator fragment: from the current salary and the incremented salary it shows the hike as a
 * percentage of the current salary.
 */
public class SalaryHikeAmountFragment extends Fragment {
	private EditText mEnteredCurrentSalary;
	private EditText mEnteredIncrementedSalary;
	private TextView mCalculatedIncrementedHike;
	private Button mShareButton;

	// -----------------------------------------------------------//
	// To get a fragment instance
	// -----------------------------------------------------------//
	public static SalaryHikeAmountFragment newInstance() {
		SalaryHikeAmountFragment fragment = new SalaryHikeAmountFragment();
		return fragment;
	}

	// -----------------------------------------------------------//
	// onCreateView
	// -----------------------------------------------------------//
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v;
		v = inflater.inflate(R.layout.fragment_salary_amount_calculator,
				container, false);

		// -------------------------------------------------------
		// Calculator App
		// -------------------------------------------------------
		// Get Access
		// Get access to the entered Values
		mEnteredCurrentSalary = (EditText) v
				.findViewById(R.id.entered_current_salary);
		// Both watchers call the same calculate(), so editing either field recomputes from the
		// current text of both fields.
		mEnteredIncrementedSalary = (EditText) v
				.findViewById(R.id.entered_incremented_salary);

		// Get access to the calculated values
		mCalculatedIncrementedHike = (TextView) v
				.findViewById(R.id.calculated_incremented_hike);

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

		// Listen for changes for Incremented Salary
		mEnteredIncrementedSalary.addTextChangedListener(new TextWatcher() {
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
				String strIncrementedSalary = getString(R.string.incremented_salary)
						+ " : "
						+ mEnteredIncrementedSalary.getText().toString()
						+ "\n\n";

				// Copies the on-screen result label with its title, so the text is only meaningful
				// after calculate() has run with both fields filled.
				String strCalculatedDetails = mCalculatedIncrementedHike
						.getText() + "\n\n";

				String strThisCalculatedUsing = getString(R.string.calculated_using)
						+ "\n";
				String strMyAppName = getString(R.string.app_name) + "\n";

				String strShareText = strCurrentSalary
						+ strIncrementedSalary + strCalculatedDetails
						+ strThisCalculatedUsing + strMyAppName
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
	// Calculate the Salary Hike
	// -----------------------------------------------------------//
	private void calculate() {
		// Initialize values
		double currentSalary = 0.00;
		double incrementedSalary = 0.00;
		double salaryHike = 0.00;
		// Becomes false if either field is empty; the result text is set either way, and this flag
		// only controls visibility.
		boolean show = true;
		DecimalFormat df;
		df = new DecimalFormat("0.##");

		// if String is non-empty then only do calculation
		if (mEnteredCurrentSalary.getText().toString().length() != 0) {
			// Just to Remove the "." from the screen
			if (mEnteredCurrentSalary.getText().toString()
					.equalsIgnoreCase(".")) {
				// A lone "." would make Double.parseDouble throw, so it becomes "0."; the setText
				// fires the watcher again and calculate() runs once more with "0.".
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

		if (mEnteredIncrementedSalary.getText().toString().length() != 0) {
			// Just to Remove the "." from the screen
			if (mEnteredIncrementedSalary.getText().toString()
					.equalsIgnoreCase(".")) {
				mEnteredIncrementedSalary.setText("0.");

				// To make the cursor appear at the end of String
				mEnteredIncrementedSalary
						.setSelection(mEnteredIncrementedSalary.getText()
								.length());

			} else {
				// Get the entered data as a double
				incrementedSalary = Double
						.parseDouble(mEnteredIncrementedSalary.getText()
								.toString());
			}

		} else {
			// Calculations will be show only when you have entered data
			// So if no data entered, set flag to false
			show = false;
		}
		// -------------------------------------------------------
		// Now Calculate (a hike on no current salary has no percent)
		// -------------------------------------------------------
		if (currentSalary == 0) show = false;
		salaryHike = ((incrementedSalary - currentSalary) / currentSalary) * 100;

		// -------------------------------------------------------
		// Set values
		// -------------------------------------------------------
		mCalculatedIncrementedHike.setText(getResources().getString(
				R.string.salary_percent_title)
				+ " : " + df.format(salaryHike));

		// Show and Hide part
		if (show) {
			// This is now visible
			mCalculatedIncrementedHike.setVisibility(View.VISIBLE);
			mShareButton.setVisibility(View.VISIBLE);

		} else {
			// These are not visible
			mCalculatedIncrementedHike.setVisibility(View.GONE);
			mShareButton.setVisibility(View.GONE);
		}
	}
}
