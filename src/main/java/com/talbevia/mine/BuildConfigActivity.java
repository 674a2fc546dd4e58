/*
 * Screen that unlocks debug mode when the typed text exactly matches a fixed code. On a match it
 * hides the entry layout, shows the selection layout and turns debug mode on through
 * DebugModeUtils. From there, one view opens DebugConfigActivity and another opens the environment
 * settings through EnvSwitcher. onCreate inflates the layout, binds views in initViews and only
 * then wires listeners, because the listeners read the bound fields.
 */
package com.talbevia.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltetor.base.util.DebugModeUtils;
import com.galdetix.env.EnvSwitcher;
import com.talbevia.R;
import com.talbevia.base.BaseActivity;
import com.talbevia.debugconfig.DebugConfigActivity;

public class BuildConfigActivity extends BaseActivity {
    /**
     * Compared with TextUtils.equals as an exact string, with no trimming, so leading or trailing
     * spaces make the check fail.
     */
    private static final String DEBUG_PASSWORD = "23455432";

    private LinearLayout buildConfigLayout;
    private EditText passwordInput;
    private Button confirmButton;
    private LinearLayout selectLayout;
    private TextView goDebugConfigView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_build_config);
        updateStatusBarFontColor();
        // initViews must run before setListeners; in the other order confirmButton and
        // goDebugConfigView would still be null when listeners are attached.
        initViews();
        setListeners();
    }

    private void initViews() {
        buildConfigLayout = (LinearLayout) findViewById(R.id.linear_build_config);
        passwordInput = (EditText) findViewById(R.id.et_build_config);
        confirmButton = (Button) findViewById(R.id.bt_build_config);
        selectLayout = (LinearLayout) findViewById(R.id.linear_select_show);
        goDebugConfigView = (TextView) findViewById(R.id.tv_go_debug_config);
    }

    private void setListeners() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getText() is null-checked before toString(). A wrong or empty entry does
                // nothing: the entry layout stays visible and no message is shown.
                if (passwordInput.getText() != null && TextUtils.equals(passwordInput.getText().toString(), DEBUG_PASSWORD)) {
                    buildConfigLayout.setVisibility(View.GONE);
                    selectLayout.setVisibility(View.VISIBLE);
                    // Runs on every matching tap, so repeated confirms call enableDebugMode again.
                    DebugModeUtils.enableDebugMode(BuildConfigActivity.this);
                }
            }
        });

        goDebugConfigView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(BuildConfigActivity.this, DebugConfigActivity.class));
            }
        });

        // This view is looked up on each setListeners call rather than kept in a field, since only
        // its click listener is needed.
        findViewById(R.id.tv_go_env_standard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EnvSwitcher.openEnvSettings();
            }
        });
    }
}
