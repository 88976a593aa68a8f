/*
 * Exercises the formula sheet screen and the ways into it: a card on a main tab, a favourite, and
 * a calculate action that leads on to an activity, a dialog or a tab group. sheet reads the
 * formula text so that sheets reached by different paths can be compared. A sweep over every
 * non-cricket tab checks each title and sheet, and checks that calculate shows exactly for the
 * mapping keys listed in CALCULATOR_KEYS. The last test checks the interstitial timestamp kept
 * through SharedPrefUtils.
 */
package com.elvevan.killmaths;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elvevan.killmaths.calculate.BillSplitCalculator;
import com.elvevan.killmaths.calculate.CalculatorTabsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static com.elvevan.killmaths.UserSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FormulaTest {

    private static String sheet(Formula formula) {
        return ((TextView) formula.findViewById(R.id.formula_sheet)).getText().toString();
    }

    @Test
    public void formulaOnlyCardShowsItsSheetWithoutCalculator() {
        // Tab 4 is Algebra in MainScreenTest.CARDS, and Logs is not in CALCULATOR_KEYS, so the
        // calculate view stays hidden.
        Formula logs = openFormula(4, R.string.logs);
        assertEquals("Logs", logs.getSupportActionBar().getTitle());
        assertTrue(sheet(logs).contains("change of base"));
        assertFalse(visible(logs, R.id.calculate));

        // The action bar's home item closes the sheet.
        shadowOf(logs).clickMenuItem(android.R.id.home);
        assertTrue(logs.isFinishing());
    }

    @Test
    public void favouritesOpenTheSameSheet() {
        String fromMain = sheet(openFormula(4, R.string.logs));
        // Logs is saved as a favourite straight into the preferences, and a new FavouritesActivity
        // then lists it as a card.
        SharedPrefUtils.saveFavourites(startMain(), "Logs");
        FavouritesActivity favourites = org.robolectric.Robolectric.buildActivity(FavouritesActivity.class).setup().get();
        tap(card(favourites, "Logs"));
        assertEquals(fromMain, sheet(follow(favourites, Formula.class)));
    }

    @Test
    public void calculateOpensAnActivity() {
        BillSplitCalculator billSplit = openCalculator(openFormula(0, R.string.bill_split), BillSplitCalculator.class);
        View screen = billSplit.findViewById(android.R.id.content);
        type(screen, R.id.entered_total_bill, "100");
        type(screen, R.id.entered_no_of_person, "4");
        // 100 split between 4 is 25.
        assertEquals("Share per Person : 25", shown(screen, R.id.calculated_split));
    }

    @Test
    public void calculateOpensADialog() {
        View dialog = openCalculatorDialog(openFormula(9, R.string.sphere));
        type(dialog, R.id.entered_radius, "1");
        // With radius 1 the area is 4π = 12.566 and the volume 4π/3 = 4.189, each shown to two
        // places.
        assertEquals("Area : 12.57", shown(dialog, R.id.calculated_area));
        assertEquals("Volume : 4.19", shown(dialog, R.id.calculated_volume));
    }

    @Test
    public void calculateOpensATabGroupWhosePagesCompute() {
        CalculatorTabsActivity interest = openCalculator(openFormula(2, R.string.interest), CalculatorTabsActivity.class);
        assertEquals("Interest", interest.getSupportActionBar().getTitle());
        android.support.design.widget.TabLayout tabs = (android.support.design.widget.TabLayout) interest.findViewById(R.id.tabs);
        assertEquals(6, tabs.getTabCount());
        assertEquals("Simple Interest", tabs.getTabAt(0).getText());

        View simple = page(interest, 0);
        type(simple, R.id.entered_principal, "1000");
        type(simple, R.id.entered_rate, "5");
        type(simple, R.id.entered_time, "2");
        assertEquals("Simple Interest : 100", shown(simple, R.id.calculated_si));

        // Page 5 is compound interest, and with nothing typed its result stays hidden.
        View compound = page(interest, 5);
        assertFalse(visible(compound, R.id.calculated_amount));
    }

    /**
     * The mapping keys, in the form SharedPrefUtils.getMapping returns them, of the categories
     * whose sheet offers calculate.
     */
    private static final List<String> CALCULATOR_KEYS = Arrays.asList("Bill_Split", "Discount",
            "Compare_Products", "Price_Calculator", "Salary_Hike", "Bike/Car Mileage Calculator", "Time_and_Speed",
            "Interest", "Profit-Loss", "Multiplication_Table", "Length", "Mass", "Time", "Area", "Angle",
            "Digital_Storage", "Permutation_and_Combination", "Arithmetic_Series", "Geometric_Series", "Square",
            "Rectangle", "Equilateral_Triangle", "Cone", "Cylinder", "Sphere");

    @Test
    public void everyMappedCategoryHasItsSheetAndOnlyCalculatorsOfferCalculate() {
        TabbedActivity main = startMain();
        Set<String> sheets = new HashSet<>();
        for (int tab = 0; tab < 11; tab++) {
            // Cricket cards open their dialog straight from the tab, so there is no Formula screen
            // to follow.
            if (tab == 1)
                continue;
            showTab(main, tab);
            for (String title : MainScreenTest.CARDS[tab]) {
                tap(card(main, title));
                Formula formula = follow(main, Formula.class);
                String key = SharedPrefUtils.getMapping(main, title);
                assertEquals(title, formula.getSupportActionBar().getTitle());
                // More than 20 characters after trimming rules out an empty or stub sheet.
                assertTrue(title, sheet(formula).trim().length() > 20);
                sheets.add(sheet(formula));
                assertEquals(key, CALCULATOR_KEYS.contains(key), visible(formula, R.id.calculate));
            }
        }
        // The ten tabs swept hold 62 cards, so 62 distinct texts means no two categories share a
        // sheet.
        assertEquals(62, sheets.size());
    }

    @Test
    public void interstitialShowsAtMostOnceInFiveMinutes() {
        TabbedActivity main = startMain();
        showTab(main, 4);
        assertEquals(0, SharedPrefUtils.getLastAdShownTime(main));

        tap(card(main, "Logs"));
        // The first card tap stores the current time as the last ad time.
        long shown = SharedPrefUtils.getLastAdShownTime(main);
        assertTrue(System.currentTimeMillis() - shown < Constants.TIME_INTERVAL_FIVE_MINUTES);
        follow(main, Formula.class);

        tap(card(main, "Roots"));
        // A second tap within five minutes leaves the stored time unchanged and still opens the
        // sheet.
        assertEquals(shown, SharedPrefUtils.getLastAdShownTime(main));
        assertEquals("Roots", follow(main, Formula.class).getSupportActionBar().getTitle());
        // No further activity is queued, so the second tap started only the Formula screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
