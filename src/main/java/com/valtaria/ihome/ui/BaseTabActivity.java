/*
 * Activity base that pages fragments under a TabLayout on the activity_base_tab layout. Subclasses
 * build TabItem title and fragment pairs and pass them to setupTabs. setupTabs wraps them in
 * TabPagerAdapter and links the tab bar to the pager, so tab labels come from the titles.
 */
package com.valtaria.ihome.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.valtaria.ihome.callback.BasePresenter;
import com.valtaria.ihome.owner.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 集成TabLayout和ViewPager的Activity基类。
 *
 */
public abstract class BaseTabActivity<T extends BasePresenter> extends BaseActivity<T> {

    @BindView(R.id.tab_bar)
    protected TabLayout tabBar;
    @BindView(R.id.vp_tab)
    protected ViewPager vpTab;
    @BindView(R.id.tv_page_title)
    protected TextView tvPageTitle;
    @BindView(R.id.iv_title_bar_right)
    protected ImageView ivTitleBarRight;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_tab);
    }

    /**
     * The views are bound during onCreate's setContentView, so call this after super.onCreate.
     */
    protected void setupTabs(@Nullable List<TabItem> items) {
        vpTab.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), items));
        tabBar.setupWithViewPager(vpTab);
        // Keeps every page alive: with 4 items the limit is 4, more than the 3 other pages. A null
        // list gives 2, and an empty list gives 0, which ViewPager raises to 1.
        vpTab.setOffscreenPageLimit(items != null ? items.size() : 2);
    }

    protected class TabPagerAdapter extends FragmentPagerAdapter {

        /**
         * Holds its own copy, so later changes to the caller's list do not change the pager.
         */
        private List<TabItem> items = new ArrayList<>();

        private TabPagerAdapter(FragmentManager fm, List<TabItem> items) {
            super(fm);
            if (null != items) {
                this.items.addAll(items);
            }
        }

        @Override
        public Fragment getItem(int position) {
            return items.get(position).fragment;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return items.get(position).title;
        }
    }

    /**
     * Inner rather than static, so it is created from within a BaseTabActivity instance.
     */
    public class TabItem {

        public String title;
        public Fragment fragment;

        public TabItem(String title, Fragment fragment) {
            super();
            this.title = title;
            this.fragment = fragment;
        }

    }
}
