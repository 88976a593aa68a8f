/*
 * Checks the Daily Maths calculators by opening each one from its formula sheet on tab 0, typing
 * values into its fields and reading the text of its result views. Discount, Compare Price and
 * Mileage are separate activities reached through screen. Price Calculator and Salary Hike are tab
 * groups whose pages are reached by position through page. The Spinner test also drains the main
 * looper, so the unit choice reaches the calculator before the result is read.
 */
package com.elvevan.killmaths;

import android.app.Activity;
import android.view.View;
import android.widget.Spinner;

import com.elvevan.killmaths.calculate.CalculatorTabsActivity;
import com.elvevan.killmaths.calculate.ComparePrice;
import com.elvevan.killmaths.calculate.DiscountCalculator;
import com.elvevan.killmaths.calculate.MileageCalculator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static com.elvevan.killmaths.UserSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The calculators of the Daily Maths tab (Bill Split is in FormulaTest). */
@RunWith(RobolectricTestRunner.class)
public class DailyCalculatorsTest {

    /**
     * Opens the tab 0 formula sheet titled by this string resource and follows its calculate
     * action into the given activity class. It returns that activity's content root, so fields can
     * be found by id.
     */
    private static View screen(int title, Class<? extends Activity> calculator) {
        return openCalculator(openFormula(0, title), calculator).findViewById(android.R.id.content);
    }

    /**
     * Takes the same path as screen but into the tab group activity, and returns its page at this
     * position. In both groups used here, position 0 is the forward calculation and 1 the reverse
     * one.
     */
    private static View page(int title, int position) {
        return UserSteps.page(openCalculator(openFormula(0, title), CalculatorTabsActivity.class), position);
    }

    @Test
    public void discountTakesThePercentOffThePrice() {
        View discount = screen(R.string.discount, DiscountCalculator.class);
        type(discount, R.id.entered_product_price, "250");
        type(discount, R.id.entered_discount_offered, "12");
        // 12 % of 250 is 30, and 250 less 30 is 220.
        assertEquals("Discounted Price : 220", shown(discount, R.id.calculated_discounted_price));
    }

    @Test
    public void comparePriceNamesTheCheaperPackageOrATie() {
        View compare = screen(R.string.compare_price, ComparePrice.class);
        // Package one: 10 for 2, so 5 a unit; package two's 3 units would cost 15 at that rate.
        type(compare, R.id.entered_product_price_package_one, "10");
        type(compare, R.id.entered_quantity_package_one, "2");
        type(compare, R.id.entered_quantity_package_two, "3");

        // Package two's price is typed last, and each later retyping changes only that price, so
        // each price gives one comparison. Here 12 against the 15 that rate implies saves 3 for
        // package 2.
        type(compare, R.id.entered_product_price_package_two, "12");
        assertEquals("Package 2 is cheaper", shown(compare, R.id.calculated_saving_loss));
        assertEquals("Savings : 3", shown(compare, R.id.calculated_saving_price));

        type(compare, R.id.entered_product_price_package_two, "18");
        // 18 against 15 is again 3 apart, now in favour of package 1.
        assertEquals("Package 1 is cheaper", shown(compare, R.id.calculated_saving_loss));
        assertEquals("Savings : 3", shown(compare, R.id.calculated_saving_price));
        // 3 saved on 18.
        assertEquals("Percent : 16.67%", shown(compare, R.id.calculated_saving_percent));

        type(compare, R.id.entered_product_price_package_two, "15");
        // At 15 the unit prices match, so the saving and percent views are hidden instead of
        // showing zero.
        assertEquals("Both packages cost the same", shown(compare, R.id.calculated_saving_loss));
        assertFalse(visible(compare, R.id.calculated_saving_price));
        assertFalse(visible(compare, R.id.calculated_saving_percent));
    }

    private static View mileage() {
        View mileage = screen(R.string.bike_car_mileage, MileageCalculator.class);
        // 520 spent at 104 a litre buys 5 litres, which ran 212 km.
        type(mileage, R.id.entered_price, "104");
        type(mileage, R.id.entered_amount, "520");
        type(mileage, R.id.entered_distance, "212");
        return mileage;
    }

    @Test
    public void mileageIsDistancePerFuelBought() {
        assertEquals("Mileage : 42.4 Km per Litre", shown(mileage(), R.id.calculated_mileage));
    }

    @Test
    public void mileageNamesTheSelectedUnits() {
        View mileage = mileage();
        // Each step changes one spinner and keeps the other, so the unit text goes Km per Kg, then
        // Mile per Kg, then Mile per Litre. The number stays 42.4 because only the unit names
        // change.
        Object[][] steps = {{R.id.price_spinner, 1, "Mileage : 42.4 Km per Kg"},
                {R.id.distance_spinner, 1, "Mileage : 42.4 Mile per Kg"},
                {R.id.price_spinner, 0, "Mileage : 42.4 Mile per Litre"}};
        for (Object[] step : steps) {
            ((Spinner) mileage.findViewById((Integer) step[0])).setSelection((Integer) step[1]);
            // Robolectric runs the Spinner's selection listener only once the main looper is
            // idled. Without this step the old unit would still be shown.
            ShadowLooper.idleMainLooper();
            assertEquals(step[2], shown(mileage, R.id.calculated_mileage));
        }
    }

    @Test
    public void priceOfTheQuantityBought() {
        View price = page(R.string.price_calculator, 0);
        type(price, R.id.entered_price, "45");
        type(price, R.id.entered_quantity, "6");
        type(price, R.id.entered_quantity_bought, "4");
        // 45 for 6 is 7.5 each, so 4 cost 30.
        assertEquals("Calculated Price : 30", shown(price, R.id.calculated_price));
    }

    @Test
    public void quantityForThePricePaid() {
        View quantity = page(R.string.price_calculator, 1);
        type(quantity, R.id.entered_price, "45");
        type(quantity, R.id.entered_quantity, "6");
        // The price paid is typed in the field with the id entered_quantity_bought.
        type(quantity, R.id.entered_quantity_bought, "30");
        // 30 paid at 7.5 each buys 4.
        assertEquals("Calculated Quantity : 4", shown(quantity, R.id.calculated_quantity));
    }

    @Test
    public void newSalaryAfterTheHike() {
        View salary = page(R.string.salary_hike, 0);
        type(salary, R.id.entered_current_salary, "42000");
        type(salary, R.id.entered_hike_percent, "8");
        // 8 % of 42000 is 3360, and 42000 plus 3360 is 45360.
        assertEquals("Incremented Salary : 45360", shown(salary, R.id.calculated_incremented_salary));
    }

    @Test
    public void hikePercentFromTheNewSalary() {
        View hike = page(R.string.salary_hike, 1);
        type(hike, R.id.entered_current_salary, "40000");
        type(hike, R.id.entered_incremented_salary, "46000");
        // A rise of 6000 on 40000 is 15 %.
        assertEquals("Hike % : 15", shown(hike, R.id.calculated_incremented_hike));
    }
}
