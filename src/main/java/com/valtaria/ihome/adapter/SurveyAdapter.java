/*
 * Shows survey questions in a RecyclerView and writes each answer back into its SurveyItem through
 * setResult, so the item list itself holds the answers. The item's own type picks the row kind:
 * type 0 gets an EditViewHolder with a text field, type 1 a ChoiceViewHolder with a RadioGroup.
 * bindItem hands each item to the bind method of whichever holder it gets. Both holders number the
 * title from 1 and hide the divider on the final row.
 */
package com.valtaria.ihome.adapter;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valtaria.ihome.bean.EiqDisplayBean;
import com.valtaria.ihome.owner.R;
import com.valtaria.ihome.widget.SimpleTextWatcher;
import com.valtaria.ihome.widget.recyclerview.BaseRecyclerViewAdapter;
import com.valtaria.ihome.widget.recyclerview.RecyclerViewHolder;

public class SurveyAdapter extends BaseRecyclerViewAdapter<EiqDisplayBean.SurveyItem> {

    public SurveyAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the item's type value itself, so it must be 0 or 1 to meet a case in
        // onCreateViewHolder.
        return items.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 根据item_type，判断是单选题或问答题
        switch (viewType) {
            case 0:
                return new EditViewHolder(parent, inflater);
            case 1:
                return new ChoiceViewHolder(parent, inflater);
            default:
                return null;
        }
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, EiqDisplayBean.SurveyItem item, int position) {
        if (holder instanceof ChoiceViewHolder) ((ChoiceViewHolder) holder).bind(item, position);
        else if (holder instanceof EditViewHolder) ((EditViewHolder) holder).bind(item, position);
    }


    // 单选题：ViewHolder展示为：有标题，有一组选项可供选择
    protected class ChoiceViewHolder extends RecyclerViewHolder<EiqDisplayBean.SurveyItem> {

        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.rgp_choice)
        RadioGroup rgpChoice;
        @BindView(R.id.v_divider)
        View vDivider;


        public ChoiceViewHolder(ViewGroup parent, LayoutInflater inflater) {
            super(inflater.inflate(R.layout.item_survey_choice, parent, false));
            // Binding must follow super, which stores the inflated view as itemView.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(EiqDisplayBean.SurveyItem item, int position) {
            // INVISIBLE, not GONE, so the last row keeps the divider's space; with 5 items only
            // position 4 hides it.
            vDivider.setVisibility(position == getItemCount() - 1 ? View.INVISIBLE : View.VISIBLE);
            // Numbers from 1: position 2 with title Noise shows 3.Noise.
            tvTitle.setText((position + 1) + "." + item.getTitle());

            // Replacing the listener on each bind means a recycled row writes answers only into
            // the item it currently shows; it is dropped first, so showing this item's answer
            // writes nothing.
            rgpChoice.setOnCheckedChangeListener(null);
            // Marks the button whose tag equals the stored answer; when no button carries that
            // tag, all choices are cleared, so a recycled row never shows a previous item's pick.
            View chosen = rgpChoice.findViewWithTag(item.getResult());
            if (chosen != null) rgpChoice.check(chosen.getId()); else rgpChoice.clearCheck();
            // Stores the checked button's tag as text, the same value that findViewWithTag matches
            // when the row is bound again.
            rgpChoice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
                    // 将这个QueItem的result值设为“被选中的RadioButton的tag”
                    item.setResult(radioGroup.findViewById(checkedId).getTag().toString());
                }
            });
        }
    }


    // 问答题：ViewHolder展示为：有标题，有1个editText供填写回答
    protected class EditViewHolder extends RecyclerViewHolder<EiqDisplayBean.SurveyItem> {

        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.edt_suggest)
        EditText edtSuggest;
        @BindView(R.id.v_divider)
        View vDivider;
        /**
         * Holds the watcher added by the latest bind, so the next bind can detach it before
         * attaching one for its new item.
         */
        private SimpleTextWatcher watcher;

        public EditViewHolder(ViewGroup parent, LayoutInflater inflater) {
            super(inflater.inflate(R.layout.item_survey_edit, parent, false));
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(EiqDisplayBean.SurveyItem item, int position) {
            vDivider.setVisibility(position == getItemCount() - 1 ? View.INVISIBLE : View.VISIBLE);
            tvTitle.setText((position + 1) + "." + item.getTitle());

            // 将这个QueItem的result值设为“填写在EditText中的文本内容”
            // A recycled row drops the watcher of the item it showed before and shows this item's text.
            edtSuggest.removeTextChangedListener(watcher);
            edtSuggest.setText(item.getResult());
            // Attached only after setText, so filling in the stored answer writes nothing back;
            // each later edit replaces the item's result with the whole current text.
            edtSuggest.addTextChangedListener(watcher = new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    item.setResult(s.toString());
                }
            });
        }
    }

}
