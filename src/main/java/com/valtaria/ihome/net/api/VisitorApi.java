/*
 * Retrofit endpoints that page through a room's visitor records by the maxId cursor and register a
 * new visitor with a date, a plate number and a head count.
 */
package com.valtaria.ihome.net.api;

import io.reactivex.Observable;

import com.valtaria.ihome.bean.VisitorRecord;
import com.valtaria.ihome.net.ApiResponse;
import com.valtaria.ihome.net.PagedResponse;

import java.util.List;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface VisitorApi {
    @POST("visitor/list.html")
    Observable<PagedResponse<List<VisitorRecord>>> getVisitors(@Query("propertyCompanyId") String propertyCompanyId, @Query("roomId") String roomId, @Query("maxId") String maxId);

    /**
     * visitDate is a long and num an int, so both are always sent, zero included.
     */
    @POST("visitor/add.html")
    Observable<ApiResponse> addVisitor(@Query("propertyCompanyId") String propertyCompanyId, @Query("roomId") String roomId, @Query("name") String name, @Query("mobile") String mobile, @Query("visitDate") long visitDate, @Query("plateNumber") String plateNumber , @Query("num") int num);
}
