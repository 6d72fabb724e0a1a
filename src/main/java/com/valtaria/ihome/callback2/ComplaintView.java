package com.valtaria.ihome.callback2;

import com.valtaria.ihome.bean.RoomInfo;
import com.valtaria.ihome.callback.LoadingView;

import java.util.List;

/**
 * Complaint screen callbacks: list, submit result with code and message, error and empty state.
 */
public interface ComplaintView extends LoadingView {
    void onComplaintsLoaded(List<RoomInfo> complaints);

    void onComplaintSubmitted(String code, String message);

    void onComplaintError(String message);

    void showComplaintEmpty();
}
