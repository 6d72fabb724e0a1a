package com.valtaria.ihome.callback2;

import com.valtaria.ihome.bean.Bulletin;

import java.util.List;

/**
 * Paged list results; firstPage says whether items start a new list, pageSize bounds further
 * loading.
 */
public interface PagedResultCallback {
    void onPagedListLoaded(boolean firstPage, List<Bulletin> items, int pageSize);

    void onPagedResult(boolean refresh, String message);
}
