/*
 * Retrofit endpoints for utility features: quality-of-life content, weather by city name or area
 * code, traffic limits by city and date, a partner URL built from profile fields, and express
 * parcel tracking. Each is a POST with query parameters that returns an Observable.
 */
package com.valtaria.ihome.net.api;

import io.reactivex.Observable;

import com.valtaria.ihome.bean.ExpressCompany;
import com.valtaria.ihome.bean.LTCityBean;
import com.valtaria.ihome.bean.QualityLifeVo;
import com.valtaria.ihome.bean.SignInfo;
import com.valtaria.ihome.bean.WeatherBean;
import com.valtaria.ihome.net.ApiResponse;

import java.util.List;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ToolApi {
    @POST("qualityLife.html")
    Observable<ApiResponse<QualityLifeVo>> getQualityLife();

    /**
     * 查询天气信息
     *
     * @param city  城市
     */
    @POST("weather/query.html")
    Observable<ApiResponse<WeatherBean>> getWeather(@Query("city") String city);

    /**
     * Sends an int area code under the same city key that getWeather fills with a city name.
     */
    @POST("moji/query.html")
    Observable<ApiResponse<WeatherBean>> getMojiWeather(@Query("city") int adCode);

    @POST("limit/city/query.html")
    Observable<ApiResponse<List<LTCityBean>>> getLimitedCities();

    @POST("vehicle/limit/query.html")
    Observable<ApiResponse<List<com.valtaria.ihome.bean.LimitTraffic>>> getVehicleLimit(@Query("city") String city, @Query("date") String dateStr);

    /**
     * Forwards the given profile fields as query parameters and gets back a single string.
     */
    @POST("partner/kej/url.html")
    Observable<ApiResponse<String>> getPartnerUrl(@Query("unionid") String unionid, @Query("nickname") String nickname, @Query("headimgurl") String headimgurl,
                                         @Query("province") String province, @Query("city") String city, @Query("sex") String sex, @Query("language") String language);

    @POST("kdi/company/query.html")
    Observable<ApiResponse<List<ExpressCompany>>> getExpressCompanies();

    /**
     * The company code is sent as type and the bill code as number.
     */
    @POST("kdi/query.html")
    Observable<ApiResponse<SignInfo>> queryExpress(@Query("type") String companyCode, @Query("number") String billCode);

}
