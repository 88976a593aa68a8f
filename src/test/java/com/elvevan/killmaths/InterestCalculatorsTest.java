/*
 * Runs every page of the Interest tab group, opened from tab 2. Pages 0 to 4 cover simple interest
 * and solve for amount, principal, rate and time, and page 5 is compound interest. The last test
 * hands each of the six pages to eachFieldIsNeeded.
 */
package com.elvevan.killmaths;

import android.view.View;

import com.elvevan.killmaths.calculate.CalculatorTabsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.elvevan.killmaths.UserSteps.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class InterestCalculatorsTest {

    private static CalculatorTabsActivity interest() {
        return openCalculator(openFormula(2, R.string.interest), CalculatorTabsActivity.class);
    }

    @Test
    public void amountPrincipalRateAndTimeSolveSimpleInterest() {
        CalculatorTabsActivity host = interest();

        View amount = page(host, 1);
        type(amount, R.id.entered_principal, "2000");
        type(amount, R.id.entered_rate, "4");
        type(amount, R.id.entered_time, "2.5");
        // 2000 at 4 % for 2.5 years gives 2000 * 4 * 2.5 / 100 = 200, and adding the principal
        // gives 2200.
        assertEquals("Simple Interest : 200", shown(amount, R.id.calculated_si));
        assertEquals("Amount : 2200", shown(amount, R.id.calculated_amount));

        View principal = page(host, 2);
        type(principal, R.id.entered_si, "150");
        type(principal, R.id.entered_rate, "5");
        type(principal, R.id.entered_time, "3");
        // 150 * 100 / (5 * 3) = 1000.
        assertEquals("Principal : 1000", shown(principal, R.id.calculated_principal));

        View rate = page(host, 3);
        type(rate, R.id.entered_si, "90");
        type(rate, R.id.entered_principal, "600");
        type(rate, R.id.entered_time, "2");
        // 90 * 100 / (600 * 2) = 7.5.
        assertEquals("Rate : 7.5", shown(rate, R.id.calculated_rate));

        View time = page(host, 4);
        type(time, R.id.entered_si, "150");
        type(time, R.id.entered_principal, "500");
        type(time, R.id.entered_rate, "6");
        // 150 * 100 / (500 * 6) = 5.
        assertEquals("Time : 5", shown(time, R.id.calculated_time));
    }

    @Test
    public void compoundInterestCompoundsEveryPeriodOfTheYear() {
        // 8 % a year paid quarterly for 2 years: 1000 * 1.02^8 = 1171.659...
        View compound = page(interest(), 5);
        type(compound, R.id.entered_principal, "1000");
        type(compound, R.id.entered_rate, "8");
        type(compound, R.id.entered_time, "2");
        type(compound, R.id.entered_times, "4");
        assertEquals("Compound Interest : 171.66", shown(compound, R.id.calculated_si));
        // The interest is the amount less the 1000 principal, and both are rounded to two places.
        assertEquals("Amount : 1171.66", shown(compound, R.id.calculated_amount));
    }

    @Test
    public void anEmptyFieldHidesTheResultAndShare() {
        CalculatorTabsActivity host = interest();
        for (int position = 0; position < 6; position++)
            eachFieldIsNeeded(page(host, position));
    }
}
