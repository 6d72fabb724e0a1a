/*
 * Retrofit endpoints for a company's public service tasks, split into pending and finished lists.
 * Each list is paged by the maxId cursor and returned as a PagedResponse.
 */
package com.valtaria.ihome.net.api;

import io.reactivex.Observable;

import com.valtaria.ihome.bean.PublicServiceTask;
import com.valtaria.ihome.net.PagedResponse;

import java.util.List;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ServiceApi {
    @POST("service/public/list/new.html")
    Observable<PagedResponse<List<PublicServiceTask>>> getNewServices(@Query("propertyCompanyId") String propertyCompanyId, @Query("maxId") String maxId);

    @POST("service/public/list/done.html")
    Observable<PagedResponse<List<PublicServiceTask>>> getDoneServices(@Query("propertyCompanyId") String propertyCompanyId, @Query("maxId") String maxId);

}
