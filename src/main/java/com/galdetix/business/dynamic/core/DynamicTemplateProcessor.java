/*
 * Keeps a local cache of template files grouped by module, filling it first from zip packages and
 * config.json files bundled under the app's assets and then, optionally, from a remote
 * configuration endpoint that points to downloadable zips. The public setup and checkUpdate entry
 * points only hand a task to DynamicApiHelper.execute. That task stores the caller's callback in a
 * shared field and runs either the asset copy followed by an optional remote update, or the remote
 * update alone for all modules or one named module. Both paths share one rule: a module's zip is
 * unpacked only when no config is cached, or when the new zipMd5 differs and the new versionCode
 * is higher. Each template inside is re-cached only when its md5 changed, every module result goes
 * to the stored callback, and the module config is cached last.
 */
package com.galdetix.business.dynamic.core;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.galdetix.business.dynamic.cache.DynamicCacheManager;
import com.galdetix.business.dynamic.entity.DynamicOptions;
import com.galdetix.business.dynamic.entity.DynamicTemplateConfig;
import com.galdetix.business.dynamic.entity.DynamicTemplateEntity;
import com.galdetix.business.dynamic.imp.DynamicExecutor;
import com.galdetix.business.dynamic.imp.IDynamicSetupCallBack;
import com.galdetix.business.dynamic.net.DynamicApiHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 模版管理：
 * 1、将Asset目录下的模版数据拷贝到手机本地中，保存到缓存中
 * 2、根据远端接口的配置信息，判断模版是否需要升级，比对更新本地的模版数据，保存到缓存中
 */
public class DynamicTemplateProcessor implements DynamicExecutor {
    /**
     * Used only to locate the assets and the files directory; it is passed down to the asset copy
     * and remote update steps.
     */
    private Context appContext;
    //本地模版缓存目录
    public static final String templateDirName = "acme_template_data";
    /**
     * Log tag shared by every message this class writes through DynamicLog.
     */
    private static final String tag = "DynamicTemplateProcessor";

    //平台配置文件名，
    private static final String configFileName = "config.json";
    //模版zip名
    private static final String templateZipName = "template.zip";
    /**
     * JSON keys shared by the bundled config.json and by each entry of the remote config array:
     * module, list, zipMd5, versionCode and zipUrl sit at module level, while name and md5
     * describe each item of list; data and config only wrap the remote response.
     */
    private static final String dataKey = "data";
    private static final String configKey = "config";
    private static final String zipMd5Key = "zipMd5";
    private static final String listKey = "list";
    private static final String versionCodeKey = "versionCode";
    //模块key名称
    private static final String moduleKey = "module";
    //模版包zip下载地址key
    private static final String zipUrlKey = "zipUrl";
    private static final String nameKey = "name";
    private static final String md5Key = "md5";

    /**
     * Supplies the asset directories to copy, the autoUpdate flag, the config URL and an optional
     * decrypt service; a null value makes both the asset copy and the remote update report failure
     * without doing any work.
     */
    private DynamicOptions options;
    /**
     * Read by every notify method and overwritten by each task when it starts running, so results
     * go to whichever callback the latest started task stored; a null callback silences all
     * notifications.
     */
    private IDynamicSetupCallBack setupCallBack;

    public DynamicTemplateProcessor(Context applicationContext, DynamicOptions options) {
        this.appContext = applicationContext;
        this.options = options;
    }

    @Override
    public void setup() {
        // A null callback is stored as is, so the run still happens but reports nothing.
        startSetup(null);
    }

    @Override
    public void setup(IDynamicSetupCallBack callBack) {
        startSetup(callBack);
    }

    @Override
    public void checkUpdate() {
        startCheckUpdate(null);
    }

    @Override
    public void checkUpdate(IDynamicSetupCallBack callBack) {
        startCheckUpdate(callBack);
    }

    @Override
    public void checkUpdate(String module, IDynamicSetupCallBack callBack) {
        // A non-empty module restricts the remote update to that module's entry and reports a
        // module failure if the response has none; an empty string updates all modules.
        startModuleUpdate(module, callBack);
    }

    private void startSetup(final IDynamicSetupCallBack callBack){
        DynamicApiHelper.execute(new Runnable() {
            @Override
            public void run() {
                // Assigned inside the task rather than at call time, so the callback is set just
                // before the run that reports to it.
                setupCallBack = callBack;
                runSetup();
            }
        });
    }

    //从assets目录下读取配置，拷贝到本地，并解析更新
    private void runSetup(){
        // Assets are copied before any remote check, so the remote step compares against versions
        // already raised by the bundled packages; with autoUpdate off, only bundled templates are
        // installed.
        copyAssetsToLocal(appContext);
        if (options != null && options.isAutoUpdate()){
            // An empty module name means every entry in the remote config is considered.
            applyUpdateFromRemoteConfigs("", appContext);
        }
    }


    private void startCheckUpdate(final IDynamicSetupCallBack callBack) {
        startModuleUpdate("", callBack);
    }

    private void startModuleUpdate(final String module, final IDynamicSetupCallBack callBack) {
        DynamicApiHelper.execute(new Runnable() {
            @Override
            public void run() {
                setupCallBack = callBack;
                runModuleUpdate(module);
            }
        });
    }

    //请求平台的配置接口，根据最新的配置解析数据，并下载解压更新本地的模版数据
    private void runModuleUpdate(final String module){
        applyUpdateFromRemoteConfigs(module, appContext);
    }


    /************************************************ asset 拷贝  ***********************************************************/

    /**
     * 从assets拷贝小程序,并且加载到本地缓存中
     */
    private void copyAssetsToLocal(Context context) {
        DynamicLog.log(tag, "copyAssetsToLocal ");
        try {
            // Any missing prerequisite fails the whole setup once, with no module name; an empty
            // asset path array counts as missing.
            if (context == null || options == null || options.getAssetPaths() == null || options.getAssetPaths().length == 0) {
                notifySetupFailed("context、options or assetLocalPath has empty item");
                return;
            }
            AssetManager assetManager = context.getAssets();
            String[] assetFileArray = options.getAssetPaths();
            // Each asset directory is handled on its own: copyAssetModule catches its own errors
            // and reports them per module, so one bad directory does not stop the rest.
            for (String assetFile : assetFileArray) {
                DynamicLog.log(tag, "begin copy assetFile: " + assetFile);
                copyAssetModule(assetManager, assetFile, context);
                DynamicLog.log(tag, "end copy assetFile: " + assetFile);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            DynamicLog.log(tag, "copyAssetsToLocal failed");
            notifySetupFailed("【applyUpdateFromAssets】:" + throwable.getMessage());
        }
    }

    /**
     * 对Asset目录下的小程序zip模版包和config文件进行校验，自动更新模版小程序到本地全局目录中
     */
    private boolean copyAssetModule(AssetManager assetManager, String assetLocalPath, Context context) {
        //Asset目录下，assetLocalPath目录下的模板小程序压缩包数据在本地临时目录
        String assetTempFileDir = getTemplateDir(context) + File.separator + assetLocalPath + File.separator;
        // Starts as the asset path, so failures before config parsing are reported under it; it is
        // replaced by the config's module value once parsed.
        String moduleName = assetLocalPath;
        InputStream zipInputStream = null;
        try {
            //读取assetLocalPath目录下的小程序模版压缩包文件流
            zipInputStream = assetManager.open(assetLocalPath + File.separator + templateZipName);
            // Both asset files are opened before anything is checked, so a missing zip or config
            // throws here and is reported through the catch as a module failure.
            String configStr = FileUtils.readToString(assetManager.open(assetLocalPath + File.separator + configFileName));
            if (TextUtils.isEmpty(configStr)) {
                notifySetupModuleFailed(assetLocalPath, "Asset目录【" + assetLocalPath + "】下config文件缺失");
                return false;
            }

            JSONObject jsonObject = new JSONObject(configStr);
            // optString returns an empty string for a missing module key; getModuleZipName then
            // throws, the catch reports the failure under an empty module name, and finally skips
            // closing the disk cache.
            moduleName = jsonObject.optString(moduleKey);
            JSONArray configsArray = jsonObject.optJSONArray(listKey);
            String zipMd5 = jsonObject.optString(zipMd5Key);
            // optLong yields 0 when versionCode is absent, which any cached versionCode of 0 or
            // more already meets, so such a package is only installed when nothing is cached for
            // the module.
            long versionCode = jsonObject.optLong(versionCodeKey);
            //1、获取本地zip包配置
            String moduleZipName = getModuleZipName(moduleName);
            // The check below skips the package when this cached config exists and either its
            // zipMd5 matches or its versionCode is at least the bundled one. For example, cached
            // version 3 against bundled 2 is skipped even if the md5 differs, while cached 2
            // against bundled 3 with a different md5 is installed.
            DynamicTemplateConfig localTemplateConfig = DynamicCacheManager.getInstance().getConfig(moduleZipName, moduleName);
            DynamicLog.log(tag, "【" + moduleName + "】versionCode: " + versionCode);
            //2、判断zip包是否需要更新
            if (localTemplateConfig != null && (TextUtils.equals(localTemplateConfig.zipMd5, zipMd5) || localTemplateConfig.versionCode >= versionCode)) {
                DynamicLog.log(tag, "Asset ZipFile与本地文件版本一致，无需更新");
                // A skipped package still counts as setup success for the module.
                notifySetupSuccess(moduleName);
                return true;
            }
            //3 如果需要则将assets目录下的模版文件数据拷贝更新到本地
            DynamicLog.log(tag, "Asset ZipFile 开始解压更新 , module: " + moduleName);
            // Reuses the cached config object when one exists and overwrites its fields; these
            // values are only written to the cache at the end, after unzipping and the template
            // loop.
            DynamicTemplateConfig templateConfig = localTemplateConfig;
            if (templateConfig == null) {
                templateConfig = new DynamicTemplateConfig();
            }
            templateConfig.zipMd5 = zipMd5;
            templateConfig.module = moduleName;
            templateConfig.versionCode = versionCode;

            //3.2、解压zip模版包
            boolean unzipSucceed = FileUtils.unzip(zipInputStream, assetTempFileDir);
            // Unpacks into the files directory under the asset path, e.g.
            // <filesDir>/acme_template_data/<assetPath>/; on failure the cached config is left
            // untouched, so the next setup tries this package again.
            if (!unzipSucceed) {
                notifySetupModuleFailed(moduleName, "Asset目录【" + assetLocalPath + "】下zip文件解压失败");
                return false;
            }
            // The list check comes after unzipping, so a config without list still unpacks and
            // then fails; the finally block removes the extracted files either way, and no config
            // is cached.
            if (configsArray == null) {
                notifySetupModuleFailed(moduleName, "Asset目录【" + assetLocalPath + "】中，配置文件中缺少list配置");
                return false;
            }
            // Each list item names one extracted file and its md5; a new entity is created when
            // nothing is cached under that name for the module.
            for (int i = 0; i < configsArray.length(); i++) {
                //根路径下的小程序模板缓存数据
                JSONObject templateItemObject = configsArray.getJSONObject(i);
                //模版文件名称
                String templateFileName = templateItemObject.optString(nameKey);
                //模版对应文件的MD5值
                String templateFileMd5 = templateItemObject.optString(md5Key);
                //1、获取该模板小程序的缓存信息，
                DynamicTemplateEntity tempTemplateEntity = DynamicCacheManager.getInstance().getTemplateEntity(templateFileName, moduleName);
                DynamicLog.log(tag, "模块【" + moduleName + "】下的" + templateFileName + "是否命中缓存：" + (tempTemplateEntity != null));

                //新建对象并写入本地缓存
                if (tempTemplateEntity == null) {
                    tempTemplateEntity = new DynamicTemplateEntity();
                }
                // Comparing per-file md5 lets an updated package leave the cached entries of
                // unchanged templates as they are.
                if (!TextUtils.equals(templateFileMd5, tempTemplateEntity.md5)) {
                    tempTemplateEntity.md5 = templateFileMd5;
                    tempTemplateEntity.name = templateFileName;
                    // The path points into the temporary extraction directory, which the finally
                    // block deletes once this method returns.
                    tempTemplateEntity.path = assetTempFileDir + tempTemplateEntity.name;
                    tempTemplateEntity.module = moduleName;
                    //将模版缓存加载到本地
                    boolean cacheSuccess = DynamicCacheManager.getInstance().cacheTemplateData(templateFileName, tempTemplateEntity);
                    DynamicLog.log(tag, "模块【" + moduleName + "】的 " + templateFileName + " 模版文件需要更新，是否更新成功：" + cacheSuccess);
                } else {
                    DynamicLog.log(tag, "模块【" + moduleName + "】的 " + templateFileName + " 模版文件无需更新");
                }
            }
            //4、更新配置文件
            DynamicCacheManager.getInstance().cacheConfig(moduleZipName, templateConfig);
            // The module config was written only after the template loop, so an exception earlier
            // leaves the old version in place and the package is compared again on the next setup.
            DynamicLog.log(tag, "Asset ZipFile 更新成功");
            notifySetupSuccess(moduleName);
            return true;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            notifySetupModuleFailed(moduleName, "【checkAndCopyToLocal】:" + throwable.getMessage());
            return false;
        } finally {
            // Runs on every exit, including the early returns, so the zip stream is closed, the
            // module's disk cache closed and the temporary directory removed whatever the outcome.
            if (zipInputStream != null) {
                try {
                    zipInputStream.close();
                } catch (Throwable ignored) {
                }
            }
            //关闭文件读取流
            if (!TextUtils.isEmpty(moduleName)) {
                // Skipped for an empty module name, which is the case after a config without a
                // module key.
                DynamicCacheManager.getInstance().closeDiskCache(moduleName);
            }
            //删除临时文件
            FileUtils.delete(new File(assetTempFileDir));
            DynamicLog.log(tag, "asset文件更新结束，删除临时文件：" + assetTempFileDir);
        }
    }

    /********************************************* 远程Config 下载更新 ************************************************/

    /**
     * 从远端接口上获取模版配置信息，并根据信息更新本地模版缓存
     */
    private void applyUpdateFromRemoteConfigs(final String targetModule, final Context context) {
        DynamicLog.log(tag, "applyUpdateFromRemoteConfigs");
        // Unlike the asset step, missing options or config URL are reported as an update failure,
        // not a setup failure.
        if (context == null || options == null || TextUtils.isEmpty(options.getConfigUrl())) {
            DynamicLog.log(tag, "applyUpdateFromRemoteConfigs failed , context、options or configUrl is null !");
            notifyUpdateFailed("updateFailed , context、options or configUrl has empty item ! ");
            return;
        }
        // Sends the config URL with two empty maps; the rest of the work runs inside the callback,
        // so this method returns before any module is updated.
        DynamicApiHelper.request(options.getConfigUrl(), new HashMap<>(), new HashMap<>(), new DynamicApiHelper.RequestCallback() {
            @Override
            public void onResponse(String json) {
                DynamicLog.log(tag, "配置接口请求成功，response： " + json);
                if (TextUtils.isEmpty(json)) {
                    notifyUpdateFailed("updateFailed , response is empty ! ");
                    return;
                }
                try {
                    // When a decrypt service is set, its result replaces the response, but an
                    // empty result falls back to the raw text, which is then parsed as JSON as is.
                    if (options.getDecryptService() != null) {
                        String decryptJson = options.getDecryptService().decrypt(json);
                        if (!TextUtils.isEmpty(decryptJson)) {
                            json = decryptJson;
                        } else {
                            DynamicLog.log(tag, "response decrypt failed ! ");
                        }
                    }
                    // The response must be an object whose data object holds a config array; a
                    // missing data object or an empty or missing array fails the whole update.
                    JSONObject jsonObject = new JSONObject(json);
                    JSONObject dataObject = jsonObject.optJSONObject(dataKey);
                    if (dataObject != null) {
                        JSONArray configsArray = dataObject.optJSONArray(configKey);
                        if (configsArray != null && configsArray.length() > 0) {
                            // Records whether the requested module appeared at all, so a named
                            // update with no matching entry reports a module failure instead of
                            // staying silent.
                            boolean hasTargetConfig = false;
                            //解析远端接口json数据
                            for (int i = 0; i < configsArray.length(); i++) {
                                //根路径下的小程序模板缓存数据
                                JSONObject configObject = configsArray.getJSONObject(i);
                                if (configObject != null) {
                                    String module = configObject.optString(moduleKey);
                                    if (TextUtils.equals(targetModule, module)){
                                        hasTargetConfig = true;
                                    }
                                    // An empty target selects every entry; a named target selects
                                    // only entries whose module equals it. An exception from any
                                    // entry, such as getModuleZipName on an entry without a
                                    // module, ends the loop through the outer catch and reports a
                                    // general update failure.
                                    if (TextUtils.isEmpty(targetModule) || TextUtils.equals(targetModule, module)) {
                                        updateModuleFromConfig(context, configObject);
                                    }
                                }
                            }
                            if (!TextUtils.isEmpty(targetModule) && !hasTargetConfig){
                                notifyUpdateModuleFailed(targetModule, "don't find " + targetModule + "'config for update");
                            }
                        } else {
                            DynamicLog.log(tag, "applyUpdateFromRemoteConfigs failed , configsArray is null !");
                            notifyUpdateFailed("updateFailed , the configs JSONArray is null! ");
                        }
                    } else {
                        notifyUpdateFailed("updateFailed , the data JSONObject is null! ");
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    notifyUpdateFailed("【updateFailed】：" + throwable.getMessage());
                    DynamicLog.log(tag, "applyUpdateFromRemoteConfigs failed and occurs an exception : " + throwable.getMessage());
                }
            }

            @Override
            public void onFailed(int errCode) {
                // A failed request gives only a general failure; the error code goes to the log.
                notifyUpdateFailed("配置接口请求失败！");
                DynamicLog.log(tag, "配置接口请求失败code： " + errCode);
            }
        });

    }

    /**
     * 根据模版配置下载，更新模版文件
     */
    private void updateModuleFromConfig(final Context context, final JSONObject configObject) {
        // Reads the same fields as a bundled config.json plus zipUrl; missing values become empty
        // strings, null for list, or 0.
        final JSONArray list = configObject.optJSONArray(listKey);
        final String moduleName = configObject.optString(moduleKey);
        final String zipMd5 = configObject.optString(zipMd5Key);
        final String zipUrl = configObject.optString(zipUrlKey);
        final long versionCode = configObject.optLong(versionCodeKey);
        final String moduleZipName = getModuleZipName(moduleName);
        // Same skip rule as for assets: a cached config with an equal zipMd5 or a versionCode at
        // least as high means nothing is downloaded.
        DynamicTemplateConfig localTemplateConfig = DynamicCacheManager.getInstance().getConfig(moduleZipName, moduleName);
        DynamicLog.log(tag, "模块【" + moduleName + "】versionCode: " + versionCode + " zipMd5: " + zipMd5);
        if (localTemplateConfig != null){
            DynamicLog.log(tag, "模块【" + moduleName + "】cacheVersionCode: " + localTemplateConfig.versionCode + " cacheZipMd5: " + localTemplateConfig.zipMd5);
        }
        //1、判断是否需要下载更新 zip
        if (localTemplateConfig != null && (TextUtils.equals(localTemplateConfig.zipMd5, zipMd5) || localTemplateConfig.versionCode >= versionCode)) {
            //配置文件zip的MD5值或版本号无变化，不需要下载zip到本地
            DynamicCacheManager.getInstance().closeDiskCache(moduleName);
            // A skipped module is reported as updated; its disk cache is closed just before,
            // because no download callback will run to close it.
            notifyUpdateSuccess(moduleName);
            DynamicLog.log(tag, "模块【" + moduleName + "】zip文件md5值和版本号无变化，无需下载更新");
        } else {
            DynamicLog.log(tag, "模块【" + moduleName + "】zip发生变更，准备下载新的zip包");
            //更新实体对象
            final DynamicTemplateConfig templateConfig = localTemplateConfig == null ? new DynamicTemplateConfig() : localTemplateConfig;
            // Unlike the asset path, the config also records zipUrl, which the download below
            // reads back from it.
            templateConfig.zipMd5 = zipMd5;
            templateConfig.module = moduleName;
            templateConfig.versionCode = versionCode;
            templateConfig.zipUrl = zipUrl;
            //2、下载模版压缩包zip
            final String downloadTemplateZipTempPath = getTemplateDir(context) + File.separator + "download" + moduleName + "Temp" + File.separator;
            // Download and extraction share one directory per module; e.g. module home gives
            // <filesDir>/acme_template_data/downloadhomeTemp/ holding home.zip, with the zip later
            // unpacked into its home/ subfolder.
            File downloadTempDir = new File(downloadTemplateZipTempPath);
            if (!downloadTempDir.exists()) {
                downloadTempDir.mkdirs();
            }
            //临时文件数据
            final File zipFile = new File(downloadTempDir, templateConfig.module + ".zip");
            DynamicLog.log(tag, "TempZipFile: " + zipFile);
            // Results arrive through the callback; the cached config is only written from
            // onSuccess.
            DynamicApiHelper.download(templateConfig.zipUrl, zipFile, new DynamicApiHelper.DownloadCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess() {
                    //下载更新zip文件成功，校验zip的MD5后保存到本地缓存
                    if (!matchesMd5(zipFile, zipMd5)) {
                        // A checksum mismatch stops before extraction, so the cached templates and
                        // config stay as they were; the disk cache is still closed and the
                        // directory deleted below.
                        DynamicLog.log(tag, "模块【" + moduleName + "】zip文件MD5校验失败");
                        notifyUpdateModuleFailed(moduleName, "【" + moduleName + "】ZipFile md5 mismatch ! ");
                    } else if (updateLocalTemplate(zipFile, list, moduleName)) {
                        //更新本地配置文件
                        boolean cacheConfigSucceed = DynamicCacheManager.getInstance().cacheConfig(moduleZipName, templateConfig);
                        // The config is cached only when both the checksum and the template update
                        // succeeded, so a failed attempt is retried on the next check;
                        // updateLocalTemplate reports its own failures, so nothing is sent here on
                        // false.
                        DynamicLog.log(tag, "模块【" + templateConfig.module + "】zip配置是否更新成功：" + cacheConfigSucceed);
                        notifyUpdateSuccess(moduleName);
                    }
                    //关闭文件读取流
                    DynamicCacheManager.getInstance().closeDiskCache(moduleName);
                    //删除临时解压文件
                    boolean deleteSucceed = FileUtils.delete(new File(downloadTemplateZipTempPath));
                    DynamicLog.log(tag, "删除临时解压文件，是否删除成功：" + deleteSucceed);
                }

                @Override
                public void onFailed(int errCode) {
                    DynamicLog.log(tag, moduleName + "ZipFile 下载失败 code： " + errCode);
                    //关闭文件读取流
                    DynamicCacheManager.getInstance().closeDiskCache(moduleName);
                    // Only the disk cache is closed here; the cached config is unchanged, so the
                    // module is downloaded again on the next check.
                    notifyUpdateModuleFailed(moduleName, "【" + moduleName + "】ZipFile 下载失败 code： " + errCode);
                }
            });
        }
    }

    /**
     * 更新本地模版文件缓存
     *
     * @param moduleName   模块名称
     */
    private boolean updateLocalTemplate(File localZipFile, JSONArray list, String moduleName) {
        try {
            DynamicLog.log(tag, "updateLocalTemplate localZipFile exists :  " + localZipFile.exists());
            // Requires the downloaded file, its parent directory and the list; if any one is
            // missing, this is reported as a missing zip file.
            if (localZipFile.exists() && localZipFile.getParentFile() != null && list != null) {
                DynamicLog.log(tag, "LocalZipFile 下载成功 开始解压 ");
                //解压压缩包zip
                String localTemplateZipPath = localZipFile.getParentFile().getAbsolutePath() + File.separator + moduleName + File.separator;
                // Extracts next to the zip into a subfolder named after the module, which lies
                // inside the download directory that onSuccess deletes after this returns.
                boolean unzipSucceed = FileUtils.unzip(new FileInputStream(localZipFile), localTemplateZipPath);
                DynamicLog.log(tag, "LocalZipFile 是否解压成功： " + unzipSucceed + " 开始比对本地已使用的缓存数据是否需要更新");
                if (!unzipSucceed) {
                    notifyUpdateModuleFailed(moduleName, "【" + moduleName + "】LocalZipFile unzip failed ！ ");
                    return false;
                }
                //更新模板小程序文件数据缓存
                for (int i = 0; i < list.length(); i++) {
                    //根路径下的小程序模板缓存数据
                    JSONObject templateItemObject = list.getJSONObject(i);
                    //模板小程序名称
                    String templateFileName = templateItemObject.optString(nameKey);
                    //对应小程序md5
                    String templateFileMd5 = templateItemObject.optString(md5Key);
                    //1、获取模块模板文件数据缓存
                    DynamicTemplateEntity localTemplateEntity = DynamicCacheManager.getInstance().getTemplateEntity(templateFileName, moduleName);
                    // Same per-file rule as the asset step: a new entity when nothing is cached,
                    // and re-caching only when the item's md5 differs.
                    if (localTemplateEntity == null) {
                        localTemplateEntity = new DynamicTemplateEntity();
                    }
                    //md5 值不同，则判断需要更新
                    if (!TextUtils.equals(templateFileMd5, localTemplateEntity.md5)) {
                        localTemplateEntity.name = templateFileName;
                        localTemplateEntity.md5 = templateFileMd5;
                        localTemplateEntity.module = moduleName;
                        // Built from the module folder plus the item name, e.g.
                        // .../downloadhomeTemp/home/ plus a.json gives
                        // .../downloadhomeTemp/home/a.json.
                        localTemplateEntity.path = localTemplateZipPath + localTemplateEntity.name;
                        boolean cacheSucceed = DynamicCacheManager.getInstance().cacheTemplateData(templateFileName, localTemplateEntity);
                        DynamicLog.log(tag, "模块【" + moduleName + "】templateFileName: " + localTemplateEntity.name + " 本地模版更新，是否更新成功：" + cacheSucceed);
                    } else {
                        DynamicLog.log(tag, "模块【" + moduleName + "】templateFileName: " + localTemplateEntity.name + " 本地模版无需更新");
                    }
                }
                // Returns true even when individual cacheTemplateData calls fail; those results
                // are only logged.
                return true;
            } else {
                notifyUpdateModuleFailed(moduleName, "【" + moduleName + "】LocalZipFile does not exist ！ ");
                DynamicLog.log(tag, "LocalZipFile 不存在");
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            notifyUpdateModuleFailed(moduleName, "【" + moduleName + "】updateLocalTemplate failed , msg: " + throwable.getMessage());
            DynamicLog.log(tag, "updateLocalTemplate failed");
        }
        // Every failing branch has already notified the callback before reaching here.
        return false;
    }


    private String getTemplateDir(Context context) {
        // Root for all temporary extraction directories, e.g. <filesDir>/acme_template_data.
        return context.getFilesDir() + File.separator + templateDirName;
    }

    private boolean matchesMd5(File file, String expectedMd5) {
        // An empty expected value fails the check, so a remote config without zipMd5 can never be
        // installed.
        if (TextUtils.isEmpty(expectedMd5) || file == null || !file.exists()) {
            return false;
        }
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            // Hashes in 8 KB chunks, so a large package is never read into memory at once.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // Masking gives a value from 0 to 255 and %02x pads it, so each byte yields
                // exactly two lowercase hex digits; e.g. 0x0a becomes 0a and -1 becomes ff.
                sb.append(String.format("%02x", b & 0xff));
            }
            // Trimming and ignoring case lets the configured value carry surrounding spaces or
            // uppercase hex digits.
            return expectedMd5.trim().equalsIgnoreCase(sb.toString());
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            // Any read or digest error counts as a mismatch.
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    /**
     * Builds the cache key for a module's config, e.g. home gives home_template.zip; an empty name
     * throws, which the callers' catch blocks turn into failure reports.
     */
    private String getModuleZipName(String module) {
        if (TextUtils.isEmpty(module)) {
            throw new RuntimeException("module is empty !");
        }
        return module + "_template.zip";
    }

    /**
     * Setup notifications report the asset step; all notify methods do nothing when no callback
     * was stored.
     */
    private void notifySetupSuccess(String module) {
        if (setupCallBack != null) {
            setupCallBack.setupSuccess(module);
        }
    }

    /**
     * Used only for whole-setup failures that carry no module, such as missing options or asset
     * paths.
     */
    private void notifySetupFailed(String msg) {
        if (setupCallBack != null) {
            setupCallBack.setupFailed(msg);
        }
    }

    private void notifySetupModuleFailed(String module, String msg) {
        if (setupCallBack != null) {
            setupCallBack.setupModuleFailed(module, msg);
        }
    }

    private void notifyUpdateSuccess(String module) {
        if (setupCallBack != null) {
            setupCallBack.updateSuccess(module);
        }
    }

    /**
     * Update failures are always logged, even without a callback, unlike setup failures.
     */
    private void notifyUpdateFailed(String msg) {
        DynamicLog.log(tag, "【updateFailed】" + msg);
        if (setupCallBack != null) {
            setupCallBack.updateFailed(msg);
        }
    }

    private void notifyUpdateModuleFailed(String module, String msg) {
        DynamicLog.log(tag, "【updateModuleFailed】module: " + module + " , msg: " + msg);
        if (setupCallBack != null) {
            setupCallBack.updateModuleFailed(module, msg);
        }
    }
}
