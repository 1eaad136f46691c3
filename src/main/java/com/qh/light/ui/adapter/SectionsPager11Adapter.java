/*
 * Serves the pages of a tabbed view. The constructor keeps the caller's fragment list, plus a
 * one-element list holding its first fragment. setTAB_TITLES swaps the adapter onto that short
 * list, so only the first tab remains. Titles come from four string resources indexed by position.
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
 * Pager with up to four tabs. The tab count is the smaller of TAB_TITLES and the fragment list in
 * use, so getItem stays within that list.
 */
public class SectionsPager11Adapter extends FragmentPagerAdapter {

   @StringRes
    private final int[] TAB_TITLES;
    private final Context mContext;
    private List<Fragment> fragments1  = new ArrayList<>();
    private List<Fragment> fragments;

    public SectionsPager11Adapter(Context context, FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // Throws if the given list is empty; this copy is what setTAB_TITLES later switches to.
        fragments1.add(fragments.get(0));
        TAB_TITLES = new int[4];
        TAB_TITLES[0]= R.string.adjust;
        TAB_TITLES[1]= R.string.music;
        TAB_TITLES[2]= R.string.mod;
        TAB_TITLES[3]= R.string.microphone;
        this.fragments = fragments;
        mContext = context;
    }

    /**
     * Both parameters are ignored; every call shrinks the adapter to the single first fragment, so
     * getCount drops to 1.
     */
    public void setTAB_TITLES(List<Fragment> fragments, boolean supportLed) {
        this.fragments = fragments1;
        notifyDataSetChanged();
    }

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


    /**
     * Leaving this empty skips the base class detach, so a fragment paged out of range stays
     * attached to the FragmentManager.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
