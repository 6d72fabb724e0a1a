/*
 * Runs login, SMS-code registration and password reset on one screen. setMode stores the current
 * mode and shows or hides the fields that mode needs, and the mode then decides which of the four
 * presenters sendCode and submit call. The presenters answer through the view callbacks below:
 * errors and notices become toasts, a finished registration or reset drops back to login mode, and
 * a successful login opens MainActivity and closes this screen.
 */
package com.valtaria.ihome.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.valtaria.ihome.callback2.LoginView;
import com.valtaria.ihome.callback2.VerifyCodeView;
import com.valtaria.ihome.callback2.RegisterView;
import com.valtaria.ihome.callback2.ResetPasswordView;
import com.valtaria.ihome.owner.R;
import com.valtaria.ihome.presenter.ResetPasswordPresenter;
import com.valtaria.ihome.presenter.LoginPresenter;
import com.valtaria.ihome.presenter.RegisterPresenter;
import com.valtaria.ihome.presenter.VerifyCodePresenter;
import com.valtaria.ihome.ui.BaseActivity;
import com.valtaria.ihome.ui.main.MainActivity;
import com.valtaria.ihome.util.ToastUtil;

/**
 * 登录页面，兼做短信验证码注册和找回密码
 */
public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginView, VerifyCodeView, RegisterView, ResetPasswordView {

    /**
     * The mode values double as indexes into TITLES, so they must stay 0, 1 and 2, in the same
     * order as its entries.
     */
    private static final int MODE_LOGIN = 0;
    private static final int MODE_REGISTER = 1;
    private static final int MODE_RESET = 2;
    private static final int[] TITLES = {R.string.main_login, R.string.main_register, R.string.main_forget_password};

    private TextView tvPageTitle;
    private EditText edtPhone;
    private EditText edtName;
    private EditText edtPassword;
    private EditText edtCode;
    private View lyCode;
    private View lyLoginLinks;
    private View tvToLogin;
    private Button btnSubmit;

    private RegisterPresenter registerPresenter;
    private VerifyCodePresenter verifyCodePresenter;
    private ResetPasswordPresenter resetPasswordPresenter;
    /**
     * Current mode, one of the MODE_ constants; only setMode writes it, and sendCode, submit and
     * onBackPressed read it.
     */
    private int mode;

    public static void launch(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // A context that is not an activity has no task to start into, so Android requires
        // FLAG_ACTIVITY_NEW_TASK in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void initPresenter() {
        // The inherited presenter field holds the login presenter; the other three have their own
        // fields and are detached in onDestroy.
        presenter = new LoginPresenter(this);
        registerPresenter = new RegisterPresenter(this);
        verifyCodePresenter = new VerifyCodePresenter(this);
        resetPasswordPresenter = new ResetPasswordPresenter(this);
    }

    @Override
    protected void initView() {
        tvPageTitle = findViewById(R.id.tv_page_title);
        edtPhone = findViewById(R.id.edt_phone);
        edtName = findViewById(R.id.edt_name);
        edtPassword = findViewById(R.id.edt_password);
        edtCode = findViewById(R.id.edt_code);
        lyCode = findViewById(R.id.ly_code);
        lyLoginLinks = findViewById(R.id.ly_login_links);
        tvToLogin = findViewById(R.id.tv_to_login);
        btnSubmit = findViewById(R.id.btn_submit);
        // This runs last because setMode writes to every view found above; starting in login mode
        // hides the name field and the code row.
        setMode(MODE_LOGIN);
    }

    @Override
    protected void initListener() {
        btnSubmit.setOnClickListener(this);
        tvToLogin.setOnClickListener(this);
        findViewById(R.id.btn_send_code).setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
        findViewById(R.id.tv_forget_pwd).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_register:
                setMode(MODE_REGISTER);
                break;
            case R.id.tv_forget_pwd:
                setMode(MODE_RESET);
                break;
            case R.id.tv_to_login:
                setMode(MODE_LOGIN);
                break;
            case R.id.btn_send_code:
                sendCode();
                break;
            case R.id.btn_submit:
                submit();
                break;
            default:
                break;
        }
    }

    /**
     * Example: MODE_REGISTER shows the name field and the code row, hides the login links, shows
     * the way back to login, and puts TITLES[1] on both the page and the button. Only reset mode
     * changes the password hint.
     */
    private void setMode(int mode) {
        this.mode = mode;
        tvPageTitle.setText(TITLES[mode]);
        btnSubmit.setText(TITLES[mode]);
        edtPassword.setHint(mode == MODE_RESET ? R.string.main_hint_new_password : R.string.main_hint_password);
        edtName.setVisibility(mode == MODE_REGISTER ? View.VISIBLE : View.GONE);
        lyCode.setVisibility(mode == MODE_LOGIN ? View.GONE : View.VISIBLE);
        lyLoginLinks.setVisibility(mode == MODE_LOGIN ? View.VISIBLE : View.GONE);
        tvToLogin.setVisibility(mode == MODE_LOGIN ? View.GONE : View.VISIBLE);
    }

    private void sendCode() {
        String phone = edtPhone.getText().toString().trim();
        // An empty phone stops here; login mode is not singled out, so every mode other than
        // register asks the reset presenter for its SMS.
        if (phone.isEmpty()) {
            ToastUtil.showToast("请输入手机号");
        } else if (mode == MODE_REGISTER) {
            verifyCodePresenter.sendCode(phone);
        } else {
            resetPasswordPresenter.sendResetSms(phone);
        }
    }

    private void submit() {
        String phone = edtPhone.getText().toString().trim();
        // The password is taken untrimmed, unlike the phone and code, so leading or trailing
        // spaces are kept.
        String password = edtPassword.getText().toString();
        String code = edtCode.getText().toString().trim();
        // The code is required only outside login mode; the name field is never checked, so
        // registration may send an empty name.
        if (phone.isEmpty() || password.isEmpty() || (mode != MODE_LOGIN && code.isEmpty())) {
            ToastUtil.showToast("请填写完整");
        } else if (mode == MODE_LOGIN) {
            presenter.login(phone, password);
        } else if (mode == MODE_REGISTER) {
            registerPresenter.register(phone, password, code, edtName.getText().toString().trim());
        } else {
            // The arguments here go phone, code, password, unlike register's phone, password,
            // code.
            resetPasswordPresenter.resetPassword(phone, code, password);
        }
    }

    @Override
    public void onBackPressed() {
        // Back from register or reset returns to login mode instead of leaving the screen.
        if (mode != MODE_LOGIN) {
            setMode(MODE_LOGIN);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onLoggedIn() {
        // finish removes this screen, so back from MainActivity does not return to login.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onMessage(String message) {
        ToastUtil.showToast(message);
    }

    @Override
    public void onVerifyCodeSent() {
        ToastUtil.showToast("验证码已发送");
    }

    @Override
    public void onVerifyCodeError(String message) {
        ToastUtil.showToast(message);
    }

    @Override
    public void onRegisterCodeSent() {
        // Both SMS paths reuse the same confirmation toast.
        onVerifyCodeSent();
    }

    @Override
    public void onRegistered() {
        ToastUtil.showToast("注册成功，请登录");
        setMode(MODE_LOGIN);
    }

    @Override
    public void onRegisterError(String message) {
        ToastUtil.showToast(message);
    }

    @Override
    public void onResetSmsSent() {
        onVerifyCodeSent();
    }

    @Override
    public void onPasswordReset() {
        ToastUtil.showToast("密码已重置，请登录");
        setMode(MODE_LOGIN);
    }

    @Override
    public void onResetPasswordError(String message) {
        ToastUtil.showToast(message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each of these three presenters was built with this activity as its view, so each is
        // detached here when the activity is destroyed.
        registerPresenter.detachView();
        verifyCodePresenter.detachView();
        resetPasswordPresenter.detachView();
    }
}
