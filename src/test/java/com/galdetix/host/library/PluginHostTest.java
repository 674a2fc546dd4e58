/*
 * Tests the plugin host end to end with real plugin APKs that aapt builds at test time from a
 * generated manifest. PluginManager is reset and initialised before each test. A plugin is
 * registered, its APK is copied to the upgrade file path for its version, and install reports
 * through InstallCallback. Installed plugins then run through stub components, take updates from a
 * dropped file via broadcast or from a MockWebServer download, and exchange objects with the host
 * through TestPlugin. TestPlugin's component proxies log selected lifecycle calls into the static
 * calls list.
 */
package com.galdetix.host.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Binder;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import androidx.lifecycle.Lifecycle;

import com.galdetix.host.library.component.HostBaseService;
import com.galdetix.host.library.component.HostSingleTopActivity;
import com.galdetix.host.library.storage.FileCopier;
import com.galdetix.host.library.storage.PluginPreferences;
import com.galdetix.host.library.upgrade.UpgradeChecker;
import com.galdetix.host.library.upgrade.UpgradeFiles;
import com.galdetix.plugin.api.IBridgeProvider;
import com.galdetix.plugin.api.plugin.IPluginActivityBridge;
import com.galdetix.plugin.api.plugin.IPluginComponentBridgeFactory;
import com.galdetix.plugin.api.plugin.IPluginServiceBridge;
import com.galdetix.plugin.api.plugin.IPluginSetupBridge;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class PluginHostTest {
    private static final String PKG = "com.test.plugin";
    /**
     * Static so that TestPlugin's proxies, which have no test instance, can append to it; setUp
     * clears it.
     */
    private static final List<String> calls = new CopyOnWriteArrayList<>();

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Clearing sInitialed before init makes init run again in every test.
        ReflectionHelpers.setStaticField(PluginManager.class, "sInitialed", false);
        PluginManager.init(app);
        calls.clear();
    }

    @Test
    public void installsPluginAndHandsBridgesBothWays() throws Exception {
        PluginClient client = register(PKG);
        List<String> stats = new CopyOnWriteArrayList<>();
        client.setOnStatisticListener(new OnStatisticListener() {
            @Override
            public void onStatistic(String pageName, String type, String position, String propJson) {
                stats.add(type);
            }

            @Override
            public void onStatistic(String label) {
                stats.add(label);
            }
        });
        FileCopier.copy(pluginFile(PKG, 1), UpgradeFiles.getUpgradeFile(PKG, "1", "plugin.apk"));

        // install returns the callback events in order: success, then ready.
        assertEquals("[success, ready]", install(client));
        assertTrue(client.isPluginInstalled());
        // isFirstInstall holds after the first install; after an update it must turn false, as
        // manualUpdateTakesOnlyANewerPlugin checks.
        assertTrue(client.isFirstInstall());
        // The statistics listener must have seen the start event and the second install-step
        // label.
        assertTrue(stats.contains("start") && stats.contains("event_install_step_02"));
        // The plugin's class loader must resolve TestPlugin, the class named in the manifest's
        // bridge-provider meta-data.
        assertEquals(TestPlugin.class.getName(), client.getClassLoader().loadClass(TestPlugin.class.getName()).getName());
        assertNotNull(client.getResource());

        client.putHostBridge("greeting", "hello from host");
        // The value put as a host bridge must come back from the plugin under the same name.
        assertEquals("hello from host", client.obtainPluginBridge("greeting", String.class));
        // getBridge returns null when the stored object is not an instance of the requested class.
        assertNull(client.obtainPluginBridge("greeting", Integer.class));
    }

    @Test
    public void installFailsWithoutRegistrationFileOrValidPlugin() throws Exception {
        // An unregistered package and a registered one with no file both fail with -4.
        assertEquals("[failed -4]", install(PluginManager.obtainPlugin("com.test.unregistered")));
        PluginClient client = register("com.test.nofile");
        assertEquals("[failed -4]", install(client));
        // a plugin file of another package
        FileCopier.copy(pluginFile(PKG, 1), UpgradeFiles.getUpgradeFile("com.test.nofile", "1", "plugin.apk"));
        // That file fails with -2 rather than -4, and the plugin stays uninstalled.
        assertEquals("[failed -2]", install(client));
        assertTrue(!client.isPluginInstalled());
    }

    @Test
    public void startsPluginActivityAndServiceThroughStubs() throws Exception {
        PluginClient client = installed(PKG, 1);

        // Page is declared singleTop, and its launch must target HostSingleTopActivity.
        client.startActivity(new Intent().setClassName(PKG, PKG + ".Page"));
        Intent stub = shadowOf(app).getNextStartedActivity();
        assertEquals(HostSingleTopActivity.class.getName(), stub.getComponent().getClassName());
        ActivityController<HostSingleTopActivity> page = Robolectric.buildActivity(HostSingleTopActivity.class, stub).setup();
        // TestPlugin's onCreate sets a TextView holding the plugin class name as content, so its
        // text shows which plugin class the stub ran.
        TextView view = (TextView) ((android.view.ViewGroup) page.get().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(PKG + ".Page", view.getText().toString());
        page.pause().stop().destroy();
        // Destroying the stub must drop its component record.
        assertNull(ComponentRecords.getRecord(HostSingleTopActivity.class.getName()));

        // a plugin page that throws in onCreate closes its stub and gets no later calls
        client.startActivity(new Intent().setClassName(PKG, PKG + ".Broken"));
        ActivityController<HostSingleTopActivity> brokenPage = Robolectric.buildActivity(HostSingleTopActivity.class, shadowOf(app).getNextStartedActivity()).create();
        HostSingleTopActivity broken = brokenPage.get();
        // The stub finishes itself once the plugin's onCreate throws, yet stays in CREATED.
        assertTrue(broken.isFinishing());
        assertEquals(Lifecycle.State.CREATED, broken.getLifecycle().getCurrentState());
        brokenPage.destroy();
        // calls stays empty: Broken's onCreate throws before logging, and Broken gets no later
        // lifecycle call, which would have been logged.
        assertEquals("[]", calls.toString());

        Intent service = new Intent().setClassName(PKG, PKG + ".Work");
        client.startService(service);
        Intent stubService = shadowOf(app).getNextStartedService();
        assertEquals(HostBaseService.class.getName(), stubService.getComponent().getClassName());
        // create, startCommand and destroy drive the stub service; the plugin's service proxy logs
        // each call it receives.
        Robolectric.buildService(HostBaseService.class, stubService).create().startCommand(0, 1).destroy();
        // All four calls must reach the plugin in this order, with onStart after onStartCommand.
        assertEquals("[" + PKG + ".Work.onCreate, " + PKG + ".Work.onStartCommand, " + PKG + ".Work.onStart, " + PKG + ".Work.onDestroy]", calls.toString());
    }

    @Test
    public void manualUpdateTakesOnlyANewerPlugin() throws Exception {
        PluginClient client = installed(PKG, 1);
        // The manual update reads a plugin.jar from the .mobPlugin folder in external storage.
        File drop = new File(Environment.getExternalStorageDirectory(), ".mobPlugin/plugin.jar");

        File plugin = pluginFile(PKG, 2);
        FileCopier.copy(plugin, drop);
        broadcastUpdate(drop);
        // The patch version is stored at once, but the loaded package version may lag, so
        // awaitVersion polls for it.
        assertEquals(2, PluginPreferences.getPatchVersionCode(PKG));
        awaitVersion(2);
        assertTrue(!client.isFirstInstall());

        // the same version again is dropped, not taken over
        UpgradeFiles.getUpgradeFile(PKG, "2", "plugin.apk").delete();
        FileCopier.copy(plugin, drop);
        broadcastUpdate(drop);
        // The drop file must be consumed, while no version-2 upgrade file reappears.
        assertTrue(!drop.exists() && !UpgradeFiles.getUpgradeFile(PKG, "2", "plugin.apk").exists());
    }

    @Test
    public void checkUpdateIntervalFetchesNewerPluginOncePerInterval() throws Exception {
        PluginClient client = installed(PKG, 1);
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody(new Buffer().write(Files.readAllBytes(pluginFile(PKG, 3).toPath()))));
        server.start();
        // The update URL comes from this system property, which finally clears so later tests
        // don't see it.
        System.setProperty(UpgradeChecker.UPDATE_URL_PROPERTY, server.url("/plugin").toString());
        try {
            // One-hour interval; the first call must fetch, since no check has run yet.
            client.checkUpdateInterval(60 * 60 * 1000);
            awaitVersion(3);
            // The request must carry the package name and the current version 1.
            assertTrue(server.takeRequest().getPath().contains("packageName=" + PKG + "&versionCode=1"));
            client.checkUpdateInterval(60 * 60 * 1000);
            // A second call within the hour must send no request, leaving the count at one.
            assertEquals(1, server.getRequestCount());
        } finally {
            System.clearProperty(UpgradeChecker.UPDATE_URL_PROPERTY);
            server.shutdown();
        }
    }

    /**
     * Registers a plugin description with the package, the APK file name plugin.apk and internal
     * version 1, named 1.0.
     */
    private PluginClient register(String pkg) {
        return PluginManager.registerPlugin(Project.getSdkCreator().setPackageName(pkg).setFileName("plugin.apk")
                .setInternalPatchVersionCode(1).setInternalPatchVersionName("1.0").build());
    }

    /**
     * Registers, copies the APK for the given version into its upgrade path, and requires a clean
     * install.
     */
    private PluginClient installed(String pkg, int version) throws Exception {
        PluginClient client = register(pkg);
        FileCopier.copy(pluginFile(pkg, version), UpgradeFiles.getUpgradeFile(pkg, String.valueOf(version), "plugin.apk"));
        assertEquals("[success, ready]", install(client));
        return client;
    }

    /**
     * Starts an install and polls every 50 ms, up to about five seconds, until ready or any failed
     * event arrives. It returns the events as text, for example [success, ready] or [failed -4].
     */
    private static String install(PluginClient client) throws InterruptedException {
        List<String> events = new CopyOnWriteArrayList<>();
        client.install(new InstallCallback() {
            @Override
            public void onFailed(int code) {
                events.add("failed " + code);
            }

            @Override
            public void onReady() {
                events.add("ready");
            }

            @Override
            public void onSuccess() {
                events.add("success");
            }
        });
        for (int i = 0; i < 100 && !events.contains("ready") && events.stream().noneMatch(e -> e.startsWith("failed")); i++) {
            Thread.sleep(50);
        }
        return events.toString();
    }

    private void broadcastUpdate(File drop) throws InterruptedException {
        // Sends the update action prefixed with the app's package name and runs the main looper so
        // the receiver gets it. It then polls up to about five seconds for the drop file to
        // disappear.
        app.sendBroadcast(new Intent(app.getPackageName() + ".action.mobPlugin.update"));
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 100 && drop.exists(); i++) {
            Thread.sleep(50);
        }
    }

    private static void awaitVersion(int version) throws InterruptedException {
        // Polls PluginRegistry for up to about five seconds until the installed versionCode
        // matches, then asserts it.
        for (int i = 0; i < 100 && PluginRegistry.queryPlugin(PKG).packageInfo.versionCode != version; i++) {
            Thread.sleep(50);
        }
        assertEquals(version, PluginRegistry.queryPlugin(PKG).packageInfo.versionCode);
    }

    /** A plugin APK made with the build's aapt: its manifest names TestPlugin, a singleTop page, a page and a service. */
    private File pluginFile(String pkg, int version) throws Exception {
        // Each call gets a fresh folder, so builds for different versions never overwrite each
        // other.
        File dir = tmp.newFolder();
        File manifest = new File(dir, "AndroidManifest.xml");
        // versionCode and versionName come from version, so 2 gives 2 and 2.0, which the update
        // tests compare against.
        Files.write(manifest.toPath(), ("<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"" + pkg
                + "\" android:versionCode=\"" + version + "\" android:versionName=\"" + version + ".0\"><application>"
                + "<meta-data android:name=\"support_androidx\" android:value=\"true\"/>"
                + "<meta-data android:name=\"" + PluginRegistry.META_BRIDGE_PROVIDER + "\" android:value=\"" + TestPlugin.class.getName() + "\"/>"
                + "<activity android:name=\"" + pkg + ".Page\" android:launchMode=\"singleTop\"/>"
                + "<activity android:name=\"" + pkg + ".Broken\" android:launchMode=\"singleTop\"/>"
                + "<service android:name=\"" + pkg + ".Work\"/></application></manifest>").getBytes("UTF-8"));
        File apk = new File(dir, "plugin.apk");
        // Runs aapt against a framework-res.apk at a fixed system path; a non-zero exit fails the
        // test.
        Process aapt = new ProcessBuilder("aapt", "package", "-f", "-M", manifest.getPath(),
                "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", apk.getPath()).inheritIO().start();
        assertEquals(0, aapt.waitFor());
        return apk;
    }

    /** The plugin: takes host bridges and hands them back by name; its components forward to the host's callSuper* methods. */
    public static class TestPlugin implements IBridgeProvider, IPluginSetupBridge, IPluginComponentBridgeFactory {
        /**
         * Objects the host hands in, keyed by bridge name.
         */
        private final Map<String, Object> hostBridges = new ConcurrentHashMap<>();

        @Override
        public <T> T getBridge(String name, Class<T> clazz) {
            // The setup and component-factory keys return this plugin itself; any other name is
            // looked up among the host bridges.
            Object bridge = IPluginSetupBridge.KEY.equals(name) || IPluginComponentBridgeFactory.KEY.equals(name) ? this : hostBridges.get(name);
            // A missing name or a wrong type yields null instead of a ClassCastException.
            return clazz.isInstance(bridge) ? clazz.cast(bridge) : null;
        }

        @Override
        public void putHostBridge(String bridgeName, Object bridge) {
            hostBridges.put(bridgeName, bridge);
        }

        @Override
        public IPluginActivityBridge createPluginActivityBridge(String cls) {
            return component(IPluginActivityBridge.class, cls);
        }

        @Override
        public IPluginServiceBridge createPluginServiceBridge(String cls) {
            return component(IPluginServiceBridge.class, cls);
        }

        /**
         * Builds a dynamic proxy for the bridge interface. host[0] holds the host component and
         * host[1] the object whose callSuper methods are called; a setHost call fills both before
         * forwarding starts.
         */
        private static <T> T component(Class<T> api, String cls) {
            Object[] host = new Object[2];
            return api.cast(Proxy.newProxyInstance(api.getClassLoader(), new Class<?>[]{api}, (proxy, method, args) -> {
                String name = method.getName();
                // Object methods: equals and hashCode go by identity, and toString returns the
                // class name.
                if (method.getDeclaringClass() == Object.class) {
                    return name.equals("equals") ? proxy == args[0] : name.equals("hashCode") ? System.identityHashCode(proxy) : cls;
                } else if (name.startsWith("setHost")) {
                    host[0] = args[0];
                    host[1] = args[1];
                    return null;
                } else if (name.equals("onBind")) {
                    return new Binder();
                } else if (name.equals("onCreate") && cls.endsWith("Broken")) {
                    throw new IllegalStateException("plugin page failed");
                }
                // Only service calls and calls on Broken are logged, which keeps Page's calls out
                // of the list.
                if (host[0] instanceof android.app.Service || cls.endsWith("Broken")) {
                    calls.add(cls + "." + name);
                }
                // Maps a lifecycle name to the host's method, for example onStartCommand to
                // callSuperOnStartCommand, looked up with the same parameter types.
                String superName = "callSuper" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
                try {
                    Object result = host[1].getClass().getMethod(superName, method.getParameterTypes()).invoke(host[1], args);
                    // After the host's onCreate, activities get a TextView with the class name as
                    // their content view.
                    if (name.equals("onCreate") && host[0] instanceof Activity) {
                        TextView text = new TextView((Activity) host[0]);
                        text.setText(cls);
                        ((Activity) host[0]).setContentView(text);
                    }
                    return result;
                } catch (InvocationTargetException e) {
                    // Rethrows the host method's own exception instead of the reflection wrapper.
                    throw e.getCause();
                }
            }));
        }
    }
}
