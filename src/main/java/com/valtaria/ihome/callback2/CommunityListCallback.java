package com.valtaria.ihome.callback2;

import com.valtaria.ihome.bean.PayOrder;

import java.util.List;

/**
 * Paged list results; firstPage says whether items start a new list, totalPage bounds further
 * loading.
 */
public interface CommunityListCallback {
    void onCommunityPageLoaded(boolean firstPage, List<PayOrder> items, int totalPage);

    void onCommunityResult(boolean refresh, String message);
}
