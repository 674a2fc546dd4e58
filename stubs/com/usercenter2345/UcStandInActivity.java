// Stand-in for the user-center SDK's screens (com.usercenter2345): login, bind phone, change avatar
// and change nickname, each a plain form that acts on what is typed there.
package com.usercenter2345;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public class UcStandInActivity extends Activity {
    public static final String EXTRA_MODE = "uc_mode";
    public static final int MODE_LOGIN = 0;
    public static final int MODE_BIND_PHONE = 1;
    public static final int MODE_AVATAR = 2;
    public static final int MODE_NICKNAME = 3;
    private static final String[] TITLES = {"登录", "绑定手机", "修改头像", "修改昵称"};
    private static final String[] HINTS = {"账号或手机号", "手机号", "头像地址", "昵称"};

    private final UserCenterSDK sdk = UserCenterSDK.getInstance();
    private EditText input;
    private EditText password;
    private TextView error;
    private int mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mode = getIntent().getIntExtra(EXTRA_MODE, MODE_LOGIN);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        if (mode == MODE_LOGIN && sdk.config.uiOption.iconResId != 0) {
            ImageView icon = new ImageView(this);
            icon.setImageResource(sdk.config.uiOption.iconResId);
            root.addView(icon);
        }
        TextView title = new TextView(this);
        title.setText(TITLES[mode]);
        root.addView(title);
        if (mode == MODE_AVATAR && sdk.imageLoader != null && !TextUtils.isEmpty(sdk.avatar())) {
            ImageView avatar = new ImageView(this);
            root.addView(avatar, new LinearLayout.LayoutParams(160, 160));
            sdk.imageLoader.loadImage(avatar, sdk.avatar());
        }
        input = new EditText(this);
        input.setHint(HINTS[mode]);
        root.addView(input);
        if (mode == MODE_LOGIN) {
            password = new EditText(this);
            password.setHint("密码");
            password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            root.addView(password);
            sdk.loginScreen = new WeakReference<Activity>(this);
        }
        error = new TextView(this);
        root.addView(error);
        Button confirm = new Button(this);
        confirm.setText(mode == MODE_LOGIN ? "登录" : "确定");
        if (mode == MODE_LOGIN && sdk.config.uiOption.buttonResId != 0) {
            confirm.setBackgroundResource(sdk.config.uiOption.buttonResId);
        }
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        root.addView(confirm);
        if (mode == MODE_LOGIN) {
            root.addView(link("服务协议", false));
            root.addView(link("隐私政策", true));
        }
        setContentView(root);
    }

    private TextView link(final String text, final boolean privacy) {
        TextView link = new TextView(this);
        link.setText(text);
        link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sdk.loginCallBack == null) {
                    return;
                }
                if (privacy) {
                    sdk.loginCallBack.onPrivacyClick(text);
                } else {
                    sdk.loginCallBack.onProtocolClick(text);
                }
            }
        });
        return link;
    }

    private void submit() {
        String value = input.getText().toString().trim();
        if (mode == MODE_LOGIN) {
            if (value.isEmpty() || password.getText().length() == 0) {
                error.setText("请输入账号和密码");
            } else {
                sdk.login(value);
            }
            return;
        }
        if (mode == MODE_BIND_PHONE && !value.matches("1\\d{10}")) {
            error.setText("请输入11位手机号");
            return;
        }
        if (value.isEmpty()) {
            error.setText("请输入" + HINTS[mode]);
            return;
        }
        if (mode == MODE_BIND_PHONE) {
            sdk.bindPhone(value);
        } else if (mode == MODE_AVATAR) {
            sdk.changeAvatar(value);
        } else {
            sdk.changeNickname(value);
        }
        finish();
    }
}
