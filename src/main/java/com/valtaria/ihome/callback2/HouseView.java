package com.valtaria.ihome.callback2;

import com.valtaria.ihome.bean.ExpressCompany;
import com.valtaria.ihome.bean.SignInfo;
import com.valtaria.ihome.callback.LoadingView;

import java.util.List;

/**
 * Receives an estate record and its house list as two separate callbacks.
 */
public interface HouseView extends LoadingView {
    void onEstateLoaded(SignInfo estate);

    void onHouseListLoaded(List<ExpressCompany> houses);
}
