/*
 * Loads a satisfaction survey, shows its questions in a list with a header for the title and a
 * footer holding the submit button, and sends the answers back. initData builds the list and asks
 * the presenter for the survey. onSurveyLoaded then fills the list and creates submitRequest with
 * the survey id. Submitting checks required answers, copies every answer into submitRequest and
 * sends it as JSON, after which onSurveySubmitted swaps the list for the success panel. initData
 * creates submitButton, so it must run before initListener sets its listener.
 */
package com.valtaria.ihome.ui.personal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.valtaria.ihome.adapter.SurveyAdapter;
import com.valtaria.ihome.bean.EiqDisplayBean;
import com.valtaria.ihome.bean.EiqInfo;
import com.valtaria.ihome.presenter.EiqPresenter;
import com.valtaria.ihome.callback2.SurveyView;
import com.valtaria.ihome.owner.R;
import com.valtaria.ihome.ui.BaseActivity;
import com.valtaria.ihome.util.StringUtil;
import com.valtaria.ihome.util.ToastUtil;
import com.valtaria.ihome.widget.recyclerview.loadmore.RvAdapterWrapper;

import java.util.ArrayList;
import java.util.List;

public class SurveyActivity extends BaseActivity<EiqPresenter> implements SurveyView {

    @BindView(R.id.tv_page_title)
    TextView tvPageTitle;
    /**
     * Not bound by id, because it lives in the list header and is looked up in initData.
     */
    TextView surveyTitle;
    @BindView(R.id.rv_survey)
    RecyclerView rvSurvey;
    @BindView(R.id.tv_tip_success)
    TextView tvTipSuccess;
    @BindView(R.id.btn_success_back)
    TextView btnSuccessBack;
    @BindView(R.id.ly_submit_success)
    LinearLayout lySubmitSuccess;

    private SurveyAdapter adapter;
    /**
     * Found in the separately inflated footer view in initData, so it is not bound by id.
     */
    TextView submitButton;
    /**
     * Created in onSurveyLoaded with the survey id. onClick sets the answer list on it before
     * sending.
     */
    private EiqInfo submitRequest;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey);
        ButterKnife.bind(this);
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        presenter = new EiqPresenter(this);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        tvPageTitle.setText(R.string.satisfaction_survey);
    }

    @Override
    protected void initData() {
        tvTipSuccess.setText(R.string.tip_survey_submit_success);
        // The list and the success panel both start hidden, and the list appears only once a
        // non-empty survey loads.
        lySubmitSuccess.setVisibility(View.GONE);
        rvSurvey.setVisibility(View.GONE);

        rvSurvey.setHasFixedSize(true);
        rvSurvey.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SurveyAdapter(this);
        // The wrapper adds the header and footer rows around the question adapter, so the
        // RecyclerView gets the wrapper while answers are read from adapter.
        RvAdapterWrapper wrapper = new RvAdapterWrapper(adapter);
        LayoutInflater inflater = LayoutInflater.from(this);
        // This parent is never attached; it lets inflate give the header and footer layout params
        // without adding them to it.
        LinearLayout container = new LinearLayout(this);
        View headView = inflater.inflate(R.layout.item_survey_head, container, false);
        surveyTitle = headView.findViewById(R.id.tv_survey_title);
        wrapper.addHeader(headView);
        View footview = inflater.inflate(R.layout.item_survey_foot, container, false);
        submitButton = footview.findViewById(R.id.tv_survey_submit);
        wrapper.addFooter(footview);
        rvSurvey.setAdapter(wrapper);

        presenter.loadSummary();
    }

    @Override
    protected void initListener() {
        super.initListener();
        submitButton.setOnClickListener(this);
        btnSuccessBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.tv_survey_submit) {
            List<EiqDisplayBean.SurveyItem> items = adapter.getItems();
            List<EiqInfo.EiqAnswer> answerList = new ArrayList<>();
            // Builds one answer per question, in adapter order. With types 1, 2, 1 where the third
            // is blank, the loop toasts and returns at the third, and nothing is sent even though
            // the first two were checked.
            for (EiqDisplayBean.SurveyItem item : items) {
                // Questions of type 1 must be answered before submitting
                if (item.getType() == 1 && StringUtil.isEmpty(item.getResult())) {
                    ToastUtil.showToast("调查问卷填写不完善");
                    return;
                }
                EiqInfo.EiqAnswer answer = new EiqInfo.EiqAnswer();
                answer.setAnswer(item.getResult());
                answer.setQuestionareId(item.getId());
                answer.setType(item.getType());
                answerList.add(answer);
            }

            submitRequest.setEiqQuestionareResult(answerList);
            // Sent as JSON. On success, onSurveySubmitted swaps in the success panel.
            presenter.submitEiq(new Gson().toJson(submitRequest));
        } else if (view.getId() == R.id.btn_success_back) {
            // The success panel's back button closes the screen.
            finish();
        }
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void onSurveyLoaded(EiqDisplayBean data) {
        // With no survey or no questions, the list stays hidden and submitRequest is not created.
        if (data == null || data.getEiqQuestionares() == null || data.getEiqQuestionares().isEmpty()) {
            rvSurvey.setVisibility(View.GONE);
            return;
        }

        submitRequest = new EiqInfo();
        submitRequest.setEiqId(data.getEiqId());
        surveyTitle.setText(data.getEiqTitle());
        adapter.setData(data.getEiqQuestionares());
        rvSurvey.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSurveySubmitted() {
        rvSurvey.setVisibility(View.GONE);
        lySubmitSuccess.setVisibility(View.VISIBLE);
    }
}
