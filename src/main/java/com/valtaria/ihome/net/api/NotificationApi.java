/*
 * Retrofit endpoints for property notices: one page of notices for a company, keyed by the maxId
 * cursor, and a single notice fetched by id, which is sent as noticeId.
 */
package com.valtaria.ihome.net.api;

import io.reactivex.Observable;

import com.valtaria.ihome.net.ApiResponse;
import com.valtaria.ihome.net.PagedResponse;

import java.util.List;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface NotificationApi {
    @POST("notification/list.html")
    Observable<PagedResponse<List<com.valtaria.ihome.bean.Bulletin>>> getNoticeList(@Query("propertyCompanyId") String propertyCompanyId, @Query("maxId") String maxId);

    @POST("notification/detail.html")
    Observable<ApiResponse<com.valtaria.ihome.bean.Bulletin>> getNoticeDetail(@Query("noticeId") String id);
}
