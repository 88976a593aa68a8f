/*
 * Computes the sum of the first n terms of an arithmetic sequence from a first term, n and a
 * common difference, and recomputes it on every edit. Each of the three fields reruns calculate().
 * calculate() parses them all, writes one labelled sum, and shows it with the share button only
 * when all three hold whole numbers that fit an int. The share action sends the raw inputs and the
 * displayed sum line as plain text through a chooser.
 */
package com.elvevan.killmaths.calculate.arithmeticfragment;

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

/**
 * Uses the same layout and field ids as the nth-term calculator, and the inputs mean the same
 * thing here.
 */
public class SumNthTermFragment extends Fragment {

/**
 * All three inputs are reparsed in full after any one of them changes.
 */
private EditText mEnteredFirstTerm, mEnteredN, mEnteredCommonDifference;
	
	/**
	 * The sum line; the share message copies its text as displayed.
	 */
	private TextView mCalculatedValue;
	
	/**
	 * Visible only while the sum line is visible.
	 */
	private Button mShareButton;
			
	public SumNthTermFragment() {
	}
	
	public static SumNthTermFragment newInstance()
	{
		return new SumNthTermFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View v = inflater.inflate(R.layout.fragment_arithmetic_calculator, container, false);
		
		
		mEnteredFirstTerm= (EditText) v.findViewById(R.id.entered_first_term);
		mEnteredN= (EditText) v.findViewById(R.id.entered_value_n);
		mEnteredCommonDifference = (EditText) v.findViewById(R.id.entered_common_diffference);
		
		mCalculatedValue = (TextView) v.findViewById(R.id.calculated_value);
		
		// Identical watchers on each field: only afterTextChanged acts, and it recomputes from all
		// three inputs.
		mEnteredFirstTerm.addTextChangedListener(new TextWatcher() {				
					
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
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
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				calculate();
			}
		});
		
		
		mEnteredCommonDifference.addTextChangedListener(new TextWatcher() {				
					
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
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
				
				//Enter values
				String enteredValues = getString(R.string.entered_values) + "\n" ;
				// Inputs go into the message as typed, not as parsed.
				String enteredFirstTerm = getString(R.string.first_term) + " : " + mEnteredFirstTerm.getText().toString() + "\n";
				String enteredN = getString(R.string.value_of_n) + " : " + mEnteredN.getText().toString() + "\n";
				String enteredDifference = getString(R.string.common_difference) + " : " + mEnteredCommonDifference.getText().toString() + "\n\n";
				
				//Calculated Values
				String calculatedValue = getString(R.string.calculated_values) + "\n";
				String calculatedValueText = mCalculatedValue.getText() + "\n\n";
				
				
				String calculatedUsing = getString(R.string.calculated_using) + "\n";
				String appName = getString(R.string.app_name) + "\n";
				String appLink= "https://play.google.com/store/apps/details?id=com.example.killmaths";
				
				Intent sendingIntent = new Intent(Intent.ACTION_SEND);
		        sendingIntent.setType("text/plain");
		        sendingIntent.putExtra(Intent.EXTRA_TEXT, (enteredValues + enteredFirstTerm + enteredN + enteredDifference + calculatedValue + calculatedValueText + calculatedUsing + appName + appLink));
		       
		        
		        startActivity(Intent.createChooser(sendingIntent, getResources().getString(R.string.share_via)));

			    
			}
		});
		
		return v;
		
	}
	
	
	/**
	 * An empty field hides the result and share button while computing with 0 in its place.
	 * Values outside int range can't be parsed as int and hide the result too.
	 */
	private void calculate(){
		
		// Parsing stops at the first bad field, so later fields keep these zeros. The order is
		// first term, difference, then n.
		int firstTerm = 0, commonDifference = 0, n = 0;
		
		boolean showResult = true;
		
		try {
			if(mEnteredFirstTerm.getText().toString().length() != 0){
				firstTerm = Integer.parseInt(mEnteredFirstTerm.getText().toString());
			}
			else{
				showResult = false;
			}
		
			if(mEnteredCommonDifference.getText().toString().length() != 0){
				commonDifference = Integer.parseInt(mEnteredCommonDifference.getText().toString());
			}
			else{
				showResult = false;
			}
		
			if(mEnteredN.getText().toString().length() != 0){
				n = Integer.parseInt(mEnteredN.getText().toString());
			}
			else{
				showResult = false;
			}
		} catch (NumberFormatException e) {
			// A whole number too long for an int can't be used, so the result is hidden.
			showResult = false;
		}
		
		// Computes n(2a + (n−1)d)/2 in int arithmetic. For example, first term 3, n 5 and
		// difference 2 give 5 × (6 + 4 × 2) / 2 = 35. Because n(n−1) is always even, the product
		// is even and the division drops no remainder.
		int sumNthTerm = (n * (2*firstTerm + (n - 1) * commonDifference)) /2;
		
		// The string resource is used as a format pattern that receives n, so its placeholder must
		// accept an int.
		mCalculatedValue.setText(String.format(getString(R.string.sum_till_nth_term), n)  + " : "  + sumNthTerm);
		
		// Visibility follows only the flag; the sum text is written whether or not it is shown.
		if(showResult){
			mCalculatedValue.setVisibility(View.VISIBLE);
			mShareButton.setVisibility(View.VISIBLE);

		}
		else{
			mCalculatedValue.setVisibility(View.GONE);
			mShareButton.setVisibility(View.GONE);

		}
		
	}

}
