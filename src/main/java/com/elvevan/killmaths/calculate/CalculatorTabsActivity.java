/*
 * Shows a category's calculator pages as tabs. It switches on the key in the "category" extra to
 * fill two parallel arrays: the page fragments and the string resources that label them. A
 * FragmentPagerAdapter serves both arrays to a ViewPager, and a TabLayout builds one tab per page
 * from the adapter's titles. The arrays must be filled before setAdapter, because the adapter
 * reads them as soon as it is attached.
 */
package com.elvevan.killmaths.calculate;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

import com.elvevan.killmaths.Constants;
import com.elvevan.killmaths.R;
import com.elvevan.killmaths.calculate.inerestfragment.CompoundAmountFragment;
import com.elvevan.killmaths.calculate.inerestfragment.PrincipalFragment;
import com.elvevan.killmaths.calculate.inerestfragment.RateFragment;
import com.elvevan.killmaths.calculate.inerestfragment.SimpleAmountFragment;
import com.elvevan.killmaths.calculate.inerestfragment.SimpleInterestFragment;
import com.elvevan.killmaths.calculate.pricecalculatorfragment.PriceCalcFragment;
import com.elvevan.killmaths.calculate.pricecalculatorfragment.QuantityCalcFragment;
import com.elvevan.killmaths.calculate.profitlossfragment.CPGainPercentFragment;
import com.elvevan.killmaths.calculate.profitlossfragment.CPLossPercentFragment;
import com.elvevan.killmaths.calculate.profitlossfragment.GainFragment;
import com.elvevan.killmaths.calculate.profitlossfragment.GainPercentFragment;
import com.elvevan.killmaths.calculate.profitlossfragment.LossFragment;
import com.elvevan.killmaths.calculate.profitlossfragment.LossPercentFragment;
import com.elvevan.killmaths.calculate.profitlossfragment.SPGainPercentFragment;
import com.elvevan.killmaths.calculate.profitlossfragment.SPLossPercentFragment;
import com.elvevan.killmaths.calculate.salaryhikefragment.SalaryHikeAmountFragment;
import com.elvevan.killmaths.calculate.salaryhikefragment.SalaryHikePercentFragment;
import com.elvevan.killmaths.calculate.timespeedfragment.DistanceFragment;
import com.elvevan.killmaths.calculate.timespeedfragment.SpeedConversionFragment;
import com.elvevan.killmaths.calculate.timespeedfragment.SpeedFragment;

/**
 * Shows the calculator pages of one category, given by its key in the "category" extra, as tabs;
 * the "title" extra is the category's shown title.
 */
public class CalculatorTabsActivity extends AppCompatActivity {

    /**
     * Page i is labelled by mTitles[i]. Each case fills both arrays with the same length, which
     * keeps getPageTitle within range for every position the adapter reports.
     */
    private Fragment[] mPages;
    /**
     * Holds string resource ids, not text; they are resolved in getPageTitle.
     */
    private int[] mTitles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculator_tabs);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getIntent().getStringExtra("title"));

        // The key must be one of the seven cases below. Switching on a missing extra (null)
        // throws, and any other key leaves mPages null, which getCount would then dereference.
        switch (getIntent().getStringExtra("category")) {
            case Constants.PRICE_CALCULATOR:
                // The pages are built once, here, and the adapter hands these same instances back.
                mPages = new Fragment[]{PriceCalcFragment.newInstance(), QuantityCalcFragment.newInstance()};
                mTitles = new int[]{R.string.price, R.string.quantity};
                break;
            case Constants.SALARY_HIKE:
                mPages = new Fragment[]{SalaryHikePercentFragment.newInstance(), SalaryHikeAmountFragment.newInstance()};
                mTitles = new int[]{R.string.incremented_salary, R.string.salary_percent_title};
                break;
            case Constants.TIME_AND_SPEED:
                // Two different packages each have a TimeFragment, so it is written with its full
                // package name. The same holds for the series NthTermFragment and
                // SumNthTermFragment.
                mPages = new Fragment[]{SpeedFragment.newInstance(), DistanceFragment.newInstance(),
                        com.elvevan.killmaths.calculate.timespeedfragment.TimeFragment.newInstance(),
                        SpeedConversionFragment.newInstance()};
                mTitles = new int[]{R.string.speed_title, R.string.distance_title, R.string.time_title,
                        R.string.speed_conversion};
                break;
            case Constants.INTEREST:
                mPages = new Fragment[]{SimpleInterestFragment.newInstance(), SimpleAmountFragment.newInstance(),
                        PrincipalFragment.newInstance(), RateFragment.newInstance(),
                        com.elvevan.killmaths.calculate.inerestfragment.TimeFragment.newInstance(),
                        CompoundAmountFragment.newInstance()};
                mTitles = new int[]{R.string.simple_interest_title, R.string.amount, R.string.principal_title,
                        R.string.rate_title, R.string.time_title, R.string.compound_interest_title};
                break;
            case Constants.PROFIT_LOSS:
                mPages = new Fragment[]{GainFragment.newInstance(), LossFragment.newInstance(),
                        GainPercentFragment.newInstance(), LossPercentFragment.newInstance(),
                        CPGainPercentFragment.newInstance(), CPLossPercentFragment.newInstance(),
                        SPGainPercentFragment.newInstance(), SPLossPercentFragment.newInstance()};
                mTitles = new int[]{R.string.gain_title, R.string.loss_title, R.string.gain_percent_title,
                        R.string.loss_percent_title, R.string.cp_from_gain_percent, R.string.cp_from_loss_percent,
                        R.string.sp_from_gain_percent, R.string.sp_from_loss_percent};
                break;
            case Constants.ARITHMETIC_SERIES:
                mPages = new Fragment[]{com.elvevan.killmaths.calculate.arithmeticfragment.NthTermFragment.newInstance(),
                        com.elvevan.killmaths.calculate.arithmeticfragment.SumNthTermFragment.newInstance()};
                // The arithmetic and geometric cases use the same two labels; only the fragments
                // differ.
                mTitles = new int[]{R.string.nth_term, R.string.sum_of_n_terms};
                break;
            case Constants.GEOMETRIC_SERIES:
                mPages = new Fragment[]{com.elvevan.killmaths.calculate.geometricfragment.NthTermFragment.newInstance(),
                        com.elvevan.killmaths.calculate.geometricfragment.SumNthTermFragment.newInstance()};
                mTitles = new int[]{R.string.nth_term, R.string.sum_of_n_terms};
                break;
        }

        ViewPager viewPager = (ViewPager) findViewById(R.id.container);
        // A FragmentPagerAdapter asks getItem only for pages its fragment manager doesn't already
        // hold, so pages that are already attached are reused instead of being rebuilt.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the instance made in onCreate instead of creating one for each position.
                return mPages[position];
            }

            @Override
            public int getCount() {
                return mPages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // The resource id is turned into text each time a label is needed.
                return getString(mTitles[position]);
            }
        });

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Builds the tabs from the adapter's count and page titles, and keeps the selected tab and
        // the shown page in step.
        tabLayout.setupWithViewPager(viewPager);
        // Scrollable mode lets up to eight labels keep their natural width instead of being
        // squeezed into the screen.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Finishes this screen to go back to the formula sheet that started it.
        finish();
        return true;
    }
}
