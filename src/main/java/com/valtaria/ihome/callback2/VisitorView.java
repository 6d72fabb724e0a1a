package com.valtaria.ihome.callback2;

import com.valtaria.ihome.bean.UnitRoom;
import com.valtaria.ihome.bean.PickerBean;
import com.valtaria.ihome.callback.LoadingView;

import java.util.List;

/**
 * Visitor screen callbacks; the two page methods take a flag telling a refresh apart from a
 * load-more.
 */
public interface VisitorView extends LoadingView {
    void onVisitorsLoaded(List<UnitRoom> visitors);

    void onVisitorsCleared();

    void onVisitorPageLoaded(boolean isRefresh, List<PickerBean> result);

    void onVisitorMoreLoaded(boolean isLoadMore, List<PickerBean> result);
}
