/*
 * Retrofit endpoints that fetch the eiq content for a property company and submit answers. The
 * answers are sent as a single data query string, so its format is set by the caller and the
 * server.
 */
package com.valtaria.ihome.net.api;

import io.reactivex.Observable;

import com.valtaria.ihome.bean.EiqDisplayBean;
import com.valtaria.ihome.bean.EiqInfo;
import com.valtaria.ihome.net.ApiResponse;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface EiqApi {
    /**
     * 获取eiq展示内容
     *
     * @param propertyCompanyId 物业公司id
     */
    @POST("eiq/display.html")
    Observable<ApiResponse<EiqDisplayBean>> getEiqDisplay(@Query("propertyCompanyId") String propertyCompanyId);

    /**
     * 提交eiq
     *
     * @param propertyCompanyId 物业公司id
     * @param data              提交的eiq数据
     */
    @POST("eiq/submit.html")
    Observable<ApiResponse<EiqInfo.EiqStatus>> submitEiq(@Query("propertyCompanyId") String propertyCompanyId, @Query("data") String data);

}
