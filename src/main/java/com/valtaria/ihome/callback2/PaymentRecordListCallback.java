package com.valtaria.ihome.callback2;

import com.valtaria.ihome.bean.PayOrder;

import java.util.List;

/**
 * Paged list results; firstPage says whether items start a new list, pageSize bounds further
 * loading.
 */
public interface PaymentRecordListCallback {
    void onPaymentRecordPageLoaded(boolean firstPage, List<PayOrder> items, int pageSize);

    void onPaymentRecordResult(boolean refresh, String message);
}
