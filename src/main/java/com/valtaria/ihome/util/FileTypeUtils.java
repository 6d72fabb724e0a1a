/*
 * Guesses an image type from a file's leading bytes. Up to eight bytes are read and written as
 * uppercase hex, and that text is compared against each type's header prefix.
 */
package com.valtaria.ihome.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 按文件头识别图片类型
 */
public class FileTypeUtils {

    public enum FileType {
        JPEG("FFD8FF", "image/jpeg"),
        PNG("89504E47", "image/png"),
        GIF("47494638", "image/gif"),
        BMP("424D", "image/bmp"),
        WEBP("52494646", "image/webp");

        /**
         * Uppercase hex text of the bytes that a file of this type starts with.
         */
        private final String header;
        private final String mimeType;

        FileType(String header, String mimeType) {
            this.header = header;
            this.mimeType = mimeType;
        }

        public String getMimeType() {
            return mimeType;
        }
    }

    /**
     * 未知类型或读取失败时返回null
     */
    public static FileType getFileType(String path) {
        byte[] bytes = new byte[8];
        try (InputStream in = new FileInputStream(path)) {
            // On an empty file read returns -1, so the loop below runs zero times, nothing matches
            // and null is returned.
            int n = in.read(bytes);
            StringBuilder hex = new StringBuilder();
            for (int i = 0; i < n; i++) {
                // Formatting a Byte with %02X gives two digits even for negative bytes, because
                // the value is taken as unsigned.
                hex.append(String.format("%02X", bytes[i]));
            }
            // Types are tried in declaration order, and the first prefix match wins.
            for (FileType type : FileType.values()) {
                if (hex.toString().startsWith(type.header)) {
                    return type;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
