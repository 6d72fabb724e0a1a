package com.valtaria.ihome.callback2;

import com.valtaria.ihome.bean.PersonalProperty;
import com.valtaria.ihome.callback.LoadingView;

import java.util.List;

/**
 * Delivers the loaded bill list to a view that also shows loading state.
 */
public interface BillView extends LoadingView {
    void onBillsLoaded(List<PersonalProperty> bills);
}
