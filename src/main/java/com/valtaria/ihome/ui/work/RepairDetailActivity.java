/*
 * Shows the details of one repair request whose id arrives in the launching Intent. onCreate
 * passes the id to RepairDetailPresenter, which calls back onRepairDetailLoaded with a DetailInfo.
 * That callback rebuilds the field rows, shows or hides the employee and fee sections by status,
 * and sets up the single action button, which opens payment at status 3 and evaluation at status
 * 4. The activity is registered on the default EventBus from onCreate to onDestroy, so pay-success
 * and evaluate-success events reload the same repair. initView hides the body until the first
 * successful load makes it visible.
 */
package com.valtaria.ihome.ui.work;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valtaria.ihome.adapter.PhotoAdapter;
import com.valtaria.ihome.bean.DetailInfo;
import com.valtaria.ihome.bean.EmployeeInfo;
import com.valtaria.ihome.callback2.RepairDetailView;
import com.valtaria.ihome.event.ActionEvent;
import com.valtaria.ihome.image.ImagePreviewActivity;
import com.valtaria.ihome.owner.R;
import com.valtaria.ihome.presenter.RepairDetailPresenter;
import com.valtaria.ihome.ui.BaseActivity;
import com.valtaria.ihome.util.CallUtils;
import com.valtaria.ihome.util.DateUtils;
import com.valtaria.ihome.util.DensityUtils;
import com.valtaria.ihome.util.StringUtil;
import com.valtaria.ihome.util.ToastUtil;
import com.valtaria.ihome.widget.SGridView;
import com.valtaria.ihome.widget.SListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RepairDetailActivity extends BaseActivity<RepairDetailPresenter> implements RepairDetailView {

    /**
     * Intent extra keys; start writes them and onCreate reads them back, so both sides must use
     * these constants.
     */
    private static final String repairIdKey = "key_repairId"; //id
    private static final String showActionKey = "key_show_action"; //show_action
    @BindView(R.id.tv_page_title)
    TextView tvPageTitle;
    @BindView(R.id.tv_repair_type)
    TextView tvRepairType;
    @BindView(R.id.tv_repair_date)
    TextView tvRepairDate;
    @BindView(R.id.ly_repair_content)
    LinearLayout lyRepairContent;
    @BindView(R.id.tv_employee_name)
    TextView tvEmployeeName;
    @BindView(R.id.tv_employee_department)
    TextView tvEmployeeDepartment;
    @BindView(R.id.tv_employee_phone)
    TextView tvEmployeePhone;
    @BindView(R.id.iv_call_employee)
    ImageView ivCallEmployee;
    @BindView(R.id.tv_word_fee)
    TextView tvWordFee;
    @BindView(R.id.tv_fee_amount)
    TextView tvFeeAmount;
    @BindView(R.id.v_fee_divider)
    View vFeeDivider;
    @BindView(R.id.lv_fee_detail)
    SListView lvFeeDetail;

    @BindView(R.id.ly_page_content)
    LinearLayout lyPageContent;
    @BindView(R.id.btn_action)
    Button btnAction;

    @BindView(R.id.ly_employee_info)
    RelativeLayout lyEmployeeInfo;
    @BindView(R.id.ly_fee_info)
    RelativeLayout lyFeeInfo;

    /**
     * Last DetailInfo received from the presenter, null until the first load. refreshPage reloads
     * by its id and EvaluateActivity receives it.
     */
    private DetailInfo repairInfo;

    /**
     * False hides the action button only at status 3; every other status ignores this flag.
     */
    private boolean showAction;
    /**
     * Status of the last loaded repair. It stays 0 until a load arrives, so onActionClick does
     * nothing before then.
     */
    private int status;

    /**
     * Defaults showAction to true, the same default onCreate uses when the extra is absent.
     */
    public static void start(Context context, String repairId) {
        start(context, repairId, true);
    }

    public static void start(Context context, String repairId, boolean showAction) {
        Intent intent = new Intent(context, RepairDetailActivity.class);
        intent.putExtra(repairIdKey, repairId);
        intent.putExtra(showActionKey, showAction);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_detail);
        // Paired with unregister in onDestroy; registering here lets later pay or evaluate events
        // reach refreshPage.
        EventBus.getDefault().register(this);

        String id = getIntent().getStringExtra(repairIdKey);
        showAction = getIntent().getBooleanExtra(showActionKey, true);

        // With an empty id nothing is requested, so onRepairDetailLoaded never runs and the body
        // stays hidden behind the toast.
        if (StringUtil.isEmpty(id)) {
            ToastUtil.showToast("报修id为空");
        } else {
            presenter.loadInfo(id);
        }
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // The presenter receives this activity as its RepairDetailView and reports results through
        // showLoading, hideLoading and onRepairDetailLoaded.
        presenter = new RepairDetailPresenter(this);
    }

    @Override
    protected void initView() {
        super.initView();
        tvPageTitle.setText(R.string.repair_detail);
        hideContent();
    }

    /**
     * Hides the body and button. onRepairDetailLoaded makes the body visible again as its last step.
     */
    protected void hideContent() {
        lyPageContent.setVisibility(View.GONE);
        btnAction.setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Both views route to this activity's onClick, which dispatches them by id.
        ivCallEmployee.setOnClickListener(this);
        btnAction.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_call_employee:
                // Dials whatever text the phone view currently shows; onRepairDetailLoaded sets it
                // only when status is 2 or higher.
                CallUtils.callPhone(RepairDetailActivity.this, tvEmployeePhone.getText().toString());
                break;
            case R.id.btn_action:
                onActionClick();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without unregistering, the bus would keep a reference to the destroyed activity and keep
        // delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only status 3 (payment) and status 4 (evaluation with the loaded info) do anything; the
     * button is disabled for statuses 0 to 2 in any case.
     */
    private void onActionClick() {
        if (status == 3) {
            //立即支付
            LivePaymentActivity.start(RepairDetailActivity.this);
        } else if (status == 4) {
            //发布评价
            EvaluateActivity.start(RepairDetailActivity.this, repairInfo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPage(ActionEvent event) {
        // Any matching event reloads this page, whichever repair it concerns. The reload uses the
        // id of the loaded info, so nothing happens until a first load has set repairInfo.
        if ((event.isType(ActionEvent.ACT_EVALUATE_SUCCESS) || event.isType(ActionEvent.ACT_PAY_SUCCESS)) && (presenter != null) && repairInfo != null) {
            presenter.loadInfo(repairInfo.getId());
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
    public void onRepairDetailLoaded(DetailInfo repairInfo) {
        // A null result leaves the previous content and visibility untouched.
        if (repairInfo == null) {
            return;
        }
        this.repairInfo = repairInfo;
        tvRepairType.setText(repairInfo.getTypeName());
        tvRepairDate.setText(DateUtils.formatChineseDate(repairInfo.getCreatedDate()));
        // Old rows are cleared first so that a reload after an event does not duplicate them.
        lyRepairContent.removeAllViews();
        List<DetailInfo.RepairField> fields = repairInfo.getRepairsDataVos();
        if (fields != null && !fields.isEmpty()) {
            for (DetailInfo.RepairField field : fields) {
                if (field == null) {
                    continue;
                }
                // Type 1 gives a vertical label/value row, type 2 a side-by-side row, type 3 a
                // photo grid; null fields and any other type add nothing.
                int type = field.getFieldType();
                switch (type) {
                    case 1:
                    case 2:
                        // For example, type 2 with name A and value B renders "A: B" on one line,
                        // while type 1 puts B below "A: ".
                        lyRepairContent.addView(createTextRow(field.getFieldName(), field.getFieldValue(), type == 1));
                        break;
                    case 3:
                        //图片
                        lyRepairContent.addView(createImageRow(field.getFieldName(), field.getFieldValues()));
                        break;
                }
            }
        }
        // The sections use cumulative thresholds: status 1 shows neither section, 2 shows the
        // employee, and 3 or 4 shows employee and fee.
        status = repairInfo.getStatus();
        if (status >= 2) {
            EmployeeInfo employee = repairInfo.getEmployeeInfoVo();
            tvEmployeeName.setText(employee.getEmployeeName());
            tvEmployeeDepartment.setText("/" + employee.getDepartmentName());
            tvEmployeePhone.setText(employee.getEmployeeMobile());
            lyEmployeeInfo.setVisibility(View.VISIBLE);
        } else {
            lyEmployeeInfo.setVisibility(View.GONE);
        }

        if (status >= 3) {
            // The total fee is formatted through the dyna_unit_symbol_yuan format string, the same
            // one FeeAdapter uses for each line.
            tvFeeAmount.setText(getString(R.string.dyna_unit_symbol_yuan, repairInfo.getTotalFee()));
            // A new adapter is built on each load; a null fee list becomes an empty list inside
            // FeeAdapter.
            lvFeeDetail.setAdapter(new FeeAdapter(RepairDetailActivity.this, repairInfo.getRepairsFeeVos()));
            lyFeeInfo.setVisibility(View.VISIBLE);
        } else {
            lyFeeInfo.setVisibility(View.GONE);
        }

        // Statuses 0 to 2 show a disabled button with waiting text, 3 and 4 an enabled button
        // whose click onActionClick handles, and any other value hides it.
        switch (status) {
            case 0:
                btnAction.setEnabled(false);
                btnAction.setText(R.string.wait_employee_accept);
                btnAction.setTextColor(ContextCompat.getColor(RepairDetailActivity.this, R.color.C2));
                btnAction.setVisibility(View.VISIBLE);
                break;
            case 1:
            case 2:
                btnAction.setEnabled(false);
                btnAction.setText(R.string.wait_employee_repair);
                btnAction.setTextColor(ContextCompat.getColor(RepairDetailActivity.this, R.color.C2));
                btnAction.setVisibility(View.VISIBLE);
                break;
            case 3:
                btnAction.setEnabled(true);
                btnAction.setText(R.string.immediately_pay);
                btnAction.setTextColor(ContextCompat.getColor(RepairDetailActivity.this, R.color.CR));
                btnAction.setVisibility(showAction ? View.VISIBLE : View.GONE);
                break;
            case 4:
                btnAction.setEnabled(true);
                btnAction.setText(R.string.publish_evaluate);
                btnAction.setTextColor(ContextCompat.getColor(RepairDetailActivity.this, R.color.CB));
                btnAction.setVisibility(View.VISIBLE);
                break;
            default:
                btnAction.setVisibility(View.GONE);
                break;
        }

        // The body is shown last, after every section has been filled in.
        lyPageContent.setVisibility(View.VISIBLE);
    }

    /**
     * Builds one label/value row with a 10dp top margin. When isCol is true the row is
     * vertical, with the label above the value and a 2dp gap. Otherwise the label and value sit
     * side by side.
     */
    private View createTextRow(String fieldName, String fieldValue, boolean isCol) {
        // getDimensionPixelSize already returns pixels, which is why setTextSize is given
        // COMPLEX_UNIT_PX, so the size is not scaled a second time.
        int fontSize = getResources().getDimensionPixelSize(R.dimen.S3);
        TextView tvField = new TextView(RepairDetailActivity.this);
        tvField.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        tvField.setTextColor(ContextCompat.getColor(RepairDetailActivity.this, R.color.C2));
        tvField.setText(new StringBuffer(fieldName).append(": "));
        LinearLayout.LayoutParams lpField = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (isCol) {
            lpField.setMargins(0, 0, 0, DensityUtils.dp2px(RepairDetailActivity.this, 2.0F));
        }
        tvField.setLayoutParams(lpField);

        TextView tvValue = new TextView(RepairDetailActivity.this);
        tvValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        tvValue.setTextColor(ContextCompat.getColor(RepairDetailActivity.this, R.color.C1));
        tvValue.setText(fieldValue);

        LinearLayout lyRow = new LinearLayout(RepairDetailActivity.this);
        LinearLayout.LayoutParams lpRow = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lpRow.setMargins(0, DensityUtils.dp2px(RepairDetailActivity.this, 10.0F), 0, 0);
        lyRow.setLayoutParams(lpRow);
        lyRow.setOrientation(isCol ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        lyRow.addView(tvField);
        lyRow.addView(tvValue);

        return lyRow;
    }

    /**
     * Builds a label above a grid of photos with a 10dp top margin; tapping a photo opens
     * ImagePreviewActivity with that photo's path.
     */
    private View createImageRow(String fieldName, List<String> photos) {
        int fontSize = getResources().getDimensionPixelSize(R.dimen.S3);
        TextView tvField = new TextView(RepairDetailActivity.this);
        tvField.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        tvField.setTextColor(ContextCompat.getColor(RepairDetailActivity.this, R.color.C2));
        tvField.setText(fieldName + ": ");
        LinearLayout.LayoutParams lpField = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lpField.setMargins(0, 0, 0, DensityUtils.dp2px(RepairDetailActivity.this, 5.0F));
        tvField.setLayoutParams(lpField);

        SGridView photoLayout = new SGridView(RepairDetailActivity.this);
        photoLayout.setSelector(R.color.transparent);
        photoLayout.setCacheColorHint(0);
        int photoSpace = DensityUtils.dp2px(RepairDetailActivity.this, 5.0F);//照片之间的间隔
        photoLayout.setHorizontalSpacing(photoSpace);
        photoLayout.setVerticalSpacing(photoSpace);
        photoLayout.setOverScrollMode(View.OVER_SCROLL_NEVER);
        photoLayout.setSmoothScrollbarEnabled(false);
        // With AUTO_FIT, 90dp columns, 5dp spacing and NO_STRETCH, the grid fits as many
        // fixed-width columns as the row allows, about three in a 300dp width.
        photoLayout.setNumColumns(GridView.AUTO_FIT);
        photoLayout.setColumnWidth(DensityUtils.dp2px(getActivityContext(), 90.0F));
        photoLayout.setStretchMode(GridView.NO_STRETCH);
        photoLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast holds because the adapter set below is always a PhotoAdapter.
                String filePath = ((PhotoAdapter) parent.getAdapter()).getPhoto(position);
                ImagePreviewActivity.start(getActivityContext(), filePath);
            }
        });

        LinearLayout lyRow = new LinearLayout(RepairDetailActivity.this);
        LinearLayout.LayoutParams lpRow = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lpRow.setMargins(0, DensityUtils.dp2px(RepairDetailActivity.this, 10.0F), 0, 0);
        lyRow.setLayoutParams(lpRow);
        lyRow.setOrientation(LinearLayout.VERTICAL);
        lyRow.addView(tvField);
        lyRow.addView(photoLayout);

        // The adapter is set after the grid is placed in the row; the photos list goes to
        // PhotoAdapter as received.
        photoLayout.setAdapter(new PhotoAdapter(RepairDetailActivity.this, photos));

        return lyRow;
    }

    /**
     * Inner list adapter that renders one title/fee line per fee item of the loaded repair.
     */
    public class FeeAdapter extends BaseAdapter {

        private Context context;
        private LayoutInflater inflater;
        /**
         * The empty default keeps getCount working when the constructor receives null.
         */
        private List<DetailInfo.RepairFee> items = new ArrayList<>();

        public FeeAdapter(Context context, List<DetailInfo.RepairFee> items) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            // A non-null list is used directly, without copying, so later changes to it show up on
            // the next redraw.
            if (items != null)
                this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        /**
         * Returns null for an out-of-range position instead of throwing; getItem relies on this.
         */
        public DetailInfo.RepairFee getItemAt(int position) {
            if (position < 0 || position >= items.size()) {
                return null;
            }
            return items.get(position);
        }

        @Override
        public Object getItem(int position) {
            return getItemAt(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id, so ids are stable only while the list is unchanged.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FeeViewHolder holder;
            // A fresh row is inflated only when there is no recycled view; recycled rows reuse the
            // FeeViewHolder stored in their tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_list_repair_fee, parent, false);
                holder = new FeeViewHolder();
                holder.titleView = convertView.findViewById(R.id.tv_fee_title);
                holder.valueView = convertView.findViewById(R.id.tv_fee_value);
                convertView.setTag(holder);
            } else {
                holder = (FeeViewHolder) convertView.getTag();
            }

            // Unlike getItemAt, this reads the list without a bounds check, relying on the
            // ListView to ask only for positions below getCount.
            DetailInfo.RepairFee item = items.get(position);
            holder.titleView.setText(item.getTitle());

            holder.valueView.setText(context.getString(R.string.dyna_unit_symbol_yuan, item.getFee()));
            return convertView;
        }

        class FeeViewHolder {
            TextView titleView;//维修项目
            TextView valueView;//维修费用
        }
    }
}
