/*
 * Loads weather icons with Glide, and colours an air-quality label by the level word its text
 * contains.
 */
package com.valtaria.ihome.util;

import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valtaria.ihome.owner.R;

/**
 * 天气图标与空气质量颜色
 */
public class WeatherUtil {

    public static void loadWeatherIcon(String img, ImageView imageView) {
        // A null or empty URL skips Glide and shows the default icon directly.
        if (StringUtil.isEmpty(img)) {
            imageView.setImageResource(R.drawable.work_ic_weather);
            return;
        }
        // The default icon is also the placeholder while loading and the image shown on failure.
        Glide.with(imageView.getContext()).load(img)
                .apply(RequestOptions.placeholderOf(R.drawable.work_ic_weather).error(R.drawable.work_ic_weather))
                .into(imageView);
    }

    /**
     * 按空气质量等级（优、良、轻度污染、中度污染、重度污染、严重污染）设置文字颜色。
     */
    public static void setAirQualityColor(String quality, TextView textView) {
        if (quality == null) {
            return;
        }
        int color;
        // The checks run in this order and the first word found wins: "轻度污染" contains neither "优"
        // nor "良", so it gets the light colour.
        if (quality.contains("优")) {
            color = R.color.work_aqi_excellent;
        } else if (quality.contains("良")) {
            color = R.color.work_aqi_good;
        } else if (quality.contains("轻度")) {
            color = R.color.work_aqi_light;
        } else if (quality.contains("中度")) {
            color = R.color.work_aqi_moderate;
        } else if (quality.contains("重度")) {
            color = R.color.work_aqi_heavy;
        } else if (quality.contains("严重")) {
            color = R.color.work_aqi_severe;
        } else {
            // Null or unrecognised text leaves the current text colour unchanged.
            return;
        }
        textView.setTextColor(ContextCompat.getColor(textView.getContext(), color));
    }
}
