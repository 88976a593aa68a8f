/*
 * Converts a mass typed into a text field from the unit picked in a spinner into the other nine
 * mass units, and lets the user share the result as plain text. The text watcher and the spinner
 * listener both call calculate(). It reads the field and picks a branch by the spinner index held
 * in pos. It fills the result TextView, then shows or hides that view together with the share
 * button. The share handler rereads the field but takes the unit label and result lines from what
 * calculate() last wrote into mEnteredUnit and the result view.
 */
package com.elvevan.killmaths.calculate;

import android.app.DialogFragment;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.elvevan.killmaths.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The spinner listener and calculate() write pos and mEnteredUnit; the share handler reads
 * mEnteredUnit and the result view, so these fields carry state between the callbacks.
 */
public class MassConversionFragment extends DialogFragment {
	private EditText mEnteredValue;
	private Spinner mSpinner;
	private TextView mConvertedValues;
	private Button mShareButton;
	/**
	 * Label of the source unit shown in the shared message; it stays null until calculate() has
	 * run once.
	 */
	private String mEnteredUnit;
	/**
	 * Index of the selected spinner item, matching the order in which onCreateView fills the
	 * categories list (0 is tonne, 9 is ounce); the int default of 0 matches the spinner's first
	 * item.
	 */
	private int pos;

	/**
	 * Sets no arguments bundle; all setup happens in onCreateView.
	 */
	public static MassConversionFragment newInstance() {
		MassConversionFragment fragment = new MassConversionFragment();
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to its
		// container itself.
		View v = inflater.inflate(R.layout.fragment_conversion_unit, container,
				false);

		mEnteredValue = (EditText) v.findViewById(R.id.entered_value);
		mSpinner = (Spinner) v.findViewById(R.id.unit_spinner);
		mConvertedValues = (TextView) v.findViewById(R.id.converted_values);
		// Only afterTextChanged does work, so every edit reruns calculate(), including the
		// program's own setText("0.") rewrite.
		mEnteredValue.addTextChangedListener(new TextWatcher() {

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
				calculate();
			}
		});
		// The order of these adds defines the spinner positions that calculate() tests in pos, so
		// reordering them would pair each label with the wrong conversion branch.
		List<String> categories = new ArrayList<String>();
		Resources res = getResources();
		categories.add(res.getString(R.string.tonne));
		categories.add(res.getString(R.string.kilogram));
		categories.add(res.getString(R.string.gram));
		categories.add(res.getString(R.string.milligram));
		categories.add(res.getString(R.string.microgram));
		categories.add(res.getString(R.string.imperial_ton));
		categories.add(res.getString(R.string.us_ton));
		categories.add(res.getString(R.string.stone));
		categories.add(res.getString(R.string.pound));
		categories.add(res.getString(R.string.ounce));

		// simple_spinner_item draws the closed spinner, and the dropdown layout set below draws
		// the open list.
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
				getActivity(), android.R.layout.simple_spinner_item,
				categories);

		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		mSpinner.setAdapter(dataAdapter);
		mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// pos is stored before calculate() runs so that the branch chosen matches the new
				// selection.
				pos = position;

				calculate();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// calculate() reads mShareButton, so this assignment must be in place before either
		// listener above first fires.
		mShareButton = (Button) v.findViewById(R.id.share);
		mShareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String msg;
				// For an empty field or a field holding only "." this stays 0.0, so the shared
				// message then begins "0.0".
				Double enteredValue = 0.0;

				if (mEnteredValue.getText().toString().length() == 0) {

				} else {
					if (mEnteredValue.getText().toString()
							.equalsIgnoreCase(".")) {

						// setText re-fires the text watcher, so calculate() runs again on "0.";
						// moving the selection to the end lets typing continue after the dot.
						mEnteredValue.setText("0.");
						mEnteredValue.setSelection(mEnteredValue.getText()
								.length());
					} else {

						enteredValue = Double.parseDouble(mEnteredValue
								.getText().toString());
					}
				}
				// A Double is concatenated with its Java string form, so whole numbers appear as
				// "2.0", unlike the DecimalFormat output in the converted lines. mEnteredUnit
				// holds the unit that calculate() last read from the spinner.
				msg = enteredValue + " " + mEnteredUnit + " "
						+ getString(R.string.equals) + "\n";
				// The result view's text comes from the most recent calculate() call, so the
				// shared lines use the spinner unit at that time.
				msg += mConvertedValues.getText() + "\n\n";
				msg += getString(R.string.calculated_using) + "\n";
				msg += getString(R.string.app_name) + "\n";
				// ACTION_SEND with type text/plain lets any app that accepts shared text receive
				// the message in EXTRA_TEXT.
				Intent sendingIntent = new Intent(Intent.ACTION_SEND);
				sendingIntent.setType("text/plain");
				String shareBody = msg
						+ "https://play.google.com/store/apps/details?id=com.example.killmaths";

				sendingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
				// createChooser always shows the app picker under the share_via title instead of
				// reusing a default app.
				startActivity(Intent.createChooser(sendingIntent, getResources()
						.getString(R.string.share_via)));

			}
		});

		return v;
	}

	/**
	 * Parses the field, converts the amount into tonnes using the factor for unit pos, then
	 * multiplies that tonne amount by each target unit's per-tonne factor. Each branch lists the
	 * nine units other than the source, one per line. The result view and share button are shown
	 * only when the field is non-empty.
	 */
	private void calculate() {
		String values = null;
		Resources res = getResources();
		boolean showResult = true;
		// At least one integer digit and up to 15 fraction digits, with trailing zeros dropped:
		// 3.0 prints "3" and 0.5 prints "0.5". Amounts smaller than about 1e-15 print as "0".
		// Digit and decimal symbols follow the default locale.
		DecimalFormat formatDecimal = new DecimalFormat("0.###############");
		double enteredValue = 0;
		// An empty field hides the results and the share button; values stays null.
		if (mEnteredValue.getText().toString().length() == 0) {
			showResult = false;
		} else {
			if (mEnteredValue.getText().toString().equalsIgnoreCase(".")) {

				// The nested calculate() started by this setText parses "0." as 0.0, and this
				// outer call then leaves enteredValue at 0.
				mEnteredValue.setText("0.");
				mEnteredValue.setSelection(mEnteredValue.getText().length());
			} else {

				// Text such as "2.5" parses to 2.5; the result must be non-zero for any branch
				// below to build output.
				enteredValue = Double.parseDouble(mEnteredValue.getText()
						.toString());

			}
		}
		// The unit follows the spinner for every value, zero included, so sharing names it.
		mEnteredUnit = (String) mSpinner.getSelectedItem();
		// The entered value is first brought to tonnes, then converted to every other unit
		if (enteredValue != 0) {
			// Tonne input needs no scaling; each factor is the count of target units per tonne.
			// Example: 2 tonnes gives 2 * 1000.0 = "2000" kilogram and 2 * 2204.62 = "4409.24"
			// pound.
			if (pos == 0) {
				// Resets the label to the same resource string the spinner item was built from.
				mEnteredUnit = res.getString(R.string.tonne);
				values = formatDecimal.format(enteredValue * 1000.0)
						+ " " + res.getString(R.string.kilogram) + "\n";
				values += formatDecimal.format(enteredValue * 1E06)
						+ " " + res.getString(R.string.gram) + "\n";
				values += formatDecimal.format(enteredValue * 1E09)
						+ " " + res.getString(R.string.milligram) + "\n";

				values += formatDecimal.format(enteredValue * 1E12)
						+ " " + res.getString(R.string.microgram) + "\n";
				values += formatDecimal.format(enteredValue
						* 0.984207)
						+ " "
						+ res.getString(R.string.imperial_ton) + "\n";

				values += formatDecimal.format(enteredValue * 1.10231)
						+ " " + res.getString(R.string.us_ton) + "\n";

				values += formatDecimal.format(enteredValue * 157.473)
						+ " " + res.getString(R.string.stone) + "\n";

				values += formatDecimal.format(enteredValue * 2204.62)
						+ " " + res.getString(R.string.pound) + "\n";

				values += formatDecimal.format(enteredValue * 35274.0)
						+ " " + res.getString(R.string.ounce);

			} else if (pos == 1) {
				mEnteredUnit = res.getString(R.string.kilogram);
				// 1000 kilograms make a tonne. Example: 500 kg becomes 0.5 tonne, so the pound
				// line is 0.5 * 2204.62 = "1102.31".
				enteredValue /= 1000;
				values = formatDecimal.format(enteredValue)
						+ " " + res.getString(R.string.tonne) + "\n";
				values += formatDecimal.format(enteredValue * 1E06)
						+ " " + res.getString(R.string.gram) + "\n";
				values += formatDecimal.format(enteredValue * 1E09)
						+ " " + res.getString(R.string.milligram) + "\n";

				values += formatDecimal.format(enteredValue * 1E12)
						+ " " + res.getString(R.string.microgram) + "\n";
				values += formatDecimal.format(enteredValue
						* 0.984207)
						+ " "
						+ res.getString(R.string.imperial_ton) + "\n";

				values += formatDecimal.format(enteredValue * 1.10231)
						+ " " + res.getString(R.string.us_ton) + "\n";

				values += formatDecimal.format(enteredValue * 157.473)
						+ " " + res.getString(R.string.stone) + "\n";

				values += formatDecimal.format(enteredValue * 2204.62)
						+ " " + res.getString(R.string.pound) + "\n";

				values += formatDecimal.format(enteredValue * 35274.0)
						+ " " + res.getString(R.string.ounce);

			}

			else if (pos == 2) {
				mEnteredUnit = res.getString(R.string.gram);
				// 1000000 grams make a tonne. Example: 250 g becomes 0.00025 tonne, which prints
				// as "0.25" kilogram.
				enteredValue /= 1000000;
				values = formatDecimal.format(enteredValue)
						+ " " + res.getString(R.string.tonne) + "\n";
				values += formatDecimal.format(enteredValue * 1000.0)
						+ " " + res.getString(R.string.kilogram) + "\n";
				values += formatDecimal.format(enteredValue * 1E09)
						+ " " + res.getString(R.string.milligram) + "\n";

				values += formatDecimal.format(enteredValue * 1E12)
						+ " " + res.getString(R.string.microgram) + "\n";
				values += formatDecimal.format(enteredValue
						* 0.984207)
						+ " "
						+ res.getString(R.string.imperial_ton) + "\n";

				values += formatDecimal.format(enteredValue * 1.10231)
						+ " " + res.getString(R.string.us_ton) + "\n";

				values += formatDecimal.format(enteredValue * 157.473)
						+ " " + res.getString(R.string.stone) + "\n";

				values += formatDecimal.format(enteredValue * 2204.62)
						+ " " + res.getString(R.string.pound) + "\n";

				values += formatDecimal.format(enteredValue * 35274.0)
						+ " " + res.getString(R.string.ounce);

			}

			else if (pos == 3) {
				mEnteredUnit = res.getString(R.string.milligram);
				// 1000000000 still fits in an int, and dividing a double by it keeps full
				// precision.
				enteredValue /= 1000000000;
				values = formatDecimal.format(enteredValue)
						+ " " + res.getString(R.string.tonne) + "\n";
				values += formatDecimal.format(enteredValue * 1000.0)
						+ " " + res.getString(R.string.kilogram) + "\n";
				values += formatDecimal.format(enteredValue * 1E06)
						+ " " + res.getString(R.string.gram) + "\n";

				values += formatDecimal.format(enteredValue * 1E12)
						+ " " + res.getString(R.string.microgram) + "\n";
				values += formatDecimal.format(enteredValue
						* 0.984207)
						+ " "
						+ res.getString(R.string.imperial_ton) + "\n";

				values += formatDecimal.format(enteredValue * 1.10231)
						+ " " + res.getString(R.string.us_ton) + "\n";

				values += formatDecimal.format(enteredValue * 157.473)
						+ " " + res.getString(R.string.stone) + "\n";

				values += formatDecimal.format(enteredValue * 2204.62)
						+ " " + res.getString(R.string.pound) + "\n";

				values += formatDecimal.format(enteredValue * 35274.0)
						+ " " + res.getString(R.string.ounce);

			}

			else if (pos == 4) {
				mEnteredUnit = res.getString(R.string.microgram);
				// The divisor is written as a double literal because 10^12 is outside the int
				// range. Example: 1 microgram becomes 1e-12 tonne, which the format prints as
				// "0.000000000001".
				enteredValue /= 1000000000000.0;
				values = formatDecimal.format(enteredValue)
						+ " " + res.getString(R.string.tonne) + "\n";
				values += formatDecimal.format(enteredValue * 1000.0)
						+ " " + res.getString(R.string.kilogram) + "\n";
				values += formatDecimal.format(enteredValue * 1E06)
						+ " " + res.getString(R.string.gram) + "\n";

				values += formatDecimal.format(enteredValue * 1E09)
						+ " " + res.getString(R.string.milligram) + "\n";
				values += formatDecimal.format(enteredValue
						* 0.984207)
						+ " "
						+ res.getString(R.string.imperial_ton) + "\n";

				values += formatDecimal.format(enteredValue * 1.10231)
						+ " " + res.getString(R.string.us_ton) + "\n";

				values += formatDecimal.format(enteredValue * 157.473)
						+ " " + res.getString(R.string.stone) + "\n";

				values += formatDecimal.format(enteredValue * 2204.62)
						+ " " + res.getString(R.string.pound) + "\n";

				values += formatDecimal.format(enteredValue * 35274.0)
						+ " " + res.getString(R.string.ounce);
			}

			else if (pos == 5) {
				mEnteredUnit = res.getString(R.string.imperial_ton);
				// 0.984207 is imperial tons per tonne, so dividing converts back to tonnes.
				// Example: 1 imperial ton becomes about 1.01605 tonne, about 1016.05 kilogram.
				enteredValue /= 0.984207;
				values = formatDecimal.format(enteredValue)
						+ " " + res.getString(R.string.tonne) + "\n";
				values += formatDecimal.format(enteredValue
						* 1000.0)
						+ " "
						+ res.getString(R.string.kilogram)
						+ "\n";
				values += formatDecimal.format(enteredValue
						* 1E06)
						+ " "
						+ res.getString(R.string.gram)
						+ "\n";
				values += formatDecimal.format(enteredValue
						* 1E09)
						+ " "
						+ res.getString(R.string.milligram)
						+ "\n";
				values += formatDecimal.format(enteredValue
						* 1E12)
						+ " "
						+ res.getString(R.string.microgram)
						+ "\n";
				// Every result comes from the tonne amount, so a round trip back to a starting
				// unit can show small binary rounding in the last of the 15 digits.
				values += formatDecimal.format(enteredValue
						* 1.10231)
						+ " "
						+ res.getString(R.string.us_ton)
						+ "\n";
				values += formatDecimal.format(enteredValue
						* 157.473)
						+ " "
						+ res.getString(R.string.stone)
						+ "\n";
				values += formatDecimal.format(enteredValue
						* 2204.62)
						+ " "
						+ res.getString(R.string.pound)
						+ "\n";
				values += formatDecimal.format(enteredValue
						* 35274.0)
						+ " "
						+ res.getString(R.string.ounce);
			}

			else if (pos == 6) {
				mEnteredUnit = res.getString(R.string.us_ton);
				// 1.10231 is US tons per tonne. Example: 1 US ton becomes about 0.90719 tonne.
				enteredValue /= 1.10231;
				values = formatDecimal.format(enteredValue)
						+ " " + res.getString(R.string.tonne) + "\n";
				values += formatDecimal.format(enteredValue
						* 1000.0)
						+ " "
						+ res.getString(R.string.kilogram)
						+ "\n";
				values += formatDecimal.format(enteredValue
						* 1E06)
						+ " "
						+ res.getString(R.string.gram)
						+ "\n";
				values += formatDecimal.format(enteredValue
						* 1E09)
						+ " "
						+ res.getString(R.string.milligram)
						+ "\n";
				values += formatDecimal.format(enteredValue
						* 1E12)
						+ " "
						+ res.getString(R.string.microgram)
						+ "\n";
				values += formatDecimal.format(enteredValue
						* 0.984207)
						+ " "
						+ res.getString(R.string.imperial_ton)
						+ "\n";
				values += formatDecimal.format(enteredValue
						* 157.473)
						+ " "
						+ res.getString(R.string.stone)
						+ "\n";
				values += formatDecimal.format(enteredValue
						* 2204.62)
						+ " "
						+ res.getString(R.string.pound)
						+ "\n";
				values += formatDecimal.format(enteredValue
						* 35274.0)
						+ " "
						+ res.getString(R.string.ounce);
			}

			else if (pos == 7) {
				mEnteredUnit = res.getString(R.string.stone);
				// 157.473 is stone per tonne. Example: 10 stone becomes about 0.063503 tonne,
				// about 63.503 kilogram.
				enteredValue /= 157.473;
				values = formatDecimal.format(enteredValue)
						+ " " + res.getString(R.string.tonne) + "\n";
				values += formatDecimal.format(enteredValue
						* 1000.0)
						+ " "
						+ res.getString(R.string.kilogram)
						+ "\n";
				values += formatDecimal.format(enteredValue
						* 1E06)
						+ " "
						+ res.getString(R.string.gram)
						+ "\n";
				values += formatDecimal.format(enteredValue
						* 1E09)
						+ " "
						+ res.getString(R.string.milligram)
						+ "\n";
				values += formatDecimal.format(enteredValue
						* 1E12)
						+ " "
						+ res.getString(R.string.microgram)
						+ "\n";
				values += formatDecimal.format(enteredValue
						* 0.984207)
						+ " "
						+ res.getString(R.string.imperial_ton)
						+ "\n";
				values += formatDecimal.format(enteredValue
						* 1.10231)
						+ " "
						+ res.getString(R.string.us_ton)
						+ "\n";
				values += formatDecimal.format(enteredValue
						* 2204.62)
						+ " "
						+ res.getString(R.string.pound)
						+ "\n";
				values += formatDecimal.format(enteredValue
						* 35274.0)
						+ " "
						+ res.getString(R.string.ounce);

			}

			else if (pos == 8) {
				mEnteredUnit = res.getString(R.string.pound);
				// 2204.62 is pounds per tonne. Example: 10 pounds becomes about 0.0045359 tonne,
				// about 4.5359 kilogram.
				enteredValue /= 2204.62;
				values = formatDecimal.format(enteredValue)
						+ " " + res.getString(R.string.tonne) + "\n";
				values += formatDecimal.format(enteredValue
						* 1000.0)
						+ " "
						+ res.getString(R.string.kilogram)
						+ "\n";
				values += formatDecimal.format(enteredValue
						* 1E06)
						+ " "
						+ res.getString(R.string.gram)
						+ "\n";
				values += formatDecimal.format(enteredValue
						* 1E09)
						+ " "
						+ res.getString(R.string.milligram)
						+ "\n";
				values += formatDecimal.format(enteredValue
						* 1E12)
						+ " "
						+ res.getString(R.string.microgram)
						+ "\n";
				values += formatDecimal.format(enteredValue
						* 0.984207)
						+ " "
						+ res.getString(R.string.imperial_ton)
						+ "\n";
				values += formatDecimal.format(enteredValue
						* 1.10231)
						+ " "
						+ res.getString(R.string.us_ton)
						+ "\n";
				values += formatDecimal.format(enteredValue
						* 157.473)
						+ " "
						+ res.getString(R.string.stone)
						+ "\n";
				values += formatDecimal.format(enteredValue
						* 35274.0)
						+ " "
						+ res.getString(R.string.ounce);
			}

			else if (pos == 9) {
				mEnteredUnit = res.getString(R.string.ounce);
				// 35274.0 is ounces per tonne. Example: 16 ounces becomes about 0.00045359 tonne,
				// about 0.45359 kilogram.
				enteredValue /= 35274.0;
				values = formatDecimal.format(enteredValue)
						+ " " + res.getString(R.string.tonne) + "\n";
				values += formatDecimal.format(enteredValue
						* 1000.0)
						+ " "
						+ res.getString(R.string.kilogram)
						+ "\n";
				values += formatDecimal.format(enteredValue
						* 1E06)
						+ " "
						+ res.getString(R.string.gram)
						+ "\n";
				values += formatDecimal.format(enteredValue
						* 1E09)
						+ " "
						+ res.getString(R.string.milligram)
						+ "\n";
				values += formatDecimal.format(enteredValue
						* 1E12)
						+ " "
						+ res.getString(R.string.microgram)
						+ "\n";
				values += formatDecimal.format(enteredValue
						* 0.984207)
						+ " "
						+ res.getString(R.string.imperial_ton)
						+ "\n";
				values += formatDecimal.format(enteredValue
						* 1.10231)
						+ " "
						+ res.getString(R.string.us_ton)
						+ "\n";
				values += formatDecimal.format(enteredValue
						* 157.473)
						+ " "
						+ res.getString(R.string.stone)
						+ "\n";
				// The last line of each branch has no trailing newline, so the shared message's
				// own "\n\n" supplies the spacing after it.
				values += formatDecimal.format(enteredValue
						* 2204.62)
						+ " " + res.getString(R.string.pound);
			}

		}
		// For a zero or empty input, values is still null and the result view is cleared.
		mConvertedValues.setText(values);
		// Visibility depends only on whether the field had text, not on whether any lines were
		// built.
		if (showResult == true) {
			mConvertedValues.setVisibility(View.VISIBLE);
			mShareButton.setVisibility(View.VISIBLE);
		} else {
			mConvertedValues.setVisibility(View.GONE);
			mShareButton.setVisibility(View.GONE);
		}

	}
}
