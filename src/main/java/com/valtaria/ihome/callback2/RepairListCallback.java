package com.valtaria.ihome.callback2;

import com.valtaria.ihome.bean.RepairItem;

import java.util.List;

/**
 * Paged list results; firstPage says whether items start a new list, pageSize bounds further
 * loading.
 */
public interface RepairListCallback {
    void onRepairListPageLoaded(boolean firstPage, List<RepairItem> items, int pageSize);

    void onRepairResult(boolean refresh, String message);
}
