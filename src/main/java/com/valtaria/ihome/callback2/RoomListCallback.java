package com.valtaria.ihome.callback2;

import com.valtaria.ihome.bean.PublicServiceTask;

import java.util.List;

/**
 * Paged list results; firstPage says whether items start a new list, totalPage bounds further
 * loading.
 */
public interface RoomListCallback {
    void onRoomPageLoaded(boolean firstPage, List<PublicServiceTask> items, int totalPage);

    void onRoomResult(boolean refresh, String message);
}
