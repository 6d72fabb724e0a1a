package com.valtaria.ihome.callback2;

import com.valtaria.ihome.bean.Bulletin;
import com.valtaria.ihome.callback.LoadingView;

/**
 * Delivers one loaded bulletin to a view that also shows loading state.
 */
public interface BulletinDetailView extends LoadingView {
    void onBulletinLoaded(Bulletin bulletin);
}
