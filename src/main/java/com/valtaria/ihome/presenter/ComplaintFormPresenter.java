/*
 * Drives a complaint form screen. loadData fetches the complaint types for the property company id
 * that UserManager returns and hands them to the view. submit checks the filled fields, copies
 * attached files into a temp image folder on a background thread, then doSubmit posts text fields
 * and file parts as one multipart request. Both requests run on the io scheduler and report on the
 * main thread, where they toggle the view's loading state and toast server messages or failures.
 * submit and doSubmit share uploadFiles, which holds the temp copies until deleteTempFiles removes
 * them after the response.
 */
package com.valtaria.ihome.presenter;

import com.valtaria.ihome.IHomeApplication;
import com.valtaria.ihome.bean.ApplyItem;
import com.valtaria.ihome.callback.BasePresenter;
import com.valtaria.ihome.callback2.ComplaintFormView;
import com.valtaria.ihome.net.ApiClient;
import com.valtaria.ihome.net.ApiResponse;
import com.valtaria.ihome.net.ResultCodes;
import com.valtaria.ihome.net.api.ComplaintApi;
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

public class ComplaintFormPresenter extends BasePresenter<ComplaintFormView> {
    //api接口
    private ComplaintApi api = ApiClient.getInstance().createService(ComplaintApi.class);
    /**
     * Subscription of each request, kept so repeat calls are skipped while one is active and so
     * detachView can dispose it.
     */
    private Disposable loadDisposable;
    private Disposable submitDisposable;
    //要上传的文件集合
    private List<File> uploadFiles = new ArrayList<>();

    public ComplaintFormPresenter(ComplaintFormView view) {
        super(view);
    }

    /**
     * 获取表单数据
     */
    public void loadData() {
        // A still-active subscription means a type request is in flight, so the call returns
        // without starting another; a finished or disposed one lets a new request start.
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            return;
        }
        showLoading();
        // The company id is read from UserManager on each call rather than passed in.
        loadDisposable = api.getComplaintTypes(UserManager.getPropertyCompanyId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<List<ApplyItem>>>() {
                    @Override
                    public void accept(ApiResponse<List<ApplyItem>> response) throws Exception {
                        hideLoading();
                        if (view != null) {
                            // Only a code equal to ResultCodes.CODE_OK passes the list on; any
                            // other code toasts the server message and the view gets nothing.
                            if (response.getCode() == ResultCodes.CODE_OK) {
                                view.onComplaintTypesLoaded(response.getData());
                            } else {
                                ToastUtil.showToast(response.getMsg());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any request error ends here: loading is cleared and the generic failure
                        // toast is shown.
                        hideLoading();
                        if (view != null) {
                            ToastUtil.showRequestFailedToast();
                        }
                    }
                });
    }

    /**
     * 提交信息
     *
     * @param dataItems 表单字段
     */
    public void submit(final String propertyCompanyId, final String roomId, final int typeId, LinkedHashMap<Integer, ApplyItem.ApplyField> dataItems) {
        // Returns while the stored submit subscription is still active; that field is only
        // assigned in doSubmit, after the file copies finish.
        if (submitDisposable != null && !submitDisposable.isDisposed()) {
            return;
        }
        // A null or empty map submits nothing and shows no message.
        if (dataItems == null || dataItems.size() == 0) {
            return;
        }
        //普通字段的值
        final Map<String, String> fields = new HashMap<>();
        //需要上传文件的字段
        final List<ApplyItem.ApplyField> fileFields = new ArrayList<>();
        // Fields are checked in the map's insertion order, and the first empty field marked
        // isMustInput toasts its name plus the "cannot be empty" text and stops before loading
        // shows; e.g. with A optional and empty, B required and empty, C required and empty, only
        // B is reported.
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
            // Fields whose type is 3 skip the text map and are kept with all their values for
            // upload.
            if (field.getType() == 3) {//文件类型字段
                fileFields.add(field);
                continue;
            }
            // Only the first value is sent, so values ["x", "y"] send "x"; a later field with the
            // same key replaces an earlier one in the map.
            fields.put(field.getFieldKey(), values.get(0));
        }
        // Loading stays up through the copy thread and is hidden only in doSubmit's callbacks.
        showLoading();
        // The copies run on a plain thread off the main thread; doSubmit is then called from this
        // thread and subscribes there.
        Thread thread=new Thread(){
            @Override
            public void run() {
                List<MultipartBody.Part> parts = new ArrayList<>();
                // Clearing first drops the previous run's entries, so deleteTempFiles later sees
                // only this run's copies.
                uploadFiles.clear();
                for (ApplyItem.ApplyField item : fileFields) {
                    // first marks where this field's copies start, so the subList covers just
                    // them: with 2 files in the first field and 3 in the second, the parts come
                    // from subList(0, 2) and then subList(2, 5).
                    int first = uploadFiles.size();
                    List<String> uploadValues = item.getUploadValues();
                    //找到临时文件夹
                    File tempDir = FileUtils.getTempImageDir(IHomeApplication.getInstance());
                    for (String uploadValue : uploadValues) {
                        // The copy is named by FileCopyUtils.toSafeName of the source path, and
                        // the copy, not the source, is what gets uploaded.
                        File uploadFile = new File(tempDir, FileCopyUtils.toSafeName(uploadValue));
                        FileCopyUtils.copyFile(new File(uploadValue), uploadFile);
                        uploadFiles.add(uploadFile);
                    }
                    parts.addAll(FileUtils.buildMultipartParts(item.getFieldKey(), uploadFiles.subList(first, uploadFiles.size())));
                }
                // With no file parts at all, one part with an empty name, file name, media type
                // and body is added, so the submit call never gets an empty parts list.
                if (parts.isEmpty()) {
                    parts.add(MultipartBody.Part.createFormData("",
                            "",
                            RequestBody.create(
                                    MediaType.parse(""),
                                    "")));
                }
                doSubmit(propertyCompanyId, roomId, typeId, fields, parts);
            }
        };
        thread.start();
    }

    /**
     * 上传数据到网络
     */
    private void doSubmit(String propertyCompanyId, String roomId, int typeId, Map<String, String> fields, List<MultipartBody.Part> fileParts) {
        // The new subscription replaces submitDisposable, which the guard in submit and detachView
        // read.
        submitDisposable = api.submitComplaint(propertyCompanyId, roomId, typeId, fields, fileParts).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<ApiResponse>() {
                    @Override
                    public void accept(ApiResponse response) throws Exception {
                        // Success and error both hide loading and delete the temp copies before
                        // the view check, so cleanup does not depend on the view.
                        hideLoading();
                        deleteTempFiles();
                        if (view != null) {
                            if (response.getCode() == ResultCodes.CODE_OK) {
                                // A 200 code leaves the form through onComplaintSubmitted;
                                // any other code only shows the server message.
                                view.onComplaintSubmitted();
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


    /**
     * 删除临时文件
     */
    private void deleteTempFiles() {
        // Walks every copy from the last run; copies already missing are skipped and the result of
        // delete is ignored.
        for (File uploadFile : uploadFiles) {
            if (uploadFile != null && uploadFile.exists()) {
                uploadFile.delete();
            }
        }
    }

    private void showLoading() {
        if (view != null) {
            view.showLoading();
        }
    }

    private void hideLoading() {
        if (view != null) {
            view.hideLoading();
        }
    }

    /**
     * Disposing both subscriptions stops their callbacks, so no loading change, toast or view call
     * follows a detach.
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
