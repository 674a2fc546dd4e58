// Stand-in for JPush's API (cn.jpush.android.api): the registration id that the push client on this
// machine (the com.galdetix.pushlibrary stand-in) made for the app; "" until it has registered.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static String getRegistrationID(Context context) {
        return context.getSharedPreferences("jpush", Context.MODE_PRIVATE).getString("registration_id", "");
    }
}
