package com.valtaria.ihome.callback2;

import com.valtaria.ihome.bean.PickerBean;
import com.valtaria.ihome.bean.PlotBean;
import com.valtaria.ihome.callback.LoadingView;

import java.util.List;

/**
 * Receives a repair list and paged results, with a flag marking a refresh.
 */
public interface ContractView extends LoadingView {
    void onRepairsLoaded(List<PlotBean> repairs);

    void onRepairPageLoaded(boolean isRefresh, List<PickerBean> result);
}
