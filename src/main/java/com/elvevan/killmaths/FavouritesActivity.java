/*
 * Shows the saved favourite categories in a vertical list and opens the chosen one, sometimes
 * after an interstitial ad. CardAdapter calls navigate with a category name, and navigate stores
 * it in mCategory. showInterstitial then either shows the ad, whose close listener calls
 * startFormulaActivity, or calls startFormulaActivity at once. That method opens one of four
 * cricket calculator dialogs or starts Formula with the name as the "category" extra. When the
 * adapter removes an unfavourited entry it calls notifyDataSet, which keeps the list and the empty
 * message in step.
 */
package com.elvevan.killmaths;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.elvevan.killmaths.calculate.EconomyFragment;
import com.elvevan.killmaths.calculate.RequiredRunRateFragment;
import com.elvevan.killmaths.calculate.RunRateFragment;
import com.elvevan.killmaths.calculate.StrikeRateFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class FavouritesActivity extends AppCompatActivity {

    /**
     * Category last passed to navigate; startFormulaActivity reads it later, possibly only after
     * the ad closes.
     */
    private String mCategory;
    /**
     * Filled from the saved favourites set; the adapter is given this same list and removes
     * entries from it directly.
     */
    private List<String> mFavouriteList = new ArrayList<String>();
    private RecyclerView mFavouriteCategory;
    private InterstitialAd mInterstitialAd;
    private AdRequest mAdRequest;
    private AdView mAdView;
    private Set<String> mFavouriteSet;
    private CardAdapter mAdapter;
    private TextView mNoBookmarkedtv;
    /**
     * One-character range of the empty-message text that the heart image replaces.
     */
    private int start, end;
    private String mLanguage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourites);

        mFavouriteSet = SharedPrefUtils.getFavourites(FavouritesActivity.this);
        mAdView = (AdView) findViewById(R.id.ad_view);
        mAdRequest = new AdRequest.Builder().build();

        Window w = getWindow();
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        //Set Default Toolbar back button and title
        ActionBar abar = getSupportActionBar();
        abar.setDisplayHomeAsUpEnabled(true);
        abar.setTitle(getResources().getString(R.string.title_activity_favourites));

        // The list follows the set's iteration order, not any order in which favourites were
        // saved.
        for (String s : mFavouriteSet) {
            mFavouriteList.add(s);
        }

        mFavouriteCategory = (RecyclerView) findViewById(R.id.favourite_category_list);
        mNoBookmarkedtv = (TextView) findViewById(R.id.tv_no_bookmark);
        ImageSpan imgSpanTitle = new ImageSpan(this, R.drawable.heart_clear);
        SpannableString spanTitle = new SpannableString(mNoBookmarkedtv.getText());
        mLanguage = Locale.getDefault().getDisplayLanguage();
        //Fix the image position for corresponding language
        if (mLanguage.equalsIgnoreCase("español")) {
            start = 38;
            end = 39;
        } else if (mLanguage.equalsIgnoreCase("français")) {
            start = 44;
            end = 45;
        } else {
            start = 32;
            end = 33;
        }
        spanTitle.setSpan(imgSpanTitle, start, end, 0);
        mNoBookmarkedtv.setText(spanTitle);

        LinearLayoutManager llmDetailsCard = new LinearLayoutManager(this);
        llmDetailsCard.setOrientation(LinearLayoutManager.VERTICAL);

        mFavouriteCategory.setLayoutManager(llmDetailsCard);
        mFavouriteCategory.setHasFixedSize(true);

        // With no favourites the adapter is never created, so mAdapter stays null in that case.
        if (mFavouriteList != null && mFavouriteList.isEmpty()) {
            mNoBookmarkedtv.setVisibility(View.VISIBLE);
        } else {
            mNoBookmarkedtv.setVisibility(View.GONE);
            mAdapter = new CardAdapter(FavouritesActivity.this, mFavouriteList);
            mFavouriteCategory.setAdapter(mAdapter);
        }

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        mInterstitialAd.loadAd(mAdRequest);
        mAdView.loadAd(mAdRequest);

        // Closing the ad is what continues the navigation, so the chosen screen opens only after
        // the user dismisses it.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                startFormulaActivity();
            }
        });

    }

    //Close the activity on click the back button on toolbar
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    //Open the calculator dialog or the formula screen for the category
    private void startFormulaActivity() {
        // mCategory must be set before this runs; navigate sets it.
        if (mCategory.equalsIgnoreCase(Constants.STRIKE_RATE_CALCULATOR)) {
            StrikeRateFragment dialogFragment = StrikeRateFragment.newInstance();
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            dialogFragment.show(ft, "dialog");
        } else if (mCategory.equalsIgnoreCase(Constants.RUN_RATE_CALCULATOR)) {
            RunRateFragment dialogFragment = RunRateFragment.newInstance();
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            dialogFragment.show(ft, "dialog");
        } else if (mCategory.equalsIgnoreCase(Constants.ECONOMY_CALCULATOR)) {
            EconomyFragment dialogFragment = EconomyFragment.newInstance();
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            dialogFragment.show(ft, "dialog");
        } else if (mCategory.equalsIgnoreCase(Constants.REQUIRED_RUN_RATE_CALCULATOR)) {
            RequiredRunRateFragment dialogFragment = RequiredRunRateFragment.newInstance();
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            dialogFragment.show(ft, "dialog");
        } else {
            Intent i = new Intent(FavouritesActivity.this, Formula.class);
            i.putExtra("category", mCategory);
            startActivity(i);
        }
    }

    //Update the category value and open it
    public void navigate(String category) {
        mCategory = category;
        mInterstitialAd.loadAd(mAdRequest);
        showInterstitial();
    }

    //Show Interstitial Ad after every 5 minutes only
    private void showInterstitial() {
        // Example: if the last ad was shown 4 minutes ago, 240000 > 300000 fails and the screen
        // opens at once. At 6 minutes the time is saved before show, so no ad is shown for the
        // next five minutes.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded() && (System.currentTimeMillis() - SharedPrefUtils.getLastAdShownTime(this) > Constants.TIME_INTERVAL_FIVE_MINUTES)) {
            SharedPrefUtils.setLastAdShownTime(this);
            mInterstitialAd.show();
        } else {
            startFormulaActivity();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests another ad each time the activity returns to the foreground, for example after
        // leaving a Formula screen.
        mInterstitialAd.loadAd(mAdRequest);
    }

    //Update the dataset in recycler view and show the no bookmark tv when dataset is empty
    public void notifyDataSet(int size) {
        mAdapter.notifyDataSetChanged();
        // The size is the adapter list's length after a removal; at zero the empty message appears
        // again while the RecyclerView stays, now with no items.
        if (size == 0) {
            mNoBookmarkedtv.setVisibility(View.VISIBLE);
        } else {
            mNoBookmarkedtv.setVisibility(View.GONE);
        }
    }
}
