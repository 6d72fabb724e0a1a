/*
 * Lists repair requests in a RecyclerView, one row per RepairItem. Each row shows type, image
 * count, content, a Chinese month-day date, an optional year, the assigned employee, a star rating
 * and a coloured status. The numeric status drives what appears: employee details need a status
 * above 0 and an employee, the rating needs status 5 or more, and the status text uses color CB
 * from 4 up and CR below. The showYear flag given at construction applies to every row.
 */
package com.valtaria.ihome.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valtaria.ihome.bean.EmployeeInfo;
import com.valtaria.ihome.bean.RepairItem;
import com.valtaria.ihome.owner.R;
import com.valtaria.ihome.util.DateUtils;
import com.valtaria.ihome.util.StringUtil;
import com.valtaria.ihome.widget.recyclerview.BaseRecyclerViewAdapter;
import com.valtaria.ihome.widget.recyclerview.RecyclerViewHolder;

public class RepairListAdapter extends BaseRecyclerViewAdapter<RepairItem> {
    /**
     * Fixed for the adapter's lifetime; when false, the year label is hidden on every row.
     */
    private boolean showYear;

    public RepairListAdapter(Context context, boolean showYear) {
        super(context);
        this.showYear = showYear;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MHolder(inflater.inflate(R.layout.item_list_repair, parent, false));
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, RepairItem item, int position) {
        ((MHolder) holder).bind(item, position);
    }

    protected class MHolder extends RecyclerViewHolder<RepairItem> {
        @BindView(R.id.tv_year)
        TextView tvYear;
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.tv_img_count)
        TextView tvImgCount;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.v_divider)
        View vDivider;
        @BindView(R.id.tv_employee_name)
        TextView tvEmployeeName;
        @BindView(R.id.tv_employee_department)
        TextView tvEmployeeDepartment;
        @BindView(R.id.rating_employee_star)
        RatingBar ratingEmployeeStar;
        @BindView(R.id.tv_state)
        TextView tvState;

        public MHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(RepairItem item, int position) {
            tvType.setText(item.getTypeName());
            tvImgCount.setText(String.valueOf(item.getImgCount()));
            // The image count badge is hidden when the count is zero or less.
            tvImgCount.setVisibility(item.getImgCount() > 0 ? View.VISIBLE : View.GONE);
            tvContent.setText(item.getContent());
            tvDate.setText(DateUtils.formatChineseMonthDay(item.getCreatedDate()));
            // The year shows only when the adapter enables it and the item's year is non-empty;
            // otherwise it is hidden, which also resets a reused holder.
            if (showYear && !StringUtil.isEmpty(item.getYear())) {
                tvYear.setText(getFormattedString(R.string.dyna_unit_year, item.getYear()));
                tvYear.setVisibility(View.VISIBLE);
            } else {
                tvYear.setVisibility(View.GONE);
            }
            EmployeeInfo employee = item.getEmployeeInfoVo();
            // For example, status 0, or any status without an employee, hides the divider, name
            // and department. Status 2 with an employee shows the name followed by "/" and the
            // department.
            if (item.getStatus() <= 0 || employee == null) {
                vDivider.setVisibility(View.GONE);
                tvEmployeeName.setVisibility(View.GONE);
                tvEmployeeDepartment.setVisibility(View.GONE);
            } else {
                vDivider.setVisibility(View.VISIBLE);
                tvEmployeeName.setVisibility(View.VISIBLE);
                tvEmployeeDepartment.setVisibility(View.VISIBLE);
                tvEmployeeName.setText(employee.getEmployeeName());
                tvEmployeeDepartment.setText("/" + employee.getDepartmentName());
            }
            ratingEmployeeStar.setRating(item.getEvaluateStar());
            // The rating is set on every row but shown only from status 5 up; status 4 hides it
            // and status 5 shows it.
            ratingEmployeeStar.setVisibility(item.getStatus() < 5 ? View.GONE : View.VISIBLE);
            tvState.setText(item.getStatusMsg());
            // Status 4 and above use color CB; lower statuses use CR.
            tvState.setTextColor(ContextCompat.getColor(context,
                    item.getStatus() >= 4 ? R.color.CB : R.color.CR));
        }
    }
}
