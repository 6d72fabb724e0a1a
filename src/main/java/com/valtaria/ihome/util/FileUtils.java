/*
 * Chooses storage locations for images and the HTTP cache, names new image files, packs files into
 * multipart upload parts and reads streams into strings. The directory helpers pick external
 * storage when it is mounted, fall back to the app's private cache otherwise, and create the
 * directory before returning it.
 */
package com.valtaria.ihome.util;

import android.content.Context;
import android.os.Environment;
import android.text.format.DateFormat;

import com.valtaria.ihome.IHomeApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FileUtils {

    private static final String APP_DIR_NAME = "iHome";
    private static final String IMAGES_DIR_NAME = "images";
    private static final String TEMP_IMAGES_DIR_NAME = "temp_images";

    /**
     * 在图片保存目录下生成新的图片文件
     */
    public static File getNewImageFile(Context context) {
        File dir;
        // External storage puts the file under iHome/images at the storage root; otherwise it goes
        // under images in the internal cache. Only the path is returned, and the file itself is
        // not created.
        if (isExternalStorageMounted()) {
            dir = new File(Environment.getExternalStorageDirectory() + File.separator + APP_DIR_NAME + File.separator + IMAGES_DIR_NAME);
        } else {
            dir = new File(context.getCacheDir() + File.separator + IMAGES_DIR_NAME);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, createImageFileName());
    }

    /**
     * 获取临时图片目录
     */
    public static File getTempImageDir(Context context) {
        File dir;
        if (isExternalStorageMounted()) {
            // Temp images go to the app's external cache, unlike getNewImageFile, which writes
            // under the shared storage root.
            dir = new File(context.getExternalCacheDir(), TEMP_IMAGES_DIR_NAME);
        } else {
            dir = new File(context.getCacheDir(), TEMP_IMAGES_DIR_NAME);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private static String createImageFileName() {
        // Two calls within the same second give the same name.
        String timeStamp = DateFormat.format("yyyyMMdd_HHmmss", Calendar.getInstance(Locale.CHINA)).toString();
        // Produces names of the form IH_yyyyMMdd_HHmmss.jpg from the current time.
        return "IH_" + timeStamp + ".jpg";
    }

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static File getHttpCacheDir() {
        // Only the path is built here; the directory is not created.
        return new File(IHomeApplication.getInstance().getCacheDir(), "http_cache");
    }

    public static List<MultipartBody.Part> buildMultipartParts(String name, List<File> files) {
        // Returns an empty list for null or empty input; files that are missing or of an unknown
        // type are skipped silently.
        if (files == null || files.isEmpty()) {
            return new ArrayList<>();
        }
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (File file : files) {
            if (file == null || !file.exists()) {
                continue;
            }
            // The MIME type comes from FileTypeUtils. Every part shares the same form field name
            // and uses the file's own name as its filename.
            FileTypeUtils.FileType imageType = FileTypeUtils.getFileType(file.getAbsolutePath());
            if (imageType == null) {
                continue;
            }
            RequestBody body = RequestBody.create(MediaType.parse(imageType.getMimeType()), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData(name, file.getName(), body);
            parts.add(part);
        }
        return parts;
    }

    /**
     * Decodes with the platform default charset; the stream is closed whether or not a read throws.
     */
    public static String readStreamToString(InputStream in) {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Copies in 1024-byte chunks until read returns -1; on an IOException any partial data
            // is dropped and an empty string is returned.
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = input.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.close();
            return out.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
