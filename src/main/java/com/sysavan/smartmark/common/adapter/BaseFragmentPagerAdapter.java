/*
 * Holds a pager's pages as two lists, fragments and titles, where index i of each belongs to page
 * i. addFragment appends to both lists in call order. getItem and getCount read the fragment list,
 * and getPageTitle reads the title list by the same index.
 */
package com.sysavan.smartmark.common.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages kept in memory once created, with an optional title each (matched by index).
 */
public class BaseFragmentPagerAdapter extends FragmentPagerAdapter {
    public List<Fragment> mFragments = new ArrayList<>();
    public List<String> mFragmentsTitles = new ArrayList<>();

    public BaseFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public BaseFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // Keeps the caller's list object itself, so later changes to that list change the pages;
        // the title list stays empty.
        this.mFragments = fragments;
    }

    public void addFragment(Fragment fragment) {
        // The title is an empty string, not null, so getPageTitle returns "" for this page.
        addFragment(fragment, "");
    }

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
    public int getCount() {
        return mFragments.size();
    }

    /**
     * Pages given without a title (or through the list constructor) have none.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return position < mFragmentsTitles.size() ? mFragmentsTitles.get(position) : null;
    }
}
