/*
 * Adapts the SDK's background-login callback into two abstract hooks; on success the subclass hook
 * runs first, then the shared user session is reset.
 */
package com.talbevia.usercenter;

import com.union.callback.ILoginInBackgroundCallBack;
import com.usercenter2345.library1.model.User;
import com.talbevia.session.UserSession;

public abstract class LoginCallback implements ILoginInBackgroundCallBack{

	
	@Override
	public void onSuccess(String cookie, User user) {
		onLoginSucceeded(cookie, user);
		UserSession.getInstance().reset();
	}

	@Override
	public void onError() {
			onLoginFailed();
	}

	public abstract void onLoginFailed();

	public abstract void onLoginSucceeded(String cookie, User user);
	
	
}
