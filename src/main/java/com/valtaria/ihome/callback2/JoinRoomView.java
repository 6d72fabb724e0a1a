package com.valtaria.ihome.callback2;

import com.valtaria.ihome.bean.UnitRoom;
import com.valtaria.ihome.bean.PickerBean;
import com.valtaria.ihome.callback.LoadingView;

import java.util.List;

/**
 * Join-property window callbacks; the building and unit methods take a flag telling them to pick
 * the first item and hide its row.
 */
public interface JoinRoomView extends LoadingView {
    void onUnitRoomsLoaded(List<UnitRoom> rooms);

    void onRoomJoined();

    void onBuildingsLoaded(boolean hide, List<PickerBean> buildings);

    void onUnitsLoaded(boolean hide, List<PickerBean> units);
}
