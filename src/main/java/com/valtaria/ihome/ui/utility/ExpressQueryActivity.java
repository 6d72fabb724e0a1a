/*
 * Screen that lets the user pick a courier company and enter a tracking number, then asks the
 * presenter for that shipment's tracking records and shows them in a list or in an empty-data
 * view. The presenter answers through onExpressCompaniesLoaded and onTrackingLoaded. The first
 * builds or refills the company picker, whose selection writes the company's display text into
 * tvCompany and its type code into that view's tag. The query button is enabled only while both
 * tvCompany and the order-id field hold text, and this is rechecked after every text change. On
 * query, the tag and the typed number are passed to loadDetail.
 */
package com.valtaria.ihome.ui.utility;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valtaria.ihome.adapter.LogisticsInfoAdapter;
import com.valtaria.ihome.bean.ExpressCompany;
import com.valtaria.ihome.bean.SignInfo;
import com.valtaria.ihome.callback2.ExpressQueryView;
import com.valtaria.ihome.presenter.ExpressQueryPresenter;
import com.valtaria.ihome.util.KeyboardUtil;
import com.valtaria.ihome.owner.R;
import com.valtaria.ihome.ui.BaseActivity;
import com.valtaria.ihome.widget.PickerDialog;
import com.valtaria.ihome.widget.SimpleTextWatcher;

import java.util.List;

/**
 * 快递查询
 */
public class ExpressQueryActivity extends BaseActivity<ExpressQueryPresenter> implements ExpressQueryView {

    @BindView(R.id.tv_page_title)
    TextView tvPageTitle;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.edt_order_id)
    EditText edtOrderId;
    @BindView(R.id.btn_query)
    Button btnQuery;
    @BindView(R.id.rv_logistics_info)
    RecyclerView rvLogisticsInfo;
    @BindView(R.id.ly_logistics_info)
    LinearLayout lyLogisticsInfo;
    @BindView(R.id.ly_empty_data)
    View lyEmptyData;

    /**
     * Created once in initView and reused for every query; onTrackingLoaded replaces its data with
     * each non-empty result.
     */
    private LogisticsInfoAdapter logisticsAdapter;
    /**
     * Stays null until the first non-empty company list arrives, so tapping the company field
     * before then does nothing.
     */
    private PickerDialog<ExpressCompany> companyPicker;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express_query);
        // Companies are requested once at creation. The picker exists only after they arrive, and
        // this relies on presenter already being assigned in initPresenter.
        presenter.loadExpressCompanies();
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        presenter = new ExpressQueryPresenter(this);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        tvPageTitle.setText(R.string.express_query);
    }

    @Override
    protected void initView() {
        // Sets the button's starting state from whatever text the two fields hold now.
        updateQueryButton();
        // Both result areas start hidden; only a tracking answer shows one of them.
        lyEmptyData.setVisibility(View.GONE);
        lyLogisticsInfo.setVisibility(View.GONE);
        rvLogisticsInfo.setLayoutManager(new LinearLayoutManager(this));
        logisticsAdapter = new LogisticsInfoAdapter();
        rvLogisticsInfo.setAdapter(logisticsAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        tvCompany.setOnClickListener(this);
        btnQuery.setOnClickListener(this);
        // Fires when the picker writes a company name, so picking a company can enable the button
        // without any typing.
        tvCompany.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                updateQueryButton();
            }
        });
        edtOrderId.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                updateQueryButton();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_company) {
            showCompanyPicker();
        } else if (v.getId() == R.id.btn_query) {
            KeyboardUtil.hideKeyboard(edtOrderId);
            // The company code is read from the tag that the picker listener sets next to the
            // name, not from the visible text.
            presenter.loadDetail(String.valueOf(tvCompany.getTag()), edtOrderId.getText().toString());
        }
    }

    /**
     * 根据输入是否启用查询按钮
     */
    private void updateQueryButton(){
        // Example: company "X" chosen but order id empty gives 1 > 0 && 0 > 0, so the button is
        // disabled.
        btnQuery.setEnabled(tvCompany.getText().length() > 0
                && edtOrderId.getText().length() > 0);
    }

    /**
     * 显示快递公司选择器
     */
    private void showCompanyPicker(){
        if (companyPicker != null) {
            companyPicker.show();
        }
    }

    @Override
    public void onExpressCompaniesLoaded(List<ExpressCompany> companies) {
        // A null or empty list leaves any existing picker and its items unchanged.
        if (companies == null || companies.isEmpty()) {
            return;
        }
        // The dialog is built once; later loads only swap its items through setItems.
        if (companyPicker == null) {
            companyPicker = new PickerDialog<>(this, new PickerDialog.OnPickListener<ExpressCompany>() {
                @Override
                public void onPicked(ExpressCompany data, int index) {
                    tvCompany.setText(data.getPickerViewText());
                    // This tag is what onClick sends as the company code for the query.
                    tvCompany.setTag(data.getType());
                }
            });
        }
        companyPicker.setItems(companies);
    }

    @Override
    public void onTrackingLoaded(SignInfo signInfo) {
        // A null result, a null record list and an empty record list all show the empty view and
        // hide the list.
        if (signInfo == null || signInfo.getList() == null || signInfo.getList().isEmpty()) {
            lyEmptyData.setVisibility(View.VISIBLE);
            lyLogisticsInfo.setVisibility(View.GONE);
        } else {
            logisticsAdapter.setNewData(signInfo.getList());
            lyEmptyData.setVisibility(View.GONE);
            lyLogisticsInfo.setVisibility(View.VISIBLE);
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
}
