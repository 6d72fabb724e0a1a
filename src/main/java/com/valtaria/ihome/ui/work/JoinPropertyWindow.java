/*
 * Walks the user through a cascading pick of subarea, building, unit and room inside a full-screen
 * popup, then asks JoinRoomPresenter to join that room. showSubareas starts the chain. Each choice
 * resets every level below it, stores its id in selectedLocation and asks the presenter for the
 * next level. That level's load callback either shows it for picking or, when locked, hides it and
 * selects its first entry at once. Text changes on the three number fields recheck which fields
 * are required before submit is enabled, and a successful join posts an ActionEvent and finishes
 * the host activity.
 */
package com.valtaria.ihome.ui.work;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valtaria.ihome.bean.UnitRoom;
import com.valtaria.ihome.bean.PickerBean;
import com.valtaria.ihome.event.ActionEvent;
import com.valtaria.ihome.presenter.JoinRoomPresenter;
import com.valtaria.ihome.callback2.JoinRoomView;
import com.valtaria.ihome.owner.R;
import com.valtaria.ihome.widget.FlowRadioGroup;
import com.valtaria.ihome.widget.LoadingDialog;
import com.valtaria.ihome.widget.PickerDialog;
import com.valtaria.ihome.widget.SimpleTextWatcher;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the presenter's JoinRoomView, so the load results and loading hooks land here, while
 * onClick serves the three number fields and the submit button.
 */
public class JoinPropertyWindow extends PopupWindow implements View.OnClickListener, JoinRoomView {

    /**
     * Host activity, used as the context for the pickers and finished once the join succeeds.
     */
    private Activity activity;
    private JoinRoomPresenter presenter;


    /**
     * Created on the first unit tap and reused; its items are replaced with unitList on every
     * opening.
     */
    private PickerDialog<PickerBean> unitPicker;


    /**
     * Created on the first room tap and reused; its items are replaced with roomList on every
     * opening.
     */
    private PickerDialog<UnitRoom> roomPicker;


    /**
     * Building choices from the last unlocked onBuildingsLoaded. It stays null until then and
     * after any reset, and while it is null the building field ignores taps.
     */
    private List<PickerBean> buildingList;


    /**
     * Set only by an unlocked onUnitsLoaded and cleared whenever a building or subarea changes.
     */
    private List<PickerBean> unitList;


    /**
     * Rooms from onUnitRoomsLoaded, stored even when empty; a null or empty list makes the room
     * field ignore taps.
     */
    private List<UnitRoom> roomList;

    /**
     * Built lazily by the first showLoading and reused; hideLoading before that does nothing.
     */
    private LoadingDialog loadingDialog;


    /**
     * Accumulates the ids sent to the presenter: company id and buildingId come from the subarea,
     * buildingCellId from the building level and buildingUnitId from the unit level. It is
     * replaced with a fresh bean whenever the chain restarts.
     */
    private PickerBean selectedLocation = new PickerBean();

    public JoinPropertyWindow(Activity activity) {
        super(activity);
        this.activity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_join_property_submit, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        // With outside touch enabled and a background set, a touch outside the content dismisses
        // the popup.
        setFocusable(true);
        // Binding must happen before bindListeners, which uses the bound views. textWatcher is
        // already set because field initializers run before this constructor body.
        ButterKnife.bind(this,view);
        // Every load result from the presenter comes back through the JoinRoomView methods below.
        presenter = new JoinRoomPresenter(this);
        bindListeners(activity);

    }

    /**
     * Each row shows or hides a whole level, and its isShown state decides whether
     * updateSubmitState requires that level's field.
     */
    @BindView(R.id.ly_subarea)
    LinearLayout lySubarea;

    @BindView(R.id.ly_building)
    LinearLayout lyBuilding;

    @BindView(R.id.ly_unit)
    LinearLayout lyUnit;

    @BindView(R.id.ly_room)
    LinearLayout lyRoom;

    /**
     * Holds one radio button per subarea from an unlocked list, each tagged with its PickerBean.
     */
    @BindView(R.id.radio_group)
    FlowRadioGroup radioGroup;

    /**
     * The tag on each number field keeps the index last picked, so its picker reopens on that row.
     * Resets put 0 back.
     */
    @BindView(R.id.tv_building_num)
    TextView tvBuildingNum;

    @BindView(R.id.tv_unit_num)
    TextView tvUnitNum;

    @BindView(R.id.tv_room_num)
    TextView tvRoomNum;

    /**
     * Made visible only once rooms have loaded, and enabled only by updateSubmitState.
     */
    @BindView(R.id.btn_submit)
    Button btnSubmit;



    /**
     * Wires the view events: checking a subarea starts the building load, text changes recheck
     * submit, and taps open pickers or submit.
     */
    private void bindListeners(Context context) {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                RadioButton radioButton = group.findViewById(checkedId);
                // The id may not resolve, for example -1 after the check is cleared, so a null
                // button is skipped.
                if(radioButton != null){
                    PickerBean subarea = (PickerBean) radioButton.getTag();
                    onSubareaSelected(subarea);
                }
            }
        });

        tvBuildingNum.addTextChangedListener(textWatcher);
        tvUnitNum.addTextChangedListener(textWatcher);
        tvRoomNum.addTextChangedListener(textWatcher);
        tvBuildingNum.setOnClickListener(this);
        tvUnitNum.setOnClickListener(this);
        tvRoomNum.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);

    }



    /**
     * Shared by all three number fields, so any text change, including a clear, reruns
     * updateSubmitState.
     */
    private SimpleTextWatcher textWatcher = new SimpleTextWatcher(){
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            updateSubmitState();
        }
    };

    /**
     * Returns the window to its empty state: no ids or lists, every row hidden, every field blank
     * with index 0, and submit hidden and disabled.
     */
    private void resetViews(){
        selectedLocation = new PickerBean();
        buildingList = null;
        unitList = null;
        roomList = null;

        // Clearing the old buttons keeps subareas from an earlier showSubareas call from piling
        // up.
        radioGroup.removeAllViews();
        lySubarea.setVisibility(View.GONE);

        lyBuilding.setVisibility(View.GONE);
        tvBuildingNum.setText(null);
        tvBuildingNum.setTag(0);

        lyUnit.setVisibility(View.GONE);
        tvUnitNum.setText(null);
        tvUnitNum.setTag(0);

        lyRoom.setVisibility(View.GONE);
        tvRoomNum.setText(null);
        tvRoomNum.setTag(0);

        btnSubmit.setEnabled(false);
        btnSubmit.setVisibility(View.GONE);
    }

    /**
     * A hidden row counts as satisfied because its level was either chosen automatically or is not
     * used, but the room field is always required. For example, with a locked building, lyBuilding
     * is gone and tvBuildingNum stays empty, yet submit enables once a unit and a room are picked.
     */
    private void updateSubmitState(){
        btnSubmit.setEnabled( (!lySubarea.isShown() || radioGroup.getCheckedRadioButtonId() >= 0) &&
                (!lyBuilding.isShown() || tvBuildingNum.getText().length() > 0) &&
                (!lyUnit.isShown() || tvUnitNum.length() > 0) &&
                tvRoomNum.length() > 0);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_building_num:{
                showBuildingPicker();
                break;
            }
            case R.id.tv_unit_num:{
                showUnitPicker();
                break;
            }
            case R.id.tv_room_num:{
                showRoomPicker();
                break;
            }
            case R.id.btn_submit:{
                // Sends the ids gathered in selectedLocation plus the room field's text, which is
                // the number shown for the picked room.
                presenter.joinRoom(selectedLocation.getPropertyCompanyId(),selectedLocation.getBuildingId(),selectedLocation.getBuildingCellId(),selectedLocation.getBuildingUnitId(),tvRoomNum.getText().toString());
                break;
            }
        }
    }
    /**
     * Entry point for each new lookup. A null or empty list leaves everything hidden and loads
     * nothing. An unlocked list becomes radio buttons, while a locked list hides the row and
     * selects its first entry, which starts the building load at once.
     */
    public void showSubareas(boolean isLocked, List<PickerBean> subareaList){
        //解除已有控件
        resetViews();
        if(subareaList == null || subareaList.isEmpty()){
            lySubarea.setVisibility(View.GONE);

        }else{
            if(!isLocked){
                for(PickerBean bean : subareaList){
                    // Inflated with a null parent, so the button takes default layout params from
                    // the group when it is added.
                    RadioButton radioButton = (RadioButton) LayoutInflater.from(getContentView().getContext())
                            .inflate(R.layout.layout_subarea_btn,null);
                    radioButton.setText(bean.getName());
                    // The checked-change listener reads this tag back to get the subarea.
                    radioButton.setTag(bean);
                    radioGroup.addView(radioButton);
                }
                lySubarea.setVisibility(View.VISIBLE);
            }else{
                lySubarea.setVisibility(View.GONE);
                onSubareaSelected(subareaList.get(0));
            }
        }
    }

    /**
     * Called after loadBuildingCells. An empty result means units and rooms are never loaded. A
     * locked result skips the picker by selecting the first building, which goes on to load units.
     */
    @Override
    public void onBuildingsLoaded(boolean isLocked,List<PickerBean> buildings) {
        if(buildings == null || buildings.isEmpty()){
            lyBuilding.setVisibility(View.GONE);

        }else{
            if(!isLocked){
                buildingList = buildings;
                lyBuilding.setVisibility(View.VISIBLE);
            }else{
                lyBuilding.setVisibility(View.GONE);
                onBuildingSelected(buildings.get(0));
            }

        }
    }

    /**
     * Called after loadBuildingUnits. An empty result stops the chain, and a locked result selects
     * the first unit, which goes on to load rooms.
     */
    @Override
    public void onUnitsLoaded(boolean isLocked,List<PickerBean> units) {
        if(units == null || units.isEmpty()){
            lyUnit.setVisibility(View.GONE);

        }else{
            if(!isLocked){
                unitList = units;
                lyUnit.setVisibility(View.VISIBLE);
            }else{
                lyUnit.setVisibility(View.GONE);
                onUnitSelected(units.get(0));
            }

        }
    }

    /**
     * Shows the room row and submit even for an empty list. The room picker then refuses to open,
     * so the room field stays blank and submit stays disabled.
     */
    @Override
    public void onUnitRoomsLoaded(List<UnitRoom> rooms) {
        roomList = rooms;
        lyRoom.setVisibility(View.VISIBLE);
        btnSubmit.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRoomJoined() {
        // Listeners of the default EventBus learn of the join before the host activity closes.
        EventBus.getDefault().post(new ActionEvent(ActionEvent.ACT_JOIN_PROPERTY));
        activity.finish();
    }

    @Override
    public void showLoading() {
        // Reuses one dialog across calls instead of stacking new ones.
        if(loadingDialog == null){
            loadingDialog = new LoadingDialog(getContentView().getContext());
        }
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if(loadingDialog != null){
            loadingDialog.dismiss();
        }
    }

    /**
     * Restarts everything below the subarea by clearing all selection state, hiding every lower
     * row and the submit button. It then records the subarea's company id and its id as buildingId
     * before asking for buildings.
     */
    private void onSubareaSelected(@NonNull PickerBean subarea){
        selectedLocation = new PickerBean();
        buildingList = null;
        unitList = null;
        roomList = null;

        lyBuilding.setVisibility(View.GONE);
        tvBuildingNum.setText(null);
        tvBuildingNum.setTag(0);
        buildingList = null;

        lyUnit.setVisibility(View.GONE);
        tvUnitNum.setText(null);
        tvUnitNum.setTag(0);
        unitList = null;

        lyRoom.setVisibility(View.GONE);
        tvRoomNum.setText(null);
        tvRoomNum.setTag(0);
        roomList = null;

        btnSubmit.setVisibility(View.GONE);

        selectedLocation.setPropertyCompanyId(subarea.getPropertyCompanyId());
        selectedLocation.setBuildingId(subarea.getId());
        presenter.loadBuildingCells(subarea.getPropertyCompanyId(),selectedLocation.getBuildingId());

    }




    /**
     * Created on the first building tap and reused; its items are refreshed from buildingList on
     * every opening.
     */
    private PickerDialog<PickerBean> buildingPicker;


    /**
     * Opens at the last chosen index and does nothing until an unlocked building list has arrived.
     */
    private void showBuildingPicker(){
        if(buildingList == null || buildingList.isEmpty()){
            return;
        }
        if(buildingPicker == null){
            buildingPicker = new PickerDialog<>(activity, new PickerDialog.OnPickListener<PickerBean>() {
                @Override
                public void onPicked(PickerBean item, int index) {
                    // Picking the building already selected is ignored, so the lower levels are
                    // not wiped and reloaded for no change.
                    if(!item.getId().equals(selectedLocation.getBuildingCellId())){
                        tvBuildingNum.setText(item.getName());
                        tvBuildingNum.setTag(index);
                        onBuildingSelected(item);
                    }
                }
            });
        }
        buildingPicker.setItems(buildingList);
        buildingPicker.showAt(getTagIndex(tvBuildingNum));
    }


    /**
     * Stores the building as buildingCellId and clears the unit id and every level below, then
     * loads units for the company, buildingId and the new cell. When reached from a locked
     * onBuildingsLoaded, the building field stays blank.
     */
    private void onBuildingSelected(@NonNull PickerBean building){
        selectedLocation.setBuildingCellId(building.getId());
        selectedLocation.setBuildingUnitId(null);

        lyUnit.setVisibility(View.GONE);
        tvUnitNum.setText(null);
        tvUnitNum.setTag(0);
        unitList = null;

        lyRoom.setVisibility(View.GONE);
        tvRoomNum.setText(null);
        tvRoomNum.setTag(0);
        roomList = null;

        btnSubmit.setVisibility(View.GONE);
        presenter.loadBuildingUnits(selectedLocation.getPropertyCompanyId(),selectedLocation.getBuildingId(),selectedLocation.getBuildingCellId());
    }

    private void showUnitPicker(){
        if(unitList == null || unitList.isEmpty()){
            return;
        }
        if(unitPicker == null){
            unitPicker = new PickerDialog<>(activity, new PickerDialog.OnPickListener<PickerBean>() {
                @Override
                public void onPicked(PickerBean item, int index) {
                    // Picking the unit already selected is ignored, so the room choice survives.
                    if(!item.getId().equals(selectedLocation.getBuildingUnitId())){
                        tvUnitNum.setText(item.getName());
                        tvUnitNum.setTag(index);
                        onUnitSelected(item);
                    }
                }
            });
        }
        unitPicker.setItems(unitList);
        unitPicker.showAt(getTagIndex(tvUnitNum));
    }

    /**
     * Stores the unit id, clears the room choice and hides submit, then loads rooms using the full
     * path of ids.
     */
    private void onUnitSelected(@NonNull PickerBean unit){
        selectedLocation.setBuildingUnitId(unit.getId());
        lyRoom.setVisibility(View.GONE);
        tvRoomNum.setText(null);
        tvRoomNum.setTag(0);
        roomList = null;

        btnSubmit.setVisibility(View.GONE);

        presenter.loadBuildingRooms(selectedLocation.getPropertyCompanyId(),selectedLocation.getBuildingId(),selectedLocation.getBuildingCellId(),selectedLocation.getBuildingUnitId());
    }

    private void showRoomPicker(){
        if(roomList == null || roomList.isEmpty()){
            return;
        }
        if(roomPicker == null){
            roomPicker = new PickerDialog<>(activity, new PickerDialog.OnPickListener<UnitRoom>() {
                @Override
                public void onPicked(UnitRoom item, int index) {
                    // Choosing a room only fills the field, and that text change is what can
                    // enable submit.
                    tvRoomNum.setText(item.getNum());
                    tvRoomNum.setTag(index);

                }
            });
        }
        roomPicker.setItems(roomList);
        roomPicker.showAt(getTagIndex(tvRoomNum));
    }

    /**
     * Returns 0 for a missing view or a tag that is not an Integer, so a picker then opens on its
     * first row.
     */
    private int getTagIndex(View view){
        if (view != null && view.getTag() instanceof Integer) {
            return (int) view.getTag();
        }
        return 0;
    }

}
