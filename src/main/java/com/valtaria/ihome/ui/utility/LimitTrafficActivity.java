/*
 * Screen showing driving-restriction info for a chosen city and date. Cities come first from a
 * local LitePal table and then from the presenter, which also rewrites that table. When a user is
 * logged in, their city, with a trailing 市 dropped, is preselected and queried at once. Picking
 * another city or any date reruns queryLimitInfo, which sends selectedCity's code and the date
 * text shown in tvCalendar to the presenter. onLimitTrafficLoaded then fills the rows, hides the
 * number row when it is empty and shows "无" for missing fields.
 */
package com.valtaria.ihome.ui.utility;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valtaria.ihome.bean.LTCityBean;
import com.valtaria.ihome.bean.LimitTraffic;
import com.valtaria.ihome.callback2.LimitTrafficView;
import com.valtaria.ihome.presenter.LimitTrafficPresenter;
import com.valtaria.ihome.util.DateUtils;
import com.valtaria.ihome.util.CityCodeHelper;
import com.valtaria.ihome.util.StringUtil;
import com.valtaria.ihome.util.UserManager;
import com.valtaria.ihome.owner.R;
import com.valtaria.ihome.ui.BaseActivity;
import com.valtaria.ihome.widget.PickerDialog;
import com.valtaria.ihome.widget.DateDialog;

import java.util.Calendar;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 限行信息
 */
public class LimitTrafficActivity extends BaseActivity<LimitTrafficPresenter> implements LimitTrafficView {

    @BindView(R.id.tv_page_title)
    TextView tvPageTitle;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_calendar)
    TextView tvCalendar;
    @BindView(R.id.tv_word_limit_num)
    TextView tvWordLimitNum;
    @BindView(R.id.tv_limit_num)
    TextView tvLimitNum;
    @BindView(R.id.tv_word_limit_time)
    TextView tvWordLimitTime;
    @BindView(R.id.tv_limit_time)
    TextView tvLimitTime;
    @BindView(R.id.tv_word_limit_area)
    TextView tvWordLimitArea;
    @BindView(R.id.tv_limit_area)
    TextView tvLimitArea;
    @BindView(R.id.tv_word_limit_summary)
    TextView tvWordLimitSummary;
    @BindView(R.id.tv_limit_summary)
    TextView tvLimitSummary;
    @BindView(R.id.ly_limit_info)
    LinearLayout lyLimitInfo;
    @BindView(R.id.ly_empty_data)
    TextView lyEmptyData;

    /**
     * Backs the city picker. It starts from the stored table and is replaced by the presenter's
     * list only when the stored one was empty.
     */
    private List<LTCityBean> cities;
    private PickerDialog<LTCityBean> cityPicker;
    /**
     * The city whose code is queried. An index of -1 means its position in cities is not yet
     * known.
     */
    private LTCityBean selectedCity;
    /**
     * Built lazily on first tap and reused afterwards.
     */
    private DateDialog dateDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_limit_traffic);
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        presenter = new LimitTrafficPresenter(this);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        tvPageTitle.setText(R.string.limit_traffic);
    }

    @Override
    protected void initView() {
        lyLimitInfo.setVisibility(View.GONE);
        lyEmptyData.setVisibility(View.GONE);
        // The date defaults to today, and this same formatted text is later sent as the query
        // date.
        tvCalendar.setText(DateUtils.formatDateDash(Calendar.getInstance().getTimeInMillis()));
    }

    /**
     * 初始化城市信息
     */
    @Override
    protected void initData() {
        // Stored cities are read first so the picker can open before the network list returns.
        cities = DataSupport.findAll(LTCityBean.class);
        // 加载城市列表
        presenter.loadCities();
        if (UserManager.isLoggedIn()) {
            String city = UserManager.getCurrentUser().getCity();
            // Example: "北京市" becomes "北京", removing one trailing character.
            if (city.endsWith("市")) {
                city = city.substring(0, city.length() - 1);
            }
            tvCity.setText(city);
            selectedCity = new LTCityBean();
            selectedCity.setCityName(city);
            // -1 marks an unknown position; showCityPicker later resolves it by matching the name.
            selectedCity.setIndex(-1);
            selectedCity.setCity(CityCodeHelper.getInstance().getCityCode(city));
            // Queries immediately for the user's city with today's date.
            queryLimitInfo();
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        tvCity.setOnClickListener(this);
        tvCalendar.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_city) {
            showCityPicker();
        } else if (v.getId() == R.id.tv_calendar) {
            showDatePicker();
        }
    }

    /**
     * 显示城市列表
     */
    private void showCityPicker(){
        // With no city list, the tap does nothing.
        if (cities == null || cities.isEmpty()) {
            return;
        }
        if (cityPicker == null) {
            cityPicker = new PickerDialog<>(this, new PickerDialog.OnPickListener<LTCityBean>() {
                @Override
                public void onPicked(LTCityBean data, int index) {
                    // Choosing the city already selected does not query again; this depends on
                    // LTCityBean.equals.
                    if (!data.equals(selectedCity)) {
                        selectedCity = data;
                        tvCity.setText(data.getCityName());
                        queryLimitInfo();
                    }
                }
            });
            // Items are set only when the dialog is created, so later changes to cities do not
            // reach it.
            cityPicker.setItems(cities);
        }
        // With no selection, the picker opens at the first item.
        int index = 0;
        if (selectedCity != null) {
            if (selectedCity.getIndex() < 0) {
                // 城市还没有序号时按名称在列表中查找
                for (LTCityBean city : cities) {
                    if (city.getCityName().equals(selectedCity.getCityName())) {
                        selectedCity.setIndex(city.getIndex());
                        break;
                    }
                }
            }
            index = selectedCity.getIndex();
        }
        cityPicker.showAt(index);
    }

    /**
     * 显示日期对话框
     */
    private void showDatePicker(){
        if (dateDialog == null) {
            dateDialog = new DateDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                    // Starts from the current moment and overwrites only year, month and day.
                    // DatePicker's zero-based month matches Calendar.MONTH.
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.YEAR, year);
                    calendar.set(Calendar.MONTH, month);
                    calendar.set(Calendar.DAY_OF_MONTH, day);
                    tvCalendar.setText(DateUtils.formatDateDash(calendar.getTimeInMillis()));
                    // Every confirmed date triggers a query, even when the date is the same as
                    // before.
                    queryLimitInfo();
                }
            });
        }
        dateDialog.show();
    }

    /**
     * 查询限行信息
     */
    private void queryLimitInfo(){
        // Both the city label and the date must have text before selectedCity's code is sent.
        if (StringUtil.isEmpty(tvCity.getText())
                || StringUtil.isEmpty(tvCalendar.getText())) {
            return;
        }
        presenter.loadVehicleLimit(selectedCity.getCity(), tvCalendar.getText().toString());
    }

    @Override
    public void onCitiesLoaded(List<LTCityBean> cities) {
        if (cities == null || cities.isEmpty()) {
            return;
        }
        // Each index equals the city's list position, which showCityPicker uses to open the picker
        // at the selected city.
        for (int i = 0; i < cities.size(); i++) {
            cities.get(i).setIndex(i);
        }
        // Replaces the stored table so the next launch starts from this list.
        DataSupport.deleteAll(LTCityBean.class);
        DataSupport.saveAll(cities);
        // The new list is adopted in memory only when nothing was stored locally.
        if (this.cities == null || this.cities.isEmpty()) {
            this.cities = cities;
        }
    }

    @Override
    public void onLimitTrafficLoaded(LimitTraffic limitInfo) {
        // A null answer hides the detail block and shows the empty view.
        if (limitInfo == null) {
            lyLimitInfo.setVisibility(View.GONE);
            lyEmptyData.setVisibility(View.VISIBLE);
            return;
        }
        if (StringUtil.isEmpty(limitInfo.getNumber())) {
            tvWordLimitNum.setVisibility(View.GONE);
            tvLimitNum.setVisibility(View.GONE);
        } else {
            tvLimitNum.setText(limitInfo.getNumber());
            tvWordLimitNum.setVisibility(View.VISIBLE);
            tvLimitNum.setVisibility(View.VISIBLE);
        }
        // Joins time ranges with newlines: ["7:00-9:00","17:00-19:00"] gives
        // "7:00-9:00\n17:00-19:00". An empty list yields "", which displays as "无".
        String time = null;
        List<String> timeList = limitInfo.getTime();
        if (timeList != null) {
            StringBuilder times = new StringBuilder();
            for (String s : timeList) {
                times.append(s).append("\n");
            }
            time = times.toString();
            if (time.length() > 0) {
                // Drops the newline added after the last entry.
                time = time.substring(0, time.lastIndexOf("\n"));
            }
        }
        tvLimitTime.setText(StringUtil.isEmpty(time) ? "无" : time);
        tvLimitArea.setText(StringUtil.isEmpty(limitInfo.getArea()) ? "无" : limitInfo.getArea());
        tvLimitSummary.setText(StringUtil.isEmpty(limitInfo.getSummary()) ? "无" : limitInfo.getSummary());
        lyLimitInfo.setVisibility(View.VISIBLE);
        lyEmptyData.setVisibility(View.GONE);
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
