package com.valtaria.ihome.callback2;

import com.valtaria.ihome.bean.ListItem3;

import java.util.List;

/**
 * Paged list results; firstPage says whether items start a new list, totalPage bounds further
 * loading.
 */
public interface VisitorListCallback {
    void onVisitorListPageLoaded(boolean firstPage, List<ListItem3> items, int totalPage);

    void onVisitorResult(boolean refresh, String message);
}
