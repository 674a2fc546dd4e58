/*
 * Privacy consent dialog. setDialogArgs takes the privacy config out of DialogArgs,
 * onViewInitialized finds the views, and bindContent applies the config to the title, the buttons,
 * the supplement text and an optional list of permission rows, then builds the clickable privacy
 * text. When the config allows a negative button, that button is shown and the close icon is
 * hidden; otherwise getNegativeBtn returns the close icon, so the icon takes the negative role.
 * Zero colors, zero resource ids and empty strings keep the layout's values. The config is read
 * once, so it must be set before the view is created.
 */
package com.galdetix.permissionsdk.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdetix.epermission.R;
import com.galdetix.permissionsdk.model.DialogArgs;
import com.galdetix.permissionsdk.model.PermissionItem;
import com.galdetix.permissionsdk.ui.config.DialogConfig;
import com.galdetix.permissionsdk.ui.view.EPermissionScrollView;
import com.galdetix.permissionsdk.util.ButtonDrawableFactory;
import com.galdetix.permissionsdk.util.PrivacyTextBuilder;

public class PmsPrivacyDialog extends BasePmsDialog {
    public static final String TAG = "PmsPrivacyDialog";

    private DialogConfig dialogConfig;

    // 标题
    private TextView titleView;
    // 按钮-取消
    private TextView negativeBtn;
    // 图标-关闭
    private ImageView closeView;
    // 按钮-同意
    private TextView positiveBtn;
    // 内容文本
    private TextView contentView;
    // 底部补充文本
    private TextView supplementView;
    // 权限详情容器
    private EPermissionScrollView permissionScrollView;
    // 权限描述列表
    private LinearLayout permissionContainer;

    /**
     * A null args keeps whatever config was set before, while a non-null args whose privacyConfig
     * is null clears it.
     */
    public void setDialogArgs(DialogArgs args) {
        if (args != null) {
            this.dialogConfig = args.privacyConfig;
        }
    }

    @Override
    public void onViewInitialized(View view, Bundle savedInstanceState) {
        titleView = view.findViewById(R.id.pms_title_tv);
        contentView = view.findViewById(R.id.pms_privacy_content_tv);
        positiveBtn = view.findViewById(R.id.pms_positive_btn);
        negativeBtn = view.findViewById(R.id.pms_negative_btn);
        closeView = view.findViewById(R.id.pms_close_iv);
        supplementView = view.findViewById(R.id.pms_supplement_text);
        permissionContainer = view.findViewById(R.id.permission_description);
        permissionScrollView = view.findViewById(R.id.permission_description_container);

        bindContent();
    }

    private void bindContent() {
        if (dialogConfig != null) {
            if (!TextUtils.isEmpty(dialogConfig.title)) {
                titleView.setText(dialogConfig.title);
            }

            if (!TextUtils.isEmpty(dialogConfig.positiveBtnText)) {
                positiveBtn.setText(dialogConfig.positiveBtnText);
            }
            // Zero counts as unset, so a fully transparent color of 0 cannot be applied through
            // the config.
            if (dialogConfig.positiveBtnTextColor != 0) {
                positiveBtn.setTextColor(dialogConfig.positiveBtnTextColor);
            }

            // A background resource wins over color and radius. When no color is set, a fixed
            // default is written back into the config object itself, so any later reader of that
            // config sees the default.
            if (dialogConfig.positiveBtnBgRes != 0) {
                ButtonDrawableFactory.setBackgroundRes(positiveBtn, dialogConfig.positiveBtnBgRes);
            } else {
                if (dialogConfig.positiveBtnBgColor == 0) {
                    dialogConfig.positiveBtnBgColor = Color.parseColor("#FF3097FD");
                }
                Drawable drawable = ButtonDrawableFactory.createDrawable(
                        getContext(), dialogConfig.positiveBtnBgColor, dialogConfig.positiveBtnRadius, false
                );
                if (drawable != null) {
                    positiveBtn.setBackgroundDrawable(drawable);
                }
            }

            // When this flag is false, nothing here changes visibility: the layout's defaults
            // decide what shows, and getNegativeBtn gives the close icon to the base click wiring.
            if (dialogConfig.negativeBtnVisible) {// 控制隐私弹框的 拒绝按钮 是否可见
                negativeBtn.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the close icon's space in the layout.
                closeView.setVisibility(View.INVISIBLE);

                if (!TextUtils.isEmpty(dialogConfig.negativeBtnText)) {
                    negativeBtn.setText(dialogConfig.negativeBtnText);
                }
                if (dialogConfig.negativeBtnTextColor != 0) {
                    negativeBtn.setTextColor(dialogConfig.negativeBtnTextColor);
                }
                if (dialogConfig.negativeBtnBgRes != 0) {
                    ButtonDrawableFactory.setBackgroundRes(negativeBtn, dialogConfig.negativeBtnBgRes);
                } else {
                    if (dialogConfig.negativeBtnBgColor == 0) {
                        dialogConfig.negativeBtnBgColor = Color.parseColor("#FFFFFFFF");
                    }
                    Drawable drawable = ButtonDrawableFactory.createDrawable(
                            getContext(), dialogConfig.negativeBtnBgColor,
                            dialogConfig.negativeBtnRadius, true
                    );
                    if (drawable != null) {
                        negativeBtn.setBackgroundDrawable(drawable);
                    }
                }
            }

            // The supplement view is made visible only for non-empty text; otherwise it keeps its
            // visibility from the layout.
            if (!TextUtils.isEmpty(dialogConfig.supplementText)) {
                supplementView.setVisibility(View.VISIBLE);
                supplementView.setText(dialogConfig.supplementText);
            }

            if (dialogConfig.permissionItems != null && dialogConfig.permissionItems.size() > 0) {
                // 有权限描述时限制内容文本的最大高度
                contentView.setMaxHeight(ButtonDrawableFactory.dp2px(getContext(), 120.0f));
                // i records whether a row has been added. Only the first row hides its divider, so
                // dividers sit between rows: with three items, rows two and three each show one.
                int i = 0;
                for (PermissionItem item : dialogConfig.permissionItems) {
                    // The row is inflated with a null parent, so layout attributes on its root are
                    // not applied, and addView gives it the container's default params.
                    LinearLayout perItem = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_pms_permission_description, null);
                    ImageView icon = perItem.findViewById(R.id.pms_permission_image);
                    TextView name = perItem.findViewById(R.id.pms_permission_name);
                    TextView des = perItem.findViewById(R.id.pms_permission_des);
                    View divider = perItem.findViewById(R.id.pms_per_divider);
                    // An empty name, an empty description or a null icon keeps the row layout's
                    // default for that view.
                    if (!TextUtils.isEmpty(item.getName())) {
                        name.setText(item.getName());
                    }
                    if (!TextUtils.isEmpty(item.getDescription())) {
                        des.setText(item.getDescription());
                    }
                    if (item.getIcon() != null) {
                        icon.setImageDrawable(item.getIcon());
                    }
                    if (i == 0) {
                        divider.setVisibility(View.GONE);
                        i = 1;
                    }
                    permissionContainer.addView(perItem);
                }
                // The scroll container is shown only after at least one row has been added.
                permissionScrollView.setVisibility(View.VISIBLE);
            }
        }
        // This runs even when dialogConfig is null, in which case PrivacyTextBuilder receives
        // null; the deprecated inner listener is passed alongside the config.
        SpannableStringBuilder content = PrivacyTextBuilder.build(getContext(), R.string.pms_privacy_content, dialogConfig, mInnerConfirmClickListener);

        // A transparent highlight hides the tint a TextView draws behind a pressed link, and
        // LinkMovementMethod is what routes taps to the clickable spans.
        contentView.setHighlightColor(Color.TRANSPARENT);
        contentView.setText(content);
        contentView.setMovementMethod(LinkMovementMethod.getInstance());// 设置超链接可以点击

    }

    @Override
    public int onCreateView() {
        return R.layout.pms_dialog_privacy;
    }

    @Override
    public View getPositiveBtn() {
        return positiveBtn;
    }

    @Override
    public View getNegativeBtn() {
        // Decided at call time from the config, matching whichever of the two views bindContent
        // left as the negative control; the base class attaches the negative click to the returned
        // view.
        if (dialogConfig != null && dialogConfig.negativeBtnVisible) {
            return negativeBtn;
        }
        return closeView;
    }
}
