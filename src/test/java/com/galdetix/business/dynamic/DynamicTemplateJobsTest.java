/*
 * Exercises the dynamic-template pipeline end to end. Setup copies template zips and config.json
 * from assets into a disk cache. checkUpdate fetches a remote config from a MockWebServer and
 * downloads changed module zips, and DynamicViewClient inflates a cached JSON template into views.
 * Each test builds an executor through DynamicFun.build, waits for background work with awaitWork,
 * then reads results back through DynamicFun.obtainTemplateJson and DynamicCacheManager's config.
 * Callback results are collected as strings in events and compared in order.
 */
package com.galdetix.business.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdetix.business.dynamic.cache.DiskDynamicCache;
import com.galdetix.business.dynamic.cache.DynamicCacheManager;
import com.galdetix.business.dynamic.entity.DynamicOptions;
import com.galdetix.business.dynamic.imp.DynamicExecutor;
import com.galdetix.business.dynamic.imp.IDynamicSetupCallBack;
import com.galdetix.business.dynamic.net.DynamicApiHelper;
import com.talbevia.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class DynamicTemplateJobsTest {
    /**
     * CARD_V1 ships only in the assets and CARD_V2 only in downloads, so card.json's text shows
     * which version the cache holds.
     */
    private static final String CARD_V1 = "{\"widget\":\"RelativeLayout\",\"properties\":[{\"name\":\"id\",\"value\":\"root\"}]}";
    private static final String CARD_V2 = "{\"widget\":\"TextView\",\"properties\":[{\"name\":\"text\",\"value\":\"v2\"}]}";
    /**
     * PAGE is a RelativeLayout holding a TextView with id, text, color and click action, and an
     * ImageView placed below it by id with a pixel width; the render test checks each of these.
     */
    private static final String PAGE = "{\"widget\":\"RelativeLayout\",\"properties\":[{\"name\":\"layout_width\",\"value\":\"match_parent\"}],"
            + "\"views\":[{\"widget\":\"TextView\",\"properties\":[{\"name\":\"id\",\"value\":\"title\"},{\"name\":\"text\",\"value\":\"Hello\"},"
            + "{\"name\":\"textColor\",\"value\":\"#ff0000\"},{\"name\":\"clickAction\",\"value\":\"open\"}]},"
            + "{\"widget\":\"ImageView\",\"properties\":[{\"name\":\"src\",\"value\":\"http://img/a.png\"},{\"name\":\"layout_below\",\"value\":\"title\"},"
            + "{\"name\":\"layout_width\",\"value\":\"20px\"}]}]}";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * CopyOnWriteArrayList, because callbacks may be added from worker threads while the test
     * thread reads the list.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * Records each callback as a short string, with the module name where one is passed, so the
     * event order can be compared as one list.
     */
    private final IDynamicSetupCallBack callBack = new IDynamicSetupCallBack() {
        public void setupSuccess(String module) { events.add("setupSuccess " + module); }
        public void setupFailed(String msg) { events.add("setupFailed"); }
        public void setupModuleFailed(String module, String msg) { events.add("setupModuleFailed " + module); }
        public void updateSuccess(String module) { events.add("updateSuccess " + module); }
        public void updateFailed(String msg) { events.add("updateFailed"); }
        public void updateModuleFailed(String module, String msg) { events.add("updateModuleFailed " + module); }
    };
    private MockWebServer server;
    private Context context;

    /**
     * View holder for the render test; its public field title must be filled from the template
     * view whose id is title.
     */
    public static class Holder {
        public TextView title;
    }

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        // the app's assets: home/template.zip and home/config.json, version 1
        File apk = tmp.newFile("assets.zip");
        // templates holds card.json and page.json. config.json lists both with their MD5s and the
        // zip's MD5 at version 1, and has no zipUrl because zipPath is null.
        byte[] templates = zip("card.json", CARD_V1.getBytes(), "page.json", PAGE.getBytes());
        Files.write(apk.toPath(), zip("assets/home/template.zip", templates,
                "assets/home/config.json", config("home", 1, templates, null, "card.json", CARD_V1, "page.json", PAGE).toString().getBytes()));
        // Reflection builds an AssetManager and adds the zip as an asset path, so its assets/
        // entries read as the app's assets.
        AssetManager assets = AssetManager.class.newInstance();
        AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, apk.getPath());
        // The wrapper answers getAssets with the fake manager and leaves everything else to the
        // application.
        context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }
        };
    }

    @After
    public void tearDown() throws Exception {
        // DynamicCacheManager is a process-wide singleton, so its disk cache is closed after every
        // test.
        DynamicCacheManager.getInstance().closeDiskCache();
        server.shutdown();
    }

    @Test
    public void setupCopiesEachAssetModuleIntoTheCache() throws Exception {
        // missing has no asset folder, so setup must report a per-module failure for it while
        // still succeeding for home.
        DynamicFun.build(context, new DynamicOptions().setAssetPaths("home", "missing")).setup(callBack);
        awaitWork();
        // Order matters: home is listed first, and its success must arrive before the failure for
        // missing.
        assertEquals(Arrays.asList("setupSuccess home", "setupModuleFailed missing"), events);
        assertEquals(CARD_V1, DynamicFun.obtainTemplateJson("home", "card.json").toString());
        // Configs are looked up by the module-prefixed zip file name and the module; the copied
        // config keeps versionCode 1.
        assertEquals(1, DynamicCacheManager.getInstance().getConfig("home_template.zip", "home").versionCode);
    }

    @Test
    public void updateDownloadsChangedModuleFromDecryptedConfig() throws Exception {
        // Installs version 1 from assets and clears the setup events, so only update callbacks
        // remain.
        setup();
        byte[] zip = zip("card.json", CARD_V2.getBytes());
        // The remote config is served Base64-encoded and parses only if the decrypt service below
        // is applied. The first response answers the config request, the second the zip download.
        server.enqueue(new MockResponse().setBody(Base64.getEncoder().encodeToString(remote(config("home", 2, zip, "/home.zip", "card.json", CARD_V2)).getBytes())));
        server.enqueue(new MockResponse().setBody(new Buffer().write(zip)));
        // The decrypt service reverses the Base64 encoding of the served config.
        DynamicFun.build(context, options().setDecryptService(s -> new String(Base64.getDecoder().decode(s), StandardCharsets.UTF_8)))
                .checkUpdate(callBack);
        awaitWork();
        // A full update must report one success for home and nothing else.
        assertEquals(Arrays.asList("updateSuccess home"), events);
        assertEquals(CARD_V2, DynamicFun.obtainTemplateJson("home", "card.json").toString());
        assertEquals(2, DynamicCacheManager.getInstance().getConfig("home_template.zip", "home").versionCode);
    }

    @Test
    public void updateWithAZipThatFailsToExtractKeepsTheCachedModule() throws Exception {
        setup();
        // the download ends inside card.json's data, and the config names that download's MD5
        byte[] zip = Arrays.copyOf(zip("card.json", CARD_V2.getBytes()), 50);
        // Served as plain JSON, because options() sets no decrypt service.
        server.enqueue(new MockResponse().setBody(remote(config("home", 2, zip, "/home.zip", "card.json", CARD_V2))));
        server.enqueue(new MockResponse().setBody(new Buffer().write(zip)));
        DynamicFun.build(context, options()).checkUpdate(callBack);
        awaitWork();
        // The truncated zip still matches zipMd5, so the failure comes from extraction, and
        // version 1's files and config must survive.
        assertEquals(Arrays.asList("updateModuleFailed home"), events);
        assertEquals(CARD_V1, DynamicFun.obtainTemplateJson("home", "card.json").toString());
        assertEquals(1, DynamicCacheManager.getInstance().getConfig("home_template.zip", "home").versionCode);
    }

    @Test
    public void moduleUpdateTouchesOnlyThatModuleAndRejectsAZipWithWrongMd5() throws Exception {
        setup();
        byte[] zip = zip("card.json", CARD_V2.getBytes());
        // zipMd5 is replaced with the hash of other bytes, so the downloaded zip cannot match and
        // must be rejected.
        JSONObject home = config("home", 2, zip, "/home.zip", "card.json", CARD_V2).put("zipMd5", md5("other".getBytes()));
        // The remote config also lists news, which a module update for home must not install.
        String remote = remote(home, config("news", 1, zip, "/news.zip", "card.json", CARD_V2));
        server.enqueue(new MockResponse().setBody(remote));
        server.enqueue(new MockResponse().setBody(new Buffer().write(zip)));
        // The third response answers the config request made by checkUpdate for absent.
        server.enqueue(new MockResponse().setBody(remote));
        DynamicExecutor executor = DynamicFun.build(context, options());
        executor.checkUpdate("home", callBack);
        // absent is in neither the assets nor the remote config, so it must fail as a module.
        executor.checkUpdate("absent", callBack);
        awaitWork();
        assertEquals(Arrays.asList("updateModuleFailed home", "updateModuleFailed absent"), events);
        // takePath(1) skips the first config request and returns the second request, showing that
        // the home zip was downloaded before it was rejected.
        assertEquals("/home.zip", takePath(1));
        // Three requests in all: two config fetches and the one home zip, with nothing fetched for
        // news.
        assertEquals(3, server.getRequestCount());
        assertEquals(CARD_V1, DynamicFun.obtainTemplateJson("home", "card.json").toString());
        assertEquals(1, DynamicCacheManager.getInstance().getConfig("home_template.zip", "home").versionCode);
    }

    @Test
    public void deletedAndClearedCachesAreReadEmptyAndSetUpAgain() throws Exception {
        setup();
        // After deleteCache, the module's templates must read as null until setup copies them
        // again.
        DynamicCacheManager.getInstance().deleteCache("home");
        assertNull(DynamicFun.obtainTemplateJson("home", "card.json"));
        setup();
        assertEquals(CARD_V1, DynamicFun.obtainTemplateJson("home", "card.json").toString());
        // A config is read before clearAllCaches; the entity lookup afterwards must still come
        // back null.
        DynamicCacheManager.getInstance().getConfig("home_template.zip", "home");
        DiskDynamicCache.clearAllCaches();
        assertNull(DynamicFun.obtainTemplateEntity("home", "card.json"));
    }

    @Test
    public void rendersCachedTemplateWithIdsRulesImagesHolderAndClicks() throws Exception {
        setup();
        List<String> seen = new ArrayList<>();
        // Builds from page.json in the cached home module, fills Holder from views by id, hands
        // each src URL to the image loader and reports clicks with the view id and clickAction.
        View root = new DynamicViewClient.Builder(context).setModule("home").setJsonName("page.json")
                .setViewHolderClass(Holder.class)
                .setImageLoader((view, url) -> seen.add("image " + url))
                .setClickListener((view, id, action) -> seen.add(action + " " + (id == R.id.title)))
                .build().buildView();
        // The filled holder is stored as the root view's tag.
        Holder holder = (Holder) root.getTag();
        assertEquals("Hello", holder.title.getText().toString());
        // The color #ff0000 must become the opaque ARGB int 0xffff0000.
        assertEquals(0xffff0000, holder.title.getCurrentTextColor());
        ImageView image = (ImageView) ((RelativeLayout) root).getChildAt(1);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) image.getLayoutParams();
        // layout_below title must turn into a BELOW rule pointing at the TextView's id.
        assertEquals(holder.title.getId(), params.getRule(RelativeLayout.BELOW));
        // 20px must be taken as 20 raw pixels.
        assertEquals(20, params.width);
        holder.title.performClick();
        // The image callback fires during build and the click callback only on performClick, which
        // gives this order.
        assertEquals(Arrays.asList("image http://img/a.png", "open true"), seen);
    }

    /**
     * Options used by most tests: home as the only asset module, and the mock server's /config as
     * the config URL.
     */
    private DynamicOptions options() {
        return new DynamicOptions().setAssetPaths("home").setConfigUrl(server.url("/config").toString());
    }

    /**
     * Runs a full setup from assets and waits for it, leaving events empty for the test's own
     * calls.
     */
    private void setup() throws Exception {
        DynamicFun.build(context, options()).setup(callBack);
        awaitWork();
        events.clear();
    }

    /**
     * Takes requests in arrival order and returns the path of the one at the zero-based index;
     * each take waits up to five seconds.
     */
    private String takePath(int index) throws Exception {
        String path = null;
        for (int i = 0; i <= index; i++) {
            path = server.takeRequest(5, TimeUnit.SECONDS).getPath();
        }
        return path;
    }

    /**
     * Posts a latch countdown through DynamicApiHelper.execute and waits for it, so work queued
     * earlier there must have run by the time it returns.
     */
    private static void awaitWork() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        DynamicApiHelper.execute(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    /**
     * Builds one module entry. templates alternates file names and contents, and each name is
     * listed with the MD5 of its content. zipMd5 hashes the zip bytes, and zipUrl is added only
     * when a path is given.
     */
    private JSONObject config(String module, long version, byte[] zip, String zipPath, String... templates) throws Exception {
        JSONArray list = new JSONArray();
        // Steps by two; an odd-length templates array would throw on templates[i + 1].
        for (int i = 0; i < templates.length; i += 2) {
            list.put(new JSONObject().put("name", templates[i]).put("md5", md5(templates[i + 1].getBytes())));
        }
        JSONObject config = new JSONObject().put("module", module).put("versionCode", version)
                .put("zipMd5", md5(zip)).put("list", list);
        return zipPath == null ? config : config.put("zipUrl", server.url(zipPath).toString());
    }

    /**
     * Wraps module entries as data.config, the shape of a remote config response.
     */
    private static String remote(JSONObject... configs) throws Exception {
        return new JSONObject().put("data", new JSONObject().put("config", new JSONArray(Arrays.asList(configs)))).toString();
    }

    /**
     * Turns alternating entry names and byte arrays into one in-memory zip; closing the stream in
     * the try block writes the zip's end records before the bytes are read.
     */
    private static byte[] zip(Object... entries) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            for (int i = 0; i < entries.length; i += 2) {
                out.putNextEntry(new ZipEntry((String) entries[i]));
                out.write((byte[]) entries[i + 1]);
            }
        }
        return bytes.toByteArray();
    }

    private static String md5(byte[] data) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            // Lower-case hex, two digits per byte; masking with 0xff stops negative bytes from
            // sign-extending.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
