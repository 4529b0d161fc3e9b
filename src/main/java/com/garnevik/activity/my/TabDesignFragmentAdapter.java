/*
 * Feeds a ViewPager from two parallel lists held by reference, so page i shows fragments.get(i)
 * under the title values.get(i).
 */
package com.garnevik.activity.my;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.garnevik.common.base.BaseFragment;

import java.util.List;

public class TabDesignFragmentAdapter extends FragmentStatePagerAdapter {

    private List<String> values;
    private List<BaseFragment> fragments;

    public TabDesignFragmentAdapter(FragmentManager fm,List<String> values,List<BaseFragment> fragments){
        super(fm);
        this.values = values;
        this.fragments = fragments;

    }

    /**
     * Returns the prebuilt instance instead of creating one, so the page shown is the same object
     * the activity keeps in its fields.
     */
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);

    }

    @Override
    public int getCount() {
        // The count comes from the titles, so a fragment list shorter than values makes getItem
        // throw IndexOutOfBoundsException.
        return values.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return values.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 不销毁页面，保留已创建的 fragment
    }
}
