package com.elvevan.killmaths;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * What a user does in the tests: start the app, switch tabs, tap cards and buttons, type and read.
 */
public class UserSteps {

    public static TabbedActivity startMain() {
        return Robolectric.buildActivity(TabbedActivity.class).setup().get();
    }

    /** Shows the page at this position of the activity's ViewPager (R.id.container). */
    public static void showTab(Activity activity, int position) {
        ((ViewPager) activity.findViewById(R.id.container)).setCurrentItem(position);
        // Runs the posted work so the new page and its fragment exist before the caller reads
        // views.
        ShadowLooper.idleMainLooper();
    }

    /** The card (the whole item view) whose shown title is this text. */
    public static View card(Activity activity, String title) {
        // Searches the whole window depth-first, so the first view with id card and this title
        // wins.
        View card = find(activity.getWindow().getDecorView(), title);
        assertNotNull("no card " + title, card);
        // The title view's direct parent is taken as the item view that receives the tap.
        return (View) card.getParent();
    }

    private static View find(View view, String title) {
        // Every view with id card is taken to be a TextView; contentEquals compares styled text by
        // its characters.
        if (view.getId() == R.id.card && title.contentEquals(((TextView) view).getText()))
            return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), title);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    public static void tap(View view) {
        view.performClick();
        // Runs what the click posted, so started activities and shown dialogs are recorded before
        // the caller checks.
        ShadowLooper.idleMainLooper();
    }

    /** Starts the activity that this one started last, as the system would, and checks its class. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // Taking the intent removes it, so each started activity can be followed only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Built from the recorded intent so its extras reach the new activity.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** From the main screen: shows the tab, taps the category's card and opens its formula screen. */
    public static Formula openFormula(int tab, int titleRes) {
        TabbedActivity main = startMain();
        showTab(main, tab);
        tap(card(main, main.getString(titleRes)));
        return follow(main, Formula.class);
    }

    /** Taps the formula screen's calculate button and opens the calculator screen it starts. */
    public static <T extends Activity> T openCalculator(Formula formula, Class<T> expected) {
        tap(formula.findViewById(R.id.calculate));
        return follow(formula, expected);
    }

    /** Taps the formula screen's calculate button and returns the view of the dialog it shows. */
    public static View openCalculatorDialog(Formula formula) {
        tap(formula.findViewById(R.id.calculate));
        return dialog(formula);
    }

    /** The view of the dialog that the activity shows under the tag "dialog". */
    public static View dialog(Activity activity) {
        // Showing a DialogFragment commits a transaction later, so the looper must run before the
        // lookup.
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("dialog");
        assertNotNull("no dialog", dialog);
        return dialog.getView();
    }

    /** The view of the calculator page at this position of the tab host. */
    public static View page(AppCompatActivity host, int position) {
        showTab(host, position);
        Fragment page = host.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.container + ":" + position);
        return page.getView();
    }

    public static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** The text of a result view, which must be shown. */
    public static String shown(View root, int id) {
        TextView result = (TextView) root.findViewById(id);
        assertEquals(View.VISIBLE, result.getVisibility());
        return result.getText().toString();
    }

    /**
     * Fills every number field of the calculator with "2", then empties each field in turn: every
     * result (an id starting "calculated_" or "converted_") and the share button must then be
     * hidden. Text fields (a name, a comment) are optional and left empty.
     */
    public static void eachFieldIsNeeded(View root) {
        java.util.List<EditText> fields = new java.util.ArrayList<>();
        java.util.List<View> outputs = new java.util.ArrayList<>();
        collect(root, fields, outputs);
        // Requires at least one number field and two outputs, so a calculator that finds nothing
        // fails.
        if (fields.isEmpty() || outputs.size() < 2)
            throw new AssertionError("no fields or no results");
        // All fields are filled first, so emptying one field tests that field alone.
        for (EditText field : fields)
            field.setText("2");
        for (EditText field : fields) {
            String name = root.getResources().getResourceEntryName(field.getId());
            field.setText("");
            for (View output : outputs)
                assertEquals(name + " empty: " + output.getResources().getResourceEntryName(output.getId()),
                        View.GONE, output.getVisibility());
            // Refilling checks the results come back and leaves all fields filled for the next
            // one.
            field.setText("2");
            for (View output : outputs)
                assertEquals(name + " refilled: " + output.getResources().getResourceEntryName(output.getId()),
                        View.VISIBLE, output.getVisibility());
        }
    }

    private static void collect(View view, java.util.List<EditText> fields, java.util.List<View> outputs) {
        if (view instanceof EditText) {
            // Only the number input class counts, with flags such as decimal or signed masked off;
            // text fields are skipped.
            if ((((EditText) view).getInputType() & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_NUMBER)
                fields.add((EditText) view);
        } else if (view.getId() == R.id.share || view.getId() != View.NO_ID
                && view.getResources().getResourceEntryName(view.getId()).matches("(calculated|converted)_.*"))
            outputs.add(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), fields, outputs);
    }

    public static boolean visible(Activity activity, int id) {
        return visible(activity.getWindow().getDecorView(), id);
    }

    public static boolean visible(View root, int id) {
        // An id missing under root throws here rather than giving false.
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
