package com.valtaria.ihome.callback2;

import com.valtaria.ihome.bean.DetailInfo;
import com.valtaria.ihome.callback.LoadingView;

/**
 * Delivers one loaded repair detail to a view that also shows loading state.
 */
public interface RepairDetailView extends LoadingView {
    void onRepairDetailLoaded(DetailInfo repair);
}
