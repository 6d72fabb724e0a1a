/*
 * Shows one row per daily forecast: a low-to-high temperature range formatted through a string
 * resource, a weekday translated by DateUtils, and an icon that WeatherUtil loads into the row's
 * image view from the item's image value.
 */
package com.valtaria.ihome.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valtaria.ihome.bean.WeatherBean;
import com.valtaria.ihome.owner.R;
import com.valtaria.ihome.util.DateUtils;
import com.valtaria.ihome.util.WeatherUtil;

public class OtherWeatherAdapter extends BaseQuickAdapter<WeatherBean.DailyWeather, BaseViewHolder> {

    public OtherWeatherAdapter() {
        super(R.layout.item_other_weather);
    }

    @Override
    protected void convert(BaseViewHolder helper, WeatherBean.DailyWeather item) {
        // The low temperature is passed as the first format argument and the high as the second.
        helper.setText(R.id.tv_temp_range, mContext.getString(R.string.dyna_temperature_range, item.getTemplow(), item.getTemphigh()));
        helper.setText(R.id.tv_week, DateUtils.translateWeekday(item.getWeek()));
        ImageView view = helper.getView(R.id.iv_weather_icon);
        WeatherUtil.loadWeatherIcon(item.getImg(), view);
    }
}
