/*
 * Checks all eight pages of the Profit & Loss tab group, opened from tab 2. The pages find gain
 * and loss from the two prices, the gain and loss percents, and the cost or selling price from a
 * percent. enter types two values into one page, and the last test passes each page to
 * eachFieldIsNeeded.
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
public class ProfitLossCalculatorsTest {

    private static CalculatorTabsActivity profitLoss() {
        return openCalculator(openFormula(2, R.string.profit_loss), CalculatorTabsActivity.class);
    }

    /** Types the two values into the page at this position and returns the page. */
    private static View enter(CalculatorTabsActivity host, int position, int field1, String value1,
                              int field2, String value2) {
        View page = page(host, position);
        type(page, field1, value1);
        type(page, field2, value2);
        return page;
    }

    @Test
    public void gainAndLossAreTheDifferenceOfThePrices() {
        CalculatorTabsActivity host = profitLoss();
        View gain = enter(host, 0, R.id.entered_sp, "120", R.id.entered_cp, "100");
        // Gain is selling price less cost price: 120 - 100 = 20.
        assertEquals("Gain : 20", shown(gain, R.id.calculated_gain));
        View loss = enter(host, 1, R.id.entered_sp, "80", R.id.entered_cp, "100");
        // Loss on page 1 is cost price less selling price: 100 - 80 = 20.
        assertEquals("Loss : 20", shown(loss, R.id.calculated_loss));
    }

    @Test
    public void gainAndLossPercentAreOfTheCostPrice() {
        CalculatorTabsActivity host = profitLoss();
        View gainPercent = enter(host, 2, R.id.entered_cp, "80", R.id.entered_gain, "20");
        // Percents are of the cost price: 20 / 80 = 25 %, and on page 3, 30 / 200 = 15 %.
        assertEquals("Gain % : 25", shown(gainPercent, R.id.calculated_gain_perc));
        View lossPercent = enter(host, 3, R.id.entered_cp, "200", R.id.entered_loss, "30");
        assertEquals("Loss % : 15", shown(lossPercent, R.id.calculated_loss_perc));
    }

    @Test
    public void costAndSellingPricesFollowFromThePercent() {
        CalculatorTabsActivity host = profitLoss();
        View cpFromGain = enter(host, 4, R.id.entered_sp, "150", R.id.entered_gain_perc, "25");
        // 150 is 125 % of the cost, so the cost is 150 / 1.25 = 120.
        assertEquals("Cost Price : 120", shown(cpFromGain, R.id.calculated_cp));
        View cpFromLoss = enter(host, 5, R.id.entered_sp, "90", R.id.entered_loss_perc, "25");
        // 90 is 75 % of the cost, so the cost is 90 / 0.75 = 120.
        assertEquals("Cost Price : 120", shown(cpFromLoss, R.id.calculated_cp));
        View spFromGain = enter(host, 6, R.id.entered_cp, "200", R.id.entered_gain_perc, "15");
        // 200 plus 15 % is 230; on page 7 a 15 % loss gives 200 - 30 = 170.
        assertEquals("Selling Price : 230", shown(spFromGain, R.id.calculated_sp));
        View spFromLoss = enter(host, 7, R.id.entered_cp, "200", R.id.entered_loss_perc, "15");
        assertEquals("Selling Price : 170", shown(spFromLoss, R.id.calculated_sp));
    }

    @Test
    public void anEmptyFieldHidesTheResultAndShare() {
        CalculatorTabsActivity host = profitLoss();
        // Positions 0 to 7 cover the eight pages used above.
        for (int position = 0; position < 8; position++)
            eachFieldIsNeeded(page(host, position));
    }
}
