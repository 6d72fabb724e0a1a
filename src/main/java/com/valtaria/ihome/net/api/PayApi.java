/*
 * Retrofit endpoints for property fees. They list unpaid and paid orders for a room and build a
 * payment order for a set of order ids, through either WeChat Pay or Alipay.
 */
package com.valtaria.ihome.net.api;

import io.reactivex.Observable;

import com.valtaria.ihome.bean.AlipayOrderBean;
import com.valtaria.ihome.bean.PayInfo;
import com.valtaria.ihome.bean.PayOrder;
import com.valtaria.ihome.net.ApiResponse;
import com.valtaria.ihome.net.PagedResponse;

import java.util.List;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PayApi {
    /**
     * Unlike the paid list, unpaid orders come back as a plain list without paging.
     */
    @POST("pay/order/new/list.html")
    Observable<ApiResponse<List<PayOrder>>> getUnpaidOrders(@Query("propertyCompanyId") String propertyCompanyId, @Query("roomId") String roomId);

    @POST("pay/order/done/list.html")
    Observable<PagedResponse<List<PayOrder>>> getPaidOrders(@Query("propertyCompanyId") String propertyCompanyId, @Query("roomId") String roomId, @Query("maxId") String maxId);

    @POST("pay/weixinpay/order/build.html")
    Observable<ApiResponse<PayInfo>> createWeixinOrder(@Query("orderIds") String[] orderIds, @Query("subject") String subject, @Query("fee") String fee);

    @POST("pay/alipay/order/build.html")
    Observable<ApiResponse<AlipayOrderBean>> createAlipayOrder(@Query("orderIds") String[] orderIds, @Query("subject") String subject, @Query("body") String body, @Query("fee") String fee);

}
