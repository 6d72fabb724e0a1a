/*
 * Launch screen that gates entry on two runtime permissions and then routes the user. About 500 ms
 * after initData it requests storage access, then phone state access. A denial or the settings
 * outcome at either step closes the page. Once both are granted it waits 1500 ms more, then opens
 * the main screen for a stored logged-in user or the login screen otherwise. Both delays go
 * through one Handler, which onDestroy clears.
 */
package com.valtaria.ihome.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;

import com.valtaria.ihome.bean.RoomInfo;
import com.valtaria.ihome.bean.UserBean;
import com.valtaria.ihome.database.UserBeanStore;
import com.valtaria.ihome.owner.R;
import com.valtaria.ihome.permission.PermissionManager;
import com.valtaria.ihome.permission.Permissions;
import com.valtaria.ihome.ui.BaseActivity;
import com.valtaria.ihome.ui.login.LoginActivity;
import com.valtaria.ihome.util.UserManager;

public class StartActivity extends BaseActivity {

    /**
     * Posts the delayed steps below; what is still pending when the page closes is dropped.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
    }

    @Override
    protected void initData() {

        // The 500 ms wait is counted from initData; if the page closes first, onDestroy drops this
        // step and no permission prompt is shown.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestStoragePermission();
            }
        }, 500);
    }


    /**
     * 申请存储权限，通过后继续申请电话状态权限，否则关闭页面
     */
    private void requestStoragePermission() {
        PermissionManager.getInstance().requestPermission(this, Permissions.STORAGE, new PermissionManager.PermissionCallback() {

            @Override
            public void onPermissionGranted(String permission) {

                // Phone state is requested only from inside this callback, so the two permission
                // requests run one after the other rather than together.
                requestPhoneStatePermission();
            }

            @Override
            public void onPermissionDenied(String permission) {

                finish();
            }

            @Override
            public void onPermissionSettings(String permission) {

                // The settings outcome ends the same way as a denial; the page does not wait for
                // the user to come back from settings.
                finish();
            }
        });
    }


    /**
     * 申请电话状态权限，通过后延时跳转，否则关闭页面
     */
    private void requestPhoneStatePermission() {
        PermissionManager.getInstance().requestPermission(this, Permissions.PHONE_STATE, new PermissionManager.PermissionCallback() {

            @Override
            public void onPermissionGranted(String permission) {

                // Routing happens at least 500 + 1500 = 2000 ms after initData, plus however long
                // the user takes to answer both prompts.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        jumpToNext();
                    }
                }, 1500);
            }

            @Override
            public void onPermissionDenied(String permission) {

                finish();
            }

            @Override
            public void onPermissionSettings(String permission) {

                finish();
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Passing null removes every pending runnable and message on this handler, so neither
        // delayed step can run against a finished activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 跳转到指定页面
     */
    private void jumpToNext() {

        UserBean user = UserBeanStore.getLoggedInUser();

        if (null != user) {

            // The user is stored in UserManager before the main screen starts, so that screen can
            // read it from there.
            UserManager.setCurrentUser(user);

            // A usual room is recorded only when the stored user has one; otherwise UserManager's
            // room value is not touched here.
            if (user.isHasOftenProperty()) {

                UserManager.setOftenRoom(RoomInfo.create(user));
            }

            startActivity(new Intent(getActivityContext(), MainActivity.class));

        } else {

            LoginActivity.launch(getActivityContext());
        }

        // Both branches close this page, so going back from the next screen does not return to the
        // launch screen.
        finish();
    }
}
