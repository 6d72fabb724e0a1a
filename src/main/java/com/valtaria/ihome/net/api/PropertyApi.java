/*
 * Retrofit endpoints for the rooms a user has joined, the home screen data, and the cascading
 * picker used to join a new room. The picker walks company, building, cell, unit and room, and
 * each request repeats the ids chosen before it. joinRoom then sends the full chain plus a room
 * number. setOftenRoom and deleteRoom change the joined list.
 */
package com.valtaria.ihome.net.api;

import io.reactivex.Observable;

import com.valtaria.ihome.bean.UnitRoom;
import com.valtaria.ihome.bean.HomeData;
import com.valtaria.ihome.bean.PlotBean;
import com.valtaria.ihome.bean.RoomInfo;
import com.valtaria.ihome.net.ApiResponse;
import com.valtaria.ihome.net.HideableResponse;

import java.util.List;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PropertyApi {
    /**
     * Takes no arguments; the user is identified only by the token query parameter that ApiClient
     * adds when logged in.
     */
    @POST("property/room/join/list.html")
    Observable<ApiResponse<List<RoomInfo>>> getJoinedRooms();

    @POST("property/room/often/set.html")
    Observable<ApiResponse> setOftenRoom(@Query("roomId") String roomId);

    @POST("property/room/delete.html")
    Observable<ApiResponse> deleteRoom(@Query("propertyCompanyId") String propertyCompanyId, @Query("roomId") String roomId);

    @POST("index.html")
    Observable<ApiResponse<HomeData>> getHome(@Query("propertyCompanyId") String propertyCompanyId, @Query("roomId") String roomId);

    /**
     * Region codes are primitive ints, so each is always sent, zero included, rather than omitted.
     */
    @POST("property/list.html")
    Observable<ApiResponse<List<PlotBean>>> getProperties(@Query("provCode") int provCode, @Query("cityCode") int cityCode, @Query("townCode") int townCode);

    /**
     * Buildings, cells and units come back as PickerBean lists wrapped in HideableResponse.
     */
    @POST("property/building/list.html")
    Observable<HideableResponse<List<com.valtaria.ihome.bean.PickerBean>>> getBuildings(@Query("propertyCompanyId") String propertyCompanyId);

    @POST("property/building/cell/list.html")
    Observable<HideableResponse<List<com.valtaria.ihome.bean.PickerBean>>> getBuildingCells(@Query("propertyCompanyId") String propertyCompanyId, @Query("buildingId") String buildingId);

    @POST("property/building/unit/list.html")
    Observable<HideableResponse<List<com.valtaria.ihome.bean.PickerBean>>> getBuildingUnits(@Query("propertyCompanyId") String propertyCompanyId, @Query("buildingId") String buildingId, @Query("buildingCellId") String buildingCellId);

    /**
     * The last step of the chain returns UnitRoom items instead of PickerBean.
     */
    @POST("property/building/room/list.html")
    Observable<ApiResponse<List<UnitRoom>>> getBuildingRooms(@Query("propertyCompanyId") String propertyCompanyId, @Query("buildingId") String buildingId, @Query("buildingCellId") String buildingCellId, @Query("buildingUnitId") String buildingUnitId);

    @POST("property/room/join.html")
    Observable<ApiResponse> joinRoom(@Query("propertyCompanyId") String propertyCompanyId, @Query("buildingId") String buildingId, @Query("buildingCellId") String buildingCellId, @Query("buildingUnitId") String buildingUnitId, @Query("roomNum") String roomNum);
}
