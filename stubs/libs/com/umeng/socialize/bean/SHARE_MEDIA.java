// Stand-in for Umeng share's SHARE_MEDIA: the share platforms the app offers.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ("QQ"), WEIXIN("微信"), WEIXIN_CIRCLE("微信朋友圈");

    public final String label;

    SHARE_MEDIA(String label) {
        this.label = label;
    }
}
