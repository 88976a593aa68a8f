/*
 * Checks the Time & Speed tab group and the multiplication table, both opened through their
 * formula sheets' calculate action on the General tab, tab 2. Pages 0 to 3 of Time & Speed solve
 * for speed, distance and time, and convert speed between km/hr and m/sec. Each page is checked
 * through one result view.
 */
package com.elvevan.killmaths;

import android.view.View;
import android.widget.Spinner;

import com.elvevan.killmaths.calculate.CalculatorTabsActivity;
import com.elvevan.killmaths.calculate.MultiplicationTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static com.elvevan.killmaths.UserSteps.*;
import static org.junit.Assert.assertEquals;

/** Time &amp; Speed and the multiplication table, from the General tab. */
@RunWith(RobolectricTestRunner.class)
public class GeneralCalculatorsTest {

    /**
     * Returns page 0 to 3 of a newly opened Time & Speed group; each call opens the group anew.
     */
    private static View timeAndSpeed(int position) {
        return page(openCalculator(openFormula(2, R.string.time_and_speed), CalculatorTabsActivity.class), position);
    }

    @Test
    public void speedIsDistanceOverTime() {
        View speed = timeAndSpeed(0);
        type(speed, R.id.entered_distance, "150");
        type(speed, R.id.entered_time, "2.5");
        // 150 / 2.5 = 60.
        assertEquals("Speed : 60", shown(speed, R.id.calculated_speed));
    }

    @Test
    public void distanceIsSpeedTimesTime() {
        View distance = timeAndSpeed(1);
        type(distance, R.id.entered_speed, "72");
        type(distance, R.id.entered_time, "1.5");
        // 72 * 1.5 = 108.
        assertEquals("Distance : 108", shown(distance, R.id.calculated_distance));
    }

    @Test
    public void timeIsDistanceOverSpeed() {
        View time = timeAndSpeed(2);
        type(time, R.id.entered_distance, "225");
        type(time, R.id.entered_speed, "90");
        // 225 / 90 = 2.5.
        assertEquals("Time : 2.5", shown(time, R.id.calculated_time));
    }

    @Test
    public void speedConversionTurnsKilometresPerHourIntoMetresPerSecond() {
        View conversion = timeAndSpeed(3);
        type(conversion, R.id.entered_speed, "90");
        // 90 km/hr is 90 * 1000 / 3600 = 25 m/sec.
        assertEquals("Speed : 25 m/sec", shown(conversion, R.id.calculated_speed));
    }

    @Test
    public void speedConversionConvertsFromEitherUnit() {
        View conversion = timeAndSpeed(3);
        Spinner units = (Spinner) conversion.findViewById(R.id.speed_spinner);
        // Row i: {speed in unit i, shown result}; m/sec first, then back to km/hr.
        String[][] rows = {{"54", "Speed : 15 m/sec"}, {"25", "Speed : 90 km/hr"}};
        // The loop starts from the last row, so the spinner moves to unit 1, m/sec, and then back
        // to 0. That gives 25 m/sec * 3.6 = 90 km/hr, then 54 km/hr / 3.6 = 15 m/sec. Idling the
        // looper lets each selection take effect before the speed is typed.
        for (int i = rows.length - 1; i >= 0; i--) {
            units.setSelection(i);
            ShadowLooper.idleMainLooper();
            type(conversion, R.id.entered_speed, rows[i][0]);
            assertEquals(rows[i][1], shown(conversion, R.id.calculated_speed));
        }
    }

    @Test
    public void multiplicationTableListsTwentyRows() {
        View table = openCalculator(openFormula(2, R.string.multiplication_table), MultiplicationTable.class)
                .findViewById(android.R.id.content);
        type(table, R.id.entered_table, "13");
        // There are twenty rows, 13 x 1 to 13 x 20, each ending in a newline. A one-digit
        // multiplier is followed by three spaces and a two-digit one by one space, so the equals
        // signs line up.
        assertEquals("13  x  1   = 13\n13  x  2   = 26\n13  x  3   = 39\n13  x  4   = 52\n13  x  5   = 65\n"
                        + "13  x  6   = 78\n13  x  7   = 91\n13  x  8   = 104\n13  x  9   = 117\n13  x  10 = 130\n"
                        + "13  x  11 = 143\n13  x  12 = 156\n13  x  13 = 169\n13  x  14 = 182\n13  x  15 = 195\n"
                        + "13  x  16 = 208\n13  x  17 = 221\n13  x  18 = 234\n13  x  19 = 247\n13  x  20 = 260\n",
                shown(table, R.id.calculated_table));
    }
}
