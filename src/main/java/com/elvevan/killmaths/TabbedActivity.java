/*
 * Shows an 11-tab pager of maths formula categories, a toolbar menu of store, social, email and
 * share links, and Mobile Ads banner and interstitial ads. Each tab is a PlaceholderFragment that
 * builds its localized category list from a section number and maps each displayed name to a fixed
 * key through SharedPrefUtils. navigate is the public entry point: it stores a category, then
 * either shows the navigation interstitial or goes straight to startFormulaActivity. When that ad
 * closes, its listener calls startFormulaActivity, which opens a cricket calculator dialog or the
 * Formula activity. The static mContext set in onCreate is shared with the fragments, so onCreate
 * must run before any tab view is built.
 */
package com.elvevan.killmaths;

import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.elvevan.killmaths.calculate.EconomyFragment;
import com.elvevan.killmaths.calculate.RequiredRunRateFragment;
import com.elvevan.killmaths.calculate.RunRateFragment;
import com.elvevan.killmaths.calculate.StrikeRateFragment;

import java.util.ArrayList;
import java.util.List;

public class TabbedActivity extends AppCompatActivity {

    /**
     * Set to this activity in onCreate and read by the static PlaceholderFragment for
     * SharedPrefUtils, its layout manager and CardAdapter, so it is null until the first onCreate
     * has run.
     */
    private static Context mContext;
    private ViewPager mViewPager;
    private SectionsPagerAdapter mSectionsPagerAdapter;
    /**
     * mInterstitialAd sits between navigate and the target screen, and mExitInterstitialAd is
     * shown from onBackPressed. Both are loaded in onCreate and again in every onResume.
     */
    private InterstitialAd mInterstitialAd, mExitInterstitialAd;
    /**
     * One built request is reused for the banner and for every interstitial load in this class.
     */
    private AdRequest mAdRequest;
    /**
     * Holds the category passed to navigate until startFormulaActivity reads it, which may happen
     * later, when the interstitial closes.
     */
    private String mCategory;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabbed);
        mContext = this;

        // Initializes the Mobile Ads SDK with the app id before the banner and interstitials below
        // are created and loaded.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        mAdView = (AdView) findViewById(R.id.ad_view);
        mAdRequest = new AdRequest.Builder().build();

        // From Lollipop on, the translucent flag is cleared and system bar backgrounds are enabled
        // so the window paints the status bar itself. Older versions skip this because those flags
        // are not used there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Create the adapter that will return a fragment for each of the
        // sections of the activity.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        mViewPager = (ViewPager) findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        // setupWithViewPager creates one tab per adapter page, titled by getPageTitle. Scrollable
        // mode lets the 11 tabs run past the screen width instead of being squeezed to fit.
        tabLayout.setupWithViewPager(mViewPager);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorTabBar));

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(mAdRequest);

        mExitInterstitialAd = new InterstitialAd(this);
        mExitInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mExitInterstitialAd.loadAd(mAdRequest);

        mAdView.loadAd(mAdRequest);

        // Only the navigation interstitial gets this listener, so closing it continues to the
        // target stored by navigate. The exit interstitial has no listener.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                startFormulaActivity();
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_main_drawer, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Each case starts a screen and breaks. Every path then returns the superclass result,
        // which also handles any id not listed here.
        switch (id) {
            case R.id.nav_rate:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.formulas")));
                break;
            case R.id.nav_like_fb:
                try {
                    Intent facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/000000000000000"));
                    startActivity(facebookIntent);
                } catch (Exception e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ExamplePage")));
                }
                break;
            // The three email items differ only in the subject string passed to startEmailIntent.
            case R.id.nav_feedback:
                startEmailIntent(getResources().getString(R.string.email_feedback));
                break;
            case R.id.nav_request:
                startEmailIntent(getResources().getString(R.string.email_request));
                break;
            case R.id.nav_correct:
                startEmailIntent(getResources().getString(R.string.email_correct));
                break;
            case R.id.nav_more_apps:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper")));
                break;
            case R.id.nav_share:
                // Sends the store link as plain text through a chooser, so the user picks the
                // target app each time.
                Intent sendingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sendingIntent.setType("text/plain");
                sendingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.example.formulas");
                startActivity(Intent.createChooser(sendingIntent, getResources().getString(R.string.share_via)));
                break;
            case R.id.nav_favourite:
                startActivity(new Intent(this, FavouritesActivity.class));
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * ACTION_SENDTO with a mailto: URI limits the handlers to email apps. The recipient comes from
     * resources and the subject from the caller.
     */
    private void startEmailIntent(String subject) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:" + getResources().getString(R.string.email_address)));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        startActivity(intent);
    }

    /**
     * The category is stored before anything else, because both ways out of showInterstitial
     * (directly, or later through onAdClosed) read mCategory. A new load is requested, then
     * showInterstitial decides from the current loaded state.
     */
    public void navigate(String category) {
        mCategory = category;
        mInterstitialAd.loadAd(mAdRequest);
        showInterstitial();
    }

    private void startFormulaActivity() {
        // The four dialog calculators are chosen by comparing mCategory, ignoring case, with the
        // exact strings registered through addMapping in section 2. Any other value, including the
        // other mapping names such as "Bill_Split", is passed to Formula as the "category" extra.
        // A null mCategory throws here, so navigate must run before this method.
        if (mCategory.equalsIgnoreCase(Constants.STRIKE_RATE_CALCULATOR)) {
            // Each calculator dialog uses the framework fragment manager, not the support manager
            // used by the pager, and show commits the transaction under the tag "dialog".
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
            // Formula receives the raw category string as the "category" extra.
            Intent i = new Intent(mContext, Formula.class);
            i.putExtra("category", mCategory);
            startActivity(i);
        }
    }

    /**
     * Shows the ad only if it is loaded and the time since the stored last-shown time is strictly
     * greater than the interval. For example, with a 300000 ms interval, last shown at 1000000 and
     * now 1200000, the gap is 200000, so no ad is shown and the target opens at once. At now
     * 1300001 the ad is shown.
     */
    private void showInterstitial() {
        // Show the interstitial at most once every five minutes.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()
                && (System.currentTimeMillis() - SharedPrefUtils.getLastAdShownTime(this)) > Constants.TIME_INTERVAL_FIVE_MINUTES) {
            // The time is stored before show, so the interval counts from when the ad is shown,
            // not from when it closes.
            SharedPrefUtils.setLastAdShownTime(this);
            mInterstitialAd.show();
        } else {
            // When no ad is ready, or the interval has not passed, the user goes straight to the
            // target and no ad listener is involved.
            startFormulaActivity();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests fresh ads each time the activity returns to the front. On first start this
        // follows the loads already made in onCreate.
        mExitInterstitialAd.loadAd(mAdRequest);
        mInterstitialAd.loadAd(mAdRequest);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first and normally finishes the activity. The exit ad is then
        // shown without the isLoaded check that showInterstitial makes.
        super.onBackPressed();
        mExitInterstitialAd.show();
    }

    /**
     * A fragment listing the formula categories of one section.
     */
    public static class PlaceholderFragment extends Fragment {
        /**
         * The fragment argument representing the section number for a
         * fragment.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";

        /**
         * Created in onCreateView over categoryList, which keeps the order in which names were
         * added in the switch below.
         */
        private CardAdapter adapter;
        private RecyclerView formulaCategory;
        private List<String> categoryList;

        @Override
        public void onResume() {
            // onResume can be reached before any view exists, so the null check covers that. Once
            // the view exists, every row is rebound each time the fragment resumes, for example
            // after returning from another screen.
            if (adapter != null)
                adapter.notifyDataSetChanged();

            super.onResume();
        }

        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            // The section number goes in the arguments bundle rather than a field, so it survives
            // when the system recreates the fragment through the empty constructor.
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * The system needs a public no-argument constructor to recreate the fragment. State comes
         * only from the arguments.
         */
        public PlaceholderFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_tabbed, container, false);
            // getItem passes 1 to 11. Any other number matches no case below and leaves the list
            // empty.
            int id = getArguments().getInt(ARG_SECTION_NUMBER);
            categoryList = new ArrayList<String>();
            Resources res = getResources();

            // Each case adds the category names in on-screen order, then maps each localized name
            // to a fixed, language-independent key through SharedPrefUtils.addMapping. The
            // mappings are written again each time a tab's view is created, not once.
            switch (id) {
                case 1:
                    categoryList.add(res.getString(R.string.bill_split));
                    categoryList.add(res.getString(R.string.discount));
                    categoryList.add(res.getString(R.string.compare_price));
                    categoryList.add(res.getString(R.string.price_calculator));
                    categoryList.add(res.getString(R.string.salary_hike));
                    categoryList.add(res.getString(R.string.bike_car_mileage));

                    SharedPrefUtils.addMapping(mContext, res.getString(R.string.bill_split), "Bill_Split");
                    SharedPrefUtils.addMapping(mContext, res.getString(R.string.discount), "Discount");
                    SharedPrefUtils.addMapping(mContext, res.getString(R.string.compare_price), "Compare_Products");
                    SharedPrefUtils.addMapping(mContext, res.getString(R.string.price_calculator), "Price_Calculator");
                    SharedPrefUtils.addMapping(mContext, res.getString(R.string.salary_hike), "Salary_Hike");
                    // This key contains spaces and a slash, unlike the underscore style of the
                    // other keys in this section.
                    SharedPrefUtils.addMapping(mContext, res.getString(R.string.bike_car_mileage), "Bike/Car Mileage Calculator");
                    break;
                case 2:
                    categoryList.add(res.getString(R.string.strike_rate_calculator));
                    categoryList.add(res.getString(R.string.run_rate_calculator));
                    categoryList.add(res.getString(R.string.economy_calculator));
                    categoryList.add(res.getString(R.string.req_run_rate_calculator));

                    // Unlike most sections, these keys use spaces instead of underscores.
                    SharedPrefUtils.addMapping(mContext, res.getString(R.string.strike_rate_calculator), "Strike Rate Calculator");
                    SharedPrefUtils.addMapping(mContext, res.getString(R.string.run_rate_calculator), "Run Rate Calculator");
                    SharedPrefUtils.addMapping(mContext, res.getString(R.string.economy_calculator), "Economy Calculator");
                    SharedPrefUtils.addMapping(mContext, res.getString(R.string.req_run_rate_calculator), "Required Run Rate Calculator");
                    break;
                case 3:
                    categoryList.add(res.getString(R.string.time_and_speed));
                    categoryList.add(res.getString(R.string.interest));
                    categoryList.add(res.getString(R.string.profit_loss));
                    categoryList.add(res.getString(R.string.multiplication_table));

                    SharedPrefUtils.addMapping(mContext, res.getString(R.string.time_and_speed), "Time_and_Speed");
                    SharedPrefUtils.addMapping(mContext, res.getString(R.string.interest), "Interest");
                    SharedPrefUtils.addMapping(mContext, res.getString(R.string.profit_loss), "Profit-Loss");
                    SharedPrefUtils.addMapping(mContext, res.getString(R.string.multiplication_table), "Multiplication_Table");
                    break;
                case 4:
                    categoryList.add(res.getString(R.string.length));
                    categoryList.add(res.getString(R.string.mass));
                    categoryList.add(res.getString(R.string.time));
                    categoryList.add(res.getString(R.string.area));
                    categoryList.add(res.getString(R.string.angle));
                    categoryList.add(res.getString(R.string.digital_storage));

                    SharedPrefUtils.addMapping(mContext, res.getString(R.string.length), "Length");
                    SharedPrefUtils.addMapping(mContext, res.getString(R.string.mass), "Mass");
                    SharedPrefUtils.addMapping(mContext, res.getString(R.string.time), "Time");
                    SharedPrefUtils.addMapping(mContext, res.getString(R.string.area), "Area");
                    SharedPrefUtils.addMapping(mContext, res.getString(R.string.angle), "Angle");
                    SharedPrefUtils.addMapping(mContext, res.getString(R.string.digital_storage), "Digital_Storage");
                    break;
                case 5:
                    categoryList.add(res.getString(R.string.sets));
                    categoryList.add(res.getString(R.string.complex_numbers));
                    categoryList.add(res.getString(R.string.prodcuts));
                    categoryList.add(res.getString(R.string.factors));
                    categoryList.add(res.getString(R.string.powers));
                    categoryList.add(res.getString(R.string.roots));
                    categoryList.add(res.getString(R.string.logs));
                    categoryList.add(res.getString(R.string.permutation_and_combination));

                    SharedPrefUtils.addMapping(mContext, res.getString(R.string.sets), "Sets");
                    SharedPrefUtils.addMapping(mContext, res.getString(R.string.complex_numbers), "Complex_Numbers");
                    SharedPrefUtils.addMapping(mContext, res.getString(R.string.prodcuts), "Products");
                    SharedPrefUtils.addMapping(mContext, res.getString(R.string.factors), "Factors");
                    SharedPrefUtils.addMapping(mContext, res.getString(R.string.powers), "Powers");
                    SharedPrefUtils.addMapping(mContext, res.getString(R.string.roots), "Roots");
                    SharedPrefUtils.addMapping(mContext, res.getString(R.string.logs), "Logs");
                    SharedPrefUtils.addMapping(mContext, res.getString(R.string.permutation_and_combination), "Permutation_and_Combination");
                    break;
                case 6:
                    categoryList.add(res.getString(R.string.arithmetic_series));
                    categoryList.add(res.getString(R.string.geometric_series));
                    categoryList.add(res.getString(R.string.summation));
                    categoryList.add(res.getString(R.string.binomial_series));
                    categoryList.add(res.getString(R.string.power_series));

                    SharedPrefUtils.addMapping(mContext, res.getString(R.string.arithmetic_series), "Arithmetic_Series");
                    SharedPrefUtils.addMapping(mContext, res.getString(R.string.geometric_series), "Geometric_Series");
                    // The key here is the plural "Summations" even though the resource is
                    // summation, so lookups must use the key as written.
                    SharedPrefUtils.addMapping(mContext, res.getString(R.string.summation), "Summations");
                    SharedPrefUtils.addMapping(mContext, res.getString(R.string.binomial_series), "Binomial_Series");
                    SharedPrefUtils.addMapping(mContext, res.getString(R.string.power_series), "Power_Series");
                    break;
                case 7:
                    categoryList.add(res.getString(R.string.limits));
                    categoryList.add(res.getString(R.string.common_derivative));
                    categoryList.add(res.getString(R.string.derivative_properties));
                    categoryList.add(res.getString(R.string.trignometric_functions));
                    categoryList.add(res.getString(R.string.inverse_trignometric_functions));
                    categoryList.add(res.getString(R.string.hyperbolic_functions));
                    categoryList.add(res.getString(R.string.inverse_hyperbolic_functions));

                    SharedPrefUtils.addMapping(mContext, res.getString(R.string.limits), "Limits");
                    SharedPrefUtils.addMapping(mContext, res.getString(R.string.common_derivative), "Common_Derivative");
                    SharedPrefUtils.addMapping(mContext, res.getString(R.string.derivative_properties), "Derivative_Properties");
                    SharedPrefUtils.addMapping(mContext, res.getString(R.string.trignometric_functions), "Trignometric_Functions");
                    SharedPrefUtils.addMapping(mContext, res.getString(R.string.inverse_trignometric_functions), "Inverse_Trignometric_Functions");
                    SharedPrefUtils.addMapping(mContext, res.getString(R.string.hyperbolic_functions), "Hyperbolic_Functions");
                    SharedPrefUtils.addMapping(mContext, res.getString(R.string.inverse_hyperbolic_functions), "Inverse_Hyperbolic_Functions");
                    break;
                case 8:
                    categoryList.add(res.getString(R.string.integration_properties));
                    categoryList.add(res.getString(R.string.integration_of_Rational_Functions));
                    categoryList.add(res.getString(R.string.integration_of_Trignometric_Functions));
                    categoryList.add(res.getString(R.string.integration_of_Hyperbolic_Functions));
                    categoryList.add(res.getString(R.string.integration_of_logarithmic_and_Exponential_Functions));

                    SharedPrefUtils.addMapping(mContext, res.getString(R.string.integration_properties), "Integration_Properties");
                    SharedPrefUtils.addMapping(mContext, res.getString(R.string.integration_of_Rational_Functions), "Integration_of_Rational_Functions");
                    SharedPrefUtils.addMapping(mContext, res.getString(R.string.integration_of_Trignometric_Functions), "Integration_of_Trignometric_Functions");
                    SharedPrefUtils.addMapping(mContext, res.getString(R.string.integration_of_Hyperbolic_Functions), "Integration_of_Hyperbolic_Functions");
                    SharedPrefUtils.addMapping(mContext, res.getString(R.string.integration_of_logarithmic_and_Exponential_Functions), "Integration_of_Logarithmic_and_Exponential_Functions");
                    break;
                case 9:
                    categoryList.add(res.getString(R.string.general));
                    categoryList.add(res.getString(R.string.sine_cosine_rule));
                    categoryList.add(res.getString(R.string.pythagoras_theorem));
                    categoryList.add(res.getString(R.string.compound_angle_formulae));
                    categoryList.add(res.getString(R.string.sum_of_functions));
                    categoryList.add(res.getString(R.string.product_of_functions));
                    categoryList.add(res.getString(R.string.power_of_functions));
                    categoryList.add(res.getString(R.string.negative_angle_functions));

                    SharedPrefUtils.addMapping(mContext, res.getString(R.string.general), "General");
                    // This key mixes an underscore and a hyphen, so it must be matched exactly as
                    // written.
                    SharedPrefUtils.addMapping(mContext, res.getString(R.string.sine_cosine_rule), "Sine_rule-Cosine_rule");
                    SharedPrefUtils.addMapping(mContext, res.getString(R.string.pythagoras_theorem), "Pythagoras_Theorem");
                    SharedPrefUtils.addMapping(mContext, res.getString(R.string.compound_angle_formulae), "Compound_Angle_Formulae");
                    SharedPrefUtils.addMapping(mContext, res.getString(R.string.sum_of_functions), "Sum_of_Functions");
                    SharedPrefUtils.addMapping(mContext, res.getString(R.string.product_of_functions), "Product_of_Functions");
                    SharedPrefUtils.addMapping(mContext, res.getString(R.string.power_of_functions), "Power_of_Functions");
                    SharedPrefUtils.addMapping(mContext, res.getString(R.string.negative_angle_functions), "Negative_Angle_Functions");
                    break;
                case 10:
                    categoryList.add(res.getString(R.string.square));
                    categoryList.add(res.getString(R.string.rectangle));
                    categoryList.add(res.getString(R.string.equilateral_triangle));
                    categoryList.add(res.getString(R.string.cone));
                    categoryList.add(res.getString(R.string.cylinder));
                    categoryList.add(res.getString(R.string.sphere));

                    SharedPrefUtils.addMapping(mContext, res.getString(R.string.square), "Square");
                    SharedPrefUtils.addMapping(mContext, res.getString(R.string.rectangle), "Rectangle");
                    SharedPrefUtils.addMapping(mContext, res.getString(R.string.equilateral_triangle), "Equilateral_Triangle");
                    SharedPrefUtils.addMapping(mContext, res.getString(R.string.cone), "Cone");
                    SharedPrefUtils.addMapping(mContext, res.getString(R.string.cylinder), "Cylinder");
                    SharedPrefUtils.addMapping(mContext, res.getString(R.string.sphere), "Sphere");
                    break;
                case 11:
                    categoryList.add(res.getString(R.string.points));
                    categoryList.add(res.getString(R.string.line));
                    categoryList.add(res.getString(R.string.triangle));
                    categoryList.add(res.getString(R.string.circle));
                    categoryList.add(res.getString(R.string.ellipse));
                    categoryList.add(res.getString(R.string.parabola));
                    categoryList.add(res.getString(R.string.hyperbola));

                    SharedPrefUtils.addMapping(mContext, res.getString(R.string.points), "Points");
                    SharedPrefUtils.addMapping(mContext, res.getString(R.string.line), "Line");
                    SharedPrefUtils.addMapping(mContext, res.getString(R.string.triangle), "Triangle");
                    SharedPrefUtils.addMapping(mContext, res.getString(R.string.circle), "Circle");
                    SharedPrefUtils.addMapping(mContext, res.getString(R.string.ellipse), "Ellipse");
                    SharedPrefUtils.addMapping(mContext, res.getString(R.string.parabola), "Parabola");
                    SharedPrefUtils.addMapping(mContext, res.getString(R.string.hyperbola), "Hyperbola");
                    break;
            }

            // Sets up a vertical list. It uses the activity context from mContext rather than the
            // fragment's own context.
            formulaCategory = (RecyclerView) rootView.findViewById(R.id.formula_category_list);
            LinearLayoutManager llmDetailsCard = new LinearLayoutManager(mContext);
            llmDetailsCard.setOrientation(LinearLayoutManager.VERTICAL);
            formulaCategory.setLayoutManager(llmDetailsCard);
            // A fixed size lets RecyclerView skip relayout of the list itself when the adapter
            // contents change.
            formulaCategory.setHasFixedSize(true);
            adapter = new CardAdapter(mContext, categoryList);
            formulaCategory.setAdapter(adapter);
            return rootView;
        }
    }

    /**
     * An inner, non-static class, so getResources in getPageTitle resolves against the enclosing
     * activity.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        /**
         * FragmentPagerAdapter keeps created fragments in this manager, so getItem is called only
         * when a page's fragment is not already present.
         */
        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Pager positions start at 0 and section numbers at 1, so position 0 gives section 1
            // and position 10 gives section 11.
            return PlaceholderFragment.newInstance(position + 1);
        }

        /**
         * The count must match the 11 cases in both onCreateView and getPageTitle. A larger count
         * would give empty lists and null titles.
         */
        @Override
        public int getCount() {
            // Show 11 total pages.
            return 11;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Stays null only for positions outside 0 to 10, which getCount never produces.
            String tabName = null;

            switch (position) {
                case 0:
                    tabName = getResources().getString(R.string.daily_maths);
                    break;
                case 1:
                    tabName = getResources().getString(R.string.cricket_maths);
                    break;
                case 2:
                    // The general string serves here as a tab title and also, in section 9, as a
                    // category name.
                    tabName = getResources().getString(R.string.general);
                    break;
                case 3:
                    tabName = getResources().getString(R.string.conversions);
                    break;
                case 4:
                    tabName = getResources().getString(R.string.algebra);
                    break;
                case 5:
                    tabName = getResources().getString(R.string.series);
                    break;
                case 6:
                    tabName = getResources().getString(R.string.differentiation);
                    break;
                case 7:
                    tabName = getResources().getString(R.string.integration);
                    break;
                case 8:
                    tabName = getResources().getString(R.string.trignometry);
                    break;
                case 9:
                    tabName = getResources().getString(R.string.geometry);
                    break;
                case 10:
                    tabName = getResources().getString(R.string.coordinate);
                    break;
            }

            return tabName;
        }

    }
}
