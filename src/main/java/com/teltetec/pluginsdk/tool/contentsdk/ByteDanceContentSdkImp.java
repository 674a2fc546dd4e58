/*
 * Connects host code to the content SDK's draw widget without exposing SDK types: widgets travel
 * as Object, and listener targets are plain objects reached by reflection. The static
 * ByteDanceContentConfig set through setConfig is shared with DpSdkHolder, which reads it both to
 * start the SDK and to hand out its widget factory. setConfig therefore has to run first;
 * otherwise DpSdkHolder's init returns early and buildDrawWidget returns null. init prepares the
 * SDK on the calling thread and then runs DpSdkHolder's initialisation through TaskRunner.
 * buildDrawWidget assembles draw parameters, attaches listeners that relay each SDK callback to
 * drawTarget or adTarget, and asks DpSdkHolder for the widget.
 */
package com.teltetec.pluginsdk.tool.contentsdk;

import android.app.Application;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.IDPAdListener;
import com.bytedance.sdk.dp.IDPDrawListener;
import com.bytedance.sdk.dp.IDPWidget;
import com.teltetec.pluginsdk.utils.ReflectUtils;
import com.teltetec.pluginsdk.utils.TaskRunner;

import java.util.List;
import java.util.Map;

public class ByteDanceContentSdkImp {

    /**
     * Static, so one config is shared by every instance of this class and by DpSdkHolder; it is
     * null until setConfig is called.
     */
    public static ByteDanceContentConfig sConfig;

    public static ByteDanceContentConfig getConfig(){
        return sConfig;
    }

    /**
     * Passing null makes DpSdkHolder.getFactory return null again, so buildDrawWidget then yields
     * null even after the SDK has been initialised.
     */
    public static void  setConfig(ByteDanceContentConfig config){
        sConfig = config;
    }

    /**
     * Returns the widget's own answer for an IDPWidget; any other object, including null, yields
     * true.
     */
    public boolean canBackPress(Object widget){
        if (widget != null && widget instanceof IDPWidget){
            return ((IDPWidget) widget).canBackPress();
        }
        return true;
    }

    /**
     * destroy, refresh and the two fragment getters likewise ignore anything that is not an
     * IDPWidget, and the getters return null in that case.
     */
    public void destroy(Object widget) {
        if (widget != null && widget instanceof IDPWidget){
            ((IDPWidget) widget).destroy();
        }
    }

    public Fragment getFragment(Object widget) {
        if (widget != null && widget instanceof IDPWidget){
            return ((IDPWidget) widget).getFragment();
        }
        return null;
    }

    public Fragment getReportFragment(Object widget) {
        if (widget != null && widget instanceof IDPWidget){
            return ((IDPWidget) widget).getReportFragment();
        }
        return null;
    }

    /**
     * SdkInitializer.prepare runs synchronously before the holder init is handed to TaskRunner, so
     * preparation is always requested first.
     */
    public void init(final Application application) {
        try {
            SdkInitializer.prepare(application);
            // Exceptions from DpSdkHolder.init are caught inside the task, separately from the
            // outer block, because the task need not run before init returns.
            TaskRunner.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        DpSdkHolder.getInstance().init(application);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // Reached when prepare or scheduling throws; in that case DpSdkHolder.init is never
            // queued, and the SDK stays uninitialised until init is called again.
            e.printStackTrace();
        }
    }

    public void refresh(Object widget) {
        if (widget != null && widget instanceof IDPWidget){
            ((IDPWidget) widget).refresh();
        }
    }

    /**
     * codeId, adOffset and the hide-close flag with its listener go straight into the params,
     * while adId is applied only when non-empty. Either target may be null, and the callbacks
     * meant for a null target are dropped. The result is the widget object that canBackPress,
     * refresh, getFragment and the other widget methods expect.
     */
    public Object buildDrawWidget(String codeId, String adId, int adOffset,
                                           boolean isHideOptions, View.OnClickListener listener, final Object drawTarget,
                                           final Object adTarget) {
        // Created outside the try below, so the chained setters and widget creation still run even
        // if setting the native code id fails.
        DPWidgetDrawParams params = DPWidgetDrawParams.obtain();
        try {
            // Guarded by its own Throwable catch, so even an Error from nativeAdCodeId leaves the
            // remaining parameters and the widget creation untouched.
            if (!TextUtils.isEmpty(adId)) {
                params.nativeAdCodeId(adId);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Every callback is forwarded by reflection to the host-side target objects
        params.adCodeId(codeId)
                .adOffset(adOffset)
                .hideClose(isHideOptions, listener)
                .listener(new IDPDrawListener() {
                    // Each draw callback follows one pattern. It returns at once if drawTarget is
                    // null; otherwise it looks up a method of the same name with the listed
                    // parameter types on drawTarget and invokes it with the SDK's arguments. A
                    // failed lookup or invocation is printed and dropped, so a target may declare
                    // only the callbacks it needs.
                    @Override
                    public void onDPRequestStart(Map<String, Object> map) {
                        if (drawTarget == null) return;
                        try {
                            ReflectUtils.on(drawTarget).method("onDPRequestStart", new Class[]{Map.class}).invoke(new Object[]{map});
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onDPRequestSuccess(List<Map<String, Object>> list) {
                        if (drawTarget == null) return;
                        try {
                            // The list of per-item maps is passed on unchanged, and the lookup
                            // uses List.class for it.
                            ReflectUtils.on(drawTarget).method("onDPRequestSuccess", new Class[]{List.class}).invoke(new Object[]{list});
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onDPRequestFail(int code, String message, Map<String, Object> map) {
                        if (drawTarget == null) return;
                        try {
                            // Code, message and map are relayed in the SDK's order, and the lookup
                            // is typed int, String, Map to match.
                            ReflectUtils.on(drawTarget).method("onDPRequestFail", new Class[]{int.class, String.class, Map.class}).invoke(new Object[]{code, message, map});
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onDPPageChange(int position) {
                        if (drawTarget == null) return;
                        try {
                            ReflectUtils.on(drawTarget).method("onDPPageChange", new Class[]{int.class}).invoke(new Object[]{position});
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onDPReportResult(boolean success, Map<String, Object> map) {
                        if (drawTarget == null) return;
                        try {
                            // The two onDPReportResult overloads are relayed separately, each to
                            // the target method with the matching parameter list, so a target
                            // wanting both must declare both.
                            ReflectUtils.on(drawTarget).method("onDPReportResult", new Class[]{boolean.class, Map.class}).invoke(new Object[]{success, map});
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onDPReportResult(boolean success) {
                        if (drawTarget == null) return;
                        try {
                            ReflectUtils.on(drawTarget).method("onDPReportResult", new Class[]{boolean.class}).invoke(new Object[]{success});
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // The click callbacks for avatar, like, comment and author name carry the
                    // SDK's item map; onDPClickLike also passes its boolean action ahead of the
                    // map.
                    @Override
                    public void onDPClickAvatar(Map<String, Object> map) {
                        if (drawTarget == null) return;
                        try {
                            ReflectUtils.on(drawTarget).method("onDPClickAvatar", new Class[]{Map.class}).invoke(new Object[]{map});
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onDPClickLike(boolean action, Map<String, Object> map) {
                        if (drawTarget == null) return;
                        try {
                            ReflectUtils.on(drawTarget).method("onDPClickLike", new Class[]{boolean.class, Map.class}).invoke(new Object[]{action, map});
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onDPClickComment(Map<String, Object> map) {
                        if (drawTarget == null) return;
                        try {
                            ReflectUtils.on(drawTarget).method("onDPClickComment", new Class[]{Map.class}).invoke(new Object[]{map});
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onDPClickAuthorName(Map<String, Object> map) {
                        if (drawTarget == null) return;
                        try {
                            ReflectUtils.on(drawTarget).method("onDPClickAuthorName", new Class[]{Map.class}).invoke(new Object[]{map});
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // The five video callbacks, from onDPVideoPlay to onDPVideoCompletion, each
                    // relay only the SDK's map.
                    @Override
                    public void onDPVideoPlay(Map<String, Object> map) {
                        if (drawTarget == null) return;
                        try {
                            ReflectUtils.on(drawTarget).method("onDPVideoPlay", new Class[]{Map.class}).invoke(new Object[]{map});
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onDPVideoPause(Map<String, Object> map) {
                        if (drawTarget == null) return;
                        try {
                            ReflectUtils.on(drawTarget).method("onDPVideoPause", new Class[]{Map.class}).invoke(new Object[]{map});
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onDPVideoContinue(Map<String, Object> map) {
                        if (drawTarget == null) return;
                        try {
                            ReflectUtils.on(drawTarget).method("onDPVideoContinue", new Class[]{Map.class}).invoke(new Object[]{map});
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onDPVideoOver(Map<String, Object> map) {
                        if (drawTarget == null) return;
                        try {
                            ReflectUtils.on(drawTarget).method("onDPVideoOver", new Class[]{Map.class}).invoke(new Object[]{map});
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onDPVideoCompletion(Map<String, Object> map) {
                        if (drawTarget == null) return;
                        try {
                            ReflectUtils.on(drawTarget).method("onDPVideoCompletion", new Class[]{Map.class}).invoke(new Object[]{map});
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // onDPClose and onDPRefreshFinish carry no data and are relayed as no-argument
                    // calls.
                    @Override
                    public void onDPClose() {
                        if (drawTarget == null) return;
                        try {
                            ReflectUtils.on(drawTarget).method("onDPClose", new Class[0]).invoke(new Object[0]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onDPRefreshFinish() {
                        if (drawTarget == null) return;
                        try {
                            ReflectUtils.on(drawTarget).method("onDPRefreshFinish", new Class[0]).invoke(new Object[0]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).adListener(new IDPAdListener() {
                    // Unlike the draw listener, each ad callback first calls the IDPAdListener
                    // base method, so the base behaviour still happens when adTarget is null or
                    // the reflective call fails.
                    @Override
                    public void onDPAdRequest(Map<String, Object> map) {
                        super.onDPAdRequest(map);
                        if (adTarget == null) return;
                        try {
                            ReflectUtils.on(adTarget).method("onDPAdRequest", new Class[]{Map.class}).invoke(new Object[]{map});
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onDPAdRequestSuccess(Map<String, Object> map) {
                        super.onDPAdRequestSuccess(map);
                        if (adTarget == null) return;
                        try {
                            ReflectUtils.on(adTarget).method("onDPAdRequestSuccess", new Class[]{Map.class}).invoke(new Object[]{map});
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Mirrors onDPRequestFail: code, message and map are relayed in SDK order,
                    // with the lookup typed int, String, Map.
                    @Override
                    public void onDPAdRequestFail(int code, String message, Map<String, Object> map) {
                        super.onDPAdRequestFail(code, message, map);
                        if (adTarget == null) return;
                        try {
                            ReflectUtils.on(adTarget).method("onDPAdRequestFail", new Class[]{int.class, String.class, Map.class}).invoke(new Object[]{code, message, map});
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Fill failure is relayed separately from request failure, to its own target
                    // method.
                    @Override
                    public void onDPAdFillFail(Map<String, Object> map) {
                        super.onDPAdFillFail(map);
                        if (adTarget == null) return;
                        try {
                            ReflectUtils.on(adTarget).method("onDPAdFillFail", new Class[]{Map.class}).invoke(new Object[]{map});
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onDPAdShow(Map<String, Object> map) {
                        super.onDPAdShow(map);
                        if (adTarget == null) return;
                        try {
                            ReflectUtils.on(adTarget).method("onDPAdShow", new Class[]{Map.class}).invoke(new Object[]{map});
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onDPAdClicked(Map<String, Object> map) {
                        super.onDPAdClicked(map);
                        if (adTarget == null) return;
                        try {
                            ReflectUtils.on(adTarget).method("onDPAdClicked", new Class[]{Map.class}).invoke(new Object[]{map});
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // The four play callbacks, from onDPAdPlayStart to onDPAdPlayComplete, each
                    // relay only the map after their base call.
                    @Override
                    public void onDPAdPlayStart(Map<String, Object> map) {
                        super.onDPAdPlayStart(map);
                        if (adTarget == null) return;
                        try {
                            ReflectUtils.on(adTarget).method("onDPAdPlayStart", new Class[]{Map.class}).invoke(new Object[]{map});
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onDPAdPlayContinue(Map<String, Object> map) {
                        super.onDPAdPlayContinue(map);
                        if (adTarget == null) return;
                        try {
                            ReflectUtils.on(adTarget).method("onDPAdPlayContinue", new Class[]{Map.class}).invoke(new Object[]{map});
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onDPAdPlayPause(Map<String, Object> map) {
                        super.onDPAdPlayPause(map);
                        if (adTarget == null) return;
                        try {
                            ReflectUtils.on(adTarget).method("onDPAdPlayPause", new Class[]{Map.class}).invoke(new Object[]{map});
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onDPAdPlayComplete(Map<String, Object> map) {
                        super.onDPAdPlayComplete(map);
                        if (adTarget == null) return;
                        try {
                            ReflectUtils.on(adTarget).method("onDPAdPlayComplete", new Class[]{Map.class}).invoke(new Object[]{map});
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        // The widget is returned as Object, or null while no config is set. Creation goes
        // through DpSdkHolder's factory.
        return DpSdkHolder.getInstance().createDraw(params);
    }

}
