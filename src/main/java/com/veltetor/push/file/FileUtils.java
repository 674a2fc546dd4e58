/*
 * File helpers for the push download: deriving a local name from a URL, clearing or creating a
 * cache folder, and hashing a file to lowercase hex MD5. getFileMd5 passes the digest to
 * toHexString, which calls bytesToHex, which calls appendHexByte once per byte to index
 * HEX_DIGITS.
 */
package com.veltetor.push.file;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

public class FileUtils {

    /**
     * Lowercase digits, so every hash produced here is lowercase.
     */
    private static char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e',
            'f'};

    /**
     * 从 url 获取文件名称，带 ? 参数时取 ? 之后的部分
     */
    public static String getFileNameFromUrl(String url) {
        if (url == null) {
            return "";
        }
        // /xxxx/ty.jpg?12asdf
        if (url.lastIndexOf("/") <= 0) {
            return url;
        }
        String fileName = url.substring(url.lastIndexOf("/") + 1, url.length());
        // A trailing slash, e.g. "a/b/", leaves an empty name, so "" is returned.
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        // For "/xxxx/ty.jpg?12asdf" the result is "12asdf"; a "?" in last place, as in "ty.jpg?",
        // is kept as part of the name.
        if (fileName.contains("?") && fileName.lastIndexOf("?") < fileName.length() - 1) {
            fileName = fileName.substring(fileName.lastIndexOf("?") + 1, fileName.length());
        }
        return fileName;
    }

    public static void deleteOrMkdir(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        try {
            // For a directory only its direct entries are deleted, and File.delete returns false
            // for a non-empty subdirectory with the result ignored; a missing path gets a single
            // mkdir, which creates only the last level.
            if (file.exists()) {
                if (file.isDirectory()) {
                    File[] files = file.listFiles();
                    if (files != null && files.length > 0) {
                        for (File item : files) {
                            item.delete();
                        }
                    }
                } else {
                    file.delete();
                }
            } else {
                file.mkdir();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getFileMd5(File file) {
        MessageDigest messageDigest;
        String result = null;
        FileInputStream inputStream = null;
        if (file != null) {
            try {
                messageDigest = MessageDigest.getInstance("MD5");
                inputStream = new FileInputStream(file);
                // Maps the whole file read-only and digests it in one update; a null file, a
                // missing file or any other failure returns null.
                messageDigest.update(inputStream.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, file.length()));
                byte[] byteArray = messageDigest.digest();
                result = toHexString(byteArray);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return result;
    }

    private static String toHexString(byte[] bytes) {
        return bytesToHex(bytes, 0, bytes.length);
    }

    private static String bytesToHex(byte[] bytes, int offset, int len) {
        // Each byte yields two hex characters, so the 16 bytes of an MD5 digest become 32
        // characters.
        final int length = len * 2;
        StringBuffer hexString = new StringBuffer(length);
        int i;
        for (i = offset; i < len + offset; i++) {
            appendHexByte(bytes[i], hexString);
        }
        return hexString.toString();
    }

    private static void appendHexByte(byte b, StringBuffer buffer) {
        if (buffer != null) {
            // Byte 0xA5 (-91) gives (b & 0xf0) >> 4 = 10 for 'a' and b & 0x0f = 5, so "a5";
            // masking first keeps the index within 0 to 15 despite sign extension.
            buffer.append(HEX_DIGITS[(b & 0xf0) >> 4]);
            buffer.append(HEX_DIGITS[b & 0x0f]);
        }
    }
}
