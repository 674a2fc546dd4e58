/*
 * A Dialog whose show and dismiss act only while the context's activity is still alive, and which
 * print any exception instead of throwing it. createLayoutParams returns a width equal to the
 * screen width minus 80dp, with the height set to wrap content.
 */
package com.talbevia.base;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;

import com.veltetor.base.util.ActivityUtils;
import com.veltetor.base.util.DensityUtils;
import com.veltetor.base.util.ScreenUtils;
import com.talbevia.app.Browser;

public class BaseDialog extends Dialog {

    protected Context context;

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected ViewGroup.LayoutParams createLayoutParams(){
        // For example, if dip2px turns 80dp into 240px on a 1080px-wide screen, the width is 1080
        // − 240 = 840px.
        int width = ScreenUtils.getScreenWidth(Browser.getApplication()) - DensityUtils.dip2px(getContext(),80.0f);
        return new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void show() {
        try {
            if(ActivityUtils.isActivityAlive(context)){
                super.show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        try {
            // dismiss also requires isShowing, so dismissing a dialog that is not shown does
            // nothing.
            if(isShowing() && ActivityUtils.isActivityAlive(context)){
                super.dismiss();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public int convertDpToPx(int dp){
        return  DensityUtils.dip2px(getContext(), dp);
    }
}
