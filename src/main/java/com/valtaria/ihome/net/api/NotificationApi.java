package com.valtaria.ihome.net.api;

import b.a.y;

import com.valtaria.ihome.net.ApiResponse;
import com.valtaria.ihome.net.PagedResponse;

import java.util.List;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface NotificationApi {
    @POST("notification/list.html")
    y<PagedResponse<List<com.valtaria.ihome.bean.Bulletin>>> getNoticeList(@Query("propertyCompanyId") String propertyCompanyId, @Query("maxId") String maxId);

    @POST("notification/detail.html")
    y<ApiResponse<com.valtaria.ihome.bean.Bulletin>> getNoticeDetail(@Query("noticeId") String id);
}
