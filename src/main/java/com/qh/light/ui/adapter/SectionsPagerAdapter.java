/*
 * Works like the four-tab pager but has five titles, the fifth being timing. setTAB_TITLES narrows
 * the pages to a two-element list built from the fragments at positions 0 and 4. Titles are looked
 * up by position in TAB_TITLES, and pages stay attached because destroyItem does nothing.
 */
package com.qh.light.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.qh.light.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
 * one of the sections/tabs/pages.
 */
public class SectionsPagerAdapter extends FragmentPagerAdapter {

   /**
    * Five tabs. The tab count is the smaller of TAB_TITLES and the fragment list in use.
    */
   @StringRes
    private final int[] TAB_TITLES;
    private final Context mContext;
    private List<Fragment> fragments1  = new ArrayList<>();
    private List<Fragment> fragments;

    public SectionsPagerAdapter(Context context, FragmentManager fm,List<Fragment> fragments) {
        super(fm);
        fragments1.add(fragments.get(0));
        // The constructor needs at least five fragments, otherwise get(4) throws; with six,
        // getCount still returns min(5, 6) = 5.
        fragments1.add(fragments.get(4));
        TAB_TITLES = new int[5];
        TAB_TITLES[0]= R.string.adjust;
        TAB_TITLES[1]= R.string.music;
        TAB_TITLES[2]= R.string.mod;
        TAB_TITLES[3]= R.string.microphone;
        TAB_TITLES[4]= R.string.timing;
        this.fragments = fragments;
        mContext = context;
    }

    /**
     * Ignores its arguments and switches to the two-element list, so getCount becomes 2 and the
     * second page is the fragment originally at index 4.
     */
    public void setTAB_TITLES(List<Fragment> fragments, boolean supportLed) {
        this.fragments = fragments1;
        notifyDataSetChanged();
    }

    /**
     * Returns whichever list is in use, the caller's or the reduced one, as the same list object.
     */
    public List<Fragment> getFragments() {
        return fragments;
    }

    @Override
    public Fragment getItem(int position) {
        Log.e(" = = =  " , "getItem: " +String.valueOf(fragments.get(position)) );
        return fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mContext.getResources().getString(TAB_TITLES[position]);
    }

    @Override
    public int getCount() {
        return Math.min(TAB_TITLES.length, fragments.size());
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
