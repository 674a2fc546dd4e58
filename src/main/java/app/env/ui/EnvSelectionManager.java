package app.env.ui;

import android.text.TextUtils;

import app.env.EnvConfigHolder;
import app.env.EnvContextHolder;

import com.galdetix.env.R;
import com.galdetix.env.repository.model.DTOEnvItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The choices of the selection dialog and the env chosen there.
 */
public class EnvSelectionManager {
    private static final EnvSelectionManager INSTANCE = new EnvSelectionManager();
    private String selectedEnv;

    public static EnvSelectionManager getInstance() {
        return INSTANCE;
    }

    /**
     * The configured envs, then the custom item; the current env is checked, and a current env
     * that is not listed is the custom item's text. The current env starts as the selection.
     */
    public List<DTOEnvItem> getEnvItems(String envName) {
        selectedEnv = envName;
        List<DTOEnvItem> items = new ArrayList<>();
        boolean listed = false;
        for (String env : EnvConfigHolder.getConfig().envs) {
            boolean selected = TextUtils.equals(env, envName);
            listed |= selected;
            items.add(new DTOEnvItem(env, env, selected, false));
        }
        boolean custom = !listed && !TextUtils.isEmpty(envName);
        items.add(new DTOEnvItem(EnvContextHolder.getContext().getString(R.string.env_custom),
                custom ? envName : "#custom#", custom, true));
        return items;
    }

    public String getSelectedEnv() {
        return selectedEnv;
    }

    public void setSelectedEnv(String env) {
        selectedEnv = env;
    }
}
