package com.valtaria.ihome.callback2;

import com.valtaria.ihome.callback.LoadingView;

/**
 * Loading view that is told when a visitor has been booked.
 */
public interface VisitorBookingView extends LoadingView {
    void onVisitorBooked();
}
