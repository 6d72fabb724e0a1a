package com.valtaria.ihome.callback2;

import com.valtaria.ihome.bean.Complaint;

import java.util.List;

/**
 * Paged list results; firstPage says whether items start a new list, pageSize bounds further
 * loading.
 */
public interface ComplaintListCallback {
    void onComplaintPageLoaded(boolean firstPage, List<Complaint> items, int pageSize);

    void onComplaintResult(boolean refresh, String message);
}
