package com.valtaria.ihome.callback2;

import com.valtaria.ihome.bean.PublicServiceTask;

import java.util.List;

/**
 * Paged list results; firstPage says whether items start a new list, pageSize bounds further
 * loading.
 */
public interface PublicServiceListCallback {
    void onPublicServicePageLoaded(boolean firstPage, List<PublicServiceTask> items, int pageSize);

    void onPublicServiceResult(boolean refresh, String message);
}
