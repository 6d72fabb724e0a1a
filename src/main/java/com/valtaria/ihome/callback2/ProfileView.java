package com.valtaria.ihome.callback2;

import com.valtaria.ihome.bean.ListItem2;
import com.valtaria.ihome.bean.PayInfo;
import com.valtaria.ihome.callback.LoadingView;

import java.util.List;

/**
 * Profile screen callbacks: update message, loaded profile, error and member list.
 */
public interface ProfileView extends LoadingView {
    void onProfileUpdated(String message);

    void onProfileLoaded(PayInfo profile);

    void onProfileError(String message);

    void onMembersLoaded(List<ListItem2> members);
}
