package com.valtaria.ihome.callback2;

import com.valtaria.ihome.bean.PersonalProperty;
import com.valtaria.ihome.callback.LoadingView;

import java.util.List;

/**
 * Delivers the user's own property list to a view that also shows loading state.
 */
public interface MyPropertyView extends LoadingView {
    void onMyPropertiesLoaded(List<PersonalProperty> properties);
}
