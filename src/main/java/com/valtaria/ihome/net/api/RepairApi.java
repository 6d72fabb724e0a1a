/*
 * Retrofit endpoints for repair requests, shaped like the complaint endpoints. They cover pending
 * and finished lists paged by the maxId cursor, a detail fetched by repairsId, the repair types
 * for a company, and multipart submission. The last call rates a repair with a star score and
 * text.
 */
package com.valtaria.ihome.net.api;

import io.reactivex.Observable;

import com.valtaria.ihome.bean.ApplyItem;
import com.valtaria.ihome.bean.DetailInfo;
import com.valtaria.ihome.bean.RepairItem;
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

public interface RepairApi {
    @POST("repairs/list/new.html")
    Observable<PagedResponse<List<RepairItem>>> getNewRepairs(@Query("propertyCompanyId") String propertyCompanyId, @Query("roomId") String roomId, @Query("maxId") String maxId);


    /**
     * @param repairsId     报事报修的id
     */
    @POST("repairs/detail.html")
    Observable<ApiResponse<DetailInfo>> getRepairDetail(@Query("repairsId") String repairsId);

    @POST("repairs/list/done.html")
    Observable<PagedResponse<List<RepairItem>>> getDoneRepairs(@Query("propertyCompanyId") String propertyCompanyId, @Query("roomId") String roomId, @Query("maxId") String maxId);

    @POST("repairs/type/list.html")
    Observable<ApiResponse<List<ApplyItem>>> getRepairTypes(@Query("propertyCompanyId") String propertyCompanyId);

    /**
     * repairsTypeId is a primitive int, so it is always sent; extra fields go through queryMap and
     * files through parts.
     */
    @Multipart
    @POST("repairs/add.html")
    Observable<ApiResponse> submitRepair(@Query("propertyCompanyId") String propertyCompanyId, @Query("roomId") String roomId, @Query("repairsTypeId") int repairsTypeId, @QueryMap Map<String, String> queryMap, @Part List<MultipartBody.Part> parts);

    /**
     *
     * @param repairsId     报修的ID
     * @param star          评分
     * @param content       评价内容
     */
    @POST("repairs/evaluate.html")
    Observable<ApiResponse> evaluateRepair(@Query("repairsId") String repairsId, @Query("star") int star, @Query("content") String content);


}
