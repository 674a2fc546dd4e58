/*
 * Keeps one desktop push in the default shared preferences and downloads its image into a fixed
 * subfolder of the app cache. downloadPushImage starts a background thread that clears that
 * folder, downloads the image under a ".tmp" name, renames it and compares its MD5 with the
 * expected value. Only on a match is the content, now carrying the local path, saved as fastjson
 * JSON and the desktop push timer started; getPushContent reads that JSON back. getInstance must
 * run before anything else, because its constructor binds the preferences used for both reading
 * and saving.
 */
package com.veltetor.push.desktop;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.network.http.NetworkClient;
import com.alibaba.fastjson.JSON;
import com.veltetor.push.PushHelper;
import com.veltetor.push.file.FileUtils;
import com.veltetor.push.model.PushContent;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;

import java.io.File;

public class DesktopPushManager {
    private static DesktopPushManager instance;
    /**
     * Static and set only by the single constructor call, so the first context passed to
     * getInstance decides which preferences are used.
     */
    private static SharedPreferences preferences;
    /**
     * 桌面推送的缓存
     */
    public final static String PREF_KEY_DESKTOP_PUSH = "pre_push_desktop";

    /**
     * Creates the instance lazily on the first call; later calls ignore their context argument.
     */
    public static DesktopPushManager getInstance(Context context) {
        if (instance == null) {
            instance = new DesktopPushManager(context);
        }
        return instance;
    }

    private DesktopPushManager(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * 获取缓存路径
     */
    public String getCachePath() {
        try {
            String cachePath;
            // Uses the external cache when storage is mounted or not removable and that directory
            // exists, otherwise the internal cache; any exception returns "", which makes
            // downloadAndSave skip the download.
            if ((Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                    || !Environment.isExternalStorageRemovable())) {
                File file = PushHelper.getApplication().getExternalCacheDir();
                if (file == null || !file.exists()) {
                    cachePath = PushHelper.getApplication().getCacheDir().getPath();
                } else {
                    cachePath = file.getPath();
                }
            } else {
                cachePath = PushHelper.getApplication().getCacheDir().getPath();
            }
            // The result always ends with a separator, so callers append a bare file name, e.g.
            // cache path + "ty.jpg".
            return cachePath + File.separator + "2345Browser/Cache/DesktopPush/";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 读取缓存的桌面推送，没有时返回 null
     */
    public PushContent getPushContent() {
        // A missing key and an empty string both give null, and so does JSON that fastjson fails
        // to parse.
        String pushContent = preferences.getString(PREF_KEY_DESKTOP_PUSH, "");
        if (TextUtils.isEmpty(pushContent)) {
            return null;
        }
        try {
            return JSON.parseObject(pushContent, PushContent.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 下载桌面推送素材
     */
    public void downloadPushImage(PushContent content) {
        if (content == null) {
            return;
        }
        // Runs the download on a new plain thread; an exception thrown there is printed and
        // dropped.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    downloadAndSave(content);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private void downloadAndSave(final PushContent content) {
        if (content == null ||
            TextUtils.isEmpty(content.img) ||
            TextUtils.isEmpty(getCachePath())) {
            return;
        }
        // If the folder exists its files are removed, so only the newest image stays; if it is
        // missing it is created.
        FileUtils.deleteOrMkdir(getCachePath());
        // The download is saved as the URL-derived name plus ".tmp", e.g. "ty.jpg" is written as
        // "ty.jpg.tmp".
        final String tmpName = FileUtils.getFileNameFromUrl(content.img) + ".tmp";
        NetworkClient.download(content.img, new FileCallback(getCachePath(), tmpName) {

            @Override
            public void onSuccess(Response<File> response) {
                if (response == null) {
                    return;
                }
                File file = response.body();
                if (file != null) {
                    String filePath = file.getPath();
                    if (filePath.endsWith(".tmp")) {
                        // Cutting four characters strips ".tmp", e.g. ".../ty.jpg.tmp" becomes
                        // ".../ty.jpg"; the result of renameTo is not checked.
                        file.renameTo(new File(filePath.substring(0, filePath.length() - 4)));
                        // Rebuilt from the URL in the same way as tmpName, so it names the renamed
                        // file.
                        String localPath = getCachePath() + FileUtils.getFileNameFromUrl(content.img);
                        String localMd5 = FileUtils.getFileMd5(new File(localPath));
                        // getFileMd5 returns lowercase hex or null and this comparison is case
                        // sensitive; on a mismatch nothing is saved and the timer is not started.
                        if (TextUtils.equals(localMd5, content.imgMd5)) {
                            content.localPath = localPath;
                            String pushContent = JSON.toJSONString(content);
                            preferences.edit().putString(PREF_KEY_DESKTOP_PUSH, pushContent).apply();
                            if (PushHelper.getIDesktopPush() != null) {
                                PushHelper.getIDesktopPush().onStartTimer();
                            }
                        }
                    } else {
                        FileUtils.deleteOrMkdir(getCachePath() + tmpName);
                    }
                }
            }

            @Override
            public void onError(Response<File> response) {
                super.onError(response);
                // Removes the partial temp file left by the failed download.
                FileUtils.deleteOrMkdir(getCachePath() + tmpName);
            }
        });
    }

}
