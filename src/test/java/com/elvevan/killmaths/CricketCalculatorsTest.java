/*
 * Drives the Cricket Maths tab's four calculator dialogs through taps and typing, and checks the
 * text each one shows. Every test reaches its dialog the same way: start the main screen, show tab
 * 1, tap a card by its title, then type a name and two numbers. The assertions read the result
 * field, the share button and the toast count. In the overs field the digit after the point counts
 * balls out of six, not tenths.
 */
package com.elvevan.killmaths;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.elvevan.killmaths.UserSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The four dialogs of the Cricket Maths tab; overs are typed as overs.balls. */
@RunWith(RobolectricTestRunner.class)
public class CricketCalculatorsTest {

    /** Taps the card on the Cricket Maths tab and returns the dialog it shows. */
    private static View cricket(String card) {
        TabbedActivity main = startMain();
        showTab(main, 1);
        tap(card(main, card));
        return dialog(main);
    }

    /**
     * Returns the dialog with the name, first number and second number typed in that order. An
     * empty name is typed as "", and the shown result then leaves the name out, as the Run Rate
     * and Economy results show.
     */
    private static View typed(String card, String name, String one, String two) {
        View dialog = cricket(card);
        type(dialog, R.id.entered_name, name);
        type(dialog, R.id.entered_one, one);
        type(dialog, R.id.entered_two, two);
        return dialog;
    }

    @Test
    public void strikeRateIsRunsPerHundredBalls() {
        // 57 runs off 38 balls gives 57 / 38 * 100 = 150, and the name goes into the text as "of
        // Rohit".
        View dialog = typed("Strike Rate Calculator", "Rohit", "57", "38");
        assertEquals("Strike Rate of Rohit : 150", shown(dialog, R.id.calculated_value));
    }

    @Test
    public void runRateIsRunsPerOver() {
        // 20.3 overs are 20 overs and 3 balls: 150 / 20.5.
        View dialog = typed("Run Rate Calculator", "", "150", "20.3");
        assertEquals("Run Rate : 7.32", shown(dialog, R.id.calculated_value));
    }

    @Test
    public void economyIsRunsConcededPerOver() {
        // 3.4 overs are 3 + 4/6 = 3.667 overs: 30 / 3.667.
        View dialog = typed("Economy Calculator", "", "30", "3.4");
        assertEquals("Economy : 8.18", shown(dialog, R.id.calculated_value));
    }

    @Test
    public void requiredRunRateIsRunsNeededPerOverLeft() {
        // 9.2 overs are 9 + 2/6 = 9.333 overs: 95 / 9.333.
        View dialog = typed("Required Run Rate Calculator", "India", "95", "9.2");
        // A given name goes into the text as "for India", unlike the "of" used for strike rate.
        assertEquals("Required Run Rate for India : 10.18", shown(dialog, R.id.calculated_value));
    }

    @Test
    public void runsTooLongForAnIntHideTheResult() {
        for (String card : new String[]{"Run Rate Calculator", "Economy Calculator"}) {
            // Eleven digits is above the int maximum of 2147483647, so for both cards neither the
            // result nor the share button may show.
            View dialog = typed(card, "", "12345678901", "10");
            assertFalse(card, visible(dialog, R.id.calculated_value));
            assertFalse(card, visible(dialog, R.id.share));
        }
    }

    @Test
    public void moreThanFiveBallsIsInvalidOvers() {
        String[][] screens = {{"Run Rate Calculator", "Run Rate"}, {"Economy Calculator", "Economy"},
                {"Required Run Rate Calculator", "Required Run Rate"}};
        for (String[] screen : screens) {
            View dialog = typed(screen[0], "", "29", "");
            // The count is taken after the first two fields are typed, so only a toast raised by
            // the bad overs is measured.
            int toasts = ShadowToast.shownToastCount();
            type(dialog, R.id.entered_two, "3.6");
            assertEquals(screen[0], toasts + 1, ShadowToast.shownToastCount());
            assertEquals(screen[0], "Invalid overs: the digit after the point must be from 0 to 5",
                    ShadowToast.getTextOfLatestToast());
            assertFalse(screen[0], visible(dialog, R.id.calculated_value));
            assertFalse(screen[0], visible(dialog, R.id.share));

            // Five balls is the last valid part-over: 3.5 overs are 3 + 5/6, and 29 / 3.833 = 7.57.
            type(dialog, R.id.entered_two, "3.5");
            assertEquals(screen[1] + " : 7.57", shown(dialog, R.id.calculated_value));
            // The count is still one above the baseline, so the valid overs raised no toast of
            // their own.
            assertEquals(screen[0], toasts + 1, ShadowToast.shownToastCount());
        }
    }
}
