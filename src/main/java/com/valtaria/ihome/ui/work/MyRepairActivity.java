/*
 * Shows repairs as two tabs built from RepairListFragment, with false for the first tab and true
 * for the second, and turns the right title icon into a button that opens CreateRepairActivity.
 */
package com.valtaria.ihome.ui.work;

import android.content.Intent;
import android.view.View;

import com.valtaria.ihome.owner.R;
import com.valtaria.ihome.ui.BaseTabActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的报修页面
 */

public class MyRepairActivity extends BaseTabActivity {


    @Override
    protected void initTitle() {
        super.initTitle();
        tvPageTitle.setText(R.string.my_repair);
        // Made visible here because onClick gives this icon the create action.
        ivTitleBarRight.setVisibility(View.VISIBLE);
    }



    @Override
    protected void initView() {

        List<TabItem> list = new ArrayList<>();
        list.add(new TabItem(getString(R.string.new_repair), RepairListFragment.newInstance(false)));
        list.add(new TabItem(getString(R.string.repair_record),RepairListFragment.newInstance(true)));
        setupTabs(list);
    }

    @Override
    protected void initListener() {
        super.initListener();
        ivTitleBarRight.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Calls super first so the base class still handles its own clicks; only the right icon is
        // handled here.
        super.onClick(v);
        switch (v.getId()){
            case R.id.iv_title_bar_right:{
                Intent intent = new Intent(this,CreateRepairActivity.class);
                startActivity(intent);
                break;
            }
        }
    }
}
