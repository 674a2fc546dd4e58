/*
 * Displays toasts that use the app's own layouts. Static factories build a CustomToast, inflate a
 * layout, put the text into its R.id.textView and install it with setView, and the static show
 * shortcuts call show on the result. Two reflective fields are resolved once in the static block
 * and shared by all instances. Whenever needsHandlerHack returns true, each show method uses them
 * to reach the toast's internal handler and wrap it before calling the platform show.
 */
package com.talbevia.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.veltetor.base.util.ResourceUtils;
import com.talbevia.R;
import com.talbevia.WifiApp;

import java.lang.reflect.Field;

public class CustomToast extends Toast{
    private static final String TAG = "ToastCompat";
    private TextView textView;
    private View view;
    private SharedPreferences prefs;
    private static Field tnField;
    private static Field handlerField;
    static {
        // If either lookup throws, the exception is printed and the field stays null.
        // replaceHandler then fails inside its own try, and toasts are shown with the original
        // handler.
        try {
            tnField = Toast.class.getDeclaredField("mTN");
            tnField.setAccessible(true);
            handlerField = tnField.getType().getDeclaredField("mHandler");
            handlerField.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Inflates custom_toast so that even a toast a factory returns early has a view. The call goes
     * to the overridden setView, which binds textView to that layout.
     */
    public CustomToast(Context context) {
        super(context);
        view = LayoutInflater.from(context).inflate(R.layout.custom_toast, null);
        textView = (TextView) view.findViewById(R.id.textView);
        setView(view);
        init(context);

    }

    private void init(Context context) {
    }

    /**
     * The factories swap in their own layout; showText and showWithDuration write to its text.
     */
    @Override
    public void setView(View view) {
        super.setView(view);
        this.view = view;
        textView = (TextView) view.findViewById(R.id.textView);
    }

    public static void showLongById(Context context, int messageId) {
        CustomToast.makeToast(ResourceUtils.getString(context, messageId), Toast.LENGTH_LONG).show();
    }

    public static void showShortById(Context context,int messageId) {
        CustomToast.makeToast( ResourceUtils.getString(context,messageId), Toast.LENGTH_SHORT).show();
    }


    public static void showLong(Context context, String text) {
        CustomToast.makeToast(text, Toast.LENGTH_LONG).show();
    }

    public static void showShort(Context context,String text) {
        CustomToast.makeToast(text, Toast.LENGTH_SHORT).show();
    }

    public static void showTipsShort(Context context, String text) {
        CustomToast.makeTipsToast(text, Toast.LENGTH_SHORT).show();
    }


    /**
     * Same steps as makeToast but with custom_toast_tips. That layout needs an R.id.textView
     * child, because setView looks it up again for later showText or showWithDuration calls.
     */
    public static CustomToast makeTipsToast(CharSequence text, int duration) {
        CustomToast result = new CustomToast(WifiApp.getApplication());
        LayoutInflater inflate = (LayoutInflater) WifiApp.getApplication().getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        if(inflate == null) return result;

        View v = inflate.inflate(R.layout.custom_toast_tips, null);
        TextView tv = (TextView)v.findViewById(R.id.textView);
        tv.setText(text);

        result.setDuration(duration);
        result.setView(v);

        return result;
    }

    /**
     * Built on the application context, so callers need no Activity. If no inflater is available,
     * the toast keeps the constructor's view with no text and default duration.
     */
    public static CustomToast makeToast(CharSequence text, int duration) {
        CustomToast result = new CustomToast(WifiApp.getApplication());
        LayoutInflater inflate = (LayoutInflater) WifiApp.getApplication().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if(inflate == null) return result;

        View v = inflate.inflate(R.layout.custom_toast, null);
        TextView tv = (TextView)v.findViewById(R.id.textView);
        tv.setText(text);

        result.setDuration(duration);
        result.setView(v);

        return result;
    }

    /**
     * The id goes to TextView.setText(int), so it must be a string resource id.
     */
    public static CustomToast makeToastById(int id, int duration) {
        CustomToast result = new CustomToast(WifiApp.getApplication());
        LayoutInflater inflate = (LayoutInflater) WifiApp.getApplication().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if(inflate == null) return result;

        View v = inflate.inflate(R.layout.custom_toast, null);
        TextView tv = (TextView)v.findViewById(R.id.textView);
        tv.setText(id);

        result.setDuration(duration);
        result.setView(v);

        return result;

    }



    /**
     * The handler is wrapped before super.show so that the work the platform posts for this show
     * passes through the wrapper. Text and duration go to the current layout.
     */
    public void showWithDuration(String text,int duration){
        if (needsHandlerHack()){
            replaceHandler(this);
        }
        textView.setText(text );
        this.setDuration(duration);
        super.show();
    }

    // Wraps the Toast's internal handler so exceptions while showing are swallowed (pre-Android 8.0)
    private static void replaceHandler(Toast toast)
    {
        // Reads the TN object from the toast, then its current handler, and stores a ToastHandler
        // around that handler in the same field. A reflection failure is printed and nothing is
        // replaced.
        try {
            Object tn = tnField.get(toast);
            Handler preHandler = (Handler) handlerField.get(tn);
            handlerField.set(tn, new ToastHandler(preHandler));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the target's handleMessage is reused. dispatchMessage keeps Handler's own routing to a
     * posted callback or to handleMessage, but runs it inside a try, so an Exception from either
     * is printed and the message ends there.
     */
    private static class ToastHandler extends Handler {
        private Handler target;

        public ToastHandler(Handler target) {
            this.target = target;
        }

        @Override
        public void dispatchMessage(Message msg) {
            try {
                super.dispatchMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void handleMessage(Message msg) {
            target.handleMessage(msg);
        }

    }

    public void showText(String text){
        if (needsHandlerHack()) {
            replaceHandler(this);
        }
        textView.setText(text );
        super.show();
    }

    /**
     * Gravity is set with zero x and y offsets after super.show has been called.
     */
    public void showWithGravity(int gravity){
        if (needsHandlerHack()) {
            replaceHandler(this);
        }
        super.show();
        this.setGravity(gravity, 0, 0);
    }

    @Override
    public void show(){
        if (needsHandlerHack()) {
            replaceHandler(this);
        }
        super.show();
    }

    /**
     * True below API level 26 (Android 8.0). It is protected so a subclass can choose where the
     * wrapper is used.
     */
    protected boolean needsHandlerHack() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O;
    }

}
