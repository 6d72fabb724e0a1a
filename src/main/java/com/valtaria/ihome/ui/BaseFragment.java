/*
 * Base for the app's MVP fragments. It keeps one root view per fragment instance and defers first
 * data loading until the page is both shown in a ViewPager and set up. onCreateView inflates
 * layoutId once and returns the same view afterwards, so onViewCreated runs its binding and init
 * hooks only on the first pass. Loading happens in tryLazyLoad, reached from setUserVisibleHint
 * and from a delayed post after view creation, and needs both the visible and viewInited flags.
 * The value onLazyLoad returns decides whether later visibility repeats it.
 */
package com.valtaria.ihome.ui;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.valtaria.ihome.callback.BasePresenter;
import com.valtaria.ihome.widget.LoadingDialog;

/**
 * 基础Fragment类，支持根布局复用、懒加载以及加载框的显示与隐藏。
 */

public abstract class BaseFragment<T extends BasePresenter> extends Fragment implements View.OnClickListener {

    // 当前类名，可用作日志tag
    protected final String tag = this.getClass().getSimpleName();
    // presenter，在onDestroy时自动detach
    protected T presenter;
    /**
     * Must be set before onCreateView inflates it, as BaseListFragment does in onCreate.
     */
    protected int layoutId;
    private LoadingDialog loadingDialog;

    /**
     * 是否首次加载，首次加载布局或者数据时，会触发相应操作。
     */
    private boolean firstLoad = true;
    /**
     * Only setUserVisibleHint sets this, so a fragment that never gets a true hint, such as one
     * added outside a ViewPager, never reaches onLazyLoad.
     */
    private boolean visible;
    private boolean viewInited;
    /**
     * Set by the first tryLazyLoad that passes its checks; once true, newly created views no
     * longer post the delayed attempt.
     */
    private boolean lazyLoaded;
    private View rootView;

    public void setLayoutId(@LayoutRes int layoutId) {
        this.layoutId = layoutId;
    }

    /**
     * 实现懒加载模式的方法（二）
     * <p>
     * 在ViewPage中使用，fragment出现在页面的时候调用
     *
     * @param isVisibleToUser 是否对用户可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visible = getUserVisibleHint();
        if (visible) {
            tryLazyLoad();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The reused root may still be attached to the container of the previous view. A view can
        // have only one parent, so it is detached before being returned.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(layoutId, container, false);
        }

        return rootView;
    }

    /**
     * 实现懒加载模式的方法（一）
     * <p>
     * 首次创建view时完成初始化，尚未懒加载时延迟200ms尝试懒加载。
     *
     * @param view               根布局
     * @param savedInstanceState 保存状态
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The root view is kept across view destruction, so binding and the init hooks must run
        // once per instance, not on every onViewCreated.
        if (!viewInited) {
            //防止重复绑定
            view.setOnClickListener(this);
            // 初始化MVP
            initPresenter();
            // 初始化...
            ButterKnife.bind(this, view);
            initView();
            initData();
            initEmptyView();
            initListener();
            viewInited = true;
        }

        if (!lazyLoaded) {
            // Covers a visible hint that came before the view existed. For example, a true hint
            // first finds viewInited false and does nothing; then this post loads 200 ms later.
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tryLazyLoad();
                }
            }, 200);
        }
    }

    /**
     * 实现懒加载模式的方法（三）
     * <p>
     * 尝试懒加载数据。
     */
    private void tryLazyLoad() {
        if (visible && viewInited) {
            lazyLoaded = true; // 完成懒加载之后，修改该状态
            // onLazyLoad is called only while firstLoad is true; once it returns false, it is
            // never called again for this fragment.
            if (firstLoad) {
                // 返回true时，下次可见时会再次调用
                firstLoad = onLazyLoad();
            }
        }
    }

    /**
     * 子类可以通过这个值来判断view是否已经完成初始化。
     *
     * @return true:已经初始化，否则false。
     */
    public boolean isViewInited() {
        return viewInited;
    }

    /**
     * 显示加载框。
     */
    public void showLoading() {
        showLoadingDialog();
    }

    public void showLoadingDialog() {

        if (loadingDialog == null) {
            // Uses the context at the first call; later calls reuse this dialog.
            loadingDialog = new LoadingDialog(this.getContext());
        }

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
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }


    /**
     * 初始化presenter，子类自定义。
     */
    protected void initPresenter() {
    }


    public void initView() {
    }

    protected void initData() {
    }


    public void initEmptyView() {
    }

    /**
     * 初始化事件监听，由子类重写。
     */
    protected void initListener() {
    }

    /**
     * 懒加载回调，子类可重写以加载数据；返回true表示下次可见时再次调用。
     */
    protected boolean onLazyLoad() {
        return false;
    }

    @Override
    public void onClick(final View v) {
    }
}
