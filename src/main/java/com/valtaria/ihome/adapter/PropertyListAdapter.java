/*
 * Shows the owner's rooms in a RecyclerView, one row per RoomInfo. Each row shows the property
 * company and room, a notice count badge and a button that makes the room the frequently used
 * default. The row whose room id matches the selected id is highlighted. Pressing the button sends
 * the set-often-room request on an IO thread. On success, back on the main thread, only the
 * pressed row is marked often used and the list is redrawn. For a logged-in user the room is also
 * stored as the default property in UserManager. A loading dialog, created on first use, covers
 * the request.
 */
package com.valtaria.ihome.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valtaria.ihome.bean.RoomInfo;
import com.valtaria.ihome.net.ApiClient;
import com.valtaria.ihome.net.ApiResponse;
import com.valtaria.ihome.net.ResultCodes;
import com.valtaria.ihome.net.api.PropertyApi;
import com.valtaria.ihome.owner.R;
import com.valtaria.ihome.util.ToastUtil;
import com.valtaria.ihome.util.UserManager;
import com.valtaria.ihome.widget.LoadingDialog;
import com.valtaria.ihome.widget.recyclerview.BaseRecyclerViewAdapter;
import com.valtaria.ihome.widget.recyclerview.RecyclerViewHolder;

import org.litepal.LitePalApplication;

public class PropertyListAdapter extends BaseRecyclerViewAdapter<RoomInfo> {
    /**
     * Service created once per adapter from the shared ApiClient and used only for the
     * set-often-room request.
     */
    private PropertyApi apiService;
    /**
     * Room id of the selected row; rows whose item room id equals it get the highlighted
     * background, and null highlights no row.
     */
    private String roomId;
    private LoadingDialog loadingDialog;

    public PropertyListAdapter(Context context) {
        super(context);
        this.apiService = ApiClient.getInstance().createService(PropertyApi.class);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MHolder(inflater.inflate(R.layout.item_property_list, parent, false));
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, RoomInfo item, int position) {
        ((MHolder) holder).bind(item, position);
    }

    public void setRoomId(String roomId) {
        // The list is redrawn only when the id changes. For example, current null and new "A"
        // redraws, current "A" and new "A" does nothing, and current "A" and new null stores null
        // and redraws.
        if (this.roomId == null || !this.roomId.equals(roomId)) {
            this.roomId = roomId;
            notifyDataSetChanged();
        }
    }

    public String getRoomId() {
        return roomId;
    }

    /**
     * 设置为常用物业
     */
    private void setDefaultProperty(String roomId, final int position) {
        // The dialog stays up until either the success consumer or the error consumer dismisses
        // it.
        showLoading();
        // subscribeOn runs the request off the UI thread, and observeOn delivers the result on the
        // main thread so the consumers can touch items, views and the dialog.
        apiService.setOftenRoom(roomId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse>() {
                    @Override
                    public void accept(ApiResponse apiResponse) throws Exception {
                        hideLoading();
                        // On a success code the row at the captured position becomes the only one
                        // flagged as often used. For example, with three rooms and position 1,
                        // rows 0 and 2 are cleared and row 1 is set, then the whole list is
                        // redrawn so every button shows the change.
                        if (apiResponse.getCode() == ResultCodes.CODE_OK) {
                            RoomInfo defaultProperty = items.get(position);
                            for (int i = 0; i < items.size(); i++) {
                                if (i == position) {
                                    defaultProperty.setOftenUse(true);
                                } else {
                                    items.get(i).setOftenUse(false);
                                }
                            }
                            notifyDataSetChanged();
                            //更新应用内的默认物业数据
                            if (UserManager.isLoggedIn()) {
                                // The same RoomInfo is written as the current user's default
                                // property, saved, and set as both house info entries, so other
                                // screens read the new default.
                                UserManager.getCurrentUser().updateDefaultProperty(defaultProperty);
                                UserManager.saveCurrentUser();
                                UserManager.setHouseInfo(defaultProperty);
                                UserManager.setSecondHouseInfo(defaultProperty);
                            }
                        } else {
                            // Any other code shows the server's message and leaves every flag
                            // unchanged.
                            ToastUtil.showToast(apiResponse.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoading();
                        // A failed request shows a generic request-failed toast instead of a
                        // server message.
                        ToastUtil.showRequestFailedToast();
                    }
                });
    }

    private void showLoading() {
        // One dialog is created on first use and reused for later requests.
        if (loadingDialog == null) {
            this.loadingDialog = new LoadingDialog(context);
        }
        loadingDialog.show();
    }

    private void hideLoading() {
        loadingDialog.dismiss();
    }

    /**
     * Row holder whose view fields are filled by ButterKnife.bind in the constructor, through the
     * matching ViewBinding class.
     */
    class MHolder extends RecyclerViewHolder<RoomInfo> {

        @BindView(R.id.ly_item)
        LinearLayout lyItem;
        @BindView(R.id.tv_plots_name)
        TextView tvPlotsName;
        @BindView(R.id.tv_plots_room)
        TextView tvPlotsRoom;
        @BindView(R.id.tv_point)
        TextView tvPoint;
        @BindView(R.id.tv_set_default)
        TextView tvSetDefault;

        public MHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(final RoomInfo item, final int position) {
            tvPlotsName.setText(item.getPropertyCompanyName());
            // The room text joins building, cell, unit and number with no separators.
            tvPlotsRoom.setText(item.getBuildingName() +
                    item.getBuildingCellName() + item.getBuildingUnitName() + item.getNum());
            // The default room shows a star icon with no text and a disabled button, so it cannot
            // be set again. Other rooms show the set-common text and no icon. Both branches set
            // every property because holders are reused for other rows.
            if (item.isOftenUse()) {
                tvSetDefault.setEnabled(false);
                Drawable drawableStar = ContextCompat.getDrawable(LitePalApplication.getContext(), R.mipmap.ic_default_property);
                // Compound drawables need explicit bounds; here they are the drawable's minimum
                // width and height.
                drawableStar.setBounds(0, 0, drawableStar.getMinimumWidth(), drawableStar.getMinimumHeight());
                tvSetDefault.setCompoundDrawables(drawableStar, null, null, null);
                tvSetDefault.setText(null);
            } else {
                tvSetDefault.setEnabled(true);
                tvSetDefault.setCompoundDrawables(null, null, null, null);
                tvSetDefault.setText(R.string.set_common);
            }

            tvPoint.setText(String.valueOf(item.getNoticeCount()));
            // The badge is hidden when the count is zero or less.
            tvPoint.setVisibility(item.getNoticeCount() > 0 ? View.VISIBLE : View.GONE);

            // The selected row gets the selected background and the divider_line divider; all
            // other rows get the normal background and the white divider.
            if (roomId != null && roomId.equals(item.getRoomId())) {
                lyItem.setDividerDrawable(
                        ContextCompat.getDrawable(LitePalApplication.getContext(),
                                R.drawable.divider_line));
                itemView.setBackgroundResource(R.drawable.bg_item_property_list_select);
            } else {
                lyItem.setDividerDrawable(
                        ContextCompat.getDrawable(LitePalApplication.getContext(),
                                R.drawable.divider_line_white));
                itemView.setBackgroundResource(R.drawable.bg_item_property_list_normal);
            }


            // A new listener is attached on every bind so that it carries this row's room id and
            // position.
            tvSetDefault.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setDefaultProperty(item.getRoomId(), position);
                }
            });
        }
    }
}
