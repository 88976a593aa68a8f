/*
 * Robolectric tests that drive the permutation and combination dialog, the two series tab screens
 * and the geometry dialogs through the UserSteps helpers. Each test types into the fields and
 * checks the text shown, or checks that results and the share button are hidden when input is
 * empty or too long for an int.
 */
package com.elvevan.killmaths;

import android.view.View;

import com.elvevan.killmaths.calculate.CalculatorTabsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.elvevan.killmaths.UserSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class AlgebraSeriesGeometryCalculatorsTest {

    /**
     * Positions of the Algebra, Series and Geometry tabs on the main screen, passed to openFormula
     * as the tab argument.
     */
    private static final int ALGEBRA = 4, SERIES = 5, GEOMETRY = 9;

    /** Opens the category's formula screen and the calculator dialog its calculate button shows. */
    private static View calculatorDialog(int tab, int titleRes) {
        return openCalculatorDialog(openFormula(tab, titleRes));
    }

    private static CalculatorTabsActivity series(int titleRes) {
        // Page 0 of the returned screen is the nth-term page and page 1 is the sum page.
        return openCalculator(openFormula(SERIES, titleRes), CalculatorTabsActivity.class);
    }

    /** Types first term, n and the common difference or ratio into the series page. */
    private static View enter(CalculatorTabsActivity host, int position, String first, String n, String step) {
        // Both series pages use the same field ids, so the one helper serves either position.
        View page = page(host, position);
        type(page, R.id.entered_first_term, first);
        type(page, R.id.entered_value_n, n);
        // For an arithmetic series the step is the common difference; for a geometric series it is
        // the ratio.
        type(page, R.id.entered_common_diffference, step);
        return page;
    }

    @Test
    public void factorialPermutationsAndCombinationsOfFiveAndTwo() {
        View dialog = calculatorDialog(ALGEBRA, R.string.permutation_and_combination);
        type(dialog, R.id.entered_n, "5");
        type(dialog, R.id.entered_r, "2");
        // With n = 5 and r = 2: 5! = 120, 5P2 = 5 * 4 = 20 and 5C2 = 20 / 2 = 10.
        assertEquals("Factorial (n!) : 120", shown(dialog, R.id.calculated_factorial));
        assertEquals("Permutations (nPr) : 20", shown(dialog, R.id.calculated_permutation));
        assertEquals("Combinations (nCr) : 10", shown(dialog, R.id.calculated_combination));

        // 13! is past an int; with r larger than n there is no way to pick r, so both are 0.
        type(dialog, R.id.entered_n, "13");
        assertEquals("Factorial (n!) : 6227020800", shown(dialog, R.id.calculated_factorial));
        // 13P2 = 13 * 12 = 156, and 13C2 = 156 / 2 = 78.
        assertEquals("Permutations (nPr) : 156", shown(dialog, R.id.calculated_permutation));
        assertEquals("Combinations (nCr) : 78", shown(dialog, R.id.calculated_combination));
        type(dialog, R.id.entered_r, "15");
        assertEquals("Permutations (nPr) : 0", shown(dialog, R.id.calculated_permutation));
        assertEquals("Combinations (nCr) : 0", shown(dialog, R.id.calculated_combination));
    }

    @Test
    public void factorialOfZeroIsOneAndEmptyRHidesOnlyNprNcrAndShare() {
        View dialog = calculatorDialog(ALGEBRA, R.string.permutation_and_combination);
        type(dialog, R.id.entered_n, "0");
        // 0! is 1. With r still empty, only the factorial line shows, and the share button stays
        // hidden.
        assertEquals("Factorial (n!) : 1", shown(dialog, R.id.calculated_factorial));
        assertFalse(visible(dialog, R.id.calculated_permutation));
        assertFalse(visible(dialog, R.id.calculated_combination));
        assertFalse(visible(dialog, R.id.share));

        type(dialog, R.id.entered_r, "0");
        // 0P0 = 1: there is exactly one way to arrange nothing.
        assertEquals("Permutations (nPr) : 1", shown(dialog, R.id.calculated_permutation));
        // Clearing n hides the factorial too, even though r is still filled in.
        type(dialog, R.id.entered_n, "");
        assertFalse(visible(dialog, R.id.calculated_factorial));
        assertFalse(visible(dialog, R.id.calculated_permutation));
        assertFalse(visible(dialog, R.id.share));
    }

    @Test
    public void arithmeticNthTermAndSum() {
        CalculatorTabsActivity host = series(R.string.arithmetic_series);
        // 7, 10, 13, ...: the 10th term is 7 + 9 * 3 = 34 and the sum is 10 * (7 + 34) / 2 = 205.
        View nth = enter(host, 0, "7", "10", "3");
        assertEquals("10th Term : 34", shown(nth, R.id.calculated_value));
        View sum = enter(host, 1, "7", "10", "3");
        assertEquals("Sum of first 10 terms : 205", shown(sum, R.id.calculated_value));
    }

    @Test
    public void geometricNthTermAndSum() {
        CalculatorTabsActivity host = series(R.string.geometric_series);
        // 3, 9, 27, 81: the 4th term is 81 and the sum 3 * (3^4 - 1) / (3 - 1) = 120.
        View nth = enter(host, 0, "3", "4", "3");
        assertEquals("4th Term : 81", shown(nth, R.id.calculated_value));
        View sum = enter(host, 1, "3", "4", "3");
        assertEquals("Sum of first 4 terms : 120", shown(sum, R.id.calculated_value));
    }

    @Test
    public void geometricSumWithRatioOneIsNTimesTheFirstTerm() {
        View sum = enter(series(R.string.geometric_series), 1, "5", "6", "1");
        // With ratio 1 every term equals the first, so the sum is 6 * 5 = 30. This is the case
        // where r - 1 in the usual sum formula would be 0.
        assertEquals("Sum of first 6 terms : 30", shown(sum, R.id.calculated_value));
    }

    @Test
    public void aWholeNumberTooLongForAnIntHidesTheResult() {
        View dialog = calculatorDialog(ALGEBRA, R.string.permutation_and_combination);
        type(dialog, R.id.entered_r, "2");
        // 12345678901 is above Integer.MAX_VALUE (2147483647). The series loop below expects the
        // same hiding on both pages of both series.
        type(dialog, R.id.entered_n, "12345678901");
        assertFalse(visible(dialog, R.id.calculated_factorial));
        assertFalse(visible(dialog, R.id.share));
        for (int titleRes : new int[]{R.string.arithmetic_series, R.string.geometric_series}) {
            CalculatorTabsActivity host = series(titleRes);
            for (int position = 0; position < 2; position++) {
                View page = enter(host, position, "3", "12345678901", "2");
                assertFalse(visible(page, R.id.calculated_value));
                assertFalse(visible(page, R.id.share));
            }
        }
    }

    @Test
    public void squareRectangleAndEquilateralTriangle() {
        View square = calculatorDialog(GEOMETRY, R.string.square);
        type(square, R.id.entered_side, "3");
        // Side 3: the diagonal is 3 * sqrt(2) = 4.2426..., shown to two decimals; the perimeter is
        // 4 * 3 = 12 and the area is 3 * 3 = 9.
        assertEquals("Diagonal : 4.24", shown(square, R.id.calculated_diagonal));
        assertEquals("Perimeter : 12", shown(square, R.id.calculated_perimeter));
        assertEquals("Area : 9", shown(square, R.id.calculated_area));

        View rectangle = calculatorDialog(GEOMETRY, R.string.rectangle);
        type(rectangle, R.id.entered_length, "3");
        type(rectangle, R.id.entered_breadth, "4");
        // Sides 3 and 4 give a 5 diagonal, a perimeter of 2 * (3 + 4) = 14 and an area of 12.
        // Whole results show with no decimal part.
        assertEquals("Diagonal : 5", shown(rectangle, R.id.calculated_diagonal));
        assertEquals("Perimeter : 14", shown(rectangle, R.id.calculated_perimeter));
        assertEquals("Area : 12", shown(rectangle, R.id.calculated_area));

        // Side 4: height 2 * sqrt(3) = 3.464..., area 4 * sqrt(3) = 6.928...
        View triangle = calculatorDialog(GEOMETRY, R.string.equilateral_triangle);
        type(triangle, R.id.entered_side, "4");
        assertEquals("Height : 3.46", shown(triangle, R.id.calculated_height));
        assertEquals("Perimeter : 12", shown(triangle, R.id.calculated_perimeter));
        assertEquals("Area : 6.93", shown(triangle, R.id.calculated_area));
    }

    @Test
    public void coneAndCylinder() {
        // Radius 3, height 4: slant 5, volume 12 pi, base 9 pi, lateral 15 pi, total 24 pi.
        View cone = calculatorDialog(GEOMETRY, R.string.cone);
        type(cone, R.id.entered_radius, "3");
        type(cone, R.id.entered_height, "4");
        assertEquals("Slant Height : 5", shown(cone, R.id.calculated_slant_height));
        // 12 pi = 37.699... rounds to 37.70, shown as 37.7 because the trailing zero is dropped.
        // Likewise 9 pi = 28.27, 15 pi = 47.12 and 24 pi = 75.398... gives 75.4.
        assertEquals("Volume : 37.7", shown(cone, R.id.calculated_volume));
        assertEquals("Base Area : 28.27", shown(cone, R.id.calculated_base_area));
        assertEquals("Lateral Area : 47.12", shown(cone, R.id.calculated_lateral_area));
        assertEquals("Area : 75.4", shown(cone, R.id.calculated_area));

        // Radius 2, height 3: volume 12 pi, base 4 pi, lateral 12 pi, total 2 * 4 pi + 12 pi = 20 pi.
        View cylinder = calculatorDialog(GEOMETRY, R.string.cylinder);
        type(cylinder, R.id.entered_radius, "2");
        type(cylinder, R.id.entered_height, "3");
        assertEquals("Volume : 37.7", shown(cylinder, R.id.calculated_volume));
        // 4 pi = 12.566... gives 12.57, and 20 pi = 62.831... gives 62.83.
        assertEquals("Base Area : 12.57", shown(cylinder, R.id.calculated_base_area));
        assertEquals("Lateral Area : 37.7", shown(cylinder, R.id.calculated_lateral_area));
        assertEquals("Area : 62.83", shown(cylinder, R.id.calculated_area));
    }

    @Test
    public void anEmptyFieldHidesTheResultsAndShare() {
        for (int titleRes : new int[]{R.string.arithmetic_series, R.string.geometric_series}) {
            CalculatorTabsActivity host = series(titleRes);
            // Both pages of each series are checked, since each page has its own result and share
            // views.
            eachFieldIsNeeded(page(host, 0));
            eachFieldIsNeeded(page(host, 1));
        }
        for (int titleRes : new int[]{R.string.square, R.string.rectangle, R.string.equilateral_triangle,
                R.string.cone, R.string.cylinder, R.string.sphere})
            eachFieldIsNeeded(calculatorDialog(GEOMETRY, titleRes));
    }
}
