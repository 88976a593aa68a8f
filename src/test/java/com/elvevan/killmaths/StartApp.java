/*
 * Resolves the package's launcher activity by name, drives it through its lifecycle, then reads
 * the tab strip and the category list straight from the laid-out view tree, so the printout
 * reflects what actually got inflated and bound.
 */
package com.elvevan.killmaths;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part: starts the activity that the manifest marks as launcher, under Robolectric,
 * on a phone-sized screen (robolectric.properties), and prints what the screen shows. Run it with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // If the manifest declares no launcher activity this intent is null, and the next
        // statement throws.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setup() runs create, start and resume, so the views below are inflated and laid out
        // before they are read.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();

        System.out.println("Screen: " + activity.getTitle());
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("Tab " + (i + 1) + ": " + tabs.getTabAt(i).getText());
        }
        RecyclerView cards = (RecyclerView) activity.findViewById(R.id.formula_category_list);
        // getChildCount counts only item views the RecyclerView has laid out on this screen size,
        // not every adapter item.
        for (int i = 0; i < cards.getChildCount(); i++) {
            TextView card = (TextView) cards.getChildAt(i).findViewById(R.id.card);
            System.out.println("Card: " + card.getText());
        }
    }
}
