/*
 * Copies a file's bytes, and turns a path into a file name built only from safe characters.
 */
package com.valtaria.ihome.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件复制
 */
public class FileCopyUtils {

    /**
     * 取路径中的文件名，非字母数字的字符换成下划线
     */
    public static String toSafeName(String path) {
        // Letters, digits, dot, underscore and hyphen are kept, so "/sdcard/My Photo(1).jpg"
        // becomes "My_Photo_1_.jpg".
        return new File(path).getName().replaceAll("[^A-Za-z0-9._-]", "_");
    }

    public static boolean copyFile(File src, File dst) {
        // The destination is created or overwritten. Any IOException is printed and turned into
        // false, and try-with-resources closes both streams either way.
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
