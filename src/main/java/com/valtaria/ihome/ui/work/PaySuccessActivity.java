/*
 * Confirms a payment and then hands control back to the payment screens. When the isCountDown
 * extra is true or absent, a countdown from 3 shows, and at zero it takes the same exit as a tap
 * on btn_see. That exit posts an ActionEvent for the payment and a NoticeEvent for the
 * live-payment screen with 1, then finishes. Otherwise the countdown row is hidden and the history
 * layout is shown instead, and the back key is ignored in both modes.
 */
package com.valtaria.ihome.ui.work;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.valtaria.ihome.event.ActionEvent;
import com.valtaria.ihome.event.NoticeEvent;
import com.valtaria.ihome.owner.R;
import com.valtaria.ihome.ui.BaseActivity;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class PaySuccessActivity extends BaseActivity {

    /**
     * Kept so onDestroy can stop the timer; otherwise ticks could still reach a finished activity.
     */
    private Disposable countDownDisposable;
    private int countDownSeconds;
    private boolean isCountDown = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        // Defaults to true, so a caller that sends no extra gets the countdown.
        isCountDown = getIntent().getBooleanExtra("isCountDown",true);
        // Called after setContentView because it looks up views with findViewById.
        initView();
    }

    ImageView titleBarLeft;

    TextView pageTitle;

    TextView btnSee;

    TextView tvCountDown;

    View layoutJumpHistory;

    View layoutCountDown;

    @Override
    protected void initTitle() {
        super.initTitle();
        titleBarLeft = findViewById(R.id.iv_title_bar_left);
        pageTitle = findViewById(R.id.tv_page_title);
        // The back arrow is hidden, matching the ignored back key.
        titleBarLeft.setVisibility(View.GONE);
        pageTitle.setText(R.string.pay_success);
    }

    @Override
    protected void initView() {
        btnSee = findViewById(R.id.btn_see);
        tvCountDown = findViewById(R.id.tv_pay_success_count_down);
        layoutJumpHistory = findViewById(R.id.layout_success_jump_pay_history);
        layoutCountDown  = findViewById(R.id.layout_success_count_down);

        layoutJumpHistory.setVisibility(isCountDown ? View.GONE : View.VISIBLE);
        layoutCountDown.setVisibility(isCountDown ? View.VISIBLE : View.GONE);
        if(isCountDown){
            // Set before the stream is built because take reads it only once, when the stream is
            // assembled, while map reads it on every tick.
            countDownSeconds = 3;

            // interval emits 0, 1, 2, ... one second apart, starting immediately. map turns these
            // into 3, 2, 1, 0, and take(4) stops after 0, so the screen shows 3 and closes about
            // three seconds later. observeOn moves each tick to the main thread before the text
            // changes.
            countDownDisposable = Observable
                    .interval(0,1,TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(second-> countDownSeconds - second.intValue())
                    .take(countDownSeconds + 1)
                    .subscribe(second->{
                        tvCountDown.setText(String.format(getString(R.string.text_pay_success_count_down),second));
                        // Only the final tick posts the events and finishes, the same steps as the
                        // btn_see click.
                        if(second == 0){
                            EventBus.getDefault().post(new ActionEvent(ActionEvent.ACT_PAY_SUCCESS));
                            EventBus.getDefault().post(new NoticeEvent(NoticeEvent.PAGE_LIVE_PAYMENT,1));
                            finish();
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The disposable stays null when no countdown was started.
        if(countDownDisposable != null){
            countDownDisposable.dispose();
        }
    }

    /**
     * Left empty so that back cannot leave before the result events are posted.
     */
    @Override
    public void onBackPressed() {
        //do nothing
    }

    @Override
    protected void initListener() {
        super.initListener();
        btnSee.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.btn_see:{
                // Posts the same pair as the countdown's final tick, so both exits leave the
                // payment screens in the same state.
                EventBus.getDefault().post(new ActionEvent(ActionEvent.ACT_PAY_SUCCESS));
                EventBus.getDefault().post(new NoticeEvent(NoticeEvent.PAGE_LIVE_PAYMENT,1));
                finish();
                break;
            }
        }
    }
}
