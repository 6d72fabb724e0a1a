package com.valtaria.ihome.callback2;

import com.valtaria.ihome.bean.ApplyItem;
import com.valtaria.ihome.callback.LoadingView;

import java.util.List;

/**
 * Shows the loaded community list, or an empty state through showEmpty.
 */
public interface CommunityView extends LoadingView {
    void onCommunitiesLoaded(List<ApplyItem> items);

    void showEmpty();
}
