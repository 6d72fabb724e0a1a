package com.valtaria.ihome.callback2;

import com.valtaria.ihome.bean.Complaint;

import java.util.List;

/**
 * Paged list results; firstPage says whether items start a new list, totalPage bounds further
 * loading.
 */
public interface BannerListCallback {
    void onBannerPageLoaded(boolean firstPage, List<Complaint> items, int totalPage);

    void onBannerResult(boolean refresh, String message);
}
