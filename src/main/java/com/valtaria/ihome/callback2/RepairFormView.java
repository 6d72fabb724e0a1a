package com.valtaria.ihome.callback2;

import com.valtaria.ihome.bean.ApplyItem;
import com.valtaria.ihome.callback.LoadingView;

import java.util.List;

/**
 * Shows the loaded repair types; onRepairSubmitted is called once the repair request is sent.
 */
public interface RepairFormView extends LoadingView {
    void onRepairTypesLoaded(List<ApplyItem> types);

    void onRepairSubmitted();
}
