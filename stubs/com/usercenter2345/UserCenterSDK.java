// Stand-in for the user-center SDK (com.usercenter2345): keeps one account on this device. Its plain
// screens (UcStandInActivity) sign in with the account name and password typed there (an 11-digit
// number starting with 1 is also the phone), bind a phone, change the avatar address and the
// nickname, and report through the SDK's callbacks. Silent login and requestUserInfo answer from the
// stored account and its cookie; removeAccount forgets it.
package com.usercenter2345;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.union.callback.ILoginInBackgroundCallBack;
import com.usercenter2345.callback.ILoginCallBack;
import com.usercenter2345.callback.UserInfoRequestCallBack;
import com.usercenter2345.config.UcDefaultConfig;
import com.usercenter2345.library1.model.User;
import com.usercenter2345.listener.ImageLoaderListener;

import java.lang.ref.WeakReference;

public class UserCenterSDK {
    public static final int CODE_OK = 200;
    public static final int CODE_BAD_CONFIG = 401;
    public static final int CODE_NOT_LOGGED_IN = 402;
    public static final int LOGIN_TYPE_PHONE = 1;
    public static final int LOGIN_TYPE_PASSWORD = 2;

    private static final String PREFS = "usercenter_standin";
    private static UserCenterSDK instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private Application application;
    UcDefaultConfig config = new UcDefaultConfig();
    UserInfoChangedCallback changedCallback;
    ImageLoaderListener imageLoader;
    ILoginCallBack loginCallBack;
    WeakReference<Activity> loginScreen;

    public static synchronized UserCenterSDK getInstance() {
        if (instance == null) {
            instance = new UserCenterSDK();
        }
        return instance;
    }

    public void init(Application application, UcDefaultConfig config, UcInitCallBack callBack) {
        this.application = application;
        if (config == null || TextUtils.isEmpty(config.mid) || TextUtils.isEmpty(config.key)) {
            callBack.initResult(CODE_BAD_CONFIG, "user-center id and key are required");
            return;
        }
        this.config = config;
        callBack.initResult(CODE_OK, "ok");
    }

    public void setUserInfoChangedCallback(UserInfoChangedCallback callback) {
        changedCallback = callback;
    }

    public void setImageLoaderListener(ImageLoaderListener listener) {
        imageLoader = listener;
    }

    public void toLoginActivity(Context context, boolean fromTourist, ILoginCallBack callBack) {
        loginCallBack = callBack;
        attach(context);
        open(context, UcStandInActivity.MODE_LOGIN);
    }

    public void finishLoginActivity() {
        Activity screen = loginScreen == null ? null : loginScreen.get();
        if (screen != null) {
            screen.finish();
        }
        loginScreen = null;
    }

    public void toBindPhoneActivity(Activity activity) {
        attach(activity);
        open(activity, UcStandInActivity.MODE_BIND_PHONE);
    }

    public void toChangeAvatar(Activity activity, String from) {
        attach(activity);
        open(activity, UcStandInActivity.MODE_AVATAR);
    }

    public void toModifyNicknameActivity() {
        open(application, UcStandInActivity.MODE_NICKNAME);
    }

    public void getAvatar(GetAvatorCallback callback) {
        String avatar = prefs().getString("avatar", "");
        callback.getAvatorResult(currentUser() != null && !TextUtils.isEmpty(avatar), avatar);
    }

    public void getNickname(GetNicknameCallback callback) {
        User user = currentUser();
        callback.getNicknameResult(user == null ? null : prefs().getString("nickname", user.getUsername()));
    }

    public void updateAccount(String phone, String id, String cookie) {
        SharedPreferences.Editor editor = prefs().edit();
        if (!TextUtils.isEmpty(phone)) {
            editor.putString("phone", phone);
        }
        if (!TextUtils.isEmpty(cookie)) {
            editor.putString("cookie", cookie);
        }
        editor.apply();
    }

    /** Answers on the main thread, from the stored account, when quiet login is enabled. */
    public void loginInBackground(Context context, final ILoginInBackgroundCallBack callBack) {
        attach(context);
        callBack.onLoginInBackgroundStart();
        final User user = config.quietLoginEnable ? currentUser() : null;
        final String cookie = prefs().getString("cookie", null);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (user == null) {
                    callBack.onError();
                } else {
                    callBack.onSuccess(cookie, user);
                }
            }
        });
    }

    public void requestUserInfo(UserInfoRequestCallBack callBack, int loginType) {
        User user = currentUser();
        if (user == null) {
            callBack.onFail(CODE_NOT_LOGGED_IN, "not logged in");
        } else {
            callBack.onSuccess(user, prefs().getString("cookie", null), loginType);
        }
    }

    public void removeAccount() {
        prefs().edit().clear().apply();
    }

    /** Signs in with what the login screen was given and reports to the login callback. */
    void login(String name) {
        boolean byPhone = name.matches("1\\d{10}");
        long id = name.hashCode() & 0x7fffffffL;
        String cookie = "I=" + id + "." + Long.toHexString(System.currentTimeMillis());
        SharedPreferences.Editor editor = prefs().edit().clear()
                .putLong("id", id).putString("username", name).putString("cookie", cookie);
        if (byPhone) {
            editor.putString("phone", name);
        }
        editor.apply();
        User user = currentUser();
        if (loginCallBack != null) {
            loginCallBack.onLoginSuccess(cookie, user, byPhone ? LOGIN_TYPE_PHONE : LOGIN_TYPE_PASSWORD,
                    TextUtils.isEmpty(user.getPhone()) ? 0 : 1);
        }
    }

    void bindPhone(String phone) {
        prefs().edit().putString("phone", phone).apply();
        if (changedCallback != null) {
            changedCallback.onPhoneChanged(phone);
        }
    }

    void changeAvatar(String url) {
        prefs().edit().putString("avatar", url).apply();
        if (changedCallback != null) {
            changedCallback.onAvatarChanged();
        }
    }

    void changeNickname(String nickname) {
        prefs().edit().putString("nickname", nickname).apply();
        if (changedCallback != null) {
            changedCallback.onNicknameChanged(nickname);
        }
    }

    String avatar() {
        return prefs().getString("avatar", "");
    }

    User currentUser() {
        SharedPreferences p = prefs();
        if (!p.contains("id")) {
            return null;
        }
        long id = p.getLong("id", 0);
        return new User(String.valueOf(id), id, p.getString("username", ""), p.getString("phone", ""), 0, 1);
    }

    private void attach(Context context) {
        if (application == null) {
            application = (Application) context.getApplicationContext();
        }
    }

    private void open(Context context, int mode) {
        Intent intent = new Intent(context, UcStandInActivity.class).putExtra(UcStandInActivity.EXTRA_MODE, mode);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private SharedPreferences prefs() {
        return application.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
