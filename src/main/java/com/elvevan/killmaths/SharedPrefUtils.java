package com.elvevan.killmaths;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * Persists the favourite categories, the time the last interstitial ad was shown, and the mapping
 * from each category's shown title to its key.
 */
public class SharedPrefUtils {

    /**
     * The title-to-key mapping lives in its own preferences file. That way titles used as keys
     * cannot collide with "favourites" or the ad-time key.
     */
    private static final String PREFS = "killmaths";
    private static final String MAPPING_PREFS = "category_mapping";
    private static final String FAVOURITES = "favourites";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Returns a copy of the saved titles, since the preferences' own set must not be changed.
     */
    public static Set<String> getFavourites(Context context) {
        return new HashSet<>(prefs(context).getStringSet(FAVOURITES, new HashSet<String>()));
    }

    public static void saveFavourites(Context context, String category) {
        // This is read, copy, change, write. Adding a title already present, or removing one that
        // is absent, stores the same set again.
        Set<String> favourites = getFavourites(context);
        favourites.add(category);
        prefs(context).edit().putStringSet(FAVOURITES, favourites).apply();
    }

    public static void removeFavourites(Context context, String category) {
        Set<String> favourites = getFavourites(context);
        favourites.remove(category);
        prefs(context).edit().putStringSet(FAVOURITES, favourites).apply();
    }

    public static long getLastAdShownTime(Context context) {
        // Gives 0 when no ad time was ever saved.
        return prefs(context).getLong(Constants.SP_AD_TIME, 0L);
    }

    public static void setLastAdShownTime(Context context) {
        prefs(context).edit().putLong(Constants.SP_AD_TIME, System.currentTimeMillis()).apply();
    }

    public static void addMapping(Context context, String title, String key) {
        context.getSharedPreferences(MAPPING_PREFS, Context.MODE_PRIVATE).edit().putString(title, key).apply();
    }

    public static String getMapping(Context context, String title) {
        // Gives null for a title that was never mapped.
        return context.getSharedPreferences(MAPPING_PREFS, Context.MODE_PRIVATE).getString(title, null);
    }
}
