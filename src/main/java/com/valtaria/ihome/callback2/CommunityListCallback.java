package com.valtaria.ihome.callback2;

import com.valtaria.ihome.bean.ListItem2;

import java.util.List;

/**
 * Paged list results; firstPage says whether items start a new list, totalPage bounds further
 * loading.
 */
public interface CommunityListCallback {
    void onCommunityPageLoaded(boolean firstPage, List<ListItem2> items, int totalPage);

    void onCommunityResult(boolean refresh, String message);
}
