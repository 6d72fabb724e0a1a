package com.valtaria.ihome.net;

/**
 * hide 为 true 时自动选中第一项并隐藏该选择行
 */
public class HideableResponse<T> extends ApiResponse<T> {
    private boolean hide;

    public boolean isHide() {
        return hide;
    }
}
