package com.valtaria.ihome.callback2;

import com.valtaria.ihome.bean.ApplyItem;
import com.valtaria.ihome.callback.LoadingView;

import java.util.List;

/**
 * Shows the loaded complaint types; onComplaintSubmitted is called once the complaint is sent.
 */
public interface ComplaintFormView extends LoadingView {
    void onComplaintTypesLoaded(List<ApplyItem> types);

    void onComplaintSubmitted();
}
