/*
 * Retrofit endpoints for resident complaints: pending and finished lists fetched page by page, one
 * complaint's detail, the complaint types, and submission of a new complaint with attachments.
 * Every call is a POST with its arguments sent as query parameters, and each returns an Observable
 * that performs the request when subscribed.
 */
package com.valtaria.ihome.net.api;

import io.reactivex.Observable;

import com.valtaria.ihome.bean.ApplyItem;
import com.valtaria.ihome.net.ApiResponse;
import com.valtaria.ihome.net.PagedResponse;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ComplaintApi {
    /**
     * maxId is the paging cursor sent with company and room; Retrofit omits a query parameter
     * whose value is null.
     */
    @POST("complaints/list/new.html")
    Observable<PagedResponse<List<com.valtaria.ihome.bean.Complaint>>> getNewComplaints(@Query("propertyCompanyId") String propertyCompanyId, @Query("roomId") String roomId, @Query("maxId") String maxId);

    @POST("complaints/list/done.html")
    Observable<PagedResponse<List<com.valtaria.ihome.bean.Complaint>>> getDoneComplaints(@Query("propertyCompanyId") String propertyCompanyId, @Query("roomId") String roomId, @Query("maxId") String maxId);

    @POST("complaints/detail.html")
    Observable<ApiResponse<com.valtaria.ihome.bean.ComplaintDetail>> getComplaintDetail(@Query("complaintsId") String complaintsId);

    @POST("complaints/type/list.html")
    Observable<ApiResponse<List<ApplyItem>>> getComplaintTypes(@Query("propertyCompanyId") String propertyCompanyId);

    @Multipart
    @POST("complaints/add.html")
    Observable<ApiResponse> submitComplaint(@Query("propertyCompanyId") String propertyCompanyId, @Query("roomId") String roomId, @Query("complaintsTypeId") int complaintsTypeId, @QueryMap Map<String, String> queryMap, @Part List<MultipartBody.Part> parts);
}
