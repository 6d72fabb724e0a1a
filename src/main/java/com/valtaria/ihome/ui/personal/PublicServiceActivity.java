/*
 * Two-tab page of public service items built on BaseTabActivity: the first tab shows items in
 * progress and the second shows completed ones, each a PublicServiceListFragment created with
 * false or true.
 */
package com.valtaria.ihome.ui.personal;

import com.valtaria.ihome.owner.R;
import com.valtaria.ihome.ui.BaseTabActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @目的: 公共服务管理页面（含进行中、已完成标签页）
 */
public class PublicServiceActivity extends BaseTabActivity {

    @Override
    protected void initTitle() {
        super.initTitle();
        tvPageTitle.setText(R.string.public_service);
    }

    @Override
    protected void initData() {

        // Tabs appear in the order they are added to this list.
        List<TabItem> items = new ArrayList<>();
        items.add(new TabItem(getString(R.string.underway), PublicServiceListFragment.newInstance(false)));
        items.add(new TabItem(getString(R.string.completed), PublicServiceListFragment.newInstance(true)));

        setupTabs(items);
    }
}
