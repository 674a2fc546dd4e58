/*
 * Wraps the user-center SDK as a lazily created singleton that other code calls to start it, log
 * in, log out and bind a phone. init seeds the SDK with the account stored in UserSession and,
 * only once the SDK reports success, registers the listeners for profile changes and image
 * loading. A login result, whether from a background login or from syncOnlineUserInfo, flows
 * through handleLoginUser: it saves the user and cookie, informs the statistics, news and ad
 * helpers, posts a logged-in event on EventBus and then fetches the avatar and nickname. Profile
 * changes are fanned out to ICustomUserChangeCallBack listeners held in a shared list of soft
 * references.
 */
package com.talbevia.usercenter;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.widget.ImageView;

import com.veltetor.base.statistics.TJStatistics;
import com.veltetor.base.util.ActivityUtils;
import com.veltetor.base.util.ImageLoader;
import com.veltetor.base.util.Logger;
import com.veltetor.base.util.ResourceUtils;
import com.veltetor.base.util.PreferenceUtils;
import com.veltetor.base.util.AppInfoUtils;
import com.usercenter2345.GetAvatorCallback;
import com.usercenter2345.GetNicknameCallback;
import com.usercenter2345.UcInitCallBack;
import com.usercenter2345.UserCenterSDK;
import com.usercenter2345.UserInfoChangedCallback;
import com.usercenter2345.callback.UserInfoRequestCallBack;
import com.usercenter2345.config.UcDefaultConfig;
import com.usercenter2345.library1.model.UcLoginType;
import com.usercenter2345.library1.model.User;
import com.usercenter2345.listener.ImageLoaderListener;
import com.talbevia.R;
import com.talbevia.WifiApp;
import com.talbevia.session.PassportCookie;
import com.talbevia.session.UserSession;
import com.talbevia.cloudad.CloudAdSdkHelper;
import com.talbevia.newssdk.SdkNewsHelper;
import com.talbevia.tracking.LaunchStatistics;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import org.greenrobot.eventbus.EventBus;

public class UserCenterManager {

	private static final String LOG_TAG = "UserCenterManager";

	/**
	 * Resolved once, when the class is first loaded, from the application's string resources;
	 * these two values identify this app to the SDK in init.
	 */
	private static final String ACCOUNT_MID = ResourceUtils.getString(WifiApp.getApplication(), R.string.account_mid);
	private static final String UCKEY = ResourceUtils.getString(WifiApp.getApplication(), R.string.uckey_browser2345);

	public static final String WEIXIN_ID = ResourceUtils.getString(WifiApp.getApplication(), R.string.share_weixin_id); // 微信分享
	public static final String QQ_ID = ResourceUtils.getString(WifiApp.getApplication(), R.string.share_qq_id);  // QQ分享
	public static final String ALI_SECRET = ResourceUtils.getString(WifiApp.getApplication(), R.string.user_center_ali_secret);

	/**
	 * Compared with the code passed to the SDK's init callback; any other code leaves the change
	 * and image listeners unregistered.
	 */
	public static final int SUCCESS_CODE = 200;// 初始化成功

	/**
	 * User types read from User.getUserType() in updateLoginState; values other than these two
	 * leave the logged-in flag unchanged.
	 */
	protected static final int USER_TYPE_NORMAL = 1;
	protected static final int USER_TYPE_UNION = 2;

	public static final String PLANET_PACKAGE = "com.planet.light2345";
	public static final String PLANET_KEY = "YOUR_PLANET_APP_KEY";
	
	public static final String STARTING_HANDAK_PACKAGE = "com.startinghandak";
	public static final String STARTING_HANDAK_KEY = "YOUR_STARTING_HANDAK_APP_KEY";

	public static final String TIANQI_PACKAGE = "com.tianqi2345";
	public static final String MARKET_PACKAGE = "com.market2345";
	public static final String TIANQI_KEY = "YOUR_TIANQI_APP_KEY";
	public static final String MARKET_KEY = "YOUR_MARKET_APP_KEY";
	public static final String CALENDAR_PACKAGE = "com.calendar2345";
	public static final String LEYU_PACKAGE = "com.leyugame";
	public static final String CALENDAR_KEY = "YOUR_CALENDAR_APP_KEY";
	public static final String LEYU_KEY = "YOUR_LEYU_APP_KEY";

	/**
	 * Held softly so this manager does not keep an activity alive; it is set by bindPhone after
	 * the bind screen is opened.
	 */
	private SoftReference<Activity> activityRef;
	public void setActivity(Activity activity) {
		activityRef = new SoftReference<>(activity);
	}


	/**
	 * Listeners for profile changes, newest first. Entries whose referent has been cleared stay in
	 * the list; every dispatch skips them, and nothing here prunes them.
	 */
	private List<SoftReference<ICustomUserChangeCallBack>> callbacks = new ArrayList<>(1);

	/**
	 * volatile together with the second null check inside the lock means only one instance is
	 * created, and other threads never see a half-built one.
	 */
	private volatile static UserCenterManager INSTANCE;

	public static UserCenterManager getInstance() {
		if (INSTANCE == null) {
			synchronized (UserCenterManager.class) {
				if (INSTANCE == null)
					INSTANCE = new UserCenterManager();
			}
		}
		return INSTANCE;
	}

	/**
	 * Must run before the other SDK calls in this class. The cookie, phone and pass id read from
	 * UserSession let the SDK start with the account already saved on the device.
	 */
	public void init(Application application) {
        Logger.d("initBrowser", "init initUserCenter");

		final String mCookie = UserSession.getInstance().getCookieHeader();
		final String mPhone = UserSession.getInstance().getPhone();
		final String mPassid = UserSession.getInstance().getPassid();

		UcDefaultConfig.UiOption mOptions = new UcDefaultConfig.UiOption()
				.setButtonResId(R.drawable.login_btn_backgroud)
				.setIconResId(R.drawable.ic_launcher)
				.setNeedLoginBackIcon(true)
				.setTitleAlignLeft(false)
				.setUnionSelectionBgRes(R.drawable.selector_union_login_item_bg)
				.setUnionSelectionIconRes(R.drawable.union_login_selected);
		HashMap<String, String> keyMap = buildAppKeyMap();
		// Only phone and password login are offered, and union login is turned off in the config
		// below.
		List<Enum<UcLoginType>> loginType =  buildLoginTypes();

		UcDefaultConfig config = new UcDefaultConfig()
				.setUserCenterInfo(ACCOUNT_MID, UCKEY)
				.setUserInfo(mCookie, mPassid, mPhone)
				.setUiOptions(mOptions)
				.setAppChannel(AppInfoUtils.getChannel(application))
				.setDebug(false)
				.setLogEnable(false)
				.setQuietLoginEnable(true)
				.setFastVerifyEnable(true)
				.setNeedRequestPermission(false)
				.setLoginType(loginType)
				.setAutoRequest(true).setUnionLoginEnable(false);

        UserCenterSDK.getInstance().init(application, config, new UcInitCallBack() {
            @Override
            public void initResult(int code, String message) {
                Logger.i(LOG_TAG, "code: " + code + " message : " + message);
                // The listeners are set only after a successful start, so a failed init means no
                // profile-change dispatch and no SDK image loading through ImageLoader.
                if (code == SUCCESS_CODE) { // 初始化成功再进行相关操作

                    UserCenterSDK.getInstance().setUserInfoChangedCallback(userInfoChangedCallback);

                    UserCenterSDK.getInstance().setImageLoaderListener(imageLoaderListener);

                }
            }
        });

	}


	public void showLoginActivity(boolean isFromPlanet, final UserLoginCallBack userLoginCallBack) {

		// A null callback is replaced by an empty-tagged UserLoginCallBack, so the SDK always
		// receives a non-null callback.
		final UserLoginCallBack loginCallBack = userLoginCallBack == null ? new UserLoginCallBack("") : userLoginCallBack;

		UserCenterSDK.getInstance().toLoginActivity(WifiApp.getApplication(), false, loginCallBack);

	}

    /**
     * 用户属性改变回调监听
     */
    private UserInfoChangedCallback userInfoChangedCallback = new UserInfoChangedCallback() {
        @Override
        public void onPhoneChanged(String phone) {
            // The value is computed before the new phone is stored, so it is true only when no
            // phone was saved before; for example an empty saved phone plus a new number reports a
            // first binding.
            boolean isBind = TextUtils.isEmpty(UserSession.getInstance().getPhoneOrEmpty());
            UserSession.getInstance().setPhone(phone);

            // Iterating over a copy lets a listener add or remove listeners during dispatch
            // without a ConcurrentModificationException on the shared list.
            List<SoftReference<ICustomUserChangeCallBack>> mTmpCallbacks = new ArrayList<SoftReference<ICustomUserChangeCallBack>>();
            mTmpCallbacks.addAll(callbacks);
            if (!mTmpCallbacks.isEmpty()) {
                for (SoftReference<ICustomUserChangeCallBack> callback : mTmpCallbacks) {
                    if (callback != null) {
                        final ICustomUserChangeCallBack realCallBack = callback.get();
                        if (realCallBack != null) {
                            realCallBack.onPhoneChanged(isBind, phone);
                        }
                    }
                }
            }
        }

        @Override
        public void onEmailChanged(String email) {
            List<SoftReference<ICustomUserChangeCallBack>> mTmpCallbacks = new ArrayList<SoftReference<ICustomUserChangeCallBack>>();
            mTmpCallbacks.addAll(callbacks);
            if (!mTmpCallbacks.isEmpty()) {
                for (SoftReference<ICustomUserChangeCallBack> callback : mTmpCallbacks) {
                    if (callback != null) {
                        final ICustomUserChangeCallBack realCallBack = callback.get();
                        if (realCallBack != null) {
                            realCallBack.onEmailChanged(email);
                        }
                    }
                }
            }
        }

        @Override
        public void onPasswordChanged() {
            List<SoftReference<ICustomUserChangeCallBack>> mTmpCallbacks = new ArrayList<SoftReference<ICustomUserChangeCallBack>>();
            mTmpCallbacks.addAll(callbacks);
            if (!mTmpCallbacks.isEmpty()) {
                for (SoftReference<ICustomUserChangeCallBack> callback : mTmpCallbacks) {
                    if (callback != null) {
                        final ICustomUserChangeCallBack realCallBack = callback.get();
                        if (realCallBack != null) {
                            realCallBack.onPasswordChanged();
                        }
                    }
                }
            }
        }

        @Override
        public void onAvatarChanged() {
            // The SDK reports only that the avatar changed, so the new value is fetched, stored
            // under the "Avator" preference and passed on; a failed or empty fetch leaves the
            // stored value as it was and tells no listener.
            fetchAvatar(new GetAvatorCallback() {
                @Override
                public void getAvatorResult(boolean success, final String data) {
                    if (success && !TextUtils.isEmpty(data)) {
                        PreferenceUtils.putString(WifiApp.getApplication(), "Avator", String.valueOf(data));
                        List<SoftReference<ICustomUserChangeCallBack>> mTmpCallbacks = new ArrayList<SoftReference<ICustomUserChangeCallBack>>();
                        mTmpCallbacks.addAll(callbacks);
                        if (!mTmpCallbacks.isEmpty()) {
                            for (SoftReference<ICustomUserChangeCallBack> callback : mTmpCallbacks) {
                                if (callback != null) {
                                    final ICustomUserChangeCallBack realCallBack = callback.get();
                                    if (realCallBack != null) {
                                        realCallBack.onAvatarChanged(data);
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }

        @Override
        public void onNicknameChanged(String nickname) {
            // The session is updated before listeners run, so a listener that reads UserSession
            // sees the new nickname.
            UserSession.getInstance().setNickname(nickname);
            List<SoftReference<ICustomUserChangeCallBack>> mTmpCallbacks = new ArrayList<SoftReference<ICustomUserChangeCallBack>>();
            mTmpCallbacks.addAll(callbacks);
            if (!mTmpCallbacks.isEmpty()) {
                for (SoftReference<ICustomUserChangeCallBack> callback : mTmpCallbacks) {
                    if (callback != null) {
                        final ICustomUserChangeCallBack realCallBack = callback.get();
                        if (realCallBack != null) {
                            realCallBack.onNicknameChanged(nickname);
                        }
                    }
                }
            }
        }
    };



	/**
	 * 用户登录成功后，更新相应的数据库、平台等信息
	 *
	 * @param user 登录用户信息
	 */
	public void handleLoginUser(User user, String cookie) {

		// A null user makes the whole method do nothing, including the event post and the avatar
		// and nickname fetches.
		if (user != null) { // 用户信息不为空
			String filteredCookie = cookie;
			// Only the leading two characters are dropped, e.g. "I=abc123" becomes "abc123"; a
			// cookie without that prefix is saved unchanged.
			if (!TextUtils.isEmpty(cookie) && cookie.startsWith("I=")) {
				filteredCookie = cookie.substring(2);
			}
			// Numeric id and gender are turned into strings by concatenation, so an id of 42 is
			// stored as "42".
			UserSession.getInstance().saveLogin(user.getUid(), user.getId() + "", user.getUsername(), user.getPhone(), user.getGender() + "");
			UserSession.saveUserCookie(filteredCookie);
			PassportCookie.setPassportCookie(filteredCookie);

			String phone = user.getPhone();
			UserCenterManager.getInstance().updateAccount(phone, cookie, user.getId() + "");

			// Uses the pass id just saved to UserSession, so this line must stay after saveLogin.
			SdkNewsHelper.login(phone, UserSession.getInstance().getPassid());
			CloudAdSdkHelper.setUserId(String.valueOf(user.getId()));
			updateLoginState(user.getUserType());

			// Subscribers hear of the login before the avatar and nickname arrive, since both are
			// fetched afterwards and reported through the change listeners.
			EventBus.getDefault().post(new UserLoginState(UserLoginState.STATE_LOGGED_IN));  // 发出登录的广播


			// 获取头像
			PreferenceUtils.remove(WifiApp.getApplication(), "Avator");
			// The stored avatar was removed just before, so if this fetch fails no avatar from an
			// earlier account remains.
			fetchAvatar(new GetAvatorCallback() {
				@Override
				public void getAvatorResult(boolean success, final String data) {
					if (success && !TextUtils.isEmpty(data)) {
						PreferenceUtils.putString(WifiApp.getApplication(), "Avator", String.valueOf(data));
						List<SoftReference<ICustomUserChangeCallBack>> mTmpCallbacks = new ArrayList<SoftReference<ICustomUserChangeCallBack>>();
						mTmpCallbacks.addAll(callbacks);
						if (!mTmpCallbacks.isEmpty()) {
							for (SoftReference<ICustomUserChangeCallBack> callback : mTmpCallbacks) {
								if (callback != null) {
									final ICustomUserChangeCallBack realCallBack = callback.get();
									if (realCallBack != null) {
										realCallBack.onAvatarChanged(data);
									}
								}
							}
						}
					}
				}
			});

			//获取昵称
			UserCenterSDK.getInstance().getNickname(new GetNicknameCallback() {
				@Override
				public void getNicknameResult(String nickname) {
                    // Routing the nickname through the change listener both saves it in
                    // UserSession and tells every registered listener, just as an SDK-reported
                    // change would.
                    userInfoChangedCallback.onNicknameChanged(nickname);
				}
			});
		}
	}



	/**
	 * Type 1 sets the session's logged-in flag to false and type 2 sets it to true.
	 */
	private void updateLoginState(int userType) {
		if (userType == USER_TYPE_NORMAL) {
			UserSession.getInstance().setLoggedIn(false);
		} else if (userType == USER_TYPE_UNION) {
			UserSession.getInstance().setLoggedIn(true);
		}
	}


	/**
	 * 获取头像
	 */
	public void fetchAvatar(GetAvatorCallback callback) {
		// Shared by handleLoginUser and the avatar-change listener; each caller decides what to do
		// with the result.
		UserCenterSDK.getInstance().getAvatar(callback);
	}

	private ImageLoaderListener imageLoaderListener = new ImageLoaderListener() {

		@Override
		public void loadImage(ImageView image, String url) {
			// Lets the SDK draw remote images with the app's own ImageLoader instead of its own
			// loader.
			ImageLoader.getInstance(WifiApp.getApplication()).displayImage(url, image);
		}
	};


	/**
	 * Hands the values to the SDK in the order phone, passId, cookie, and records phone and pass
	 * id for statistics.
	 */
	public void updateAccount(String phone, String cookie, String passId) {
		UserCenterSDK.getInstance().updateAccount(phone, passId, cookie);
		TJStatistics.setPhone(phone);
		TJStatistics.setPassId(passId);
	}


	/**
	 * 确保已登录
	 *
	 */
	public void ensureLogin(boolean isFromPlanet, final UserLoginCallBack userLoginCallBack) {
		// Only starts a silent background login when the session is incomplete; returns without
		// waiting for it. The callback hears of that login's success.
		loginIfNotLoggedIn(isFromPlanet, userLoginCallBack);
	}

	/**
	 * 如果用户未登录则调用SDK接口进行登录
	 */
	private void loginIfNotLoggedIn(final boolean isFromPlanet, final UserLoginCallBack userLoginCallBack) {
		// With a complete session nothing is started and the caller's callback is never invoked.
		if (!UserSession.getInstance().isLoginComplete()) {
			loginInBackgroundSilently(isFromPlanet, userLoginCallBack);
		}
	}

	/**
	 * Any exception thrown while starting the SDK login is printed and swallowed, so the caller
	 * gets no sign that the login did not start.
	 */
	public void loginInBackground(LoginCallback loginCallback){
		try {
			UserCenterSDK.getInstance().loginInBackground(WifiApp.getApplication(), loginCallback);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 静默登录,使用SDK进行登录
	 */
	private void loginInBackgroundSilently(final boolean isFromPlanet, final UserLoginCallBack userLoginCallBack) {
		try {
			// Failure, timeout and start are ignored, so the caller's callback hears only of
			// success.
			UserCenterSDK.getInstance().loginInBackground(WifiApp.getApplication(), new LoginCallback() {

				@Override
				public void onLoginFailed() {

				}

				@Override
				public void onLoginInBackgroundStart() {

				}

				@Override
				public void onLoginSucceeded(String cookie, User user) {

                    // The user is saved before the caller's callback runs, so the callback sees an
                    // updated session; the LoginCallback base then resets the session after this
                    // method returns.
                    handleLoginUser(user, cookie);
                    if (userLoginCallBack != null) {
                        userLoginCallBack.onLoginComplete(cookie, user, 0);
                    }

				}

				@Override
				public void onTimeOut() {

				}

			});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Clears the SDK account and the statistics identity; the shown code does not clear
	 * UserSession here.
	 */
	public static void logout() {
		LaunchStatistics.reportPassId("");
		UserCenterSDK.getInstance().removeAccount();
		TJStatistics.setPassId("");
		TJStatistics.setPhone("");

	}


	public static boolean isPlanetAppInstalled() {
		return AppInfoUtils.isAppInstalled(WifiApp.getApplication(), PLANET_PACKAGE);
	}

	/**
	 * A new list is built on every call, so the config never shares it with another caller.
	 */
	private List<Enum<UcLoginType>> buildLoginTypes() {
		List<Enum<UcLoginType>> typeList = new ArrayList<Enum<UcLoginType>>();
		typeList.add(UcLoginType.PHONE);
		typeList.add(UcLoginType.PASSWORD);

		return typeList;
	}

	private HashMap<String, String> buildAppKeyMap() {
		HashMap<String, String> keyMaps = new HashMap<String, String>();
		keyMaps.put(PLANET_PACKAGE, PLANET_KEY);
		keyMaps.put(STARTING_HANDAK_PACKAGE, STARTING_HANDAK_KEY);
		keyMaps.put(TIANQI_PACKAGE, TIANQI_KEY);
		keyMaps.put(MARKET_PACKAGE, MARKET_KEY);
		keyMaps.put(CALENDAR_PACKAGE, CALENDAR_KEY);
		keyMaps.put(LEYU_PACKAGE, LEYU_KEY);
		return keyMaps;
	}

	public void bindPhone(Activity activity) {
		// A finished or destroyed activity is ignored, so neither the bind screen nor the stored
		// activity reference changes.
		if (!ActivityUtils.isActivityAlive(activity)) {
			return;
		}

		UserCenterSDK.getInstance().toBindPhoneActivity(activity);
		UserCenterManager.getInstance().setActivity(activity);
	}

    public void addUserChangeCallback(ICustomUserChangeCallBack callback) {
		try {
			// Duplicates are checked by identity, so the same listener object is registered at
			// most once.
			if (callback != null && !hasUserChangeCallback(callback)) {
				ListIterator<SoftReference<ICustomUserChangeCallBack>> iterator = callbacks.listIterator();
				if (iterator != null) {
					// A fresh list iterator starts at index 0, so add inserts at the front and the
					// newest listener is notified first.
					iterator.add(new SoftReference<ICustomUserChangeCallBack>(callback));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    public void removeUserChangeCallback(ICustomUserChangeCallBack callback) {
		// Every live entry holding this exact object is removed; cleared entries are left in
		// place.
		if (callback != null && !callbacks.isEmpty()) {
			Iterator<SoftReference<ICustomUserChangeCallBack>> iterator = callbacks.iterator();
			while (iterator.hasNext()) {
				SoftReference<ICustomUserChangeCallBack> sr = iterator.next();
				if (sr != null && sr.get() != null && sr.get() == callback) {
					iterator.remove();
				}
			}
		}
	}

    private boolean hasUserChangeCallback(ICustomUserChangeCallBack callback) {
		List<SoftReference<ICustomUserChangeCallBack>> mTmpCallbacks = new ArrayList<SoftReference<ICustomUserChangeCallBack>>();
		mTmpCallbacks.addAll(callbacks);
		if (!mTmpCallbacks.isEmpty()) {
			for (SoftReference<ICustomUserChangeCallBack> usersoft : mTmpCallbacks) {
				if (usersoft != null) {
					final ICustomUserChangeCallBack cuser = usersoft.get();
					// Reference equality is used here, not equals, matching the check used in
					// removeUserChangeCallback.
					if (cuser != null && cuser == callback) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * 从SDK同步最新用户信息
	 */
	public void syncOnlineUserInfo() {
		// Runs only with a complete session. On success the returned login string is treated as
		// the cookie and the whole login handling in handleLoginUser runs again, so listeners are
		// told about the avatar and nickname once more.
		if (UserSession.getInstance().isLoginComplete()) {
			UserCenterSDK.getInstance().requestUserInfo(new UserInfoRequestCallBack() {
				@Override
				public void onSuccess(User user, String loginString, int loginType) {
					UserCenterManager.getInstance().handleLoginUser(user, loginString);
				}

				@Override
				public void onFail(int errorCode, String errorDes) {
                    Logger.e(LOG_TAG, "syncOnlineUserInfo onFail: " + errorCode + ", " + errorDes);
				}
			}, 1);
		}
	}
}
