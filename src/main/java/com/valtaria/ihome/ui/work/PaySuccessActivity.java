package com.valtaria.ihome.ui.work;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import b.a.a.b.a_2;
import b.a.c.c_2;
import b.a.y;

import com.valtaria.ihome.event.ActionEvent;
import com.valtaria.ihome.event.NoticeEvent;
import com.valtaria.ihome.owner.R;
import com.valtaria.ihome.ui.BaseActivity;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class PaySuccessActivity extends BaseActivity {

    private c_2 countDownDisposable;
    private int countDownSeconds;
    private boolean isCountDown = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        // Counts down unless the extra is explicitly false.
        isCountDown = getIntent().getBooleanExtra("isCountDown",true);
        initViews();
    }

    ImageView titleBarLeft;

    TextView pageTitle;

    TextView btnSee;

    TextView tvCountDown;

    View layoutJumpHistory;

    View layoutCountDown;

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBarLeft = (ImageView) findViewById(R.id.iv_title_bar_left);
        pageTitle = (TextView) findViewById(R.id.tv_page_title);
        titleBarLeft.setVisibility(View.GONE);
        pageTitle.setText(R.string.pay_success);
    }

    @Override
    protected void initViews() {
        btnSee = (TextView) findViewById(R.id.btn_see);
        tvCountDown = (TextView) findViewById(R.id.tv_pay_success_count_down);
        layoutJumpHistory = findViewById(R.id.layout_success_jump_pay_history);
        layoutCountDown  = findViewById(R.id.layout_success_count_down);

        layoutJumpHistory.setVisibility(isCountDown ? View.GONE : View.VISIBLE);
        layoutCountDown.setVisibility(isCountDown ? View.VISIBLE : View.GONE);
        if(isCountDown){
            // Both map and take read this value. take is evaluated once, when the chain is built.
            countDownSeconds = 3;

            // Emits at 0, 1, 2 and 3 seconds, mapped to 3, 2, 1, 0. take(4) stops after 0 is
            // emitted.
            countDownDisposable = y
                    .interval(0,1,TimeUnit.SECONDS)
                    .subscribeOn(b.a.m.a_2.b())
                    .observeOn(a_2.a())
                    .map(second-> countDownSeconds - second.intValue())
                    .take(countDownSeconds + 1)
                    .subscribe(second->{
                        tvCountDown.setText(String.format(getString(R.string.text_pay_success_count_down),second));
                        // Reaching 0 posts the same events as btnSee and then finishes.
                        if(second == 0){
                            EventBus.getDefault().post(new ActionEvent(3));
                            EventBus.getDefault().post(new NoticeEvent(1,1));
                            finish();
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticks if the page is destroyed before the count reaches 0.
        if(countDownDisposable != null){
            countDownDisposable.dispose();
        }
    }

    /**
     * Back is disabled, so the page closes only through the countdown or btnSee.
     */
    @Override
    public void onBackPressed() {
        //do nothing
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        btnSee.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.btn_see:{
                EventBus.getDefault().post(new ActionEvent(3));
                EventBus.getDefault().post(new NoticeEvent(1,1));
                finish();
                break;
            }
        }
    }
}
