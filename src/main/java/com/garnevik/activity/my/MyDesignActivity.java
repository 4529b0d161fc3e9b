/*
 * Builds a four-page tabbed screen of MyDesignFragment pages, each made from its own key string,
 * plus two image buttons. initView runs its steps in order: assignViews finds the views, fills the
 * parallel fragment and title lists, puts them into a TabDesignFragmentAdapter on the ViewPager
 * and gives each tab a TabRedItem. initEvent then makes this activity the click listener. onClick
 * either finishes the activity or flips isPuBU and passes the new value to all four fragments.
 */
package com.garnevik.activity.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.garnevik.BuryUtils;
import com.garnevik.R;
import com.garnevik.common.base.BaseActivity;
import com.garnevik.common.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/view/mine/MyDesignActivity")
public class MyDesignActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvReturn;

    private LinearLayout mLlTab;
    private TabLayout mTabLayout;
    private ImageView mIvQiehuan;
    private ViewPager mViewPager;
    /**
     * This list is shared by reference with the adapter, which reads it for every page, so its
     * order must match titles entry for entry.
     */
    private List<BaseFragment> mFragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private TabDesignFragmentAdapter fragmentAdapter;
    private MyDesignFragment myFragment;
    private MyDesignFragment myFragment2;
    private MyDesignFragment myFragment3;
    private MyDesignFragment myFragment4;

    /**
     * Starts true, so the first tap on mIvQiehuan sets it to false and shows person_set, and a
     * second tap restores true and pubu_set.
     */
    private boolean isPuBU = true;


    @Override
    public void initData() {
        BuryUtils.getInstance(this).setBury("8056");
    }






    @Override
    public void initView() {
        getIntentData();
        // Must run before initEvent, because initEvent sets listeners on mIvReturn and mIvQiehuan,
        // which stay null until this call finds them.
        assignViews();
        initEvent();
        initAdapter();
        setAdapter();
    }

    private void assignViews() {
        mIvReturn = findViewById(R.id.iv_return);
        mLlTab = findViewById(R.id.ll_tab);
        mTabLayout = findViewById(R.id.tab_layout);
        mIvQiehuan = findViewById(R.id.iv_qiehuan);
        mViewPager = findViewById(R.id.view_pager);

        // Clearing first means a repeated call refills the lists instead of growing them from four
        // to eight entries.
        mFragments.clear();
        titles.clear();

        myFragment = MyDesignFragment.newInstance("pic_gif_movie_h5_lh5_ppt");
        myFragment2 = MyDesignFragment.newInstance("pic_gif");
        myFragment3 = MyDesignFragment.newInstance("movie");
        myFragment4 = MyDesignFragment.newInstance("h5_lh5");

        mFragments.add(myFragment);
        mFragments.add(myFragment2);
        mFragments.add(myFragment3);
        mFragments.add(myFragment4);

        titles.add("全部");
        titles.add("海报");
        titles.add("视频");
        titles.add("H5");

        fragmentAdapter = new TabDesignFragmentAdapter(getSupportFragmentManager(), titles, mFragments);
        mViewPager.setAdapter(fragmentAdapter);
        // A limit of 4 with four pages keeps every page in range of the current one, so no
        // fragment is torn down while swiping, and the adapter's empty destroyItem does the same.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // This creates one tab per page from getPageTitle, so getTabAt(i) in the loop below finds
        // a tab for each i below titles.size().
        mTabLayout.setupWithViewPager(mViewPager);

        for (int i = 0; i < titles.size(); i++) {
            TabLayout.Tab tabAt = mTabLayout.getTabAt(i);
            TabRedItem item = new TabRedItem(this);
            // This must come before setSelected(true), because TabRedItem reads the flag only
            // inside setSelected; in the other order the first tab's indicator would stay hidden.
            item.setIndicatorShow(true);
            item.setIndicator(titles.get(i));
            // Only tab 0 starts highlighted, which matches the pager opening on page 0.
            if (i == 0) {
                item.setSelected(true);
            }
            tabAt.setCustomView(item);
        }

    }

    private void initEvent() {
        mIvReturn.setOnClickListener(this);
        mIvQiehuan.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.iv_qiehuan:
                isPuBU = !isPuBU;
                if (isPuBU) {
                    mIvQiehuan.setImageResource(R.mipmap.pubu_set);
                } else {
                    mIvQiehuan.setImageResource(R.mipmap.person_set);
                }
                // Every fragment gets the value, not just the visible one, so a page swiped to
                // later already uses the same layout flag.
                if (myFragment != null) {
                    myFragment.setChangeLayoutMethiod(isPuBU);
                }
                if (myFragment2 != null) {
                    myFragment2.setChangeLayoutMethiod(isPuBU);
                }

                if (myFragment3 != null) {
                    myFragment3.setChangeLayoutMethiod(isPuBU);
                }

                if (myFragment4 != null) {
                    myFragment4.setChangeLayoutMethiod(isPuBU);
                }


                break;
        }
    }
    private void getIntentData() {
    }

    private void initAdapter() {
    }

    private void setAdapter() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_design;
    }
}
