package com.valtaria.ihome;

import android.support.v7.widget.RecyclerView;

import com.valtaria.ihome.widget.recyclerview.loadmore.RvAdapterWrapper;

import ihome.device.Phone;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** The steps most tests begin with, taken on the device stand-in as a person takes them. */
public final class Session {

    /** Starts the app as a launcher tap does, in a new process, and allows both permissions it asks for. */
    public static Phone boot() throws Exception {
        Phone.newProcess();
        Phone phone = new Phone().start();
        phone.perform("allow");
        phone.perform("allow");
        phone.settle(2000);
        return phone;
    }

    /** On the login screen: types the mobile and password and taps the button. */
    public static Phone logIn(Phone phone, String mobile, String password) throws Exception {
        phone.perform("type edt_phone " + mobile);
        phone.perform("type edt_password " + password);
        phone.perform("tap btn_submit");
        phone.settle(1500);
        return phone;
    }

    /** Boots the app and logs in: 13800000000 / 123456 is 张三 with two rooms in the server's seed. */
    public static Phone logIn(String mobile, String password) throws Exception {
        return logIn(boot(), mobile, password);
    }

    /** The rows of the shown list rv_list, without the wrapper's load-more footer. */
    public static int rows(Phone phone) {
        return ((RvAdapterWrapper) ((RecyclerView) phone.find("rv_list")).getAdapter()).getInnerAdapter().getItemCount();
    }

    /** The next request sent on RxJava's io scheduler waits, unanswered, until the returned task runs; the others go at once. */
    public static Runnable holdNextRequest() {
        final Runnable[] held = new Runnable[1];
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.from(r -> {
            if (held[0] == null) held[0] = r; else io.scheduleDirect(r);
        }));
        return () -> {
            RxJavaPlugins.setIoSchedulerHandler(null);
            Schedulers.io().scheduleDirect(held[0]);
        };
    }
}
