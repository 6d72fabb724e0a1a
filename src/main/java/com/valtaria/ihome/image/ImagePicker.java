/*
 * Lets the user pick one image through the system content chooser and hands a local file path to a
 * callback. show starts the chooser, and the host activity must forward its onActivityResult here.
 * Only this request code with RESULT_OK and a data URI is handled: file URIs are used as they are,
 * and any other URI is copied into the cache first.
 */
package com.valtaria.ihome.image;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.valtaria.ihome.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 从系统相册选择一张图片，复制到应用缓存目录后把文件路径交给回调。
 * 宿主Activity需要在onActivityResult中转交结果。
 */
public class ImagePicker {

    private static final int REQUEST_PICK_IMAGE = 0x1A01;

    private final Activity activity;
    private PickCallback callback;

    public interface PickCallback {
        void onPicked(String filePath);
    }

    public ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(PickCallback callback) {
        this.callback = callback;
    }

    public void show() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK_IMAGE || resultCode != Activity.RESULT_OK
                || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        // A file-scheme URI already names a local path. Any other scheme, such as content, is
        // copied so that the callback always gets a filesystem path.
        String path = "file".equals(uri.getScheme()) ? uri.getPath() : copyToCache(uri);
        // A null path means the copy failed, so a toast is shown and the callback is skipped. With
        // no callback set, a successful pick is dropped without notice.
        if (path == null) {
            ToastUtil.showToast("图片读取失败");
        } else if (callback != null) {
            callback.onPicked(path);
        }
    }

    /**
     * 相册返回的是content地址，上传需要本地文件，所以先复制一份。
     */
    private String copyToCache(Uri uri) {
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(activity.getContentResolver().getType(uri));
        File dir = new File(activity.getCacheDir(), "picked_images");
        dir.mkdirs();
        // The extension comes from the content's MIME type and falls back to jpg. The millisecond
        // timestamp separates names, so image/png gives IH_<millis>.png.
        File file = new File(dir, "IH_" + System.currentTimeMillis() + "." + (ext == null ? "jpg" : ext));
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
