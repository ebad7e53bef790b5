/*
 * Backs a fragment pager with two parallel lists, fragments and page titles, that share an index.
 * Page count and pages come from the fragment list, and titles come from the title list at the
 * same position. getItemPosition reports every page as gone, so calling notifyDataSetChanged after
 * addFragment or removeAllFragment rebuilds all pages from the current lists.
 */
package com.sysavan.smartmark.common.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class BaseFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
    public List<Fragment> mFragments = new ArrayList<>();
    public List<String> mFragmentsTitles = new ArrayList<>();

    public BaseFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Uses the given list itself as the fragment list and leaves the title list empty, so titles
     * must be supplied separately for getPageTitle to find one at each position.
     */
    public BaseFragmentStatePagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.mFragments = fragmentList;
    }

    public BaseFragmentStatePagerAdapter(FragmentManager fm, List<Fragment> mFragments, List<String> mFragmentsTitles) {
        super(fm);
        this.mFragments = mFragments;
        this.mFragmentsTitles = mFragmentsTitles;
    }

    /**
     * Returns null past the end instead of throwing, but a negative position still reaches
     * List.get.
     */
    public Fragment getFragment(int position) {
        if (position >= mFragments.size())
            return null;
        return mFragments.get(position);
    }

    public List<Fragment> getFragments() {
        return mFragments;
    }

    /**
     * Appends to both lists together so that the fragment and its title keep the same index.
     */
    public void addFragment(Fragment fragment, String title) {
        mFragments.add(fragment);
        mFragmentsTitles.add(title);
    }


    public void removeAllFragment() {
        mFragments.clear();
        mFragmentsTitles.clear();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentsTitles.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages are always recreated on notifyDataSetChanged.
        return POSITION_NONE;
    }
}
