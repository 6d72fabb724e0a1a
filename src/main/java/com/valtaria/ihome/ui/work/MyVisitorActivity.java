/*
 * Lists visitor records in a paged pull-to-refresh list backed by VisitorListPresenter, with an
 * empty-state view that offers a booking link. Pull and load-more gestures call the presenter,
 * which answers through onVisitorListPageLoaded on success or onVisitorResult on failure. Both the
 * right title icon and the empty-state link open VisitorBookingActivity for a result, and a
 * successful booking reloads the list from the top. The first load starts 200 ms after onCreate.
 */
package com.valtaria.ihome.ui.work;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.valtaria.ihome.adapter.VisitorListAdapter;
import com.valtaria.ihome.bean.VisitorRecord;
import com.valtaria.ihome.presenter.VisitorListPresenter;
import com.valtaria.ihome.callback2.VisitorListCallback;
import com.valtaria.ihome.owner.R;
import com.valtaria.ihome.ui.BaseListActivity;
import com.valtaria.ihome.util.ToastUtil;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

/**
 * 我的到访页面
 */

public class MyVisitorActivity extends BaseListActivity<VisitorListPresenter> implements VisitorListCallback {


    private VisitorListAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Handler is bound to the main thread, so the first refresh runs there 200 ms after
        // onCreate has returned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollToTopAndRefresh();
            }
        },200);

    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // Stored in the base class's presenter field, which the refresh and load-more callbacks
        // below use.
        presenter = new VisitorListPresenter(this);
    }

    @Override
    protected void initTitle() {
        tvPageTitle.setText(R.string.my_visitor);
        ivTitleBarRight.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initView() {
        tvEmptyWord.setText(R.string.tip_no_visitor);
        Drawable drawable = ContextCompat.getDrawable(getActivityContext(),R.mipmap.ic_empty_visitor);
        // setCompoundDrawables draws with the drawable's own bounds, so these are set to its
        // minimum size first, because empty bounds would leave the icon invisible.
        drawable.setBounds( 0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvEmptyWord.setCompoundDrawables(null, drawable, null, null);
        tvSuggestAction.setText(R.string.book_visitor);
        // setFlags replaces all paint flags, so anti-aliasing is set again alongside the
        // underline.
        tvSuggestAction.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        adapter = new VisitorListAdapter(this);
        setupList(adapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        ivTitleBarRight.setOnClickListener(this);
        tvSuggestAction.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.iv_title_bar_right:
            case R.id.tv_suggest_action:{
                Intent intent = new Intent(this,VisitorBookingActivity.class);
                // Request code 1001 is matched in onActivityResult.
                startActivityForResult(intent,1001);
                break;
            }
        }
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        presenter.refresh();
    }

    @Override
    public void onLoadMore() {
        presenter.loadMore();
    }

    /**
     * A refresh replaces the data, ends the pull animation and switches between the list and the
     * empty view. A later page is only appended.
     */
    @Override
    public void onVisitorListPageLoaded(boolean isRefresh, List<VisitorRecord> list,int pageSize) {
        boolean isEmpty = (list == null || list.isEmpty());
        if(isRefresh){
            lyRefresh.refreshComplete();
            adapter.setData(list);
            rvList.setVisibility(isEmpty? View.GONE : View.VISIBLE);
            lyEmptyData.setVisibility(isEmpty? View.VISIBLE : View.GONE);
        }else {
            adapter.addAll(list);
        }
        // More pages are expected only when this page's size equals pageSize. For example, 10
        // items with pageSize 10 keep paging, and 7 with 10 stop.
        loadMoreWrapper.loadMoreFinished(!isEmpty && list.size() == pageSize);
    }

    /**
     * On a failed refresh, the pull animation ends and the message is shown. On a failed page
     * load, the load-more footer switches to its failed state without showing the message.
     */
    @Override
    public void onVisitorResult(boolean isRefresh, String message) {
        if(isRefresh){
            lyRefresh.refreshComplete();
            ToastUtil.showToast(message);
        }else {
            loadMoreWrapper.loadMoreFailed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful booking reloads the list.
        if(requestCode == 1001 && resultCode == Activity.RESULT_OK){
            scrollToTopAndRefresh();
        }
    }
}
