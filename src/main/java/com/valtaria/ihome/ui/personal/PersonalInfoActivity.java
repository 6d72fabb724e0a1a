/*
 * Personal info page with a header showing the current user's name and mobile number above a list
 * of the user's properties. onCreate asks the presenter to refresh, and the result arrives in
 * onMyPropertiesLoaded, which replaces the adapter data. The list adapter is wrapped in
 * RvAdapterWrapper with the header added, so the header scrolls with the rows.
 */
package com.valtaria.ihome.ui.personal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valtaria.ihome.adapter.PersonalPropertyAdapter;
import com.valtaria.ihome.bean.PersonalProperty;
import com.valtaria.ihome.presenter.MyPropertyPresenter;
import com.valtaria.ihome.callback2.MyPropertyView;
import com.valtaria.ihome.owner.R;
import com.valtaria.ihome.ui.BaseActivity;
import com.valtaria.ihome.util.UserManager;
import com.valtaria.ihome.widget.recyclerview.loadmore.RvAdapterWrapper;

import java.util.List;

/**
 * @目的: 个人信息页面
 */
public class PersonalInfoActivity extends BaseActivity<MyPropertyPresenter> implements MyPropertyView {

    @BindView(R.id.tv_page_title)
    TextView tvPageTitle;
    @BindView(R.id.rv_personal)
    RecyclerView rvPersonal;

    private PersonalPropertyAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        // This relies on initPresenter having already set presenter. Results arrive in
        // onMyPropertiesLoaded.
        presenter.refresh();
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        presenter = new MyPropertyPresenter(this);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        tvPageTitle.setText(R.string.personal_info);
    }

    @Override
    protected void initData() {

        // Inflating against a throwaway LinearLayout with attachToRoot false resolves the layout
        // params without adding the header to that parent.
        View headView = LayoutInflater.from(this).inflate(R.layout.layout_personal_info_head, new LinearLayout(this), false);

        TextView tvUserName = headView.findViewById(R.id.tv_user_name);
        TextView tvUserPhone = headView.findViewById(R.id.tv_user_phone);

        // When no user is logged in, the header keeps the text from its layout.
        if(UserManager.isLoggedIn())
        {
            tvUserName.setText(UserManager.getCurrentUser().getName());
            tvUserPhone.setText(UserManager.getCurrentUser().getMobile());
        }

        rvPersonal.setLayoutManager(new LinearLayoutManager(this));
        // setHasFixedSize tells the RecyclerView that changes to the adapter's contents do not
        // change its own size.
        rvPersonal.setHasFixedSize(true);

        adapter = new PersonalPropertyAdapter(this);
        // Data goes to the inner adapter, while the RecyclerView is given the wrapper that carries
        // the header.
        RvAdapterWrapper wrapper = new RvAdapterWrapper(adapter);
        wrapper.addHeader(headView);

        rvPersonal.setAdapter(wrapper);
    }

    @Override
    public void showLoading() {

        showLoadingDialog();
    }

    @Override
    public void hideLoading() {

        hideLoadingDialog();
    }

    @Override
    public void onMyPropertiesLoaded(List<PersonalProperty> personalPropertyList) {

        // Each load replaces the whole property list; the header view is not rebuilt.
        adapter.setData(personalPropertyList);
    }
}
