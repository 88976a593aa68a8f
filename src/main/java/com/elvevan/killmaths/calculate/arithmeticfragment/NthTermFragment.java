/*
 * Computes the nth term of an arithmetic sequence from a first term, a count n and a common
 * difference, and updates it whenever any of the three fields changes. Each field has its own
 * watcher that reruns calculate(). calculate() parses all three fields, writes the term into one
 * result line, and shows that line with the share button only when every field holds a whole
 * number. The share button sends the three raw inputs and that result line as plain text through a
 * share chooser.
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
 * Inflates the same layout and field ids as the sum calculator; only the formula and the result
 * label differ.
 */
public class NthTermFragment extends Fragment {
	
	/**
	 * All three are read on every recalculation, whichever one changed.
	 */
	private EditText mEnteredFirstTerm, mEnteredN, mEnteredCommonDifference;
	
	/**
	 * Single result line; its text is also copied into the share message.
	 */
	private TextView mCalculatedValue;
	
	private Button mShareButton;
			
	public NthTermFragment() {
	}
	
	/**
	 * No arguments are passed; all state lives in the inflated views.
	 */
	public static NthTermFragment newInstance()
	{
		return new NthTermFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View v = inflater.inflate(R.layout.fragment_arithmetic_calculator, container, false);
		
		
		mEnteredFirstTerm= (EditText) v.findViewById(R.id.entered_first_term);
		mEnteredN= (EditText) v.findViewById(R.id.entered_value_n);
		mEnteredCommonDifference = (EditText) v.findViewById(R.id.entered_common_diffference);
		
		mCalculatedValue = (TextView) v.findViewById(R.id.calculated_value);
		
		// The three watchers are identical. Each ignores which field changed and reruns the whole
		// calculation from afterTextChanged.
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
				// Inputs are copied as typed, including text that failed to parse.
				String enteredFirstTerm = getString(R.string.first_term) + " : " + mEnteredFirstTerm.getText().toString() + "\n";
				String enteredN = getString(R.string.value_of_n) + " : " + mEnteredN.getText().toString() + "\n";
				String enteredDifference = getString(R.string.common_difference) + " : " + mEnteredCommonDifference.getText().toString() + "\n\n";
				
				//Calculated Values
				String calculatedValue = getString(R.string.calculated_values) + "\n";
				// Takes the result line exactly as last written, with its label.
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
	 * Any empty field hides the result and share button; the formula still runs with that value as
	 * 0. Inputs are parsed as int, so a whole number outside int range also hides the result.
	 */
	private void calculate(){
		
		// Fields are parsed in the order first term, difference, n. A parse failure exits the try
		// block, so the fields after the bad one keep these zeros even if they hold valid numbers.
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
		
		// a + (n - 1) * d, e.g. first term 3, n 5, difference 2 gives 3 + 4 * 2 = 11. Uses long
		// arithmetic, which holds the term for any int inputs.
		long nThTerm = firstTerm + (long) (n - 1) * commonDifference;
		
		// The label starts with n as parsed, for example "5th" for n 5.
		mCalculatedValue.setText(n + "th " + getResources().getString(R.string.nth_term)  + " : "  + nThTerm);
		
		// Visibility depends only on the flag. The text is written either way, so a hidden line
		// can hold a value computed from zeros.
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
