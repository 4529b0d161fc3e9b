/*
 * Serves prebuilt fragments to a ViewPager. The page count comes from the tab list, and each
 * page's fragment comes from the same index in the fragment list, so the fragment list must be at
 * least as long as the tab list.
 */
package com.garnevik.frags.view;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.garnevik.common.base.BaseFragment;

import java.util.List;

public class TabItemFragmentAdapter extends FragmentStatePagerAdapter {

	private List<BaseFragment> fragments;
	private List<TabBean> values;

	public TabItemFragmentAdapter(FragmentManager fm, List<TabBean> values, List<BaseFragment> fcs) {
		super(fm);
		this.values = values;
		this.fragments = fcs;
	}

	/**
	 * Replaces only the fragments; the page count still comes from values.
	 */
	public void setList(List<BaseFragment> fcs) {
		this.fragments = fcs;
		notifyDataSetChanged();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return values.size();
	}

	/**
	 * Skipping super leaves each fragment in place instead of removing it when its page leaves the
	 * kept range.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// 页面不销毁
	}
}
