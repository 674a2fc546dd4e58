/*
 * Runs phone-number authentication through the CtAuth gateway SDK as one shared instance built on
 * BaseAuth. Each public request either serves a cached pre-login result or records an action on
 * logEntry and calls CtAuth.requestPreMobile with the shared preCodeListener. That listener parses
 * the JSON reply into TokenResponse and branches on the inherited loginType. Types 1 and 3 turn
 * the access code into an encrypted token request, and type 2 calls fetchToken. Types 4 and 5
 * cache the phone as pre-login data, then notify or show the agreement page. init must run before
 * any request, since it creates both listeners and configures CtAuth.
 */
package com.mobile.auth;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.com.chinatelecom.gateway.lib.CtAuth;
import cn.com.chinatelecom.gateway.lib.PreCodeListener;

import com.alibaba.fastjson.JSON;
import com.mobile.auth.gatewayauth.BaseAuth;
import com.mobile.auth.gatewayauth.OnLoginPhoneListener;
import com.mobile.auth.gatewayauth.PreLoginResultListener;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.AccessCodeRequest;

import java.util.HashMap;

public class TelecomAuth extends BaseAuth {

    /**
     * The single shared instance; after clearInstance sets it to null, the next getInstance builds
     * a new one and runs init again.
     */
    private static TelecomAuth sInstance;
    /**
     * Forwards CtAuth's log messages to Logger; kept in a field so getInstance can pass the same
     * listener when it reconfigures timeouts.
     */
    private cn.com.chinatelecom.gateway.lib.O0000Oo0 logListener;
    /**
     * One callback reused for every requestPreMobile call; how it handles a reply depends on
     * loginType at the moment the reply arrives.
     */
    private PreCodeListener preCodeListener;

    /**
     * The fixed vendorKey and vendor identify this provider to reporting, caching and token
     * requests; init runs last so CtAuth gets the timeout just stored, taken as given here with no
     * 5000 ms fallback.
     */
    private TelecomAuth(Context context, TokenResultListener tokenListener, String appId, String appSecret, int timeout) {
        this.context = context;
        this.tokenListener = tokenListener;
        this.appId = appId;
        this.appSecret = appSecret;
        this.timeout = timeout;
        this.vendorKey = "ct_sjl";
        this.vendor = "CTCC";
        init();
    }

    /**
     * Only the first call, or the first after clearInstance, uses context and tokenListener; later
     * calls keep the stored ones and refresh only timeout and app credentials. Example: a reuse
     * call with timeout 0 stores 5000 and reinitialises CtAuth with 5000 for all three timeouts.
     */
    public static TelecomAuth getInstance(Context context, TokenResultListener tokenListener, String appId, String appSecret, int timeout) {
        if (sInstance == null) {

            // The second null check inside the lock stops two threads that both saw null from each
            // building an instance.
            synchronized (TelecomAuth.class) {
                if (sInstance == null) {
                    sInstance = new TelecomAuth(context, tokenListener, appId, appSecret, timeout);
                }
            }
        } else {// 复用，此时只需要重新设置一下 时间就好
            sInstance.timeout = timeout;
            if (sInstance.timeout <= 0) {
                sInstance.timeout = 5000;
            }
            // Pushes the refreshed timeout into CtAuth for all three timeout arguments, reusing
            // the existing log listener.
            CtAuth.init(sInstance.timeout, sInstance.timeout, sInstance.timeout, sInstance.logListener);
        }
        // Runs on both paths, so the latest appId and appSecret replace the stored ones.
        sInstance.setAppInfo(appId, appSecret);
        return sInstance;
    }

    /**
     * Only drops the static reference; release calls super.release before this.
     */
    public static void clearInstance() {
        if (sInstance != null) {
            sInstance = null;
        }
    }

    @Override
    public void init() {
        super.init();
        preCodeListener = new PreCodeListener() {
            @Override
            public void onResult(String responseData) {
                // With no token listener there is nobody to notify, so the reply is only logged.
                if (tokenListener == null) {
                    Logger.info("ctcc：mTokenListener is null return!" + responseData);
                    return;
                }
                Logger.info("ctcc：getAccessCode:" + responseData);
                if (TextUtils.isEmpty(responseData)) {
                    reportFailure("CTCC 获得的手机授权码结果为空", "", "CTCC：获得的手机授权码结果为空");
                    return;
                }

                TokenResponse tokenResponse = null;
                // A parse exception leaves tokenResponse null, which falls through to the
                // JSON-failure report below.
                try {
                    tokenResponse = JSON.parseObject(responseData, TokenResponse.class);
                } catch (Exception e) {
                    Logger.error(StackTraceUtils.getStackTrace(e));
                }
                if (tokenResponse != null) {
                    // Only code 0 with a data object counts as success; any other code is reported
                    // as the error code.
                    if (tokenResponse.getCode() == 0 && tokenResponse.getData() != null) {

                        TokenResponse.TokenData tokenData = tokenResponse.getData();
                        switch (loginType) {
                            case 1:
                                // Login type 1 needs an access code, which is exchanged for this
                                // app's own token.
                                accessCode = tokenData.getAccessCode();
                                if (TextUtils.isEmpty(accessCode)) {
                                    reportFailure(responseData, "" + tokenResponse.getCode(), "获得的手机授权码失败：" + responseData);
                                    return;
                                }

                                // The attempt is marked successful and reported before the token
                                // request, so statistics record the gateway step even if the later
                                // request fails.
                                logEntry.setEndTime(TimeUtils.now());
                                logEntry.setWholeMS(String.valueOf(System.currentTimeMillis() - TimeUtils.elapsed(logEntry.getStartTime())));
                                logEntry.setSuccess(true);
                                AuthReporter.getInstance(context).report(logEntry, accessCode, vendorKey);// 统计，只是为统计速度和本次鉴权结果的成功与失败

                                // 本地鉴权请求参数
                                AccessCodeRequest entry = new AccessCodeRequest();
                                entry.setAccessCode(accessCode);
                                entry.setDeviceType(DeviceInfo.getDeviceType());
                                entry.setOsType("android");
                                entry.setVendorKey(vendorKey);

                                // 请求属于自己的token
                                try {
                                    // Builds the request body for RequestBuilder.getUrl, encrypts
                                    // its UTF-8 bytes and hands the ciphertext to requestToken;
                                    // any exception here is reported as a token failure carrying
                                    // its message.
                                    String returnData = RequestBuilder.build(context, RequestBuilder.getUrl(), entry);
                                    String encryptData = Encryptor.encrypt(returnData.getBytes("UTF-8"));
                                    requestToken(encryptData);
                                } catch (Exception e) {
                                    Logger.error(StackTraceUtils.getStackTrace(e));
                                    reportFailure(responseData, "", "CTCC 请求token失败：" + e.getMessage());
                                }
                                break;
                            case 2:
                            case 4:
                            case 5:
                                // Types 2, 4 and 5 need the phone number rather than an access
                                // code.
                                phone = tokenData.getPhone();
                                if (TextUtils.isEmpty(phone)) {
                                    reportFailure(responseData, "" + tokenResponse.getCode(), "获得的手机授权码失败：" + responseData);
                                    return;
                                }

                                logEntry.setEndTime(TimeUtils.now());
                                logEntry.setWholeMS(String.valueOf(System.currentTimeMillis() - TimeUtils.elapsed(logEntry.getStartTime())));
                                logEntry.setSuccess(true);
                                AuthReporter.getInstance(context).report(logEntry, accessCode, vendorKey);// 统计，只是为统计速度和本次鉴权结果的成功与失败

                                // Type 2 goes straight to fetchToken; types 4 and 5 store the
                                // result so later calls can skip the gateway.
                                if (loginType != 4 && loginType != 5) {
                                    fetchToken(vendorKey);
                                } else {

                                    // Created lazily with capacity 4 for the four entries below;
                                    // case 3 resets it to null.
                                    if (preLoginData == null) {
                                        preLoginData = new HashMap<>(4);
                                    }
                                    // getLoginCode and getLoginPhone read this entry back when
                                    // isPreLoginCached is true.
                                    preLoginData.put("preLoginPhone", phone);
                                    preLoginData.put("preLoginValidData", ValidDataProvider.getValidData());
                                    preLoginData.put("preLoginVendor", VendorUtils.getVendor(context));
                                    preLoginData.put("preLoginIMSI", DeviceInfo.getIMSI(context));
                                    PreLoginCache.save(context, preLoginData, vendorKey);

                                    if (loginType == 4) {
                                        preLoginListener.onTokenSuccess("CTCC");
                                    } else if (loginType == 5) {
                                        // 如果是电信需要显示自己的协议页面
                                        showAgreementPage(phone, "天翼账号认证服务条款",
                                                "https://e.189.cn/sdk/agreement/detail.do?appKey=E_189&hidetop=true&returnUrl=");
                                    }

                                }
                                break;
                            case 3:
                                // Type 3 clears the in-memory pre-login map before handling the
                                // new access code, then follows the same token request as type 1.
                                preLoginData = null;
                                accessCode = tokenData.getAccessCode();
                                if (!TextUtils.isEmpty(accessCode)) {// 获取到相应的
                                    logEntry.setEndTime(TimeUtils.now());
                                    logEntry.setWholeMS(String.valueOf(System.currentTimeMillis() - TimeUtils.elapsed(logEntry.getStartTime())));
                                    logEntry.setSuccess(true);
                                    AuthReporter.getInstance(context).report(logEntry, accessCode, vendorKey);// 统计，只是为统计速度和本次鉴权结果的成功与失败

                                    // 本地鉴权请求参数
                                    AccessCodeRequest requestEntry = new AccessCodeRequest();
                                    requestEntry.setAccessCode(accessCode);
                                    requestEntry.setDeviceType(DeviceInfo.getDeviceType());
                                    requestEntry.setOsType("android");
                                    requestEntry.setVendorKey(vendorKey);

                                    // 请求属于自己的token
                                    try {
                                        String returnData = RequestBuilder.build(context, RequestBuilder.getUrl(), requestEntry);
                                        String encryptData = Encryptor.encrypt(returnData.getBytes("UTF-8"));
                                        requestToken(encryptData);
                                    } catch (Exception e) {
                                        Logger.error(StackTraceUtils.getStackTrace(e));
                                        reportFailure(responseData, "", "CTCC 请求token失败：" + e.getMessage());
                                    }
                                } else {
                                    reportFailure(responseData, "" + tokenResponse.getCode(), "获得的手机授权码失败：" + responseData);
                                }
                                break;
                            default:
                                // A loginType other than 1 to 5 is reported as a failure with an
                                // empty error code.
                                reportFailure(responseData, "", "获得的手机授权码失败：" + responseData);
                                break;
                        }
                    } else {
                        reportFailure(responseData, "" + tokenResponse.getCode(), "获得的手机授权码失败：" + responseData);
                    }
                } else {
                    reportFailure(responseData, "", "获得的手机授权码失败，json解析失败：" + responseData);
                }

            }

        };
        // The first overload logs at info level; the second logs at warn level and adds the stack
        // trace when a throwable is given.
        logListener = new cn.com.chinatelecom.gateway.lib.O0000Oo0() {
            @Override
            public void O000000o(String tag, String info) {
                Logger.info(info);
            }

            @Override
            public void O000000o(String tag, String info, Throwable e) {
                Logger.warn(info);
                if (e != null) {
                    Logger.warn(StackTraceUtils.getStackTrace(e));
                }
            }
        };
        // The same timeout value fills all three CtAuth timeout arguments.
        CtAuth.init(timeout, timeout, timeout, logListener);
    }

    @Override
    public void getLoginCode(Context context, String appId, Intent intent, String appSecret, TokenResultListener tokenListener) {

        // With a cached pre-login no gateway request is made: the cached phone and loginType 2
        // lead straight to fetchToken, as a fresh type-2 reply would.
        if (isPreLoginCached()) {// 已经预登录过了
            phone = (String) preLoginData.get("preLoginPhone");
            this.tokenListener = tokenListener;
            this.context = context;
            this.intent = intent;
            loginType = 2;
            fetchToken(vendorKey);
        } else {
            // The uncached path hands the arguments to BaseAuth, then asks CtAuth for a code; the
            // reply arrives in preCodeListener.
            super.getLoginCode(context, appId, intent, appSecret, tokenListener);
            logEntry.setAction("ctcc.get.logincode");
            CtAuth.requestPreMobile(this.context, this.appId, this.appSecret, "mhqh", preCodeListener);
        }
    }

    @Override
    public void getLoginToken(TokenResultListener tokenListener) {
        super.getLoginToken(tokenListener);
        logEntry.setAction("ctcc.get.logintoken");
        // No cache check here, so each call makes a fresh gateway request.
        CtAuth.requestPreMobile(context, appId, appSecret, "qhx", preCodeListener);
    }

    @Override
    public void getPreLoginCode(String timeOut, int actionType, PreLoginResultListener preLoginListener) {
        // On a cache hit the listener is told "CTCC" at once and timeOut and actionType are not
        // used.
        if (isPreLoginCached()) {// 已经预登录过了，不用再进行请求
            preLoginListener.onTokenSuccess("CTCC");
        } else {// 未预登录过，需要请求获得
            super.getPreLoginCode(timeOut, actionType, preLoginListener);
            logEntry.setAction("ctcc.get.prelogincode");
            CtAuth.requestPreMobile(context, appId, appSecret, "mhqh", preCodeListener);
        }
    }

    @Override
    public void getToken(String accessCode, TokenResultListener tokenListener) {
        // The accessCode argument only goes to BaseAuth; the CtAuth request below does not take
        // it.
        super.getToken(accessCode, tokenListener);
        logEntry.setAction("ctcc.getoken");
        CtAuth.requestPreMobile(context, appId, appSecret, "qhx", preCodeListener);
    }

    @Override
    public void getLoginPhone(String action, String appType, OnLoginPhoneListener phoneListener) {

        // A null listener makes the call return without doing anything.
        if (phoneListener == null) {
            return;
        }

        if (isPreLoginCached()) {// 已经预登录过了

            phone = (String) preLoginData.get("preLoginPhone");
            this.phoneListener = phoneListener;
            // Type 5 with a cached phone shows the agreement page directly, as the listener does
            // after a fresh type-5 reply.
            loginType = 5;

            // 如果是电信需要显示自己的协议页面
            showAgreementPage(phone, "天翼账号认证服务条款",
                    "https://e.189.cn/sdk/agreement/detail.do?appKey=E_189&hidetop=true&returnUrl=");
        } else {// 未预登录过，需要请求获得

            super.getLoginPhone(action, appType, phoneListener);
            logEntry.setAction("ctcc.get.logincode");
            CtAuth.requestPreMobile(context, appId, appSecret, "mhqh", preCodeListener);
        }

    }

    @Override
    public void release() {
        super.release();
        // Clearing the instance after release makes the next getInstance build and initialise a
        // new one.
        clearInstance();
    }
}
