/*
 * Bridges a caller that speaks JSON and reflection to PermissionRequester. requestPermission
 * parses a JSON list of NewsPermissionItemShell and converts each item into a PermissionResult
 * whose setting and warning configs carry PmsSettingDialogShell and PmsWarningDialogShell dialogs,
 * then starts the request. When results arrive, the granted and denied PermissionResult arrays are
 * converted back into shells and serialized to two JSON strings. These are delivered by reflection
 * to onRequestPermissionResult(String, String) on the receiver object, with onError() as the
 * fallback. The two UI config converters map the same field pairs in opposite directions.
 */
package com.teltetec.pluginsdk.tool.permission;

import android.app.Application;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.reflect.TypeToken;
import com.galdetix.epermission.PermissionRequester;
import com.galdetix.permissionsdk.callback.IPermissionCallback;
import com.galdetix.permissionsdk.model.PermissionResult;
import com.galdetix.permissionsdk.ui.config.DefaultUiConfig;
import com.teltetec.pluginsdk.utils.GsonUtils;
import com.teltetec.pluginsdk.utils.ReflectUtils;

import java.util.List;

/**
 * <p>
 * 权限通用具体实现
 */
public class PermissionDelegatorImp {
    /**
     * 将权限SDK的权限项转换为回调外层使用的shell
     */
    private NewsPermissionItemShell getNewsPermissionItem(PermissionResult permissionResult) {
        // Returns null for a null entry, so a result array holding nulls converts to a shell array
        // holding nulls at the same positions.
        if (null != permissionResult) {
            NewsPermissionItemShell permissionResultBean = new NewsPermissionItemShell();
            permissionResultBean.isForeverReject = permissionResult.isForeverReject;
            permissionResultBean.isNecessary = permissionResult.isNecessary;
            permissionResultBean.isShowRuntimeWarningDialog = permissionResult.isShowRuntimeWarningDialog;
            permissionResultBean.pmsGroup = permissionResult.pmsGroup;
            permissionResultBean.pmsValue = permissionResult.pmsValue;
            permissionResultBean.runtimeWarningDialogHadShow = permissionResult.runtimeWarningDialogHadShow;
            permissionResultBean.scene = permissionResult.scene;
            // UI configs that are unset stay null on the shell rather than becoming empty objects.
            if (null != permissionResult.settingUiConfig) {
                permissionResultBean.settingUiConfig = getNewsPermissionUiConfig(permissionResult.settingUiConfig);
            }
            if (null != permissionResult.warningUiConfig) {
                permissionResultBean.warningUiConfig = getNewsPermissionUiConfig(permissionResult.warningUiConfig);
            }
            return permissionResultBean;
        } else {
            return null;
        }
    }

    /**
     * Field names differ between the two sides: title2 becomes subTitle, subtitle becomes content,
     * negativeBackground becomes icon and positiveBackground becomes background.
     * getRealPermissionUiConfig applies the reverse mapping, so a config passed through both keeps
     * these fields.
     */
    private NewsPermissionUiConfigShell getNewsPermissionUiConfig(DefaultUiConfig defaultUiConfig) {
        if (null != defaultUiConfig) {
            NewsPermissionUiConfigShell permissionUiConfigBean = new NewsPermissionUiConfigShell();
            permissionUiConfigBean.subTitle = defaultUiConfig.title2;
            permissionUiConfigBean.content = defaultUiConfig.subtitle;
            permissionUiConfigBean.icon = defaultUiConfig.negativeBackground;
            permissionUiConfigBean.background = defaultUiConfig.positiveBackground;
            permissionUiConfigBean.title = defaultUiConfig.title;
            permissionUiConfigBean.positiveBtnBackgroundRes = defaultUiConfig.positiveBtnBgRes;
            permissionUiConfigBean.positiveBtnBackgroundColor = defaultUiConfig.positiveBtnBgColor;
            permissionUiConfigBean.positiveBtnBackgroundRadius = defaultUiConfig.positiveBtnRadius;
            permissionUiConfigBean.positiveBtnText = defaultUiConfig.positiveBtnText;
            permissionUiConfigBean.positiveBtnTextColor = defaultUiConfig.positiveBtnTextColor;
            permissionUiConfigBean.negativeBtnBackgroundRes = defaultUiConfig.negativeBtnBgRes;
            permissionUiConfigBean.negativeBtnBackgroundColor = defaultUiConfig.negativeBtnBgColor;
            permissionUiConfigBean.negativeBtnBackgroundRadius = defaultUiConfig.negativeBtnRadius;
            permissionUiConfigBean.negativeBtnText = defaultUiConfig.negativeBtnText;
            permissionUiConfigBean.negativeBtnTextColor = defaultUiConfig.negativeBtnTextColor;
            return permissionUiConfigBean;
        } else {
            return null;
        }
    }


    /**
     * 将外层shell转换为权限SDK的权限项
     */
    private PermissionResult getRealPermissionItem(NewsPermissionItemShell permissionResultBean) {
        // Returns null for a null shell; requestPermission stores that null in the array it passes
        // on.
        if (null != permissionResultBean) {
            PermissionResult permissionResult = new PermissionResult();
            permissionResult.isForeverReject = permissionResultBean.isForeverReject;
            permissionResult.isNecessary = permissionResultBean.isNecessary;
            permissionResult.isShowRuntimeWarningDialog = permissionResultBean.isShowRuntimeWarningDialog;
            permissionResult.pmsGroup = permissionResultBean.pmsGroup;
            permissionResult.pmsValue = permissionResultBean.pmsValue;
            permissionResult.runtimeWarningDialogHadShow = permissionResultBean.runtimeWarningDialogHadShow;
            permissionResult.scene = permissionResultBean.scene;

            // A settingUiConfig is always attached, even when the shell has no config. Its dialog
            // field holds a PmsSettingDialogShell, and the converted config goes into that dialog
            // through setUiConfig rather than into the outer DefaultUiConfig, whose own fields
            // keep their defaults.
            DefaultUiConfig settingDefaultUiConfig = new DefaultUiConfig();
            PmsSettingDialogShell settingPmsSettingDialog = new PmsSettingDialogShell();
            // Without a shell config the dialog keeps a null mUiConfig and shows its layout's
            // default texts and colors.
            if (null != permissionResultBean.settingUiConfig) {
                settingPmsSettingDialog.setUiConfig(getRealPermissionUiConfig(permissionResultBean.settingUiConfig));
            }
            settingDefaultUiConfig.dialog = settingPmsSettingDialog;
            permissionResult.settingUiConfig = settingDefaultUiConfig;

            // Built the same way as the setting config, but with a PmsWarningDialogShell as the
            // dialog.
            DefaultUiConfig warningDefaultUiConfig = new DefaultUiConfig();
            PmsWarningDialogShell warningPmsWarningDialogShell = new PmsWarningDialogShell();
            if (null != permissionResultBean.warningUiConfig) {
                warningPmsWarningDialogShell.setUiConfig(getRealPermissionUiConfig(permissionResultBean.warningUiConfig));
            }
            warningDefaultUiConfig.dialog = warningPmsWarningDialogShell;
            permissionResult.warningUiConfig = warningDefaultUiConfig;
            return permissionResult;
        } else {
            return null;
        }
    }

    private DefaultUiConfig getRealPermissionUiConfig(NewsPermissionUiConfigShell newsPermissionUiConfigShell) {
        if (null != newsPermissionUiConfigShell) {
            DefaultUiConfig defaultUiConfig = new DefaultUiConfig();
            defaultUiConfig.title2 = newsPermissionUiConfigShell.subTitle;
            defaultUiConfig.subtitle = newsPermissionUiConfigShell.content;
            defaultUiConfig.negativeBackground = newsPermissionUiConfigShell.icon;
            defaultUiConfig.positiveBackground = newsPermissionUiConfigShell.background;
            defaultUiConfig.title = newsPermissionUiConfigShell.title;
            defaultUiConfig.positiveBtnBgRes = newsPermissionUiConfigShell.positiveBtnBackgroundRes;
            defaultUiConfig.positiveBtnBgColor = newsPermissionUiConfigShell.positiveBtnBackgroundColor;
            defaultUiConfig.positiveBtnRadius = newsPermissionUiConfigShell.positiveBtnBackgroundRadius;
            defaultUiConfig.positiveBtnText = newsPermissionUiConfigShell.positiveBtnText;
            defaultUiConfig.positiveBtnTextColor = newsPermissionUiConfigShell.positiveBtnTextColor;
            defaultUiConfig.negativeBtnBgRes = newsPermissionUiConfigShell.negativeBtnBackgroundRes;
            defaultUiConfig.negativeBtnBgColor = newsPermissionUiConfigShell.negativeBtnBackgroundColor;
            defaultUiConfig.negativeBtnRadius = newsPermissionUiConfigShell.negativeBtnBackgroundRadius;
            defaultUiConfig.negativeBtnText = newsPermissionUiConfigShell.negativeBtnText;
            defaultUiConfig.negativeBtnTextColor = newsPermissionUiConfigShell.negativeBtnTextColor;
            return defaultUiConfig;
        } else {
            return null;
        }
    }

    /**
     * The receiver is typed as Object and reached by method name through ReflectUtils, so it need
     * not implement any interface from this module; granteds or denieds may be null.
     */
    private void onCallback(Object callbackObj, NewsPermissionItemShell[] granteds, NewsPermissionItemShell[] denieds) {
        if (null != callbackObj) {
            try {
                String grantedsJson = GsonUtils.getInstance().toJson(granteds);
                String deniedsJson = GsonUtils.getInstance().toJson(denieds);
                // If serialization, lookup or invocation throws, the catch below calls the
                // receiver's no-argument onError() instead. A receiver without that method gets
                // nothing, because the second failure is only printed.
                ReflectUtils.on(callbackObj).method("onRequestPermissionResult", String.class, String.class).invoke(grantedsJson, deniedsJson);
            } catch (Exception e) {
                e.printStackTrace();
                try{
                    ReflectUtils.on(callbackObj).method("onError").invoke();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    /**
     * 新闻调用对外具体初始化实现
     */
    public void init(Application app) {
        // The class holds no fields; every method forwards to PermissionRequester or converts
        // data, so one instance can serve any number of requests.
        PermissionRequester.init(app);
    }

    public void setDebug(boolean debug) {
        PermissionRequester.setDebugMode(debug);
    }

    public void requestPermission(FragmentActivity activity, Object receiverObj, String permissionItems) {
        // Stays null when permissionItems is empty, fails to parse, or parses to an empty list;
        // the request is then started with null items.
        PermissionResult[] realPermissionResults = null;
        if (!TextUtils.isEmpty(permissionItems)) {
            try {
                // The anonymous TypeToken subclass keeps the List element type at runtime, so the
                // parser builds NewsPermissionItemShell objects. For example, a JSON array of two
                // objects gives a PermissionResult array of length 2 in the same order.
                List<NewsPermissionItemShell> pmsItems = GsonUtils.getInstance().fromJson(permissionItems, new TypeToken<List<NewsPermissionItemShell>>(){}.getType());
                if (pmsItems != null && pmsItems.size() > 0) {
                    realPermissionResults = new PermissionResult[pmsItems.size()];
                    for (int i = 0; i < pmsItems.size(); i++) {
                        realPermissionResults[i] = getRealPermissionItem(pmsItems.get(i));
                    }
                }
            } catch (Exception e) {
                // A parse failure, or an exception inside a converter, is swallowed. If it happens
                // partway through the loop, the partly filled array is kept, with null in the
                // slots not yet reached.
                e.printStackTrace();
            }
        }
        PermissionRequester.requestPermission(activity, new IPermissionCallback() {
            @Override
            public void onRequestPermissionResult(PermissionResult[] successPermissionResults, PermissionResult[] failPermissionResults, boolean allAllowed) {
                // With no receiver, the results are discarded.
                if (null != receiverObj) {
                    NewsPermissionItemShell[] granteds = null;
                    NewsPermissionItemShell[] denieds = null;
                    // Example: two granted and zero denied results give a granteds array of length
                    // 2, and denieds is left null rather than an empty array.
                    if (successPermissionResults != null && successPermissionResults.length > 0) {
                        granteds = new NewsPermissionItemShell[successPermissionResults.length];

                        for (int i = 0; i < successPermissionResults.length; i++) {
                            granteds[i] = getNewsPermissionItem(successPermissionResults[i]);
                        }
                    }
                    if (failPermissionResults != null && failPermissionResults.length > 0) {
                        denieds = new NewsPermissionItemShell[failPermissionResults.length];

                        for (int i = 0; i < failPermissionResults.length; i++) {
                            denieds[i] = getNewsPermissionItem(failPermissionResults[i]);
                        }
                    }
                    // allAllowed is not forwarded; the receiver must infer it from the denied
                    // list.
                    onCallback(receiverObj, granteds, denieds);
                }
            }
        }, realPermissionResults);
    }
}
