/*
 * Settings screen with three actions. Change password opens ModifyPwdActivity, about opens a web
 * page at ApiConfig.ABOUT_US_URL, and logout asks for confirmation before calling
 * UserManager.logout. All three views share the activity as their click listener, and onClick
 * tells them apart by view id.
 */
package com.valtaria.ihome.ui.personal;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valtaria.ihome.ApiConfig;
import com.valtaria.ihome.owner.R;
import com.valtaria.ihome.ui.BaseActivity;
import com.valtaria.ihome.ui.main.WebViewActivity;
import com.valtaria.ihome.util.UserManager;

public class SettingsActivity extends BaseActivity {

    @BindView(R.id.tv_page_title)
    TextView tvPageTitle;
    @BindView(R.id.tv_modify_pwd)
    TextView tvModifyPwd;
    @BindView(R.id.tv_about_app)
    TextView tvAboutApp;
    @BindView(R.id.btn_logout)
    Button btnLogout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // initTitle and initListener use these fields, so binding has to follow setContentView and
        // come before those calls.
        ButterKnife.bind(this);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        tvPageTitle.setText(R.string.settings);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        super.initListener();
        tvModifyPwd.setOnClickListener(this);
        tvAboutApp.setOnClickListener(this);
        btnLogout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The base handler runs first for every click. Ids not matched below get no further
        // action.
        super.onClick(view);

        switch (view.getId()) {
            case R.id.tv_modify_pwd:
                startActivity(new Intent(this, ModifyPwdActivity.class));
                break;
            case R.id.tv_about_app:
                WebViewActivity.start(getActivityContext(), getString(R.string.about_ihome), ApiConfig.ABOUT_US_URL);
                break;
            case R.id.btn_logout:
                showLogoutDialog();
                break;
        }
    }

    /**
     * Cancel only dismisses the dialog. Logout happens only when the positive button is pressed,
     * using the activity context.
     */
    private void showLogoutDialog() {
        new AlertDialog.Builder(getActivityContext())
                .setTitle("提醒")
                .setMessage("你确定要退出当前账号吗？")
                .setNegativeButton(getString(R.string.cancel), null)
                .setPositiveButton(getString(R.string.exit), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UserManager.logout(getActivityContext());
                    }
                })
                .show();
    }
}
