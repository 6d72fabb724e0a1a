package com.valtaria.ihome.callback2;

import com.valtaria.ihome.bean.HomeData;
import com.valtaria.ihome.callback.LoadingView;

/**
 * Delivers loaded payment data to a view that also shows loading state.
 */
public interface PaymentView extends LoadingView {
    void onPaymentLoaded(HomeData payment);
}
