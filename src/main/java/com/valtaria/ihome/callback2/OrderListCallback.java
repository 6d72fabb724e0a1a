package com.valtaria.ihome.callback2;

import com.valtaria.ihome.bean.ListItem;

import java.util.List;

/**
 * Paged list results for orders; firstPage says whether the items replace the list or append to
 * it.
 */
public interface OrderListCallback {
    void onOrderPageLoaded(boolean firstPage, List<ListItem> items, int totalPage);

    void onOrderResult(boolean refresh, String message);
}
