/*
 * Feeds a RecyclerView with a mixed list of home items, each of which is a bulletin, repair,
 * complaint or payment entry. getItemViewType reads the type stored on each item,
 * onCreateViewHolder picks the holder class for that type, and bindItem casts the item's data to
 * the bean that holder expects and hands it over. Each holder inflates its own row layout, lets
 * ButterKnife fill its annotated view fields, then on every bind rewrites texts, visibilities and
 * a click listener that opens the screen for that entry.
 */
package com.valtaria.ihome.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valtaria.ihome.bean.Bulletin;
import com.valtaria.ihome.bean.Complaint;
import com.valtaria.ihome.bean.EmployeeInfo;
import com.valtaria.ihome.bean.HomeData;
import com.valtaria.ihome.bean.PayOrder;
import com.valtaria.ihome.bean.RepairItem;
import com.valtaria.ihome.util.DateUtils;
import com.valtaria.ihome.util.StringUtil;
import com.valtaria.ihome.owner.R;
import com.valtaria.ihome.ui.personal.BulletinDetailActivity;
import com.valtaria.ihome.ui.work.ComplaintDetailActivity;
import com.valtaria.ihome.ui.work.LivePaymentActivity;
import com.valtaria.ihome.ui.work.RepairDetailActivity;
import com.valtaria.ihome.widget.FlexibleRatingBar;
import com.valtaria.ihome.widget.recyclerview.BaseRecyclerViewAdapter;
import com.valtaria.ihome.widget.recyclerview.RecyclerViewHolder;

import java.util.List;

public class PropertyCenterAdapter extends BaseRecyclerViewAdapter<HomeData.HomeItem> {

    public PropertyCenterAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is taken straight from the item, so both onCreateViewHolder and bindItem
        // depend on each item's type matching the class of its data.
        return items.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 0: bulletin, 1: repair, 2: complaint, 3: payment
        switch (viewType) {
            // Each case builds a fresh holder from the parent and the inflater; the holder itself
            // chooses which row layout to inflate.
            case HomeData.HomeItem.TYPE_BULLETIN:
                return new BulletinViewHolder(parent, inflater);
            case HomeData.HomeItem.TYPE_REPAIR:
                return new RepairViewHolder(parent, inflater);
            case HomeData.HomeItem.TYPE_COMPLAINT:
                return new ComplaintViewHolder(parent, inflater);
            case HomeData.HomeItem.TYPE_PAYMENT:
                return new PaymentViewHolder(parent, inflater);
        }
        return null;
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, HomeData.HomeItem homeItem, int position) {
        // Dispatch is by holder class rather than by item type; the cast of getData() assumes the
        // data bean matches the holder created for that item's type, and a mismatch throws
        // ClassCastException.
        if (holder instanceof BulletinViewHolder) {
            ((BulletinViewHolder) holder).bind((Bulletin) homeItem.getData(), position);
        } else if (holder instanceof RepairViewHolder) {
            ((RepairViewHolder) holder).bind((RepairItem) homeItem.getData(), position);
        } else if (holder instanceof ComplaintViewHolder) {
            ((ComplaintViewHolder) holder).bind((Complaint) homeItem.getData(), position);
        } else if (holder instanceof PaymentViewHolder) {
            ((PaymentViewHolder) holder).bind((PayOrder) homeItem.getData(), position);
        }
    }

    protected class BulletinViewHolder extends RecyclerViewHolder<Bulletin> {

        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_content)
        TextView tvContent;

        public BulletinViewHolder(ViewGroup parent, LayoutInflater inflater) {
            super(inflater.inflate(R.layout.item_center_list_bulletin, parent, false));
            // Fills the @BindView fields through
            // PropertyCenterAdapter$BulletinViewHolder_ViewBinding; bind relies on those fields
            // being set by this call.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(final Bulletin item, int position) {
            tvTitle.setText(item.getTitle());
            tvDate.setText(DateUtils.formatMonthDay(item.getCreatedDate()));
            tvContent.setText(item.getContent());
            // A new listener replaces the old one on each bind, so a recycled row opens the id of
            // the item it now shows, captured through the final parameter.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BulletinDetailActivity.start(context, item.getId());
                }
            });
        }
    }

    protected class RepairViewHolder extends RecyclerViewHolder<RepairItem> {

        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_status)
        TextView tvStatus;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_employee_name)
        TextView tvEmployeeName;
        @BindView(R.id.tv_employee_department)
        TextView tvEmployeeDepartment;
        @BindView(R.id.rating_employee_star)
        FlexibleRatingBar ratingEmployeeStar;
        @BindView(R.id.ly_employee_info)
        LinearLayout lyEmployeeInfo;

        public RepairViewHolder(ViewGroup parent, LayoutInflater inflater) {
            super(inflater.inflate(R.layout.item_center_list_repair, parent, false));
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(final RepairItem item, int position) {
            tvTitle.setText(R.string.breakdown_report_repair);
            tvDate.setText(DateUtils.formatMonthDay(item.getCreatedDate()));
            tvContent.setText(item.getContent());
            tvStatus.setText(item.getStatusMsg());
            // Status 4 and above uses colour CB, lower values CR; for example status 3 gives CR
            // and status 5 gives CB.
            tvStatus.setTextColor(ContextCompat.getColor(context, item.getStatus() >= 4 ? R.color.CB : R.color.CR));
            EmployeeInfo employeeInfo = item.getEmployeeInfoVo();
            // Employee details appear only when status is above 0 and the item carries employee
            // info; both branches set visibility, so a recycled row never keeps the previous
            // item's state. For status 0 the block is hidden even if info is present.
            if (item.getStatus() > 0 && employeeInfo != null) {
                tvEmployeeName.setText(employeeInfo.getEmployeeName());
                tvEmployeeDepartment.setText("/" + employeeInfo.getDepartmentName());
                // The rating is always set, but the star bar is shown only from status 5 on;
                // status 4 with an employee shows name and department without stars.
                ratingEmployeeStar.setRating(item.getEvaluateStar());
                ratingEmployeeStar.setVisibility(item.getStatus() >= 5 ? View.VISIBLE : View.GONE);
                lyEmployeeInfo.setVisibility(View.VISIBLE);
            } else {
                // Name, department and rating keep their old values here; they are only hidden
                // together with the container.
                lyEmployeeInfo.setVisibility(View.GONE);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RepairDetailActivity.start(context, item.getId());
                }
            });
        }
    }


    protected class ComplaintViewHolder extends RecyclerViewHolder<Complaint> {

        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_reply)
        TextView tvReply;
        @BindView(R.id.ly_reply)
        LinearLayout lyReply;

        public ComplaintViewHolder(ViewGroup parent, LayoutInflater inflater) {
            super(inflater.inflate(R.layout.item_center_list_complaint, parent, false));
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(final Complaint item, int position) {
            tvTitle.setText(R.string.complaint_feedback);
            tvDate.setText(DateUtils.formatMonthDay(item.getCreatedDate()));
            tvContent.setText(item.getContent());
            // The reply block shows only when StringUtil.isEmpty reports a non-empty reply;
            // otherwise the container is hidden and tvReply keeps its earlier text unseen.
            if (!StringUtil.isEmpty(item.getReplyContent())) {
                tvReply.setText(item.getReplyContent());
                lyReply.setVisibility(View.VISIBLE);
            } else {
                lyReply.setVisibility(View.GONE);
            }
            // Same per-bind listener replacement as the other rows, opening the complaint by its
            // id.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ComplaintDetailActivity.start(context, item.getId());
                }
            });
        }
    }


    protected class PaymentViewHolder extends RecyclerViewHolder<PayOrder> {

        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_total_fee)
        TextView tvTotalFee;
        @BindView(R.id.tv_pay_item1_title)
        TextView tvPayItem1Title;
        @BindView(R.id.tv_pay_item1_value)
        TextView tvPayItem1Value;
        @BindView(R.id.tv_pay_item2_title)
        TextView tvPayItem2Title;
        @BindView(R.id.tv_pay_item2_value)
        TextView tvPayItem2Value;
        @BindView(R.id.tv_pay_item3_title)
        TextView tvPayItem3Title;
        @BindView(R.id.tv_pay_item3_value)
        TextView tvPayItem3Value;
        @BindView(R.id.ly_pay_item)
        LinearLayout lyPayItem;
        @BindView(R.id.tv_pay)
        TextView tvPay;

        public PaymentViewHolder(ViewGroup parent, LayoutInflater inflater) {
            super(inflater.inflate(R.layout.item_center_list_payment, parent, false));
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(final PayOrder item, int position) {
            tvTitle.setText(item.getTitle());
            tvDate.setText(DateUtils.formatMonthDay(item.getCreatedDate()));
            // The total fee is turned into a string with String.valueOf and inserted into the
            // dyna_unit_yuan format resource through getFormattedString.
            tvTotalFee.setText(getFormattedString(R.string.dyna_unit_yuan, String.valueOf(item.getTotalFee())));
            List<PayOrder.FeeItem> payItems = item.getPayOrderVoItems();
            // Fee slots are filled only for a non-null, non-empty list; slot 1 is always
            // overwritten inside the loop, but slots 2 and 3 are blanked first so a recycled row
            // does not keep fees from an earlier, longer order.
            if (payItems != null && !payItems.isEmpty()) {
                tvPayItem2Title.setText(null);
                tvPayItem2Value.setText(null);
                tvPayItem3Title.setText(null);
                tvPayItem3Value.setText(null);
                // Items map to slots by index and the loop breaks at the third, so extras are
                // ignored: with two items slots 1 and 2 are filled and slot 3 stays blank; with
                // five items only the first three show.
                for (int i = 0; i < payItems.size(); i++) {
                    if (i == 0) {
                        tvPayItem1Title.setText(payItems.get(0).getTitle());
                        tvPayItem1Value.setText(payItems.get(0).getContent());
                        continue;
                    }
                    if (i == 1) {
                        tvPayItem2Title.setText(payItems.get(1).getTitle());
                        tvPayItem2Value.setText(payItems.get(1).getContent());
                        continue;
                    }
                    if (i == 2) {
                        tvPayItem3Title.setText(payItems.get(2).getTitle());
                        tvPayItem3Value.setText(payItems.get(2).getContent());
                        break;
                    }
                }
                lyPayItem.setVisibility(View.VISIBLE);
            } else {
                lyPayItem.setVisibility(View.GONE);
            }
            // Only the pay button gets a listener here, not the whole row, and it opens the live
            // payment screen without passing this order's id.
            tvPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LivePaymentActivity.start(context);
                }
            });
        }
    }
}
