/*
 * Shows a dialog that takes the side length of an equilateral triangle and fills in its height,
 * perimeter and area as the user types. Every edit of the input runs calculate(), which parses the
 * side, writes all three result lines and shows or hides them together with the share button. The
 * share button joins the entered text and the three result lines into one plain-text message for a
 * share chooser, so it sends whatever calculate() last wrote.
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

public class TriangleFragment extends DialogFragment {

	private EditText mEnteredSide;
	
	/**
	 * Result lines written by calculate(); the share message copies their text exactly as
	 * displayed, labels included.
	 */
	private TextView mCalculatedHeight, mCalculatedPerimeter, mCalculatedArea;
	
	/**
	 * Hidden by calculate() whenever the input is empty, so sharing is only offered while results
	 * are on screen.
	 */
	private Button mShareButton;
	
	/**
	 * Takes no arguments; the dialog keeps no state beyond its views.
	 */
	public static TriangleFragment newInstance()
	{
		return new TriangleFragment();
	}

	public TriangleFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View v = inflater.inflate(R.layout.fragment_triangle, container, false);
		
		mEnteredSide = (EditText) v.findViewById(R.id.entered_side);
		
		mCalculatedHeight = (TextView) v.findViewById(R.id.calculated_height);
		mCalculatedPerimeter = (TextView) v.findViewById(R.id.calculated_perimeter);
		mCalculatedArea = (TextView) v.findViewById(R.id.calculated_area);
		
		// Only afterTextChanged does work; the other two callbacks are required by the interface
		// and left empty.
		mEnteredSide.addTextChangedListener(new TextWatcher() {				
					
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
								
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Runs on every edit, including the edit calculate() itself makes through setText.
				calculate();
			}
		});
		
		mShareButton = (Button) v.findViewById(R.id.share);
		
		mShareButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				//Enter values
				String enteredValues = getString(R.string.entered_values) + "\n" ;
				// Copies the raw input text, not the parsed value.
				String enteredSide = getString(R.string.enter_side) + " : " + mEnteredSide.getText().toString() + "\n\n";
				
				//Calculated Values
				String calculatedValues = getString(R.string.calculated_values) + "\n";
				String calculatedHeight = mCalculatedHeight.getText() + "\n";
				String calculatedPerimeter = mCalculatedPerimeter.getText() + "\n";
				String calculatedArea = mCalculatedArea.getText() + "\n\n";
				
				
				String calculatedUsing = getString(R.string.calculated_using) + "\n";
				String appName = getString(R.string.app_name) + "\n";
				String appLink= "https://play.google.com/store/apps/details?id=com.example.killmaths";
				
				Intent sendingIntent = new Intent(Intent.ACTION_SEND);
		        sendingIntent.setType("text/plain");
		        sendingIntent.putExtra(Intent.EXTRA_TEXT, (enteredValues + enteredSide + calculatedValues + calculatedHeight + calculatedPerimeter + calculatedArea + calculatedUsing + appName + appLink));
		       
		        
		        startActivity(Intent.createChooser(sendingIntent, getResources().getString(R.string.share_via)));

			    
			}
		});
		
		return v;
	}
	
	
	/**
	 * With no input the side stays 0, and the results are still written but hidden.
	 */
	private void calculate(){
		
		double sideLength = 0;
		
		boolean showResult = true;
		
		// Keeps at most two decimals and drops trailing zeros, so 1.732 shows as 1.73 and 6.0 as
		// 6.
		DecimalFormat df = new DecimalFormat("0.##");

		if (mEnteredSide.getText().toString().length() != 0) {
			// A lone point becomes "0." with the cursor moved to the end. That setText fires the
			// watcher again, so a nested call parses "0." as 0, and this outer call also carries
			// on with a side of 0.
			if (mEnteredSide.getText().toString().equalsIgnoreCase(".")) {
				mEnteredSide.setText("0.");
				mEnteredSide.setSelection(mEnteredSide.getText().length());
			} else {
				sideLength = Double.parseDouble(mEnteredSide.getText()
						.toString());
			}

		} else {
			showResult = false;
		}
		
		
		
		// For side 2: height 2·√3/2 ≈ 1.73, perimeter 6, area 4·√3/4 ≈ 1.73.
		double height = (sideLength * Math.sqrt(3))/2; //Equilateral Triangle
		double perimeter = sideLength * 3;
		double area = (sideLength * sideLength * Math.sqrt(3)) / 4;
		
		mCalculatedHeight.setText(getResources().getString(R.string.height) + " : "  + df.format(height));
		mCalculatedPerimeter.setText(getResources().getString(R.string.perimeter) + " : "  + df.format(perimeter));
		mCalculatedArea.setText(getResources().getString(R.string.area) + " : "  + df.format(area));
		
		// The three results and the share button are always shown or hidden as one group.
		if(showResult){
			mCalculatedHeight.setVisibility(View.VISIBLE);
			mCalculatedPerimeter.setVisibility(View.VISIBLE);
			mCalculatedArea.setVisibility(View.VISIBLE);
			mShareButton.setVisibility(View.VISIBLE);

		}
		else{
			mCalculatedHeight.setVisibility(View.GONE);
			mCalculatedPerimeter.setVisibility(View.GONE);
			mCalculatedArea.setVisibility(View.GONE);
			mShareButton.setVisibility(View.GONE);

		}
		
	}

}
