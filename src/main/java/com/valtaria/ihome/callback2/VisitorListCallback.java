package com.valtaria.ihome.callback2;

import com.valtaria.ihome.bean.VisitorRecord;

import java.util.List;

/**
 * Paged list results for visitor records; firstPage says whether the items replace the list or
 * append to it.
 */
public interface VisitorListCallback {
    void onVisitorListPageLoaded(boolean firstPage, List<VisitorRecord> items, int pageSize);

    void onVisitorResult(boolean refresh, String message);
}
