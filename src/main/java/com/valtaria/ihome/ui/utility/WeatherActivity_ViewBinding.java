/*
 * Connects WeatherActivity's annotated view fields to views found by id under a root view. It also
 * sends clicks on the province and city labels to the activity's onClick through a debouncing
 * listener. unbind undoes both: it clears every field and removes the two listeners, and a second
 * call throws.
 */
package com.valtaria.ihome.ui.utility;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtaria.ihome.owner.R;

public class WeatherActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled in. It is set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  private WeatherActivity target;

  /**
   * Kept only so unbind can remove the click listeners set on these two views.
   */
  private View provinceView;
  private View cityView;

  @UiThread
  public WeatherActivity_ViewBinding(WeatherActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set, or the lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeatherActivity_ViewBinding(final WeatherActivity target, View source) {
    this.target = target;

    // Each required lookup throws with the quoted field description if the id is absent or the
    // view is not of the given type.
    target.tvPageTitle = Utils.findRequiredViewAsType(source, R.id.tv_page_title, "field 'tvPageTitle'", TextView.class);
    target.lyTitleBar = Utils.findRequiredViewAsType(source, R.id.ly_title_bar, "field 'lyTitleBar'", Toolbar.class);
    View view;
    // The province label is looked up once and serves both as the field and as the click source.
    // The debouncing listener drops clicks that arrive in quick succession before calling onClick.
    view = Utils.findRequiredView(source, R.id.tv_province, "field 'tvProvince' and method 'onClick'");
    target.tvProvince = Utils.castView(view, R.id.tv_province, "field 'tvProvince'", TextView.class);
    provinceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'tvCity' and method 'onClick'");
    target.tvCity = Utils.castView(view, R.id.tv_city, "field 'tvCity'", TextView.class);
    cityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvToday = Utils.findRequiredViewAsType(source, R.id.tv_today, "field 'tvToday'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvWeek = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tvWeek'", TextView.class);
    target.tvCurrTemperature = Utils.findRequiredViewAsType(source, R.id.tv_curr_temperature, "field 'tvCurrTemperature'", TextView.class);
    target.ivWeatherIcon = Utils.findRequiredViewAsType(source, R.id.iv_weather_icon, "field 'ivWeatherIcon'", ImageView.class);
    target.tvWeather = Utils.findRequiredViewAsType(source, R.id.tv_weather, "field 'tvWeather'", TextView.class);
    target.tvTempRange = Utils.findRequiredViewAsType(source, R.id.tv_temp_range, "field 'tvTempRange'", TextView.class);
    target.tvAirQuality = Utils.findRequiredViewAsType(source, R.id.tv_air_quality, "field 'tvAirQuality'", TextView.class);
    target.lyTodayWeather = Utils.findRequiredViewAsType(source, R.id.ly_today_weather, "field 'lyTodayWeather'", ViewGroup.class);
    target.rvOtherWeather = Utils.findRequiredViewAsType(source, R.id.rv_other_weather, "field 'rvOtherWeather'", RecyclerView.class);
    target.lyEmptyData = Utils.findRequiredViewAsType(source, R.id.ly_empty_data, "field 'lyEmptyData'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeatherActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPageTitle = null;
    target.lyTitleBar = null;
    target.tvProvince = null;
    target.tvCity = null;
    target.tvToday = null;
    target.tvDate = null;
    target.tvWeek = null;
    target.tvCurrTemperature = null;
    target.ivWeatherIcon = null;
    target.tvWeather = null;
    target.tvTempRange = null;
    target.tvAirQuality = null;
    target.lyTodayWeather = null;
    target.rvOtherWeather = null;
    target.lyEmptyData = null;

    // Removing the listeners drops the views' references to the activity, which are held through
    // the anonymous listeners.
    provinceView.setOnClickListener(null);
    provinceView = null;
    cityView.setOnClickListener(null);
    cityView = null;
  }
}
