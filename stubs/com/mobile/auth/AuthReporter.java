// Stand-in for the one-tap login SDK's speed and result statistics: keeps the reports it is given.
package com.mobile.auth;

import android.content.Context;

import com.mobile.auth.gatewayauth.BaseAuth;

import java.util.ArrayList;
import java.util.List;

public class AuthReporter {
    private static AuthReporter instance;
    public final List<String> reports = new ArrayList<>();

    public static synchronized AuthReporter getInstance(Context context) {
        if (instance == null) {
            instance = new AuthReporter();
        }
        return instance;
    }

    public void report(BaseAuth.LogEntry entry, String accessCode, String vendorKey) {
        reports.add(vendorKey + " " + entry);
    }
}
