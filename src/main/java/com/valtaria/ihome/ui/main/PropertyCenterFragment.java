/*
 * Loads home data each time the fragment resumes and turns the HomeView callbacks into what the
 * screen shows: a loading dialog, either a tip or the header and list, and flags written into the
 * shared RoomInfo. onHomeDataLoaded relies on the adapter that initView creates, and initView also
 * registers with EventBus and hides the three content blocks. The sticky WeatherLimit subscription
 * fills the chart and weather labels, and onDestroy ends that subscription. Taps on the shortcut
 * views reach onClick through the @OnClick binding, and each opens its own screen.
 */
package com.valtaria.ihome.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valtaria.ihome.adapter.PropertyCenterAdapter;
import com.valtaria.ihome.bean.HomeData;
import com.valtaria.ihome.bean.QualityLifeVo;
import com.valtaria.ihome.bean.RoomInfo;
import com.valtaria.ihome.bean.WeatherBean;
import com.valtaria.ihome.event.NoticeTypeEvent;
import com.valtaria.ihome.event.WeatherLimit;
import com.valtaria.ihome.callback2.HomeView;
import com.valtaria.ihome.presenter.HomeDataPresenter;
import com.valtaria.ihome.owner.R;
import com.valtaria.ihome.react.ReactMainActivity;
import com.valtaria.ihome.ui.BaseFragment;
import com.valtaria.ihome.ui.utility.ExpressQueryActivity;
import com.valtaria.ihome.ui.utility.LimitTrafficActivity;
import com.valtaria.ihome.ui.utility.WeatherActivity;
import com.valtaria.ihome.ui.work.CreateRepairActivity;
import com.valtaria.ihome.ui.work.LivePaymentActivity;
import com.valtaria.ihome.ui.work.VisitorBookingActivity;
import com.valtaria.ihome.util.DensityUtils;
import com.valtaria.ihome.util.MiniProgramLauncher;
import com.valtaria.ihome.util.UserManager;
import com.valtaria.ihome.util.WeatherUtil;
import com.valtaria.ihome.widget.WeatherLineChart;
import com.valtaria.ihome.widget.recyclerview.ListDivider;
import com.valtaria.ihome.widget.recyclerview.loadmore.RvAdapterWrapper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Property-center page. It loads home data through HomeDataPresenter, shows the list or a tip
 * depending on whether the property service is enabled, and shows the sticky weather event it
 * receives on the main thread.
 */
public class PropertyCenterFragment extends BaseFragment<HomeDataPresenter> implements HomeView {

    @BindView(R.id.ly_center_head)
    LinearLayout lyCenterHead;

    @BindView(R.id.tv_property_tip)
    TextView tvPropertyTip;

    @BindView(R.id.rv_center_list)
    RecyclerView rvCenterList;

    @BindView(R.id.weatherChart)
    WeatherLineChart weatherChart;

    @BindView(R.id.iv_weather)
    ImageView iv_weather;

    @BindView(R.id.tv_temperature)
    TextView tv_temperature;

    @BindView(R.id.tv_weather)
    TextView tv_weather;

    @BindView(R.id.tv_weather_quantity)
    TextView tv_weather_quantity;

    /**
     * This is the inner list adapter. The RecyclerView holds it inside an RvAdapterWrapper, while
     * onHomeDataLoaded passes new rows to it directly.
     */
    private PropertyCenterAdapter adapter;

    /**
     * Last QualityLifeVo taken from home data; it stays null until a load delivers one, and the
     * excellent-life tap does nothing while it is null.
     */
    private QualityLifeVo qualityLife;

    /**
     * True only until the first onResume, so only the first load passes showPgb true to the
     * presenter; later resumes reload with false.
     */
    private boolean firstLoad = true;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutId(R.layout.fragment_property_center);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData(firstLoad);
        firstLoad = false;
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // The presenter receives this fragment as its HomeView, the interface whose showLoading,
        // hideLoading and onHomeDataLoaded are implemented below.
        presenter = new HomeDataPresenter(this);
    }

    @Override
    public void initView() {
        // Registering here delivers any WeatherLimit already posted as sticky to
        // showCurrWeatherTraffic; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);

        // All three blocks stay hidden until onHomeDataLoaded decides which of them applies.
        lyCenterHead.setVisibility(View.GONE);
        tvPropertyTip.setVisibility(View.GONE);
        rvCenterList.setVisibility(View.GONE);

        // The divider is 10dp converted to pixels for the screen density, so with a density of 3.0
        // it is 30px between rows.
        rvCenterList.setHasFixedSize(true);
        rvCenterList.setLayoutManager(new LinearLayoutManager(getContext()));
        int dividerSize = DensityUtils.dp2px(getContext(), 10.f);
        ListDivider divider = ListDivider.builder().size(dividerSize).build();
        rvCenterList.addItemDecoration(divider);

        adapter = new PropertyCenterAdapter(getContext());
        // The RecyclerView gets the wrapper rather than the adapter, and a bare View is added as a
        // header row ahead of the adapter's items.
        RvAdapterWrapper wrapper = new RvAdapterWrapper(adapter);
        View header = new View(getContext());
        wrapper.addHeader(header);
        rvCenterList.setAdapter(wrapper);
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @OnClick({R.id.iv_banner, R.id.tv_property_weather, R.id.tv_property_express,
            R.id.tv_property_repair, R.id.tv_property_visitor, R.id.tv_property_payment,
            R.id.tv_property_limit, R.id.ly_rental_service, R.id.ly_excellent_life, R.id.ll_weather})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_banner:
                // The banner acts only when the host activity is MainActivity; under any other
                // activity the tap is ignored.
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).startWxAuth();
                }
                break;

            // The weather block and the weather shortcut share this case and open the same screen.
            case R.id.ll_weather:
            case R.id.tv_property_weather:
                startActivity(new Intent(getContext(), WeatherActivity.class));
                break;

            case R.id.ly_excellent_life:
                if (qualityLife != null) {
                    // Launches using the two ids and the path from the most recently loaded
                    // QualityLifeVo.
                    MiniProgramLauncher.launch(getContext(), qualityLife.getAppid(),
                            qualityLife.getXcxAppid(), qualityLife.getPath(), 0);
                }
                break;

            case R.id.ly_rental_service:
                startActivity(new Intent(getContext(), ReactMainActivity.class)
                        .putExtra("componentName", "RentAndSaleServiceVC"));
                break;

            case R.id.tv_property_express:
                startActivity(new Intent(getContext(), ExpressQueryActivity.class));
                break;

            case R.id.tv_property_limit:
                startActivity(new Intent(getContext(), LimitTrafficActivity.class));
                break;

            case R.id.tv_property_visitor:
                startActivity(new Intent(getContext(), VisitorBookingActivity.class));
                break;

            case R.id.tv_property_repair:
                startActivity(new Intent(getContext(), CreateRepairActivity.class));
                break;

            case R.id.tv_property_payment:
                startActivity(new Intent(getContext(), LivePaymentActivity.class));
                break;

            default:
                break;
        }
    }

    protected void loadData(boolean showPgb) {
        // The presenter can be null if initPresenter has not run yet; in that case nothing
        // loads.
        if (presenter != null) {
            presenter.load(showPgb);
        }
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void onHomeDataLoaded(HomeData homeData) {
        // A null result leaves the current views, the stored qualityLife and the RoomInfo flags
        // unchanged.
        if (homeData == null) {
            return;
        }
        qualityLife = homeData.getQualityLifeVo();

        // The flags are written into the RoomInfo returned by UserManager.getHouseInfo(), which
        // MainMenuFragment.refreshMenuVisibility also reads to decide which menu entries to show;
        // with no RoomInfo they are not stored anywhere.
        RoomInfo roomInfo = UserManager.getHouseInfo();
        if (roomInfo != null) {
            roomInfo.setPropertyEnable(homeData.isPropertyEnable());
            roomInfo.setHasEiq(homeData.isHasEiq());
        }
        // When property service is disabled, only the disable tip is shown. The early return skips
        // the notice event and leaves the adapter's previous rows unchanged.
        if (!homeData.isPropertyEnable()) {
            tvPropertyTip.setText(R.string.property_disable);
            tvPropertyTip.setVisibility(View.VISIBLE);
            lyCenterHead.setVisibility(View.GONE);
            rvCenterList.setVisibility(View.GONE);
            return;
        }
        // A positive notice count is posted as a NoticeTypeEvent for other subscribers; a count of
        // zero posts nothing.
        if (homeData.getNoticeCount() > 0) {
            EventBus.getDefault().post(new NoticeTypeEvent(NoticeTypeEvent.TYPE_OTHER_PORPERTY));
        }
        // An empty list shows the no-message tip but still makes the header and the empty list
        // visible below; a non-empty list hides the tip.
        if (homeData.getListListWrapper().isEmpty()) {
            tvPropertyTip.setText(R.string.property_no_msg);
            tvPropertyTip.setVisibility(View.VISIBLE);
        } else {
            tvPropertyTip.setVisibility(View.GONE);
        }

        adapter.setData(homeData.getListListWrapper());
        lyCenterHead.setVisibility(View.VISIBLE);
        rvCenterList.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void showCurrWeatherTraffic(WeatherLimit weatherLimit) {
        // weatherChart is null before binding and after unbind, so a weather event delivered
        // outside that window is dropped.
        if (null == weatherLimit || null == weatherChart) {
            return;
        }
        WeatherBean weatherbean = weatherLimit.getWeather();
        String temperature = "";
        // The chart gets at most the first five daily entries: 7 entries give subList(0, 5) and 3
        // give subList(0, 3). With no daily data the temperature label is set to an empty string,
        // while the icon, weather and quality labels are still updated.
        List<WeatherBean.DailyWeather> list = weatherbean.getDaily();
        if (null != list && list.size() > 0) {
            weatherChart.setData(list.subList(0, Math.min(5, list.size())));
            // The low and high temperatures fill the dyna_temperature_range format string, in that
            // order.
            temperature = String.format(getString(R.string.dyna_temperature_range),
                    weatherbean.getTemplow(), weatherbean.getTemphigh());
        }
        WeatherUtil.loadWeatherIcon(weatherbean.getImg(),iv_weather);
        tv_temperature.setText(temperature);
        tv_weather.setText(weatherbean.getWeather());
        tv_weather_quantity.setText(weatherbean.getQuality());
        // The label's color is derived from the same quality text that is shown in it.
        WeatherUtil.setAirQualityColor(weatherbean.getQuality(), tv_weather_quantity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This is the counterpart of the register call in initView; it stops further weather
        // events from reaching this fragment.
        EventBus.getDefault().unregister(this);
    }
}
