/*
 * Covers the main screen: its eleven tabs and their cards, the heart on each card that saves a
 * favourite through SharedPrefUtils, the favourites list, the navigation menu's intents and the
 * back key. CARDS holds every card title in tab order, and FormulaTest's sheet sweep reads it too.
 * heart and image read which drawable a card's favourite button shows. menu clicks a menu item and
 * returns the intent it started.
 */
package com.elvevan.killmaths;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.elvevan.killmaths.UserSteps.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Row i lists tab i's card titles in the order the tab shows them. Change these rows along
     * with the cards, because FormulaTest walks them and expects 62 sheets.
     */
    static final String[][] CARDS = {
            {"Bill Split", "Discount", "Compare Price", "Price Calculator", "Salary Hike", "Bike/Car Mileage"},
            {"Strike Rate Calculator", "Run Rate Calculator", "Economy Calculator", "Required Run Rate Calculator"},
            {"Time & Speed", "Interest", "Profit & Loss", "Multiplication Table"},
            {"Length", "Mass", "Time", "Area", "Angle", "Digital Storage"},
            {"Sets", "Complex Numbers", "Products", "Factors", "Powers", "Roots", "Logs", "Permutation & Combination"},
            {"Arithmetic Series", "Geometric Series", "Summations", "Binomial Series", "Power Series"},
            {"Limits", "Common Derivatives", "Derivative Properties", "Trigonometric Functions",
                    "Inverse Trigonometric Functions", "Hyperbolic Functions", "Inverse Hyperbolic Functions"},
            {"Integration Properties", "Integration of Rational Functions", "Integration of Trigonometric Functions",
                    "Integration of Hyperbolic Functions", "Integration of Logarithmic & Exponential Functions"},
            {"General", "Sine Rule & Cosine Rule", "Pythagoras Theorem", "Compound Angle Formulae",
                    "Sum of Functions", "Product of Functions", "Power of Functions", "Negative Angle Functions"},
            {"Square", "Rectangle", "Equilateral Triangle", "Cone", "Cylinder", "Sphere"},
            {"Points", "Line", "Triangle", "Circle", "Ellipse", "Parabola", "Hyperbola"}};

    @Test
    public void showsElevenTabsWithTheirCards() {
        TabbedActivity main = startMain();
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tabs);
        String[] titles = new String[tabs.getTabCount()];
        for (int i = 0; i < titles.length; i++)
            titles[i] = tabs.getTabAt(i).getText().toString();
        assertArrayEquals(new String[]{"Daily Maths", "Cricket Maths", "General", "Conversions", "Algebra",
                "Series", "Differentiation", "Integration", "Trigonometry", "Geometry", "Coordinate"}, titles);

        for (int tab = 0; tab < CARDS.length; tab++) {
            showTab(main, tab);
            // The first card's parent is the tab's list, so its adapter count must match the row
            // length exactly. This catches extra cards that looking up each title would miss.
            RecyclerView list = (RecyclerView) card(main, CARDS[tab][0]).getParent();
            assertEquals(CARDS[tab].length, list.getAdapter().getItemCount());
            for (String title : CARDS[tab])
                card(main, title);
        }
    }

    private static ImageButton heart(View card) {
        return (ImageButton) card.findViewById(R.id.fav_button);
    }

    /**
     * Returns the resource id the drawable was created from, read through its Robolectric shadow,
     * so drawables are compared by id rather than by image.
     */
    private static int image(ImageButton heart) {
        return shadowOf(heart.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void heartSavesAndRemovesAFavourite() {
        TabbedActivity main = startMain();
        View logs = cardOn(main, 4, "Logs");
        assertEquals(R.drawable.heart_clear, image(heart(logs)));

        tap(heart(logs));
        assertTrue(SharedPrefUtils.getFavourites(main).contains("Logs"));
        assertEquals(R.drawable.heart_filled, image(heart(logs)));
        // A new start reads the saved set back.
        assertEquals(R.drawable.heart_filled, image(heart(cardOn(startMain(), 4, "Logs"))));

        // The earlier card view still responds after a second main screen was started, and this
        // tap clears the saved entry.
        tap(heart(logs));
        assertFalse(SharedPrefUtils.getFavourites(main).contains("Logs"));
        assertEquals(R.drawable.heart_clear, image(heart(logs)));
    }

    private static View cardOn(TabbedActivity main, int tab, String title) {
        showTab(main, tab);
        return card(main, title);
    }

    @Test
    public void favouritesListOpensAndDropsSavedCategories() {
        TabbedActivity main = startMain();
        // Saves one favourite from Algebra and one from Cricket Maths, so the list mixes a sheet
        // card with a dialog card.
        tap(heart(cardOn(main, 4, "Logs")));
        tap(heart(cardOn(main, 1, "Run Rate Calculator")));
        shadowOf(main).clickMenuItem(R.id.nav_favourite);
        FavouritesActivity favourites = follow(main, FavouritesActivity.class);
        assertEquals("Favourites", favourites.getSupportActionBar().getTitle());
        TextView empty = (TextView) favourites.findViewById(R.id.tv_no_bookmark);
        assertEquals(View.GONE, empty.getVisibility());

        tap(card(favourites, "Logs"));
        assertEquals("Logs", follow(favourites, Formula.class).getSupportActionBar().getTitle());
        // A cricket favourite opens its dialog on the favourites screen instead of a sheet, and
        // the check is that the dialog's second number field is shown.
        tap(card(favourites, "Run Rate Calculator"));
        assertTrue(visible(dialog(favourites), R.id.entered_two));

        // Unhearting a card in the list removes it at once. With one card left the empty text
        // stays hidden; only when the last card goes does the text show and the saved set become
        // empty.
        tap(heart(card(favourites, "Logs")));
        RecyclerView list = (RecyclerView) favourites.findViewById(R.id.favourite_category_list);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, empty.getVisibility());
        tap(heart(card(favourites, "Run Rate Calculator")));
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertTrue(SharedPrefUtils.getFavourites(main).isEmpty());
    }

    @Test
    public void emptyFavouritesShowTheTextWithAHeart() {
        // Robolectric gives each test fresh preferences, so no favourites are saved here and the
        // empty text shows.
        FavouritesActivity favourites = org.robolectric.Robolectric.buildActivity(FavouritesActivity.class).setup().get();
        TextView empty = (TextView) favourites.findViewById(R.id.tv_no_bookmark);
        assertEquals(View.VISIBLE, empty.getVisibility());
        Spanned text = (Spanned) empty.getText();
        // The text must carry exactly one image span, the heart, starting at character offset 32.
        ImageSpan[] hearts = text.getSpans(0, text.length(), ImageSpan.class);
        assertEquals(1, hearts.length);
        assertEquals(32, text.getSpanStart(hearts[0]));
        assertTrue(text.toString().contains("heart"));
    }

    /**
     * Clicks the item and takes the intent it started, or null if it started none. Taking the
     * intent removes it, so each later call sees only its own.
     */
    private static Intent menu(TabbedActivity main, int item) {
        shadowOf(main).clickMenuItem(item);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void menuItemsSendTheirIntents() {
        TabbedActivity main = startMain();
        // Without checkActivities, Robolectric records any started intent, so the like item's
        // first choice, an fb-scheme intent, is what comes back.
        Intent rate = menu(main, R.id.nav_rate);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertTrue(rate.getDataString().startsWith("https://play.google.com/store/apps/details"));
        assertEquals("fb", menu(main, R.id.nav_like_fb).getData().getScheme());
        assertTrue(menu(main, R.id.nav_more_apps).getDataString().startsWith("https://play.google.com/store/apps/developer"));

        String[] subjects = {"Feedback", "Request a formula", "Report a correction"};
        int[] items = {R.id.nav_feedback, R.id.nav_request, R.id.nav_correct};
        // The three mail items share one mailto address and differ only in their subject, which is
        // matched here by index.
        for (int i = 0; i < items.length; i++) {
            Intent email = menu(main, items[i]);
            assertEquals(Intent.ACTION_SENDTO, email.getAction());
            assertEquals("mailto:feedback@example.com", email.getDataString());
            assertEquals(subjects[i], email.getStringExtra(Intent.EXTRA_SUBJECT));
        }

        // Share wraps an ACTION_SEND of the store link in a chooser, and the inner intent is read
        // from EXTRA_INTENT.
        Intent chooser = menu(main, R.id.nav_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://play.google.com/store/apps/details"));

        assertEquals(FavouritesActivity.class.getName(), menu(main, R.id.nav_favourite).getComponent().getClassName());
    }

    @Test
    public void likeFallsBackToTheWebPageWithoutTheFacebookApp() {
        TabbedActivity main = startMain();
        // With activity checking on, Robolectric starts only intents that something resolves, and
        // only the web address is given a resolver. The https scheme that comes back shows that
        // the web intent was used instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://www.facebook.com/ExamplePage"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(web, browser);
        assertEquals("https", menu(main, R.id.nav_like_fb).getData().getScheme());
    }

    @Test
    public void backClosesTheMainScreen() {
        TabbedActivity main = startMain();
        // Back on the main screen finishes it.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
