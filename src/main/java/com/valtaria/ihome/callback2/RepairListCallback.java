package com.valtaria.ihome.callback2;

import com.valtaria.ihome.bean.ListItem3;

import java.util.List;

/**
 * Paged list results; firstPage says whether items start a new list, pageSize bounds further
 * loading.
 */
public interface RepairListCallback {
    void onRepairListPageLoaded(boolean firstPage, List<ListItem3> items, int pageSize);

    void onRepairResult(boolean refresh, String message);
}
