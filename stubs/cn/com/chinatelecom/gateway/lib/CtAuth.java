// Stand-in for the carrier gateway SDK (one-tap login over the cellular network). It answers a
// pre-mobile request from the device's own state: with a phone number on the SIM it replies with
// an access code made for this request and the masked number; without one it replies with an error.
package cn.com.chinatelecom.gateway.lib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class CtAuth {
    private static O0000Oo0 logger;

    /**
     * Timeouts are ignored here; the real SDK applies them to its gateway request.
     */
    public static void init(int connTimeout, int readTimeout, int totalTimeout, O0000Oo0 logListener) {
        logger = logListener;
        if (logger != null) {
            logger.O000000o("CtAuth", "init timeout " + totalTimeout);
        }
    }

    public static void requestPreMobile(Context context, String appId, String appSecret, String scene,
                                        final PreCodeListener listener) {
        final String reply = answer(context, appId, scene);
        if (logger != null) {
            logger.O000000o("CtAuth", "requestPreMobile " + scene);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(reply);
            }
        });
    }

    /**
     * The real SDK gets the access code and masked number from the carrier gateway over mobile
     * data; this stub builds both from the SIM's line number.
     */
    private static String answer(Context context, String appId, String scene) {
        JSONObject reply = new JSONObject();
        try {
            String number = null;
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                number = tm == null ? null : tm.getLine1Number();
            } catch (SecurityException e) {
                number = null;
            }
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(number) || number.length() < 11) {
                reply.put("code", -8001);
                reply.put("msg", TextUtils.isEmpty(appId) ? "no app id" : "no phone number on this device");
                return reply.toString();
            }
            String phone = number.substring(number.length() - 11);
            JSONObject data = new JSONObject();
            data.put("accessCode", UUID.nameUUIDFromBytes((appId + phone + scene + System.nanoTime()).getBytes()).toString());
            data.put("phone", phone.substring(0, 3) + "****" + phone.substring(7));
            data.put("validTime", 600);
            reply.put("code", 0);
            reply.put("data", data);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return reply.toString();
    }
}
