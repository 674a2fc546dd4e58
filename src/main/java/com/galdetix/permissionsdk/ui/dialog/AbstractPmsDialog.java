/*
 * Base DialogFragment for the permission dialogs. Subclasses supply a layout id, bind their views
 * in onViewInitialized and expose their two buttons; this class inflates the layout, styles the
 * window, blocks cancel by back press or outside touch, and wires the button clicks. A click on
 * either button goes first to the public listener and then to the deprecated inner listener; after
 * that the negative click dismisses the dialog and the positive click does not. A showing flag
 * turns true when the view is created and false on dismiss or destroy. An instance recreated from
 * saved state dismisses itself.
 */
package com.galdetix.permissionsdk.ui.dialog;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.galdetix.epermission.R;
import com.galdetix.epermission.log.Logger;
import com.galdetix.permissionsdk.listener.ClickLimitListener;
import com.galdetix.permissionsdk.listener.OnConfirmClickListener;
import com.galdetix.permissionsdk.listener.OnLimitClickListener;
import com.galdetix.permissionsdk.ui.config.DefaultUiConfig;

public abstract class AbstractPmsDialog extends DialogFragment {
    public static final int SCENE_LAUNCH = 0;
    public static final int SCENE_RUNTIME = 1;

    private OnConfirmClickListener mConfirmClickListener;
    @Deprecated
    public OnConfirmClickListener mInnerConfirmClickListener = null;
    @Deprecated
    public DefaultUiConfig mDefaultUiConfig = null;
    /**
     * Set true in onViewCreated and false in dismiss, dismissAllowingStateLoss and onDestroy, so a
     * dialog dismissed before its view exists reports false.
     */
    private boolean showing = false;

    /**
     * Returns the layout resource id that the framework onCreateView below inflates.
     */
    public abstract int onCreateView();

    public abstract void onViewInitialized(View view, Bundle savedInstanceState);

    public abstract View getPositiveBtn();

    public abstract View getNegativeBtn();

    public boolean isShowing() {
        return showing;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment places the returned view in its dialog
        // itself.
        return inflater.inflate(onCreateView(), container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The method is final so no subclass can skip this flag; subclasses bind views in
        // onViewInitialized, which runs before onActivityCreated asks for their buttons.
        showing = true;
        onViewInitialized(view, savedInstanceState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // The marker written in onSaveInstanceState means this is a recreated instance, so it
        // closes itself instead of staying on screen; the listener fields are not part of the
        // saved state.
        if (savedInstanceState != null && savedInstanceState.getBoolean("isRestored")) {
            try {
                // Loss of state is allowed because this call happens during restore.
                dismissAllowingStateLoss();
                Logger.log("onViewStateRestored dismissAllowingStateLoss "
                        + getClass().getSimpleName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Written before super so the flag is present in every saved bundle; onViewStateRestored
        // is the only reader shown.
        outState.putBoolean("isRestored", true);
        super.onSaveInstanceState(outState);
        Logger.log("onSaveInstanceState " + getClass().getSimpleName());
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This runs after onViewCreated, so getPositiveBtn and getNegativeBtn already return the
        // views the subclass found.
        Dialog dialog = getDialog();
        if (dialog != null) {
            //拿到Dialog
            setDialogStyle(dialog);
            // The subclass hook runs after the base style, so its window changes override those
            // made by setDialogStyle.
            onChangeDialogStyle(dialog);
            setDialogCancelable(dialog);
        }
        View positiveBtn = getPositiveBtn();
        View negativeBtn = getNegativeBtn();
        if (positiveBtn != null) {
            positiveBtn.setOnClickListener(new ClickLimitListener(new OnLimitClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener field is read at click time, so setOnConfirmClickListener can
                    // be called at any point before the click.
                    if (mConfirmClickListener != null) {
                        mConfirmClickListener.onPositiveClick(v);
                    }
                    if (mInnerConfirmClickListener != null) {
                        mInnerConfirmClickListener.onPositiveClick(v);
                    }
                }
            }));
        }
        if (negativeBtn != null) {
            negativeBtn.setOnClickListener(new ClickLimitListener(new OnLimitClickListener() {
                @Override
                public void onClick(View v) {
                    if (mConfirmClickListener != null) {
                        mConfirmClickListener.onNegativeClick(v);
                    }
                    if (mInnerConfirmClickListener != null) {
                        mInnerConfirmClickListener.onNegativeClick(v);
                    }
                    // Only the negative path dismisses; on a positive click, closing is left to
                    // the listeners.
                    AbstractPmsDialog.this.dismiss();
                }
            }));
        }
    }

    public void onChangeDialogStyle(Dialog dialog) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        showing = false;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        showing = false;
    }

    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
        showing = false;
    }


    /**
     * 半透明遮罩 + 透明背景 + 固定宽度 + 自适应高度
     */
    final void setDialogStyle(Dialog dialog) {
        if (dialog == null) {
            return;
        }
        transparentDivider(dialog);

        Window window = dialog.getWindow();
        if (window != null) {
            // A 0.5 dim gives the mask. ColorDrawable(0) makes the window background fully
            // transparent, so only the layout's own background shows. The width comes from the
            // pms_dialog_width dimension and the height wraps the content.
            window.setDimAmount(0.5f);
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setLayout((int) getResources().getDimension(R.dimen.pms_dialog_width),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * dialog是否可以取消
     */
    private void setDialogCancelable(Dialog dialog) {
        if (dialog != null) {
            // Neither back press nor an outside touch closes the dialog, so closing is left to the
            // buttons and to callers of dismiss.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * 改变分割线为透明
     */
    private void transparentDivider(Dialog dialog) {
        try {
            if (dialog != null && dialog.getContext() != null) {
                Resources resources = dialog.getContext().getResources();
                // Looks up the platform title divider by name; getIdentifier returns 0 when no
                // such id exists, and a view that is not found is skipped.
                int dividerID = resources.getIdentifier("android:id/titleDivider", null, null);
                View divider = dialog.findViewById(dividerID);
                if (divider != null) {
                    divider.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setOnConfirmClickListener(OnConfirmClickListener listener) {
        mConfirmClickListener = listener;
    }
}
