package com.valtaria.ihome.callback2;

import com.valtaria.ihome.bean.PickerBean;
import com.valtaria.ihome.bean.PlotBean;
import com.valtaria.ihome.callback.LoadingView;

import java.util.List;

/**
 * Receives the plots of a region and the subareas of a chosen plot, with the flag that hides the
 * subarea row.
 */
public interface JoinPropertyView extends LoadingView {
    void onPlotsLoaded(List<PlotBean> plots);

    void onSubareasLoaded(boolean hide, List<PickerBean> subareas);
}
