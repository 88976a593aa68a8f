/*
 * Robolectric tests for the six unit converters, each opened as a dialog from the Conversions
 * tab's formula screens. Each converter shows one line per unit as "value Unit" in
 * converted_values. The source unit is not listed, as the first-unit tests show. everyUnit picks
 * each unit in the spinner in turn and checks one chosen output line for a typed value, using line
 * to find it by its unit name.
 */
package com.elvevan.killmaths;

import android.view.View;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static com.elvevan.killmaths.UserSteps.*;
import static org.junit.Assert.assertEquals;

/** The six unit converters of the Conversions tab: each converts its first unit, and every unit converts. */
@RunWith(RobolectricTestRunner.class)
public class ConversionCalculatorsTest {

    /** Opens the converter dialog from its card on the Conversions tab. */
    private static View converter(int title) {
        // Tab 3 of the main screen holds the conversion categories.
        return openCalculatorDialog(openFormula(3, title));
    }

    private static String convert(View converter, String value) {
        type(converter, R.id.entered_value, value);
        // All the converted lines are read back as one newline-joined string.
        return shown(converter, R.id.converted_values);
    }

    @Test
    public void lengthConvertsKilometres() {
        assertEquals("2000 Meter\n200000 Centimeter\n2000000 Millimeter\n2000000000 Micrometer\n"
                        + "2000000000000 Nanometer\n1.242742 Mile\n2187.22 Yard\n6561.66 Foot\n78739.92 Inch",
                convert(converter(R.string.length), "2"));
    }

    @Test
    public void massConvertsTonnes() {
        assertEquals("2000 Kilogram\n2000000 Gram\n2000000000 Milligram\n2000000000000 Microgram\n"
                        + "1.968414 Imperial Ton\n2.20462 US Ton\n314.946 Stone\n4409.24 Pound\n70548 Ounce",
                convert(converter(R.string.mass), "2"));
    }

    @Test
    public void timeConvertsCenturies() {
        // 2 centuries is 200 years of 365 days, giving 73000 days; the hours are 73000 * 24 =
        // 1752000.
        assertEquals("20 Decades\n200 Years\n2400 Months\n10428.58 Weeks\n73000 Days\n1752000 Hours\n"
                        + "105120000 Minutes\n6308000000 Seconds\n6308000000000 Milliseconds\n"
                        + "6308000000000000 Microseconds\n6308000000000000000 Nanoseconds",
                convert(converter(R.string.time), "2"));
    }

    @Test
    public void areaConvertsSquareKilometres() {
        assertEquals("2000000 Square Meter\n0.7722 Square Mile\n200 Hectare\n494.21 Acre\n2392000 Square Yard\n"
                        + "21520000 Square Foot\n3100000000 Square Inch",
                convert(converter(R.string.area), "2"));
    }

    @Test
    public void angleConvertsDegrees() {
        // 2 degrees is 2 * 60 = 120 minutes, 120 * 60 = 7200 seconds and 2 * pi / 180 = 0.0349066
        // radians.
        assertEquals("120 Minute of Arc\n7200 Second of Arc\n0.0349066 Radian",
                convert(converter(R.string.angle), "2"));
    }

    @Test
    public void digitalStorageConvertsPetabytes() {
        // Each step down multiplies by 1000, so 2 petabytes is 2 * 10^15 bytes.
        assertEquals("2000 Terabyte\n2000000 Gigabyte\n2000000000 Megabyte\n2000000000000 Kilobyte\n"
                        + "2000000000000000 Byte",
                convert(converter(R.string.digital_storage), "2"));
    }

    /**
     * Selects every unit of the spinner, last to first, types the value of its row and checks the
     * converted line of the row's unit. Row i is {value in unit i, expected line}.
     */
    private static void everyUnit(int title, String[][] rows) {
        View converter = converter(title);
        Spinner units = (Spinner) converter.findViewById(R.id.unit_spinner);
        // There must be exactly one row per spinner unit, in spinner order.
        assertEquals(rows.length, units.getCount());
        for (int i = rows.length - 1; i >= 0; i--) {
            units.setSelection(i);
            // Runs queued main-looper work, such as the spinner's selection callback, so the new
            // source unit is in effect before the value is typed.
            ShadowLooper.idleMainLooper();
            String expected = rows[i][1];
            // Only the first space splits the value from the unit, so "120 Minute of Arc" yields
            // "Minute of Arc".
            String unit = expected.substring(expected.indexOf(' ') + 1);
            // The failure message names the pair, taking the source unit from the spinner and the
            // target unit from the expected line.
            assertEquals(units.getItemAtPosition(i) + " to " + unit, expected, line(convert(converter, rows[i][0]), unit));
        }
    }

    /** The line of the shown conversions that gives this unit. */
    private static String line(String conversions, String unit) {
        // If no line matches, the method returns null and the assertion that called it fails.
        for (String line : conversions.split("\n"))
            if (line.substring(line.indexOf(' ') + 1).equals(unit))
                return line;
        return null;
    }

    @Test
    public void everyLengthUnitConverts() {
        everyUnit(R.string.length, new String[][]{
                {"2", "6561.66 Foot"}, {"2000", "2 Kilometer"}, {"200000", "2000 Meter"},
                {"2000000", "200000 Centimeter"}, {"2000000000", "2000000 Millimeter"},
                {"2000000000000", "2000000000 Micrometer"}, {"1.242742", "2187.22 Yard"},
                {"2187.22", "6561.66 Foot"}, {"6561.66", "78739.92 Inch"}, {"78739.92", "1.242742 Mile"}});
    }

    @Test
    public void everyMassUnitConverts() {
        everyUnit(R.string.mass, new String[][]{
                {"2", "4409.24 Pound"}, {"2000", "2 Tonne"}, {"2000000", "2000 Kilogram"},
                {"2000000000", "2000000 Gram"}, {"2000000000000", "2000000000 Milligram"},
                {"1.968414", "2000 Kilogram"}, {"2.20462", "4409.24 Pound"}, {"314.946", "2.20462 US Ton"},
                {"4409.24", "70548 Ounce"}, {"70548", "2 Tonne"}});
    }

    @Test
    public void everyTimeUnitConverts() {
        everyUnit(R.string.time, new String[][]{
                {"2", "200 Years"}, {"20", "2400 Months"}, {"200", "73000 Days"}, {"2400", "2 Centuries"},
                {"7", "49 Days"}, {"3", "72 Hours"}, {"3", "180 Minutes"}, {"2", "120 Seconds"},
                {"6308000000", "2 Centuries"}, {"6308000000000", "6308000000 Seconds"},
                {"6308000000000000", "6308000000000 Milliseconds"},
                {"6308000000000000000", "6308000000000000 Microseconds"}});
    }

    @Test
    public void everyAreaUnitConverts() {
        everyUnit(R.string.area, new String[][]{
                {"2", "200 Hectare"}, {"2000000", "2 Square Kilometer"}, {"2", "5.18 Square Kilometer"},
                {"2", "0.02 Square Kilometer"}, {"2", "9680 Square Yard"}, {"2", "18 Square Foot"},
                {"2", "288 Square Inch"}, {"288", "0.00000018580608 Square Kilometer"}});
    }

    @Test
    public void everyAngleUnitConverts() {
        everyUnit(R.string.angle, new String[][]{
                {"2", "120 Minute of Arc"}, {"120", "2 Degree"}, {"7200", "120 Minute of Arc"},
                {"2", "114.5916 Degree"}});
    }

    @Test
    public void everyDigitalStorageUnitConverts() {
        everyUnit(R.string.digital_storage, new String[][]{
                {"2", "2000 Terabyte"}, {"2000", "2000000 Gigabyte"}, {"2000000", "2000000000 Megabyte"},
                {"2000000000", "2000000000000 Kilobyte"}, {"2000000000000", "2000000000000000 Byte"},
                {"2000000000000000", "2 Petabyte"}, {"2", "2048 Tebibit"}, {"2048", "2097152 Gibibit"},
                {"2097152", "2147483648 Mebibit"}, {"2147483648", "2199023255552 Kibibit"},
                {"2199023255552", "2251799813685248 Bit"}, {"2251799813685248", "2 Pebibit"}});
    }
}
