/*
 * Base for the app's MVP activities. onCreate registers the activity with IHomeApplication and
 * lets the subclass build its presenter. When the system recreates any page other than
 * StartActivity from saved state, it relaunches the app instead. Overriding setContentView turns
 * one layout call into a fixed sequence: view binding, title, status bar, views, data, close
 * button, then listeners. Subclasses therefore fill in hooks rather than onCreate logic. The show
 * and hide methods share one LoadingDialog, made on first use, and onDestroy undoes the
 * registration, detaches the presenter and releases ImmersionBar.
 */
package com.valtaria.ihome.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.valtaria.ihome.IHomeApplication;
import com.valtaria.ihome.callback.BasePresenter;
import com.valtaria.ihome.permission.PermissionManager;
import com.valtaria.ihome.owner.R;
import com.valtaria.ihome.ui.main.StartActivity;
import com.valtaria.ihome.widget.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * 基于MVP框架，接入ImmersionBar沉浸式状态栏
 */
public abstract class BaseActivity<T extends BasePresenter> extends AppCompatActivity implements View.OnClickListener {

    // 当前类名，可用作日志tag
    protected final String tag = this.getClass().getSimpleName();

    protected T presenter;
    /**
     * Created on the first show call and reused afterwards; while still null, hide treats it as
     * nothing to dismiss.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IHomeApplication.getInstance().addActivity(this);
        // initPresenter runs before restartApp, so a presenter exists even when the page finishes
        // at once, and onDestroy still detaches it.
        initPresenter();
        restartApp(savedInstanceState);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // Views are bound before any hook runs, so initTitle, initView and the rest may use
        // @BindView fields. A listener put on the left title icon in initView is replaced by
        // setupCloseButton, while one set in initListener, which runs last, stays.
        ButterKnife.bind(this);
        initTitle();
        setupTitleBar();
        initView();
        initData();
        setupCloseButton();
        initListener();
    }

    protected void setupTitleBar() {
        View lyTitleBar = findViewById(R.id.ly_title_bar);
        // When hasTitleBar returns false, neither the title-bar padding nor the status-bar setup
        // is applied.
        if (hasTitleBar()) {
            if (lyTitleBar != null) {
                ImmersionBar.setTitleBar(this, lyTitleBar);
            }
            initImmersionBar();
        }
    }

    protected void initTitle() {
    }

    /**
     * 初始化事件监听，由子类重写。
     */
    protected void initListener() {

    }

    protected void initView() {
    }

    protected void initData() {
    }

    /**
     * 初始化presenter，在Base类中，自动调用此方法。
     */
    protected void initPresenter() {
    }

    /**
     * 标题栏左侧按钮点击时关闭页面。
     */
    private void setupCloseButton() {
        View ivLeft = findViewById(R.id.iv_title_bar_left);
        if (ivLeft != null) {
            ivLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * Final, so list setup and subclasses always receive this activity itself as the context.
     */
    protected final Context getActivityContext() {
        return this;
    }

    /**
     * 显示加载框。
     */
    public void showLoading() {
        showLoadingDialog();
    }

    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        // The isShowing check keeps repeated calls from showing it again. Shows are not counted,
        // so one hide closes it after several shows.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * 隐藏加载框。
     */
    public void hideLoading() {
        hideLoadingDialog();
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onClick(final View v) {
    }

    /**
     * 从保存的状态恢复时（启动页除外），重新启动应用并关闭当前页面
     */
    private void restartApp(Bundle savedInstanceState) {
        // StartActivity is the exception because it is the page the relaunch lands on; a fresh
        // start has no saved state and goes on normally.
        if (this instanceof StartActivity || savedInstanceState == null) {
            return;
        }
        // The launch intent with NEW_TASK and CLEAR_TASK wipes the current task so the app starts
        // from its entry page. finish does not end onCreate early, so subclass code after
        // super.onCreate still runs.
        Intent restartIntent = getPackageManager().getLaunchIntentForPackage(this.getPackageName());
        if (restartIntent != null) {
            restartIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(restartIntent);
        }
        finish();
    }

    /**
     * 处理权限请求回调，交给PermissionManager处理。
     *
     * @param requestCode  请求码
     * @param permissions  请求权限列表
     * @param grantResults 授予的权限列表
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        IHomeApplication.getInstance().removeActivity(this);
        if (presenter != null) {
            presenter.detachView();
        }
        ImmersionBar.with(this).destroy();
    }

    /**
     * 初始化状态栏，如有需要请重写该方法。
     */
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .keyboardEnable(true)
                .init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking needs onResume and onPause paired on every activity; putting the
        // pair here covers all subclasses.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 返回false时，不设置标题栏和沉浸式状态栏。
     *
     * @return 是否设置标题栏和沉浸式状态栏。
     */
    protected boolean hasTitleBar() {
        return true;
    }

}
