package com.cynozo.srickers.wastickerapps;

import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Page positions follow the order in which addFragment was called.
 */
public final class FragmentListPagerAdapter extends BasePagerAdapter {

    private final List<Fragment> fragments;

    public FragmentListPagerAdapter(PagerFragmentManager fm) {
        super(fm);
        this.fragments = new ArrayList<>();
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    public void addFragment(Fragment fragment) {
        this.fragments.add(fragment);
    }
}
