package com.valtaria.ihome;

import com.valtaria.ihome.owner.R;

/**
 * Resource arrays reached by code that cannot name R directly.
 */
public class AppResources {

    public static class StyleableIds {
        public static final int[] WeatherLineChart = R.styleable.WeatherLineChart;
    }
}
