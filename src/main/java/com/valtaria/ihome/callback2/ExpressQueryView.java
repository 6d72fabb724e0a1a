package com.valtaria.ihome.callback2;

import com.valtaria.ihome.bean.ExpressCompany;
import com.valtaria.ihome.bean.SignInfo;
import com.valtaria.ihome.callback.LoadingView;

import java.util.List;

/**
 * Receives a shipment's tracking info and the express company list as two separate callbacks.
 */
public interface ExpressQueryView extends LoadingView {
    void onTrackingLoaded(SignInfo tracking);

    void onExpressCompaniesLoaded(List<ExpressCompany> companies);
}
