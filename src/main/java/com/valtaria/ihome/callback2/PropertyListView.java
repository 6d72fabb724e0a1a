package com.valtaria.ihome.callback2;

import com.valtaria.ihome.bean.RoomInfo;
import com.valtaria.ihome.callback.LoadingView;

import java.util.List;

/**
 * Property list callbacks: joined rooms, the room to open, the partner URL and a deleted room.
 */
public interface PropertyListView extends LoadingView {
    void onRoomsLoaded(List<RoomInfo> rooms);

    void showPropertyCenter(String roomId, String propertyName);

    void onPartnerUrlLoaded(String url);

    void onRoomDeleted();
}
