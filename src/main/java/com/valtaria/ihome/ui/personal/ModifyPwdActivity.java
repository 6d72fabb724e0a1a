/*
 * Password change screen. The submit button is enabled only while the old, new and confirm fields
 * are all non-empty, and a shared watcher rechecks this after every edit. On submit the keyboard
 * is hidden. When the new and confirm values match exactly, the presenter's changePassword gets
 * the old and new values; otherwise a toast reports the mismatch. On success the input panel is
 * swapped for the success panel, whose back button closes the page.
 */
package com.valtaria.ihome.ui.personal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valtaria.ihome.presenter.ModifyPresenter;
import com.valtaria.ihome.callback2.ModifyPasswordView;
import com.valtaria.ihome.owner.R;
import com.valtaria.ihome.ui.BaseActivity;
import com.valtaria.ihome.util.KeyboardUtil;
import com.valtaria.ihome.util.ToastUtil;
import com.valtaria.ihome.widget.SimpleTextWatcher;

public class ModifyPwdActivity extends BaseActivity<ModifyPresenter> implements ModifyPasswordView {

    @BindView(R.id.tv_page_title)
    TextView tvPageTitle;
    @BindView(R.id.edt_old_pwd)
    EditText edtOldPwd;
    @BindView(R.id.edt_new_pwd)
    EditText edtNewPwd;
    @BindView(R.id.edt_confirm_pwd)
    EditText edtConfirmPwd;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.ly_input)
    LinearLayout lyInput;
    @BindView(R.id.btn_back)
    Button btnBack;
    @BindView(R.id.ly_success)
    LinearLayout lySuccess;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        ButterKnife.bind(this);
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        presenter = new ModifyPresenter(this);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        tvPageTitle.setText(R.string.modify_password);
    }

    @Override
    protected void initData() {
        // Runs once before any typing, so the button starts disabled while the fields are empty.
        updateSubmitState();
    }

    @Override
    protected void initListener() {
        // Both buttons route to this activity's onClick, which tells them apart by view id.
        btnSubmit.setOnClickListener(this);
        edtOldPwd.addTextChangedListener(passwordWatcher);
        edtNewPwd.addTextChangedListener(passwordWatcher);
        edtConfirmPwd.addTextChangedListener(passwordWatcher);
        btnBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        if (view.getId() == R.id.btn_submit) {

            submitPassword();
        } else if (view.getId() == R.id.btn_back) {

            finish();
        }
    }

    private void updateSubmitState() {

        // Only length is checked, so a field holding just spaces counts as filled.
        btnSubmit.setEnabled(
                edtOldPwd.getText().length() > 0 && edtNewPwd.getText().length() > 0 && edtConfirmPwd.getText().length() > 0);
    }

    /**
     * One watcher serves all three fields, since each check reads all of them anyway; as a field
     * initializer it exists before initListener registers it.
     */
    private SimpleTextWatcher passwordWatcher = new SimpleTextWatcher() {

        @Override
        public void afterTextChanged(Editable editable) {
            updateSubmitState();
        }
    };

    private void submitPassword() {

        KeyboardUtil.hideKeyboard(edtConfirmPwd);

        // The comparison is exact and case-sensitive, so abc1 and Abc1 do not match; the old
        // password is only passed on, not checked here.
        if (edtNewPwd.getText().toString().equals(edtConfirmPwd.getText().toString())) {

            presenter.changePassword(edtOldPwd.getText().toString(), edtNewPwd.getText().toString());

        } else {

            ToastUtil.showToast("新密码两次输入不一致");
        }
    }


    @Override
    public void onPasswordChanged() {
        // Success only swaps the two panels; the page stays open until the back button is tapped.
        onPasswordModified();
    }

    public void onPasswordModified() {
        lyInput.setVisibility(View.GONE);
        lySuccess.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }
}
