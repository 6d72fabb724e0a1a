/*
 * Shows PersonalProperty records as rows of project name, room info and up to three contact lines.
 * onCreateViewHolder inflates the row into an MHolder wired by ButterKnife. bindItem passes each
 * item to the holder's bind, which fills each contact line from a string template only when that
 * line's value is non-empty. The last row's divider is hidden.
 */
package com.valtaria.ihome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valtaria.ihome.bean.PersonalProperty;
import com.valtaria.ihome.owner.R;
import com.valtaria.ihome.util.StringUtil;
import com.valtaria.ihome.widget.recyclerview.BaseRecyclerViewAdapter;
import com.valtaria.ihome.widget.recyclerview.RecyclerViewHolder;

public class PersonalPropertyAdapter extends BaseRecyclerViewAdapter<PersonalProperty> {

    public PersonalPropertyAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MHolder(inflater.inflate(R.layout.item_list_personal_property, parent, false));
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, PersonalProperty item, int position) {
        ((MHolder) holder).bind(item, position);
    }

    protected class MHolder extends RecyclerViewHolder<PersonalProperty> {

        @BindView(R.id.tv_property_name)
        TextView tvPropertyName;
        @BindView(R.id.tv_property_address)
        TextView tvPropertyAddress;
        @BindView(R.id.tv_property_manager)
        TextView tvPropertyManager;
        @BindView(R.id.tv_property_telephone)
        TextView tvPropertyTelephone;
        @BindView(R.id.tv_property_mobile)
        TextView tvPropertyMobile;
        @BindView(R.id.v_divider)
        View vDivider;

        public MHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through PersonalPropertyAdapter$MHolder_ViewBinding; bind
            // relies on them being set.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(PersonalProperty item, int position) {
            tvPropertyName.setText(item.getProjectName());
            tvPropertyAddress.setText(item.getRoomInfo());
            String name = item.getName();
            // Each contact line is filled only when its value is present. An empty value leaves
            // the line blank, also in a recycled row.
            tvPropertyManager.setText(null);
            tvPropertyTelephone.setText(null);
            tvPropertyMobile.setText(null);
            if (!StringUtil.isEmpty(name)) {
                // The name is the only format argument of the manager template.
                tvPropertyManager.setText(getFormattedString(R.string.dyna_property_contact_manager, name));
            }
            String telephone = item.getTelephone();
            if (!StringUtil.isEmpty(telephone)) {
                // The telephone template takes two arguments, the number and the work time. The
                // work time is used only when a telephone is present, and it is passed even if it
                // is empty.
                tvPropertyTelephone.setText(getFormattedString(R.string.dyna_property_contact_telephone,
                        telephone, item.getWorktime()));
            }
            String mobile = item.getMobile();
            if (!StringUtil.isEmpty(mobile)) {
                tvPropertyMobile.setText(getFormattedString(R.string.dyna_property_contact_mobile, mobile));
            }
            // position equals getItemCount() - 1 only for the last row, whose divider becomes
            // INVISIBLE so the row keeps its height. For example, with 2 items, position 1 hides
            // it.
            vDivider.setVisibility(position == getItemCount() - 1 ? View.INVISIBLE : View.VISIBLE);
        }
    }

}
