/*
 * Holds the WeChat profile fields read after authorization. It has only getters, so the private
 * fields are filled by Gson, which matches them to the JSON keys by name.
 */
package com.valtaria.ihome.auth;

/**
 * 微信授权后取得的用户信息
 */
public class AuthResult {

    private String unionid;
    private String nickname;
    private String headimgurl;
    private String province;
    private String city;
    private String sex;
    private String language;

    public String getUnionid() {
        return unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getSex() {
        return sex;
    }

    public String getLanguage() {
        return language;
    }
}
