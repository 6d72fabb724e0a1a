package com.valtaria.ihome.callback2;

import com.valtaria.ihome.callback.LoadingView;

/**
 * Village screen callbacks: done, error message and hiding the list.
 */
public interface VillageView extends LoadingView {
    void showVillageDone();

    void onVillageError(String message);

    void hideVillageList();
}
