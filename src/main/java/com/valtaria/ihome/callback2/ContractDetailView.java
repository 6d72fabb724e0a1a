package com.valtaria.ihome.callback2;

import com.valtaria.ihome.bean.EiqDisplayBean;
import com.valtaria.ihome.callback.LoadingView;

/**
 * Receives a task detail and can hide the contract detail view.
 */
public interface ContractDetailView extends LoadingView {
    void hideContractDetail();

    void onTaskDetailLoaded(EiqDisplayBean detail);
}
