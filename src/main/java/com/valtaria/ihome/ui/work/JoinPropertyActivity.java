/*
 * Screen for joining a property: the user narrows down a location through cascading province, city
 * and county pickers whose options come from RegionDatabase. Picking a county asks the presenter
 * for the properties in that area, and onPlotsLoaded shows them in an indexed list with floating
 * section titles, or shows a message when there are none. Tapping a property puts its name in the
 * input row and asks the presenter for its buildings. onSubareasLoaded then opens a
 * JoinPropertyWindow popup below the top bar. The three selected regions are shared state:
 * changing one level clears every level below it and hides the list again.
 */
package com.valtaria.ihome.ui.work;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;
import com.valtaria.ihome.adapter.PlotsAdapter;
import com.valtaria.ihome.bean.PickerBean;
import com.valtaria.ihome.bean.PlotBean;
import com.valtaria.ihome.bean.Region;
import com.valtaria.ihome.database.RegionDatabase;
import com.valtaria.ihome.presenter.JoinPropertyPresenter;
import com.valtaria.ihome.callback2.JoinPropertyView;
import com.valtaria.ihome.owner.R;
import com.valtaria.ihome.ui.BaseActivity;
import com.valtaria.ihome.util.DensityUtils;
import com.valtaria.ihome.widget.InitialIndexBar;
import com.valtaria.ihome.widget.PickerDialog;
import com.valtaria.ihome.widget.StickyHeadAdapterWrapper;
import com.valtaria.ihome.widget.StickyViewHolder;
import com.valtaria.ihome.widget.recyclerview.BaseRecyclerViewAdapter;
import com.valtaria.ihome.widget.recyclerview.ListDivider;

import java.util.List;

/**
 * Description:加入物业
 */
public class JoinPropertyActivity extends BaseActivity<JoinPropertyPresenter> implements JoinPropertyView {
  @BindView(R.id.tv_page_title)
  TextView tvPageTitle;
  @BindView(R.id.tv_province)
  TextView tvProvince;
  @BindView(R.id.tv_city)
  TextView tvCity;
  @BindView(R.id.tv_region)
  TextView tvRegion;
  @BindView(R.id.tv_plots)
  TextView tvPlots;
  @BindView(R.id.ly_input_plots)
  LinearLayout lyInputPlots;
  @BindView(R.id.tv_plots_list_empty)
  TextView tvPlotsListEmpty;
  @BindView(R.id.rv_plots_list)
  RecyclerView rvPlotsList;
  @BindView(R.id.index_bar)
  InitialIndexBar indexBar;
  @BindView(R.id.tv_index_tip)
  TextView tvIndexTip;
  @BindView(R.id.ly_plots_list)
  FrameLayout lyPlotsList;

  @BindView(R.id.ly_page)
  LinearLayout lyPage;
  @BindView(R.id.ly_page_top)
  LinearLayout lyPageTop;

  /**
   * The pickers are created lazily on first use and reused after that. Only the province picker
   * keeps its first item list.
   */
  private PickerDialog<Region> provincePicker;
  private PickerDialog<Region> cityPicker;
  private PickerDialog<Region> regionPicker;

  /**
   * These three selections are filled in order. The city picker refuses to open without a
   * province, and the county picker refuses to open without a city.
   */
  private Region selectedProvince;
  private Region selectedCity;
  private Region selectedRegion;

  private PlotsAdapter plotsAdapter;
  /**
   * This wrapper, not plotsAdapter, is the adapter attached to the RecyclerView, so list refreshes
   * have to notify the wrapper.
   */
  private StickyHeadAdapterWrapper stickyAdapter;
  private SuspensionDecoration suspensionDecoration;

  private JoinPropertyWindow propertyWindow;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_join_property);
  }

  @Override
  protected void initPresenter() {
    super.initPresenter();
    presenter = new JoinPropertyPresenter(this);
  }

  @Override
  protected void initTitle() {
    tvPageTitle.setText(R.string.join_new_property);
  }

  @Override
  protected void initView() {
    setupPlotsList();
    // The popup is built once here and later positioned and refilled on each onSubareasLoaded.
    propertyWindow = new JoinPropertyWindow(this);
  }

  @Override
  protected void initListener() {
    super.initListener();
    tvProvince.setOnClickListener(this);
    tvCity.setOnClickListener(this);
    tvRegion.setOnClickListener(this);
  }

  private void setupPlotsList() {
    plotsAdapter = new PlotsAdapter(this);
    plotsAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<PlotBean>() {
      @Override
      public void onItemClick(RecyclerView.ViewHolder holder, PlotBean plotBean, int position) {
        // The chosen property's name goes into the input row, and its id is used to request
        // buildings. The answer arrives through onSubareasLoaded.
        tvPlots.setText(plotBean.getProjectName());
        presenter.loadBuildings(plotBean.getId());
      }
    });
    stickyAdapter = new StickyHeadAdapterWrapper(plotsAdapter) {
      @Override
      protected void onBindHeader(StickyViewHolder holder, int position, int layoutId, Object data) {
      }
    };
    // The wrapper's header count is given here and to indexBar in onPlotsLoaded; both must read
    // the same value.
    suspensionDecoration = new SuspensionDecoration(this, null)
            .setHeaderViewCount(stickyAdapter.getHeaderCount());
    // A 25dp title height in pixels depends on density. For example, it is 75px at 3x.
    suspensionDecoration.setmTitleHeight(DensityUtils.dp2px(this, 25.0f));
    suspensionDecoration.setTitleFontSize(getResources().getDimensionPixelSize(R.dimen.S3));
    suspensionDecoration.setColorTitleFont(ContextCompat.getColor(this, R.color.C2));
    suspensionDecoration.setColorTitleBg(ContextCompat.getColor(this, R.color.C5));
    rvPlotsList.addItemDecoration(suspensionDecoration);

    final LinearLayoutManager manager = new LinearLayoutManager(this);
    rvPlotsList.setLayoutManager(manager);
    rvPlotsList.setHasFixedSize(true);
    rvPlotsList.addItemDecoration(ListDivider.builder()
            .color(ContextCompat.getColor(this, R.color.C4))
            .size(DensityUtils.dp2px(this, 0.5f))
            .build());
    // The header count read earlier comes from this wrapper, so the decoration and the index bar
    // offset their positions past the same headers.
    rvPlotsList.setAdapter(stickyAdapter);

    // The index bar scrolls through the same layout manager as the list and shows the tapped
    // letter in tvIndexTip.
    indexBar.setTipView(tvIndexTip)
            .setNeedRealIndex(false)
            .setLayoutManager(manager);
  }

  private void showPlotsList() {
    lyPlotsList.setVisibility(View.VISIBLE);
    lyInputPlots.setVisibility(View.VISIBLE);
    tvPlotsListEmpty.setVisibility(View.GONE);
  }

  /**
   * The list and input row are hidden, and the input text is cleared so that no property from an
   * earlier region stays shown. The given string resource explains why the list is empty.
   */
  private void showEmptyPlots(@StringRes int resId) {
    lyPlotsList.setVisibility(View.GONE);
    tvPlots.setText(null);
    lyInputPlots.setVisibility(View.GONE);
    tvPlotsListEmpty.setText(resId);
    tvPlotsListEmpty.setVisibility(View.VISIBLE);
  }

  @Override
  public void onClick(View view) {
    super.onClick(view);
    switch (view.getId()) {
      case R.id.tv_province:
        showProvincePicker();
        break;
      case R.id.tv_city:
        showCityPicker();
        break;
      case R.id.tv_region:
        showRegionPicker();
        break;
    }
  }

  @Override
  public void onPlotsLoaded(List<PlotBean> beanList) {
    // Both null and an empty list show the "no property" message, and no list state is touched.
    if (beanList == null || beanList.isEmpty()) {
      showEmptyPlots(R.string.region_no_property);
    } else {
      // The index bar receives the data and the wrapper's header count so that a letter maps to
      // the right adapter position. The same list is then given to the adapter and the decoration,
      // so rows and section titles line up.
      indexBar.setSourceData(beanList)
              .setHeaderCount(stickyAdapter.getHeaderCount())
              .invalidate();
      plotsAdapter.setData(beanList);
      stickyAdapter.notifyDataSetChanged();
      suspensionDecoration.setmDatas(beanList);
      showPlotsList();
    }
  }

  @Override
  public void onSubareasLoaded(boolean hide, List<PickerBean> data) {
    // Below Android N the popup simply drops down 8dp under the top bar. From N on, it is placed
    // at a computed offset from lyPage instead.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
      propertyWindow.showAsDropDown(lyPageTop, 0, DensityUtils.dp2px(getActivityContext(), 8.0f));
    } else {
      int[] location = new int[2];
      lyPageTop.getLocationInWindow(location);
      // Example: a top bar at window y=100 with a height of 150, plus 8dp (24px at 3x), gives
      // marginTop=274. The popup's height is then lyPage's height minus 274, so it fills the page
      // below the bar.
      int marginTop = location[1] + lyPageTop.getHeight() + DensityUtils.dp2px(getActivityContext(), 8.0f);

      propertyWindow.setHeight(lyPage.getHeight() - marginTop);
      propertyWindow.showAtLocation(lyPage, Gravity.NO_GRAVITY, 0, marginTop);
    }
    // The popup is shown before it is filled with the subarea data, and the hide flag is passed
    // through unchanged.
    propertyWindow.showSubareas(hide, data);
  }

  @Override
  public void showLoading() {
    showLoadingDialog();
  }

  @Override
  public void hideLoading() {
    hideLoadingDialog();
  }

  private void showProvincePicker() {
    if (provincePicker == null) {
      provincePicker = new PickerDialog<>(this, new PickerDialog.OnPickListener<Region>() {
        @Override
        public void onPicked(Region region, int position) {
          // Picking the province that is already selected does nothing. A new province clears
          // city, county and the property list, so stale lower levels never stay paired with it.
          if (!region.equals(selectedProvince)) {
            selectedProvince = region;
            tvProvince.setText(region.getName());

            selectedCity = null;
            selectedRegion = null;
            tvCity.setText(null);
            tvRegion.setText(null);
            showEmptyPlots(R.string.please_select_region);
          }
        }
      });
      // The province items are loaded once, when the picker is first created, because they do not
      // depend on any other selection.
      provincePicker.setItems(RegionDatabase.getInstance(this).getProvinces());
    }
    // The picker opens on the current selection's index, or on the first item if nothing is chosen
    // yet.
    provincePicker.showAt(selectedProvince == null ? 0 : selectedProvince.getIndex());
  }

  private void showCityPicker() {
    if (selectedProvince == null) return;
    if (cityPicker == null) {
      cityPicker = new PickerDialog<>(this, new PickerDialog.OnPickListener<Region>() {
        @Override
        public void onPicked(Region region, int position) {
          // A new city clears only the county and the list. The province stays as it is.
          if (!region.equals(selectedCity)) {
            selectedCity = region;
            tvCity.setText(region.getName());

            selectedRegion = null;
            tvRegion.setText(null);
            showEmptyPlots(R.string.please_select_region);
          }
        }
      });
    }
    // The city items are reloaded on every open because they depend on the province currently
    // chosen.
    cityPicker.setItems(RegionDatabase.getInstance(this).getCities(selectedProvince));
    cityPicker.showAt(selectedCity == null ? 0 : selectedCity.getIndex());
  }

  private void showRegionPicker() {
    if (selectedCity == null) return;
    if (regionPicker == null) {
      regionPicker = new PickerDialog<>(this, new PickerDialog.OnPickListener<Region>() {
        @Override
        public void onPicked(Region region, int position) {
          // Only a changed county starts a property load, using all three region codes. The other
          // two selections are non-null here because the county picker opens only once a city is
          // set.
          if (!region.equals(selectedRegion)) {
            selectedRegion = region;
            tvRegion.setText(region.getName());
            presenter.loadProperties(selectedProvince.getCode(),
                    selectedCity.getCode(), selectedRegion.getCode());
          }
        }
      });
    }
    // The county list is rebuilt from the current city on each open, so it follows any later
    // change of city.
    regionPicker.setItems(RegionDatabase.getInstance(this).getCounties(selectedCity));
    regionPicker.showAt(selectedRegion == null ? 0 : selectedRegion.getIndex());
  }
}
