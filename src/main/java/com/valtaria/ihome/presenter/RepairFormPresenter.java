/*
 * Drives the repair form screen. loadData fetches repair types for the property company id from
 * UserManager, and submit checks required fields and copies attached files into a temp image
 * folder on a background thread. doSubmit then posts the text fields and file parts to
 * submitRepair. Both requests call back on the main thread, where loading is hidden and the result
 * goes to onRepairTypesLoaded or onRepairSubmitted; other codes or errors become toasts. The copy
 * thread fills uploadFiles, and doSubmit's callbacks delete those copies.
 */
package com.valtaria.ihome.presenter;

import com.valtaria.ihome.IHomeApplication;
import com.valtaria.ihome.bean.ApplyItem;
import com.valtaria.ihome.callback.BasePresenter;
import com.valtaria.ihome.callback2.RepairFormView;
import com.valtaria.ihome.net.ApiClient;
import com.valtaria.ihome.net.ApiResponse;
import com.valtaria.ihome.net.ResultCodes;
import com.valtaria.ihome.net.api.RepairApi;
import com.valtaria.ihome.util.FileCopyUtils;
import com.valtaria.ihome.util.FileUtils;
import com.valtaria.ihome.util.ToastUtil;
import com.valtaria.ihome.util.UserManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Presenter for the repair form; same flow as the complaint form but against the repair endpoints
 * and reporting to a repair form view.
 */
public class RepairFormPresenter extends BasePresenter<RepairFormView> {
    //api
    private RepairApi api = ApiClient.getInstance().createService(RepairApi.class);
    /**
     * Kept so loadData and submit skip repeat calls while their request is active, and so
     * detachView can dispose them.
     */
    private Disposable loadDisposable;
    private Disposable submitDisposable;
    /**
     * The temp copies of every file field of the current submit, for deleteTempFiles.
     */
    private List<File> uploadFiles = new ArrayList<>();

    public RepairFormPresenter(RepairFormView view) {
        super(view);
    }

    public void loadData() {
        // An active type request makes the call return; once it finishes, the list can be fetched
        // again.
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            return;
        }
        showLoading();
        loadDisposable = api.getRepairTypes(UserManager.getPropertyCompanyId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<List<ApplyItem>>>() {
                    @Override
                    public void accept(ApiResponse<List<ApplyItem>> response) throws Exception {
                        hideLoading();
                        if (view != null) {
                            // Only CODE_OK passes the list to the view; any other code shows the
                            // server message instead.
                            if (response.getCode() == ResultCodes.CODE_OK) {
                                view.onRepairTypesLoaded(response.getData());
                            } else {
                                ToastUtil.showToast(response.getMsg());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Request errors clear loading and show the generic failure toast.
                        hideLoading();
                        if (view != null) {
                            ToastUtil.showRequestFailedToast();
                        }
                    }
                });
    }

    //提交
    public void submit(final String propertyCompanyId, final String roomId, final int typeId, LinkedHashMap<Integer, ApplyItem.ApplyField> dataItems) {
        // Returns while the stored submit subscription is active; it is only assigned in doSubmit,
        // after the file copies finish.
        if (submitDisposable != null && !submitDisposable.isDisposed()) {
            return;
        }
        // A null or empty map returns silently, with no loading and no toast.
        if (dataItems == null || dataItems.size() == 0) {
            return;
        }
        final Map<String, String> fields = new HashMap<>();
        final List<ApplyItem.ApplyField> fileFields = new ArrayList<>();
        // Fields are checked in insertion order; the first empty field with isMustInput toasts its
        // name plus the "cannot be empty" text and stops before loading shows, so later fields are
        // not checked.
        for (Map.Entry<Integer, ApplyItem.ApplyField> entry : dataItems.entrySet()) {
            ApplyItem.ApplyField field = entry.getValue();
            List<String> values = field.getUploadValues();
            if (values == null || values.isEmpty()) {
                if (field.isMustInput()) {
                    ToastUtil.showToast(field.getName() + "不能为空");
                    return;
                }
                continue;
            }
            // Fields whose type is 3 skip the text map and are collected for upload with all their
            // values.
            if (field.getType() == 3) {
                fileFields.add(field);
                continue;
            }
            // Only the first value is kept, so ["x", "y"] sends "x"; a later field with the same
            // key replaces an earlier one.
            fields.put(field.getFieldKey(), values.get(0));
        }
        // Loading stays up across the copy thread and is hidden only in doSubmit's callbacks.
        showLoading();
        Thread thread=new Thread(){
            @Override
            public void run() {
                List<MultipartBody.Part> parts = new ArrayList<>();
                // Clearing first means deleteTempFiles later sees only this run's copies.
                uploadFiles.clear();
                for (ApplyItem.ApplyField item : fileFields) {
                    // Each buildMultipartParts call gets only this field's files, under this
                    // field's key; uploadFiles keeps every field's copies for deleteTempFiles.
                    int first = uploadFiles.size();
                    List<String> uploadValues = item.getUploadValues();
                    File tempDir = FileUtils.getTempImageDir(IHomeApplication.getInstance());
                    for (String uploadValue : uploadValues) {
                        // The copy is named by FileCopyUtils.toSafeName of the source path and
                        // placed in the temp image folder; the copy is what gets uploaded.
                        File uploadFile = new File(tempDir, FileCopyUtils.toSafeName(uploadValue));
                        FileCopyUtils.copyFile(new File(uploadValue), uploadFile);
                        uploadFiles.add(uploadFile);
                    }
                    parts.addAll(FileUtils.buildMultipartParts(item.getFieldKey(), uploadFiles.subList(first, uploadFiles.size())));
                }
                // With no file parts at all, a single part with an empty name, file name, media
                // type and body is added, so submitRepair never gets an empty parts list.
                if (parts.isEmpty()) {
                    parts.add(MultipartBody.Part.createFormData("",
                            "",
                            RequestBody.create(
                                    MediaType.parse(""),
                                    "")));
                }
                // doSubmit runs on this thread, so the request is subscribed here and
                // submitDisposable is written from it.
                doSubmit(propertyCompanyId, roomId, typeId, fields, parts);
            }
        };
        thread.start();
    }

    private void doSubmit(String propertyCompanyId, String roomId, int typeId, Map<String, String> fields, List<MultipartBody.Part> fileParts) {
        // The new subscription replaces submitDisposable, which submit and detachView read.
        submitDisposable = api.submitRepair(propertyCompanyId, roomId, typeId, fields, fileParts).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<ApiResponse>() {
                    @Override
                    public void accept(ApiResponse response) throws Exception {
                        // Both outcomes hide loading and remove the temp copies before the view
                        // check, so cleanup does not depend on the view.
                        hideLoading();
                        deleteTempFiles();
                        if (view != null) {
                            if (response.getCode() == ResultCodes.CODE_OK) {
                                view.onRepairSubmitted();
                            } else {
                                ToastUtil.showToast(response.getMsg());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoading();
                        deleteTempFiles();
                        if (view != null) {
                            ToastUtil.showRequestFailedToast();
                        }
                    }
                });
    }

    //删除临时文件
    private void deleteTempFiles() {
        // Copies already missing are skipped; the result of delete is ignored.
        for (File uploadFile : uploadFiles) {
            if (uploadFile != null && uploadFile.exists()) {
                uploadFile.delete();
            }
        }
    }

    //显示等待
    private void showLoading() {
        if (view != null) {
            view.showLoading();
        }
    }

    //隐藏等待
    private void hideLoading() {
        if (view != null) {
            view.hideLoading();
        }
    }

    /**
     * Disposing stops pending callbacks, so nothing reaches the view after detach.
     */
    @Override
    public void detachView() {
        super.detachView();
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
        if (submitDisposable != null) {
            submitDisposable.dispose();
        }
    }
}
