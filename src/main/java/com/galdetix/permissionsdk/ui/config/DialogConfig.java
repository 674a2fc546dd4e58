/*
 * Mutable settings for a privacy dialog: the inherited title and button styling plus a dialog
 * instance, a scene value, a link color, whether the negative button shows, extra texts and the
 * permission rows the privacy dialog lists.
 */
package com.galdetix.permissionsdk.ui.config;

import com.galdetix.permissionsdk.model.PermissionItem;
import com.galdetix.permissionsdk.ui.dialog.AbstractPmsDialog;

import java.util.List;

public class DialogConfig extends BaseUiConfig {

    public AbstractPmsDialog dialog;
    /**
     * 场景
     */
    public int scene;
    /**
     * 隐私文本中链接的颜色
     */
    public int linkColor;
    /**
     * 是否展示拒绝按钮
     */
    public boolean negativeBtnVisible;
    /**
     * 标题
     */
    public String mainTitle;
    /**
     * 副本标题
     */
    public String subTitle;
    /**
     * 拒绝按钮文字
     */
    public String negativeText;
    /**
     * 同意按钮文字
     */
    public String positiveText;
    /**
     * 底部补充文字描述
     */
    public String supplementText;
    /**
     * 权限描述集合
     */
    public List<PermissionItem> permissionItems;


}
