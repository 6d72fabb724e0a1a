/*
 * Detail page for a single notice. start passes the notice id in the bulletin_id extra. initData
 * reads the id and asks the presenter to load the notice when the id is not empty. The presenter
 * reports back through showLoading, hideLoading and onBulletinLoaded, which fill the title,
 * content and creation date, the date formatted by DateUtils.formatChineseDateTime.
 */
package com.valtaria.ihome.ui.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;

import com.valtaria.ihome.bean.Bulletin;
import com.valtaria.ihome.presenter.BulletinDetailPresenter;
import com.valtaria.ihome.callback2.BulletinDetailView;
import com.valtaria.ihome.owner.R;
import com.valtaria.ihome.ui.BaseActivity;
import com.valtaria.ihome.util.DateUtils;
import com.valtaria.ihome.util.StringUtil;

/**
 * @目的: 物业公告详情页面
 */
public class BulletinDetailActivity extends BaseActivity<BulletinDetailPresenter> implements BulletinDetailView {

    @BindView(R.id.tv_page_title)
    TextView tvPageTitle;
    @BindView(R.id.tv_bulletin_title)
    TextView tvBulletinTitle;
    @BindView(R.id.tv_bulletin_date)
    TextView tvBulletinDate;
    @BindView(R.id.tv_bulletin_content)
    TextView tvBulletinContent;

    public static void start(Context context, String bulletinId) {

        Intent intent = new Intent(context, BulletinDetailActivity.class);
        // The key must match the one read in initData; both use the literal bulletin_id.
        intent.putExtra("bulletin_id", bulletinId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bulletin_detail);
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // Results come back through this activity's BulletinDetailView and LoadingView methods.
        presenter = new BulletinDetailPresenter(this);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        tvPageTitle.setText(R.string.bulletin);
    }

    @Override
    protected void initData() {

        String bulletinId = getIntent().getStringExtra("bulletin_id");
        // With an empty or missing id nothing is requested, and the fields keep their layout
        // defaults.
        if (!StringUtil.isEmpty(bulletinId)) {
            presenter.loadDetail(bulletinId);
        }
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
    public void onBulletinLoaded(Bulletin bulletin) {

        // A null notice leaves the fields untouched instead of clearing them.
        if (null != bulletin) {
            tvBulletinTitle.setText(bulletin.getTitle());
            tvBulletinContent.setText(bulletin.getContent());
            tvBulletinDate.setText(DateUtils.formatChineseDateTime(bulletin.getCreatedDate()));
        }
    }
}
