package com.valtaria.ihome.callback2;

import com.valtaria.ihome.callback.LoadingView;

/**
 * Notice screen callbacks: error message and hiding the list.
 */
public interface NoticeView extends LoadingView {
    void onNoticeError(String message);

    void hideNoticeList();
}
