package com.valtaria.ihome.net.api;

import b.a.y;

import com.valtaria.ihome.bean.PersonalProperty;
import com.valtaria.ihome.bean.UserBean;
import com.valtaria.ihome.net.ApiResponse;

import java.util.List;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UserApi {
    @POST("sendSms.html")
    y<ApiResponse> sendSms(@Query("mobile") String mobile);

    @POST("register.html")
    y<ApiResponse> register(@Query("name") String name, @Query("mobile") String mobile, @Query("passwd") String passwd, @Query("smsCode") String smsCode);

    @POST("login.html")
    y<ApiResponse<UserBean>> login(@Query("mobile") String mobile, @Query("passwd") String passwd);

    @POST("my/property.html")
    y<ApiResponse<List<PersonalProperty>>> getMyProperties();

    @POST("password/modify.html")
    y<ApiResponse> modifyPassword(@Query("oldPasswd") String oldPassword, @Query("passwd") String newPassword);

    @POST("password/reset/sendSms.html")
    y<ApiResponse> sendResetSms(@Query("mobile") String mobile);

    @POST("password/reset.html")
    y<ApiResponse> resetPassword(@Query("mobile") String mobile, @Query("passwd") String passwd, @Query("smsCode") String smsCode);
}
