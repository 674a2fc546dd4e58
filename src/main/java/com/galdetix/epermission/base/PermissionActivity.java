/*
 * Passes a request object across the activity start through a static id table: add stores it under
 * a new id and onCreate takes it out again. The activity then lets the request start the system
 * dialog or the settings page. Whichever result callback arrives is forwarded once before the
 * activity finishes.
 */
package com.galdetix.epermission.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import com.galdetix.epermission.log.Logger;

/**
 * Invisible host that a PermissionRequest runs in: the system permission dialog or the settings
 * page reports back here, and the result goes to the request before the host closes.
 */
public class PermissionActivity extends Activity {
    static final String EXTRA_REQUEST = "epermission_request";
    private static final SparseArray<PermissionRequest> REQUESTS = new SparseArray<>();
    private static int sNextId;

    private PermissionRequest request;

    static synchronized int add(PermissionRequest request) {
        // Ids start at 1, so the default 0 read from an intent without the extra never matches a
        // stored request.
        REQUESTS.put(++sNextId, request);
        return sNextId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int id = getIntent().getIntExtra(EXTRA_REQUEST, 0);
        synchronized (PermissionActivity.class) {
            request = REQUESTS.get(id);
            // Removing on lookup serves each id only once; an activity recreated from the same
            // intent finds nothing and finishes.
            REQUESTS.remove(id);
        }
        if (request == null) {
            finish();
            return;
        }
        try {
            request.requestPermission(this);
        } catch (Exception e) {
            Logger.log("requestPermission failed: " + e);
            // A failure while starting is reported as a denial, so the caller still gets an
            // answer.
            request.notifyDenied();
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        finishWith(permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        finishWith(null, null);
    }

    private void finishWith(String[] permissions, int[] grantResults) {
        if (request != null) {
            request.dispatchResult(permissions, grantResults);
            // Clearing the field makes any second result callback do nothing.
            request = null;
        }
        finish();
    }
}
