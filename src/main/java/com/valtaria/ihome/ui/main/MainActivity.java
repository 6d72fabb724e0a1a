/*
 * Runs the home screen: a list of the user's rooms, topped by header views for a banner with
 * weather, a row of utility shortcuts and a join button, plus a side drawer menu. HomePresenter
 * does the loading and answers through the PropertyListView callbacks, while EventBus events bring
 * weather, quality-life data, notices and auth codes on the main thread. Tapping a room swaps
 * PropertyCenterFragment into the main content and turns the title into a way back. UserManager
 * holds the shared state: the current user, the house info in use, and a second house info that
 * holds the default room.
 */
package com.valtaria.ihome.ui.main;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.tencent.android.tpush.XGPushManager;
import com.valtaria.ihome.IHomeApplication;
import com.valtaria.ihome.adapter.PropertyListAdapter;
import com.valtaria.ihome.auth.AuthResult;
import com.valtaria.ihome.auth.WXAuth;
import com.valtaria.ihome.event.ActionEvent;
import com.valtaria.ihome.event.NoticeTypeEvent;
import com.valtaria.ihome.event.QualityLifeHolder;
import com.valtaria.ihome.event.StringWrapper;
import com.valtaria.ihome.event.WeatherLimit;
import com.valtaria.ihome.bean.RoomInfo;
import com.valtaria.ihome.bean.QualityLifeVo;
import com.valtaria.ihome.bean.UserBean;
import com.valtaria.ihome.bean.WeatherBean;
import com.valtaria.ihome.callback2.PropertyListView;
import com.valtaria.ihome.owner.R;
import com.valtaria.ihome.presenter.HomePresenter;
import com.valtaria.ihome.react.ReactMainActivity;
import com.valtaria.ihome.ui.BaseActivity;
import com.valtaria.ihome.ui.utility.ExpressQueryActivity;
import com.valtaria.ihome.ui.utility.LimitTrafficActivity;
import com.valtaria.ihome.ui.utility.WeatherActivity;
import com.valtaria.ihome.ui.work.CreateRepairActivity;
import com.valtaria.ihome.ui.work.JoinPropertyActivity;
import com.valtaria.ihome.ui.work.LivePaymentActivity;
import com.valtaria.ihome.ui.work.VisitorBookingActivity;
import com.valtaria.ihome.util.DensityUtils;
import com.valtaria.ihome.util.LocationHelper;
import com.valtaria.ihome.util.MiniProgramLauncher;
import com.valtaria.ihome.util.StringUtil;
import com.valtaria.ihome.util.ToastUtil;
import com.valtaria.ihome.util.UserManager;
import com.valtaria.ihome.util.WeatherUtil;
import com.valtaria.ihome.widget.WeatherLineChart;
import com.valtaria.ihome.widget.recyclerview.BaseRecyclerViewAdapter;
import com.valtaria.ihome.widget.recyclerview.ListDivider;
import com.valtaria.ihome.widget.recyclerview.loadmore.RvAdapterWrapper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主界面
 */
public class MainActivity extends BaseActivity<HomePresenter> implements PropertyListView {
    @BindView(R.id.iv_menu)
    ImageView ivMenu;
    @BindView(R.id.iv_title_point)
    ImageView ivTitlePoint;
    @BindView(R.id.ly_drawer)
    DrawerLayout lyDrawer;
    @BindView(R.id.ly_main_content)
    ViewGroup lyMainContent;
    @BindView(R.id.rv_my_property_list)
    RecyclerView rvMyPropertyList;
    @BindView(R.id.tv_page_title)
    TextView tvPageTitle;
    @BindView(R.id.tv_property_empty)
    TextView tvPropertyEmpty;

    /**
     * Banner widgets are found by hand in addHeaderViews because they live in a header view, not
     * in the activity layout, so they stay null until that method has run.
     */
    WeatherLineChart weatherLineChart;
    ImageView ivWeather;
    TextView tvTemperature;
    TextView tvWeather;
    TextView tvWeatherQuantity;

    /**
     * Static fragment declared in the layout, fetched in initView; its menu is refreshed each time
     * before the drawer opens.
     */
    private MainMenuFragment mainMenuFragment;
    private PropertyListAdapter propertyListAdapter;
    private Dialog menuDialog;
    private Dialog deleteDialog;
    private Dialog addPropertyDialog;
    private RoomInfo selectedProperty;
    /**
     * Time in milliseconds of the back press that last showed the exit toast. It starts at 0, so
     * the first press always shows the toast.
     */
    private long lastBackPressTime;
    /**
     * The PropertyCenterFragment most recently put into ly_main_content; removePropertyCenter
     * takes this one out.
     */
    private Fragment currentFragment;
    /**
     * Mini-program target from the latest QualityLifeHolder event; while it is null, the
     * quality-life tap does nothing.
     */
    private QualityLifeVo qualityLifeBean;
    /**
     * Created on the first banner tap; authSuccess ignores auth codes until it exists.
     */
    private WXAuth wxAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Registering comes before loading starts, so the subscriber methods are already in place
        // when any loading begins.
        EventBus.getDefault().register(this);
        presenter.loadInitialData();
        if (UserManager.isLoggedIn()) {
            // Push registration uses the logged-in user's XG account and is skipped for guests.
            XGPushManager.registerPush(getApplicationContext(), UserManager.getCurrentUser().getXGAccount());
        }

        initLocation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the list every time the screen comes back, so rooms joined or deleted on other
        // screens show up.
        presenter.loadProperties(false);
    }

    @Override
    protected void initPresenter() {
        presenter = new HomePresenter(this);
    }

    @Override
    protected void initData() {
        // Starts with the default title, which is disabled and has no arrow until a room is
        // opened.
        updatePageTitle(null);
    }

    @Override
    protected void initView() {
        // Locked closed, the drawer can't be swiped open by the user, but openDrawer from the menu
        // icon still opens it.
        lyDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mainMenuFragment = (MainMenuFragment) getSupportFragmentManager().findFragmentById(R.id.frag_menu);
        initRecyclerView();
    }

    private void initRecyclerView() {
        rvMyPropertyList.setLayoutManager(new LinearLayoutManager(this));
        rvMyPropertyList.setHasFixedSize(true);
        // Adds a 10dp gap between rows, converted to pixels for the device's density.
        rvMyPropertyList.addItemDecoration(ListDivider.builder().size(DensityUtils.dp2px(getActivityContext(), 10)).build());
        propertyListAdapter = new PropertyListAdapter(this);

        // The wrapper shows the header views above the room rows, so the list adapter itself only
        // holds RoomInfo items.
        RvAdapterWrapper rvAdapterWrapper = new RvAdapterWrapper(propertyListAdapter);
        addHeaderViews(rvAdapterWrapper);
        rvMyPropertyList.setAdapter(rvAdapterWrapper);
        propertyListAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<RoomInfo>() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, RoomInfo item, int position) {
                // Marks the row as selected and makes it the house info in use before opening the
                // property center; removePropertyCenter later puts the default room back.
                propertyListAdapter.setRoomId(item.getRoomId());
                UserManager.setHouseInfo(item);
                showPropertyCenter(item.getRoomId(), item.getPropertyCompanyName());
            }
        });
        propertyListAdapter.setOnItemLongClickListener(new BaseRecyclerViewAdapter.OnItemLongClickListener<RoomInfo>() {
            @Override
            public boolean onItemLongClick(RecyclerView.ViewHolder vh, RoomInfo item, int position) {
                // Remembered until the delete flow finishes; onRoomDeleted uses it and then
                // clears it.
                selectedProperty = item;
                showDeleteMenu();
                return true;
            }
        });
    }

    private void addHeaderViews(@NonNull RvAdapterWrapper adapterWrapper) {
        // Headers are inflated against the list so they get its layout params, with attachToRoot
        // false because the adapter adds them itself.
        View bannerView = LayoutInflater.from(this).inflate(R.layout.layout_main_banner, rvMyPropertyList, false);
        View optionView = LayoutInflater.from(this).inflate(R.layout.layout_property_options, rvMyPropertyList, false);
        ImageView ivBanner = bannerView.findViewById(R.id.iv_banner);
        // Banner and shortcut clicks all go to this activity's onClick, which tells them apart by
        // view id.
        bannerView.findViewById(R.id.ly_rental_service).setOnClickListener(this);
        bannerView.findViewById(R.id.ly_excellent_life).setOnClickListener(this);
        weatherLineChart = bannerView.findViewById(R.id.weatherChart);
        ivWeather = bannerView.findViewById(R.id.iv_weather);
        tvTemperature = bannerView.findViewById(R.id.tv_temperature);
        tvWeather = bannerView.findViewById(R.id.tv_weather);
        tvWeatherQuantity = bannerView.findViewById(R.id.tv_weather_quantity);
        ivBanner.setOnClickListener(this);
        bannerView.findViewById(R.id.ll_weather).setOnClickListener(this);

        optionView.findViewById(R.id.tv_property_weather).setOnClickListener(this);
        optionView.findViewById(R.id.tv_property_limit).setOnClickListener(this);
        optionView.findViewById(R.id.tv_property_express).setOnClickListener(this);
        optionView.findViewById(R.id.tv_property_repair).setOnClickListener(this);
        optionView.findViewById(R.id.tv_property_visitor).setOnClickListener(this);
        optionView.findViewById(R.id.tv_property_payment).setOnClickListener(this);

        // Headers appear in the order they are added: banner, then shortcuts, then the join
        // button.
        adapterWrapper.addHeader(bannerView);
        adapterWrapper.addHeader(optionView);

        View view = LayoutInflater.from(this).inflate(R.layout.layout_join_property, rvMyPropertyList, false);
        view.findViewById(R.id.btn_join_property).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivityContext(), JoinPropertyActivity.class));
            }
        });
        adapterWrapper.addHeader(view);
    }

    @Override
    protected void initListener() {
        super.initListener();
        ivMenu.setOnClickListener(this);
        tvPageTitle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        UserBean user = UserManager.getCurrentUser();
        // The second house info is the default room set in onRoomsLoaded, not the room open in the
        // property center, so the repair, visitor and payment shortcuts act on the default room.
        RoomInfo houseInfo = UserManager.getSecondHouseInfo();
        switch (v.getId()) {
            case R.id.iv_menu:  //菜单
                // The menu is refreshed before opening so it matches the current login and room
                // state.
                mainMenuFragment.refreshMenuVisibility();
                lyDrawer.openDrawer(Gravity.LEFT);
                break;
            case R.id.tv_page_title:
                // The title is only enabled while a room name is shown, so this case runs only
                // when the property center is open.
                removePropertyCenter();
                break;
            case R.id.tv_property_limit:  //限行
                startActivity(new Intent(getActivityContext(), LimitTrafficActivity.class));
                break;
            case R.id.tv_property_weather:  //天气
            case R.id.ll_weather:
                startActivity(new Intent(getActivityContext(), WeatherActivity.class));
                break;
            case R.id.tv_property_express:  //快递
                startActivity(new Intent(getActivityContext(), ExpressQueryActivity.class));
                break;
            case R.id.tv_property_repair:  //报修
                if (houseInfo != null) {
                    CreateRepairActivity.start(getActivityContext());
                } else {
                    showAddPropertyDialog();
                }
                break;
            case R.id.tv_property_visitor:  //访客
                if (houseInfo != null) {
                    VisitorBookingActivity.start(getActivityContext());
                } else {
                    showAddPropertyDialog();
                }
                break;
            case R.id.ly_rental_service:  //租房服务
                // Opens a React Native screen; the componentName extra picks which component it
                // shows.
                startActivity(new Intent(getActivityContext(), ReactMainActivity.class).
                        putExtra("componentName", "RentAndSaleServiceVC"));
                break;
            case R.id.ly_excellent_life:  //品质生活
                // Unlike the other room-bound shortcuts, this one checks the user's own room id
                // rather than the second house info.
                if (!TextUtils.isEmpty(user.getRoomId())) {
                    if (qualityLifeBean != null) {
                        MiniProgramLauncher.launch(getActivityContext(),
                                qualityLifeBean.getAppid(),
                                qualityLifeBean.getXcxAppid(),
                                qualityLifeBean.getPath(),
                                0);
                    }
                } else {
                    showAddPropertyDialog();
                }
                break;
            case R.id.tv_property_payment:  //缴费
                if (houseInfo != null) {
                    LivePaymentActivity.start(getActivityContext());
                } else {
                    showAddPropertyDialog();
                }
                break;
            case R.id.iv_banner:
                // Starts the WeChat auth flow, which goes on in authSuccess and ends in
                // onPartnerUrlLoaded.
                startWxAuth();
                break;
            default:
                break;
        }
    }

    private void showAddPropertyDialog() {
        // Built once and shown again on later calls. The negative button has no listener, so it
        // only closes the dialog, and the positive one opens the join screen.
        if (addPropertyDialog == null) {
            addPropertyDialog = new AlertDialog.Builder(this).setMessage(R.string.add_common_property)
                    .setNegativeButton(R.string.dialog_ok, null)
                    .setPositiveButton(R.string.dialog_new_add, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(getActivityContext(), JoinPropertyActivity.class));
                        }
                    })
                    .create();
        }
        addPropertyDialog.show();
    }

    @Override
    public void onRoomsLoaded(List<RoomInfo> data) {
        // A null or empty result shows the empty text and clears any rows left from an earlier
        // load.
        if (data == null || data.isEmpty()) {
            tvPropertyEmpty.setVisibility(View.VISIBLE);
            propertyListAdapter.clear();
            return;
        }

        tvPropertyEmpty.setVisibility(View.GONE);
        // A default is only chosen while nothing is selected, so reloads from onResume keep the
        // room the user picked. Example: with rooms [A, B(often), C(often)] and no selection, B
        // becomes the default and the loop stops there.
        if (propertyListAdapter.getRoomId() == null) {
            for (RoomInfo roomInfo : data) {
                if (roomInfo.isOftenUse()) {
                    // For a logged-in user, the chosen room is saved as the default, as the house
                    // info in use and as the second house info; guests only get the row marked.
                    if (UserManager.isLoggedIn()) {
                        UserBean user = UserManager.getCurrentUser();
                        user.updateDefaultProperty(roomInfo);
                        UserManager.saveCurrentUser();
                        UserManager.setHouseInfo(roomInfo);
                        UserManager.setSecondHouseInfo(roomInfo);
                    }
                    propertyListAdapter.setRoomId(roomInfo.getRoomId());
                    break;
                }
            }
        }
        propertyListAdapter.setData(data);
    }

    @Override
    public void showPropertyCenter(String roomId, String propertyName) {
        // An empty room id does nothing, and the title stays as it was.
        if (StringUtil.isEmpty(roomId)) return;
        FragmentManager fragmentManager = getSupportFragmentManager();
        // A new fragment replaces whatever is in the container each time. No back stack entry is
        // added, so Back doesn't close it; tapping the title does.
        currentFragment = new PropertyCenterFragment();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.ly_main_content, currentFragment);
        fragmentTransaction.commit();

        // A non-empty name adds the arrow and enables the title, which is what makes the title tap
        // close this view.
        updatePageTitle(propertyName);
    }

    @Override
    public void onRoomDeleted() {
        if (selectedProperty == null) return;
        // A row matches only when both the company id and the room id equal the long-pressed
        // room's, and only the first match is removed.
        List<RoomInfo> list = propertyListAdapter.getItems();
        for (int i = 0; i < list.size(); i++) {
            RoomInfo roomInfo = list.get(i);
            if (selectedProperty.getPropertyCompanyId().equals(roomInfo.getPropertyCompanyId())
                    && selectedProperty.getRoomId().equals(roomInfo.getRoomId())) {
                // If the deleted room is the one in use, the row selection and the house info are
                // cleared.
                RoomInfo house = UserManager.getHouseInfo();
                if (house != null &&
                        selectedProperty.getPropertyCompanyId().equals(house.getPropertyCompanyId()) &&
                        selectedProperty.getRoomId().equals(house.getRoomId())) {
                    propertyListAdapter.setRoomId(null);
                    UserManager.setHouseInfo(null);
                }
                if (UserManager.isLoggedIn()) {
                    UserBean userBean = UserManager.getCurrentUser();
                    // If the deleted room was the logged-in user's default, the default and the
                    // second house info are both cleared and the user is saved.
                    if (userBean.isHasOftenProperty() &&
                            selectedProperty.getPropertyCompanyId().equals(userBean.getPropertyCompanyId()) &&
                            selectedProperty.getRoomId().equals(userBean.getRoomId())) { //常用节点被删除
                        userBean.updateDefaultProperty(null);
                        UserManager.setSecondHouseInfo(null);
                        UserManager.saveCurrentUser();
                    }
                }
                propertyListAdapter.remove(i);
                // Removing the last row brings back the empty text.
                if (propertyListAdapter.isEmpty()) {
                    tvPropertyEmpty.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
        selectedProperty = null;

    }

    @Override
    public void onPartnerUrlLoaded(String url) {
        // Last step of the banner flow: opens the URL from the presenter in a web view, passing
        // null as the second argument.
        WebViewActivity.start(this, null, url);
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    private void removePropertyCenter() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Removes the fragment that showPropertyCenter added last, then resets the title.
        fragmentTransaction.remove(currentFragment);
        fragmentTransaction.commit();
        updatePageTitle(null);
        // Puts the default room back as the house info in use, undoing the row click that changed
        // it.
        UserManager.setHouseInfo(UserManager.getSecondHouseInfo());
    }

    private void updatePageTitle(String subTitle) {
        // Empty or null means no room is open: default text, no arrow, no padding, red dot hidden,
        // and taps ignored.
        if (StringUtil.isEmpty(subTitle)) {
            tvPageTitle.setText(R.string.my_property);
            ivTitlePoint.setVisibility(View.GONE);
            tvPageTitle.setCompoundDrawables(null, null, null, null);
            tvPageTitle.setPadding(0, 0, 0, 0);
            tvPageTitle.setEnabled(false);
        } else {
            tvPageTitle.setText(subTitle);
            Drawable drawable = ContextCompat.getDrawable(getActivityContext(), R.mipmap.ic_property_arrow);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // size first or it would not show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            // The arrow goes in the right-hand slot (index 2), which showTitleRedPoint checks to
            // tell whether a room is open.
            tvPageTitle.setCompoundDrawables(null, null, drawable, null);
            // 20dp of left padding converted to pixels, for example 40px at a density of 2.0.
            tvPageTitle.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                    getResources().getDisplayMetrics()), 0, 0, 0);
            tvPageTitle.setEnabled(true);
        }
    }

    public void startWxAuth() {
        if (wxAuth == null) {
            wxAuth = new WXAuth(this);
        }
        wxAuth.authorize();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showTitleRedPoint(NoticeTypeEvent noticeTypeEvent) {
        // Only notices about other properties count. The dot appears only while the title shows
        // the arrow, so it never shows on the default title.
        if (!noticeTypeEvent.isType(NoticeTypeEvent.TYPE_OTHER_PORPERTY)) return;
        if (tvPageTitle != null) {
            Drawable[] drawable = tvPageTitle.getCompoundDrawables();
            if (drawable[2] != null) {
                ivTitlePoint.setVisibility(View.VISIBLE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPage(ActionEvent actionEvent) {
        // Only a join-property action reloads the list; other action types are ignored.
        if (!actionEvent.isType(ActionEvent.ACT_JOIN_PROPERTY)) return;
        if (presenter != null) {
            presenter.loadProperties(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showCurrWeatherTraffic(WeatherLimit weatherLimit) {
        // Only the weather part of the event is used here; the rest of it is ignored.
        if (weatherLimit != null) {
            WeatherBean weatherBean = weatherLimit.getWeather();
            if (weatherBean != null) {
                updateWeather(weatherBean);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setQualityLife(QualityLifeHolder qualityLifeHolder) {
        if (qualityLifeHolder != null) {
            qualityLifeBean = qualityLifeHolder.getQualityLifeVoBean();
        }
    }

    private void updateWeather(WeatherBean weatherBean) {
        List<WeatherBean.DailyWeather> dailyWeathers = weatherBean.getDaily();
        String temperature = "";
        if (dailyWeathers != null && dailyWeathers.size() > 0) {
            // The chart gets at most the first five days: seven days give subList(0, 5), three
            // days give all three.
            weatherLineChart.setData(dailyWeathers.subList(0, Math.min(5, dailyWeathers.size())));
            // The temperature range is set only when there is daily data; otherwise the text is
            // cleared to an empty string while the icon, description and air quality still update.
            temperature = String.format(getString(R.string.dyna_temperature_range),
                    weatherBean.getTemplow(),
                    weatherBean.getTemphigh());
        }
        WeatherUtil.loadWeatherIcon(weatherBean.getImg(), ivWeather);
        tvTemperature.setText(temperature);
        tvWeather.setText(weatherBean.getWeather());
        tvWeatherQuantity.setText(weatherBean.getQuality());
        WeatherUtil.setAirQualityColor(weatherBean.getQuality(), tvWeatherQuantity);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void authSuccess(StringWrapper stringWrapper) {
        if (wxAuth != null) {
            // The auth code in the event is traded for an AuthResult, which the presenter turns
            // into a partner URL.
            wxAuth.requestAuthResult(stringWrapper.getValue(), new WXAuth.AuthCallback() {
                @Override
                public void onAuthResult(AuthResult authResult) {
                    presenter.loadPartnerUrl(authResult);
                }
            });
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes the drawer without animation, so it is already shut when the screen comes back.
        lyDrawer.closeDrawer(Gravity.LEFT, false);
    }

    @Override
    public void onBackPressed() {
        if (lyDrawer.isDrawerOpen(Gravity.LEFT)) {
            lyDrawer.closeDrawer(Gravity.LEFT);
        } else if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
            ToastUtil.showToast("再按一次退出应用");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            finish();
            // Ends every tracked activity and then the process, not just this screen.
            IHomeApplication.getInstance().finishAllActivities();
            System.exit(0);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    private void showDeleteMenu() {
        // Built once and reused. Any menu item leads to the confirm dialog, since the item index
        // is not checked.
        if (menuDialog == null) {
            menuDialog = new AlertDialog.Builder(this).setItems(R.array.delete_menu, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    showDeleteConfirm();
                }
            }).create();
        }
        menuDialog.show();
    }

    private void showDeleteConfirm() {
        if (deleteDialog == null) {
            // Also built once; selectedProperty is read when the button is clicked, so the reused
            // dialog always acts on the latest long-pressed room.
            deleteDialog = new AlertDialog.Builder(this).setMessage(R.string.confirm_delete_property)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Passes the long-pressed room's company id and room id. The list is
                            // only updated later, in onRoomDeleted.
                            if (selectedProperty != null) {
                                presenter.deleteRoom(selectedProperty.getPropertyCompanyId(),
                                        selectedProperty.getRoomId());
                            }
                        }
                    }).create();
        }
        deleteDialog.show();
    }

    private void initLocation() {
        // Asks for location permission before configuring and starting the shared helper with this
        // activity's listener.
        LocationHelper.getInstance(this).requestPermission(this);
        LocationHelper.getInstance(this).setLocationListener((amapLocation -> {
            handleLocation(amapLocation);
        })).configure().start();
    }

    private void handleLocation(AMapLocation amapLocation) {
        // Failed or null fixes are ignored and updates keep running; the first successful fix
        // stops them.
        if (amapLocation != null && amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
            LocationHelper.getInstance(this).stop();
            String province = amapLocation.getProvince();  //省
            String city = amapLocation.getCity();   //市
            Log.d(tag, "getLocationInfo() called city" + city);
            if (UserManager.isLoggedIn()) {
                UserBean userBean = UserManager.getCurrentUser();
                // Home data is loaded for the city even when it is empty, but province and city
                // are only stored on the user when both are non-empty.
                presenter.loadHomeData(city);
                if (!StringUtil.isEmpty(province) && !StringUtil.isEmpty(city)) {
                    userBean.setProvince(province);
                    userBean.setCity(city);
                }
                // The user is saved on every successful fix while logged in, whether or not the
                // location fields changed.
                UserManager.saveLoginUser(userBean);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching this destroyed activity, and the location
        // helper is torn down with it.
        EventBus.getDefault().unregister(this);
        LocationHelper.getInstance(this).destroy();
    }
}
