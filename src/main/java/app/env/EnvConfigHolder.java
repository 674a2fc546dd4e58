package app.env;

import com.galdetix.env.EnvSwitcherConfig;

public class EnvConfigHolder {
    private static EnvSwitcherConfig config = new EnvSwitcherConfig();

    public static void init(EnvSwitcherConfig switcherConfig) {
        if (switcherConfig != null) {
            config = switcherConfig;
        }
    }

    public static EnvSwitcherConfig getConfig() {
        return config;
    }
}
