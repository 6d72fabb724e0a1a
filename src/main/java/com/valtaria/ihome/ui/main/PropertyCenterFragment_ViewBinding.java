/*
 * Wires PropertyCenterFragment to its layout. The constructor assigns eight view fields from
 * source and attaches a click listener to ten shortcut views. Each listener passes the clicked
 * view to target.onClick, which tells the views apart by id. The ten clickable views are kept in
 * fields of this binding so that unbind can detach their listeners after it nulls the fragment's
 * view fields. A binding can be unbound once: afterwards target is null and a second call throws.
 */
package com.valtaria.ihome.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtaria.ihome.owner.R;
import com.valtaria.ihome.widget.WeatherLineChart;

public class PropertyCenterFragment_ViewBinding implements Unbinder {
    private PropertyCenterFragment target;

    /**
     * References to the clickable views, kept only so that unbind can remove their listeners; each
     * one is null after unbind.
     */
    private View bannerView;
    private View propertyWeatherView;
    private View propertyLimitView;
    private View propertyExpressView;
    private View propertyRepairView;
    private View propertyVisitorView;
    private View propertyPaymentView;
    private View rentalServiceView;
    private View excellentLifeView;
    private View weatherLayoutView;

    @UiThread
    public PropertyCenterFragment_ViewBinding(final PropertyCenterFragment target, View source) {
        this.target = target;

        View view;
        // Each findRequiredViewAsType call throws if the id is absent from source or the view is
        // of another class, and names the quoted field in the message.
        target.lyCenterHead = Utils.findRequiredViewAsType(source, R.id.ly_center_head, "field 'lyCenterHead'", LinearLayout.class);
        target.tvPropertyTip = Utils.findRequiredViewAsType(source, R.id.tv_property_tip, "field 'tvPropertyTip'", TextView.class);
        target.rvCenterList = Utils.findRequiredViewAsType(source, R.id.rv_center_list, "field 'rvCenterList'", RecyclerView.class);
        target.weatherChart = Utils.findRequiredViewAsType(source, R.id.weatherChart, "field 'weatherChart'", WeatherLineChart.class);
        target.iv_weather = Utils.findRequiredViewAsType(source, R.id.iv_weather, "field 'iv_weather'", ImageView.class);
        target.tv_temperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'tv_temperature'", TextView.class);
        target.tv_weather = Utils.findRequiredViewAsType(source, R.id.tv_weather, "field 'tv_weather'", TextView.class);
        target.tv_weather_quantity = Utils.findRequiredViewAsType(source, R.id.tv_weather_quantity, "field 'tv_weather_quantity'", TextView.class);
        // findRequiredView checks only that the view exists and does no cast, because the view
        // serves only as a click source; the quoted text names the handler in any error.
        view = Utils.findRequiredView(source, R.id.iv_banner, "method 'onClick'");
        bannerView = view;
        // DebouncingOnClickListener passes the click on to doClick but drops rapid repeat clicks,
        // so a fast double tap does not open the same screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Each remaining clickable id repeats this pattern, and all of them forward to the same
        // onClick, which tells them apart with getId().
        view = Utils.findRequiredView(source, R.id.tv_property_weather, "method 'onClick'");
        propertyWeatherView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_property_limit, "method 'onClick'");
        propertyLimitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_property_express, "method 'onClick'");
        propertyExpressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_property_repair, "method 'onClick'");
        propertyRepairView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_property_visitor, "method 'onClick'");
        propertyVisitorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_property_payment, "method 'onClick'");
        propertyPaymentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_rental_service, "method 'onClick'");
        rentalServiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_excellent_life, "method 'onClick'");
        excellentLifeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // ll_weather is bound like the others and reaches the same onClick case as
        // tv_property_weather.
        view = Utils.findRequiredView(source, R.id.ll_weather, "method 'onClick'");
        weatherLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PropertyCenterFragment target = this.target;
        // A second unbind finds target already null and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fragment fields are nulled so that it holds no views once they are released; the
        // null check on weatherChart in showCurrWeatherTraffic covers weather events that arrive
        // after this point.
        target.lyCenterHead = null;
        target.tvPropertyTip = null;
        target.rvCenterList = null;
        target.weatherChart = null;
        target.iv_weather = null;
        target.tv_temperature = null;
        target.tv_weather = null;
        target.tv_weather_quantity = null;

        // Each listener is removed before its reference is dropped, so the released views no
        // longer call into the fragment.
        bannerView.setOnClickListener(null);
        bannerView = null;
        propertyWeatherView.setOnClickListener(null);
        propertyWeatherView = null;
        propertyLimitView.setOnClickListener(null);
        propertyLimitView = null;
        propertyExpressView.setOnClickListener(null);
        propertyExpressView = null;
        propertyRepairView.setOnClickListener(null);
        propertyRepairView = null;
        propertyVisitorView.setOnClickListener(null);
        propertyVisitorView = null;
        propertyPaymentView.setOnClickListener(null);
        propertyPaymentView = null;
        rentalServiceView.setOnClickListener(null);
        rentalServiceView = null;
        excellentLifeView.setOnClickListener(null);
        excellentLifeView = null;
        weatherLayoutView.setOnClickListener(null);
        weatherLayoutView = null;
    }
}
