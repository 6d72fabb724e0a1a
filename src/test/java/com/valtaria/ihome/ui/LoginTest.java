/*
 * Covers startup and account flows through Session and the Phone helper: starting with or without
 * a stored user, refusing the permission prompt, logging in, registering and resetting the
 * password with an SMS code. Each test boots a fresh process and reads the outcome from the top
 * activity or the latest toast.
 */
package com.valtaria.ihome.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valtaria.ihome.Session;
import com.valtaria.ihome.ui.login.LoginActivity;
import com.valtaria.ihome.ui.main.MainActivity;

import ihome.device.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private Phone phone;

    /**
     * Stores the booted Phone in the field so the other helpers act on it.
     */
    private Phone boot() throws Exception {
        return phone = Session.boot();
    }

    private void logIn(String mobile, String password) throws Exception {
        Session.logIn(phone, mobile, password);
    }

    /** Sends the code from the screen and types it as the phone's owner reads it off the SMS. */
    private String sendCode() throws Exception {
        phone.perform("tap btn_send_code");
        // Puts the code from the received SMS into edt_code, so the returned value is whatever the
        // server sent.
        phone.perform("sms edt_code");
        return phone.text("edt_code");
    }

    @Test
    public void startWithNoStoredUserReachesLogin() throws Exception {
        assertTrue(boot().top() instanceof LoginActivity);
    }

    /**
     * Boots without Session.boot so the first permission prompt can be denied; cancelling the
     * follow-up dialog must close the app.
     */
    @Test
    public void deniedPermissionClosesTheApp() throws Exception {
        Phone.newProcess();
        phone = new Phone().start();
        phone.perform("deny");
        phone.perform("tap 取消");
        assertTrue(phone.closed());
    }

    @Test
    public void wrongPasswordIsRefusedAndTheRightOneLogsIn() throws Exception {
        boot();
        logIn("13800000000", "000000");
        assertTrue(phone.top() instanceof LoginActivity);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        logIn("13800000000", "123456");
        assertTrue(phone.top() instanceof MainActivity);
    }

    @Test
    public void registerWithTheSmsCodeThenLogIn() throws Exception {
        boot().perform("tap tv_register");
        phone.perform("type edt_phone 13912345678");
        phone.perform("type edt_name 赵六");
        String code = sendCode();
        phone.perform("type edt_password abc123");
        // Picks a code that differs from the real one: 111111 if the sent code is 000000, else
        // 000000, so this first submit must fail.
        phone.perform("type edt_code " + (code.equals("000000") ? "111111" : "000000"));
        phone.perform("tap btn_submit");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        phone.perform("type edt_code " + code);
        phone.perform("tap btn_submit");
        assertEquals("注册成功，请登录", ShadowToast.getTextOfLatestToast());
        logIn("13912345678", "abc123");
        assertTrue(phone.top() instanceof MainActivity);
    }

    @Test
    public void resetThePasswordWithTheSmsCode() throws Exception {
        boot().perform("tap tv_forget_pwd");
        phone.perform("type edt_phone 13800000002");
        String code = sendCode();
        phone.perform("type edt_password newpass");
        phone.perform("type edt_code " + code);
        phone.perform("tap btn_submit");
        assertEquals("密码已重置，请登录", ShadowToast.getTextOfLatestToast());
        logIn("13800000002", "newpass");
        assertTrue(phone.top() instanceof MainActivity);
    }

    @Test
    public void startWithAStoredUserReachesMain() throws Exception {
        boot();
        // Logging in stores the user, so after the restart the app must open on MainActivity
        // without the login screen.
        logIn("13800000001", "654321");
        phone.perform("restart");
        phone.settle(2000);
        assertTrue(phone.top() instanceof MainActivity);
    }
}
