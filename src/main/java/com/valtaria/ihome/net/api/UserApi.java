/*
 * Retrofit endpoints for account actions: sending an SMS code, registering, logging in to get a
 * UserBean, listing the user's properties, and changing or resetting the password. Passwords and
 * SMS codes travel as query parameters in the URL, which ApiClient then extends and signs.
 */
package com.valtaria.ihome.net.api;

import io.reactivex.Observable;

import com.valtaria.ihome.bean.PersonalProperty;
import com.valtaria.ihome.bean.UserBean;
import com.valtaria.ihome.net.ApiResponse;

import java.util.List;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UserApi {
    @POST("sendSms.html")
    Observable<ApiResponse> sendSms(@Query("mobile") String mobile);

    @POST("register.html")
    Observable<ApiResponse> register(@Query("name") String name, @Query("mobile") String mobile, @Query("passwd") String passwd, @Query("smsCode") String smsCode);

    @POST("login.html")
    Observable<ApiResponse<UserBean>> login(@Query("mobile") String mobile, @Query("passwd") String passwd);

    @POST("my/property.html")
    Observable<ApiResponse<List<PersonalProperty>>> getMyProperties();

    @POST("password/modify.html")
    Observable<ApiResponse> modifyPassword(@Query("oldPasswd") String oldPassword, @Query("passwd") String newPassword);

    /**
     * Reset uses its own SMS endpoint, and the code it sends goes with the new password to
     * resetPassword.
     */
    @POST("password/reset/sendSms.html")
    Observable<ApiResponse> sendResetSms(@Query("mobile") String mobile);

    @POST("password/reset.html")
    Observable<ApiResponse> resetPassword(@Query("mobile") String mobile, @Query("passwd") String passwd, @Query("smsCode") String smsCode);
}
