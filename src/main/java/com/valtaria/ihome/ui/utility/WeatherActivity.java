/*
 * Shows the weather forecast for a province and city chosen by the user. On creation, a logged-in
 * user's profile fills in the province and city labels. Those names are matched against
 * RegionDatabase, and the presenter is asked for weather by the city name. Two pickers let the
 * user change the province, which clears the city, and then the city, which starts a new load. The
 * presenter answers through onWeatherLoaded, which shows either the forecast or the empty view,
 * and through showLoading and hideLoading. The province and city fields are shared by both pickers
 * for their start position and for the equality checks that skip repeat picks.
 */
package com.valtaria.ihome.ui.utility;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.valtaria.ihome.adapter.OtherWeatherAdapter;
import com.valtaria.ihome.bean.Region;
import com.valtaria.ihome.bean.WeatherBean;
import com.valtaria.ihome.database.RegionDatabase;
import com.valtaria.ihome.presenter.WeatherPresenter;
import com.valtaria.ihome.callback2.WeatherView;
import com.valtaria.ihome.owner.R;
import com.valtaria.ihome.ui.BaseActivity;
import com.valtaria.ihome.util.DateUtils;
import com.valtaria.ihome.util.UserManager;
import com.valtaria.ihome.util.WeatherUtil;
import com.valtaria.ihome.widget.PickerDialog;

import java.util.List;

/**
 * <p>
 * 天气预报Activity
 * </p>
 */
public class WeatherActivity extends BaseActivity<WeatherPresenter> implements WeatherView {

    @BindView(R.id.tv_page_title)
    TextView tvPageTitle;
    @BindView(R.id.ly_title_bar)
    Toolbar lyTitleBar;
    @BindView(R.id.tv_province)
    TextView tvProvince;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_today)
    TextView tvToday;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_week)
    TextView tvWeek;
    @BindView(R.id.tv_curr_temperature)
    TextView tvCurrTemperature;
    @BindView(R.id.iv_weather_icon)
    ImageView ivWeatherIcon;
    @BindView(R.id.tv_weather)
    TextView tvWeather;
    @BindView(R.id.tv_temp_range)
    TextView tvTempRange;
    @BindView(R.id.tv_air_quality)
    TextView tvAirQuality;
    @BindView(R.id.ly_today_weather)
    ViewGroup lyTodayWeather;
    @BindView(R.id.rv_other_weather)
    RecyclerView rvOtherWeather;
    @BindView(R.id.ly_empty_data)
    ViewGroup lyEmptyData;

    /**
     * Both pickers are built on first use and then reused. The province picker keeps the list it
     * got at creation, while the city picker is refilled each time it opens.
     */
    private PickerDialog<Region> provincePicker;
    private PickerDialog<Region> cityPicker;
    /**
     * The selected province and city as database regions. Each stays null until it is resolved
     * from the profile or picked, and picking a different province sets city back to null.
     */
    private Region province;
    private Region city;
    private OtherWeatherAdapter adapter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_weather);
        // loadLocation writes to tvProvince and tvCity and calls presenter, so by this point those
        // fields must already be set, or it throws NullPointerException.
        loadLocation();
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        presenter = new WeatherPresenter(this);
    }

    @Override
    protected void initTitle() {
        super.initTitle();

        tvPageTitle.setText(R.string.weather_forecast);

        lyTitleBar.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
    }

    @Override
    protected void initView() {
        // All three areas start hidden. Only onWeatherLoaded decides whether the forecast or the
        // empty view is shown.
        lyTodayWeather.setVisibility(View.GONE);
        rvOtherWeather.setVisibility(View.GONE);
        lyEmptyData.setVisibility(View.GONE);

        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this, FlexDirection.ROW);
        // NOWRAP keeps every daily item on a single row. onWeatherLoaded caps the list at five
        // items.
        layoutManager.setFlexWrap(FlexWrap.NOWRAP);
        rvOtherWeather.setLayoutManager(layoutManager);
        adapter = new OtherWeatherAdapter();
        rvOtherWeather.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    /**
     * 加载默认城市信息
     */
    private void loadLocation() {
        // Without a logged-in user nothing is filled in and no weather is requested. All areas
        // then stay hidden until a province and then a city are picked.
        if (!UserManager.isLoggedIn()) {
            return;
        }

        String province = UserManager.getCurrentUser().getProvince();
        String city = UserManager.getCurrentUser().getCity();
        tvProvince.setText(province);
        tvCity.setText(city);

        // Names are matched exactly. If the profile's province is not found, both fields stay
        // null, and the city picker will not open until a province is picked.
        List<Region> provinces = RegionDatabase.getInstance(this).getProvinces();
        for (Region region : provinces) {
            if (region.getName().equals(province)) {
                this.province = region;
                break;
            }
        }

        if (this.province != null) {
            // The city is searched only among the matched province's cities, so the same name
            // under another province does not match.
            List<Region> cities = RegionDatabase.getInstance(this).getCities(this.province);
            for (Region region : cities) {
                if (region.getName().equals(city)) {
                    this.city = region;
                    break;
                }
            }
        }

        // The request uses the local profile city name, not the Region field, so weather is
        // requested even when that name did not resolve to a Region.
        presenter.loadWeather(city);
    }

    /**
     * Both location labels route their clicks here. Any other view id falls through the switch and
     * does nothing beyond the base handling.
     */
    @OnClick({R.id.tv_province, R.id.tv_city})
    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.tv_province:
                showProvincePicker();
                break;
            case R.id.tv_city:
                showCityPicker();
                break;
        }
    }

    /**
     * 显示省份选择框
     */
    private void showProvincePicker() {
        if (provincePicker == null) {
            provincePicker = new PickerDialog<>(this, new PickerDialog.OnPickListener<Region>() {
                @Override
                public void onPicked(Region item, int index) {
                    // Re-picking the current province changes nothing. Any other province clears
                    // the city, because the old city belongs to the old province, and no weather
                    // is loaded until a city is chosen. While province is null, equals(null) is
                    // false, so the first pick always applies.
                    if (item.equals(province)) {
                        return;
                    }
                    province = item;
                    tvProvince.setText(item.getName());

                    city = null;
                    tvCity.setText(null);
                }
            });

            // Set once, at creation, because getProvinces takes no selection to depend on.
            List<Region> provinces = RegionDatabase.getInstance(this).getProvinces();
            provincePicker.setItems(provinces);
        }

        // Opens at position 0 when no province is chosen, otherwise at the chosen region's
        // getIndex().
        provincePicker.showAt(province == null ? 0 : province.getIndex());
    }

    /**
     * 显示城市选择框.
     */
    private void showCityPicker() {
        // Without a province there is no city list to show, so the tap is ignored.
        if (province == null) {
            return;
        }

        if (cityPicker == null) {
            cityPicker = new PickerDialog<>(this, new PickerDialog.OnPickListener<Region>() {
                @Override
                public void onPicked(Region item, int index) {
                    // Picking the city already shown is ignored, unless the empty view is visible
                    // after a null result. In that case the same city is requested again, which
                    // lets the user retry.
                    if (!lyEmptyData.isShown() && item.equals(city)) {
                        return;
                    }
                    city = item;
                    tvCity.setText(item.getName());

                    // 请求天气预报
                    presenter.loadWeather(item.getName());
                }
            });
        }

        // Refilled on every opening because the province may have changed since the picker was
        // last shown.
        List<Region> cities = RegionDatabase.getInstance(this).getCities(province);
        cityPicker.setItems(cities);

        cityPicker.showAt(city == null ? 0 : city.getIndex());
    }

    @Override
    public void onWeatherLoaded(WeatherBean data) {
        // Null data hides both forecast areas and shows only the empty view.
        if (data == null) {
            lyTodayWeather.setVisibility(View.GONE);
            rvOtherWeather.setVisibility(View.GONE);
            lyEmptyData.setVisibility(View.VISIBLE);

            return;
        }

        lyEmptyData.setVisibility(View.GONE);

        tvDate.setText(DateUtils.formatDateSlash(data.getDate()));
        tvWeek.setText(DateUtils.translateWeekday(data.getWeek()));
        tvCurrTemperature.setText(data.getTemp());
        WeatherUtil.loadWeatherIcon(data.getImg(), ivWeatherIcon);
        tvWeather.setText(data.getWeather());
        // Formats the low and high temperatures into one range string, low first.
        tvTempRange.setText(getString(R.string.dyna_temperature_range, data.getTemplow(), data.getTemphigh()));
        tvAirQuality.setText(getString(R.string.dyna_air_quality, data.getQuality()));
        lyTodayWeather.setVisibility(View.VISIBLE);

        // Only the first five days are kept. With seven entries, subList(0, 5) keeps indices 0 to
        // 4, and that shorter list is written back into data before it reaches the adapter.
        if (data.getDaily() != null) {
            if (data.getDaily().size() > 5) {
                data.setDaily(data.getDaily().subList(0, 5));
            }
        }

        adapter.setNewData(data.getDaily());

        // The daily list is made visible even when getDaily() returned null.
        rvOtherWeather.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }
}
