/*
 * Checks rules shared across calculator screens opened through the UserSteps helpers. Any empty
 * required field hides the result and share button. A lone "." typed into a number field is
 * rewritten as "0." and read as zero. Share sends a plain-text summary through a chooser.
 */
package com.elvevan.killmaths;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.elvevan.killmaths.calculate.CalculatorTabsActivity;
import com.elvevan.killmaths.calculate.DiscountCalculator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.elvevan.killmaths.UserSteps.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Rules shared by the calculator screens: empty fields, a lone ".", and sharing. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorRulesTest {

    @Test
    public void anEmptyFieldHidesTheResultAndTheShareButton() {
        // The strike-rate calculator is reached from a card on tab 1, and its dialog is read from
        // the main activity instead of through a formula screen.
        TabbedActivity main = startMain();
        showTab(main, 1);
        tap(card(main, "Strike Rate Calculator"));
        View strikeRate = dialog(main);
        eachFieldIsNeeded(strikeRate);
        // The name is optional.
        assertEquals("Strike Rate : 100", shown(strikeRate, R.id.calculated_value));

        // This uses the first page of the price calculator, opened from tab 0.
        eachFieldIsNeeded(page(openCalculator(openFormula(0, R.string.price_calculator), CalculatorTabsActivity.class), 0));

        // The length converter is opened from tab 3.
        eachFieldIsNeeded(openCalculatorDialog(openFormula(3, R.string.length)));
    }

    /** Types a lone "." in the field: it must read "0." with the cursor after the point. */
    private static void dot(View screen, int field) {
        type(screen, field, ".");
        EditText edit = (EditText) screen.findViewById(field);
        assertEquals("0.", edit.getText().toString());
        // Position 2 is right after the "0.", so the next digit typed follows the point.
        assertEquals(2, edit.getSelectionStart());
    }

    @Test
    public void aLoneDotBecomesZeroPoint() {
        View discount = openCalculator(openFormula(0, R.string.discount), DiscountCalculator.class)
                .findViewById(android.R.id.content);
        type(discount, R.id.entered_product_price, "250");
        dot(discount, R.id.entered_discount_offered);
        // "0." counts as a 0% discount, so the price stays at 250.
        assertEquals("Discounted Price : 250", shown(discount, R.id.calculated_discounted_price));

        View salary = page(openCalculator(openFormula(0, R.string.salary_hike), CalculatorTabsActivity.class), 0);
        type(salary, R.id.entered_current_salary, "42000");
        dot(salary, R.id.entered_hike_percent);
        assertEquals("Incremented Salary : 42000", shown(salary, R.id.calculated_incremented_salary));

        View speed = page(openCalculator(openFormula(2, R.string.time_and_speed), CalculatorTabsActivity.class), 0);
        type(speed, R.id.entered_time, "2");
        dot(speed, R.id.entered_distance);
        // Speed is distance over time, so 0 / 2 gives 0.
        assertEquals("Speed : 0", shown(speed, R.id.calculated_speed));
    }

    @Test
    public void shareSendsTheEnteredValuesAndResultThroughAChooser() {
        DiscountCalculator activity = openCalculator(openFormula(0, R.string.discount), DiscountCalculator.class);
        View discount = activity.findViewById(android.R.id.content);
        type(discount, R.id.entered_product_price, "80");
        type(discount, R.id.entered_discount_offered, "25");
        tap(discount.findViewById(R.id.share));

        // The first activity started is the chooser. The actual SEND intent travels inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // 25% off 80 is 80 - 20 = 60. The text lists each input, then a blank line, the result,
        // another blank line, and a closing footer.
        assertEquals("Product Price : 80\nDiscount Offered (%) : 25\n\nDiscounted Price : 60\n\n"
                        + "Calculated using\nKillMaths\nhttps://play.google.com/store/apps/details?id=com.elvevan.killmaths",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
