/*
 * Screen where a resident rates and comments on the employee who handled a repair record. start()
 * passes the record in the launch intent, and initView reads it back and fills in the employee's
 * name, department and phone. A submit click sends the record id, a whole-number star rating and
 * the typed text to a FeedbackPresenter. The presenter reports back through the EvaluateView
 * callbacks: the loading pair toggles a dialog, and onEvaluationSent broadcasts success on the
 * EventBus and closes the screen.
 */
package com.valtaria.ihome.ui.work;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valtaria.ihome.bean.DetailInfo;
import com.valtaria.ihome.bean.EmployeeInfo;
import com.valtaria.ihome.event.ActionEvent;
import com.valtaria.ihome.presenter.FeedbackPresenter;
import com.valtaria.ihome.callback2.EvaluateView;
import com.valtaria.ihome.owner.R;
import com.valtaria.ihome.ui.BaseActivity;
import com.valtaria.ihome.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class EvaluateActivity extends BaseActivity<FeedbackPresenter> implements EvaluateView {

    @BindView(R.id.tv_employee_name)
    TextView tvEmployeeName;
    @BindView(R.id.tv_employee_department)
    TextView tvEmployeeDepartment;
    @BindView(R.id.tv_employee_phone)
    TextView tvEmployeePhone;
    @BindView(R.id.rating_employee_star)
    RatingBar ratingEmployeeStar;
    @BindView(R.id.edt_evaluate)
    EditText edtEvaluate;
    @BindView(R.id.btn_submit)
    TextView btnSubmit;

    /**
     * The record being rated, read from the intent in initView. Its id is what onClick submits.
     */
    private DetailInfo repairInfo;
    @BindView(R.id.tv_page_title)
    TextView tvPageTitle;

    /**
     * The record travels as a Serializable extra under "repair_info"; initView reads the same
     * key, so both must change together.
     */
    public static void start(Context context, DetailInfo repairInfo) {
        Intent intent = new Intent(context, EvaluateActivity.class);
        intent.putExtra("repair_info", repairInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate);
        // Binding runs right after setContentView, so the @BindView fields are filled before the
        // view, title and listener hooks touch them.
        ButterKnife.bind(this);
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // The presenter gets this activity as its EvaluateView, which is how the loading and
        // success callbacks below are reached.
        presenter = new FeedbackPresenter(this);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        tvPageTitle.setText(R.string.publish_evaluate);
    }

    @Override
    protected void initView() {
        repairInfo = (DetailInfo) getIntent().getSerializableExtra("repair_info");
        // Without a record there is nothing to rate, so the screen closes at once. The early
        // return keeps the employee lookup below from dereferencing null.
        if (repairInfo == null) {
            this.finish();
            return;
        }

        EmployeeInfo info = repairInfo.getEmployeeInfoVo();
        // A record with no employee leaves the three labels as the layout set them.
        if (info != null) {
            tvEmployeeName.setText(info.getEmployeeName());
            // The department is shown with a leading slash so it reads as a suffix to the name.
            // For example, "Maintenance" is displayed as "/Maintenance".
            tvEmployeeDepartment.setText("/" + info.getDepartmentName());
            tvEmployeePhone.setText(info.getEmployeeMobile());
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Clicks are routed to this activity's onClick, which calls the superclass first and then
        // checks for the submit id.
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_submit) {
            // The rating is truncated to an int, so 3.5 stars is sent as 3. This call uses the
            // repairInfo that initView stored.
            presenter.submit(repairInfo.getId(), (int) ratingEmployeeStar.getRating(), edtEvaluate.getText().toString());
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
    public void onEvaluationSent() {
        // Success path of the submit: the toast and ActionEvent(2) come before finish().
        ToastUtil.showToast("评价成功");
        EventBus.getDefault().post(new ActionEvent(ActionEvent.ACT_EVALUATE_SUCCESS));
        finish();
    }

}
