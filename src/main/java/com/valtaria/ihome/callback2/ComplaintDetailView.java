package com.valtaria.ihome.callback2;

import com.valtaria.ihome.bean.ComplaintDetail;
import com.valtaria.ihome.callback.LoadingView;

/**
 * Delivers one loaded complaint detail to a view that also shows loading state.
 */
public interface ComplaintDetailView extends LoadingView {
    void onComplaintDetailLoaded(ComplaintDetail complaint);
}
