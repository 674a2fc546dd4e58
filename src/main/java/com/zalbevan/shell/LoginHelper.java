/*
 * Keeps the host's PluginClient and its login state, and copies login and logout to the plugin.
 * login creates a local LoginBridgeImpl on first use, stores the account there, and then forwards
 * it to the plugin's ILoginBridge. logout clears the local copy and forwards too. The plugin
 * bridge is fetched from the client on every call, and the forwarding does nothing if the client
 * or bridge is null. So calls made before setPluginClient change only local state.
 */
package com.zalbevan.shell;

import com.zalbevan.protocol.ILoginBridge;
import com.galdetix.host.library.PluginClient;

public class LoginHelper {
    private static PluginClient pluginClient;

    public static PluginClient getPluginClient(){
        return pluginClient;
    }

    public static void setPluginClient(PluginClient client){
        LoginHelper.pluginClient = client;
    }

    /**
     * Returns false when no client is set, which looks the same as a real non-first install.
     */
    public static boolean isFirstInstall(){
        if (pluginClient != null){
            return pluginClient.isFirstInstall();
        }
        return false;
    }

    private static LoginBridgeImpl loginBridge;

    /**
     * Null until the first login call, because logout alone never creates it.
     */
    public static LoginBridgeImpl getLoginBridge() {
        return loginBridge;
    }
    private static void loginPluginBridge(String account, boolean loggedIn) {
        PluginClient pluginClient = getPluginClient();
        if (pluginClient != null) {
            ILoginBridge bridge = pluginClient.obtainPluginBridge(ILoginBridge.KEY, ILoginBridge.class);
            if (bridge != null) {
                bridge.login(account, loggedIn);
            }
        }
    }

    /**
     * The local state is updated before the plugin is told, so the local copy holds the account
     * even if no plugin bridge is available.
     */
    public static void login(String account, boolean loggedIn) {
        if (loginBridge == null) {
            loginBridge = new LoginBridgeImpl();
        }

        loginBridge.login(account, loggedIn);
        loginPluginBridge(account, loggedIn);
    }

    public static class LoginBridgeImpl implements ILoginBridge {
        /**
         * Starts as an empty string and false, and logout restores these same values rather than
         * null.
         */
        private String account = "";
        private boolean loggedIn = false;

        public String getAccount() {
            return account;
        }

        public boolean isLoggedIn() {
            return loggedIn;
        }

        @Override
        public void login(String account, boolean loggedIn) {
            this.account = account;
            this.loggedIn = loggedIn;
        }

        @Override
        public void logout() {
            this.account = "";
            this.loggedIn = false;
        }
    }

    /**
     * Skips the local reset when login was never called, but still forwards logout to the plugin
     * if a bridge exists.
     */
    public static void logout() {
        if (loginBridge != null) {
            loginBridge.logout();
        }

        PluginClient pluginClient = getPluginClient();
        if (pluginClient != null) {
            ILoginBridge bridge = pluginClient.obtainPluginBridge(ILoginBridge.KEY, ILoginBridge.class);
            if (bridge != null) {
                bridge.logout();
            }
        }
    }
}
