/*
 * Drives the more-apps screen under Robolectric against a separate local HTTP server process,
 * which every test reaches through the http.proxyHost and http.proxyPort system properties that
 * setUp points at the server and tearDown restores. Each test seeds or clears the cached list and
 * its fetch time in AppPreferences. It then opens BackActivity through MainActivity's back press
 * with the network on or off, and waits in settle until the worker threads and main looper are
 * idle. Only then does it check the grid, the cache and the server's request log. Other tests
 * cover the exit dialog, the single native ad kept by the application and the privacy-policy page.
 */
package selvirix.hindipictureshayari;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.adclient.android.sdk.nativeads.AdClientNativeAd;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.security.Permission;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Scanner;
import java.util.Set;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import selvirix.hindipictureshayari.Activity.BackActivity;
import selvirix.hindipictureshayari.Activity.MainActivity;
import selvirix.hindipictureshayari.Activity.WebActivity;
import unnamed.AppPreferences;
import unnamed.AppState;

/** More apps through the real more-apps server, cache, exit dialog, native ad, policy. */
@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {

    /**
     * One-app cache entry, so a grid filled from the cache can be told apart from one filled by
     * the server.
     */
    private static final String CACHED = "{\"data\":[{\"application_name\":\"Cached App\","
            + "\"application_link\":\"https://apps.example/cached\",\"icon\":\"cached.png\"}]}";
    /**
     * Names the server is expected to return, in the order the grid must show them.
     */
    private static final String[] SERVED = {"Sunrise Wallpapers", "Daily Suvichar", "Rangoli Designs"};

    /**
     * Static because the server is started once for the whole class and shared by every test.
     */
    private static Process server;
    private static int port;
    private static File serverLog;

    private AppPreferences prefs;
    private Set<Thread> threadsBefore;
    private NetworkInfo network;
    private String[] proxyBefore;

    @BeforeClass
    public static void startServer() throws Exception {
        // Binding port 0 lets the system pick a free port, which is closed again so the server
        // process can bind it.
        ServerSocket socket = new ServerSocket(0);
        port = socket.getLocalPort();
        socket.close();
        serverLog = File.createTempFile("moreapps", ".log");
        // Runs the server source file directly with the current JVM's java launcher, passing the
        // port; stdout and stderr both go to the log that listRequests later scans.
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/moreapps/MoreAppsServer.java", String.valueOf(port))
                .redirectErrorStream(true).redirectOutput(serverLog).start();
        // Polls the log every 200 ms until the server prints listening, and fails if the process
        // dies or 60 s pass first.
        long end = System.currentTimeMillis() + 60000;
        while (!new String(Files.readAllBytes(serverLog.toPath()), "UTF-8").contains("listening")) {
            assertTrue("server did not start", server.isAlive() && System.currentTimeMillis() < end);
            Thread.sleep(200);
        }
    }

    @AfterClass
    public static void stopServer() {
        server.destroy();
        serverLog.delete();
    }

    @Before
    public void setUp() {
        // Saves the previous proxy settings so tearDown can put them back; with the proxy on the
        // local server, HTTP clients that honour these properties reach it whatever host the URL
        // names.
        proxyBefore = new String[] {System.getProperty("http.proxyHost"), System.getProperty("http.proxyPort")};
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(port));
        prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        // Clearing the cached list and its fetch time makes each test start as if nothing was
        // fetched, unless it seeds them itself.
        prefs.putString("exit_json", "");
        prefs.putString("time_of_get_app_EXIT", "");
        // Snapshot of live threads; settle only waits for threads created after this point.
        threadsBefore = new HashSet<>(Thread.getAllStackTraces().keySet());
        // Keeps the default active network so openBack can set it again when a test goes online
        // after an offline open.
        network = ((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    }

    @After
    public void tearDown() {
        restore("http.proxyHost", proxyBefore[0]);
        restore("http.proxyPort", proxyBefore[1]);
    }

    /**
     * System.setProperty throws on a null value, so a property that was unset before is cleared
     * instead.
     */
    private static void restore(String key, String value) {
        if (value == null) {
            System.clearProperty(key);
        } else {
            System.setProperty(key, value);
        }
    }

    /**
     * Formats a time the given hours before now in the dd-MM-yyyy HH:mm:ss pattern the tests store
     * as fetch time; hoursAgo(7) is past and hoursAgo(5) inside a six-hour window. The long
     * literal keeps the multiplication out of int range.
     */
    private static String hoursAgo(int hours) {
        return new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date(System.currentTimeMillis() - hours * 3600000L));
    }

    /** List requests the server has logged, waiting up to 5 s for at least {@code atLeast}. */
    private static int listRequests(int atLeast) throws Exception {
        // Rereads the whole log every 100 ms and counts lines starting with GET /exit_11/; it
        // returns once the count reaches atLeast, or after 5 s with whatever it has, so
        // listRequests(0) returns at once.
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            int n = 0;
            for (String line : Files.readAllLines(serverLog.toPath())) {
                n += line.startsWith("GET /exit_11/") ? 1 : 0;
            }
            if (n >= atLeast || System.currentTimeMillis() > end) {
                return n;
            }
            Thread.sleep(100);
        }
    }

    /** Runs the main looper and waits for the fetch and icon threads the screen started, until both rest. */
    private void settle() throws InterruptedException {
        // Repeats until one pass joins no new thread and finds the looper idle, since a task run
        // on the looper can start a further thread.
        boolean waited = true;
        while (waited) {
            shadowOf(Looper.getMainLooper()).runToEndOfTasks();
            waited = false;
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                // Only threads with default Thread-N names created since setUp count; each gets 20
                // s to finish or the test fails.
                if (!threadsBefore.contains(thread) && thread.getName().startsWith("Thread-") && thread.isAlive()) {
                    thread.join(20000);
                    assertFalse(thread.isAlive());
                    waited = true;
                }
            }
            // A thread that ended between the run and the scan has left its post in the queue.
            waited |= !shadowOf(Looper.getMainLooper()).isIdle();
        }
    }

    /** Back on MainActivity opens the more-apps screen, with or without a network. */
    private BackActivity openBack(boolean online) throws InterruptedException {
        // Back on MainActivity must start BackActivity; that started intent is replayed through a
        // new controller.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        ActivityController<BackActivity> controller =
                Robolectric.buildActivity(BackActivity.class, shadowOf(main).getNextStartedActivity());
        // Connectivity is set before setup so the activity's create-time check sees it; null
        // active network means offline.
        ConnectivityManager cm = (ConnectivityManager) controller.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(online ? network : null);
        BackActivity back = controller.setup().get();
        settle();
        return back;
    }

    /**
     * Reads the name text of each child the grid has laid out, in position order; an empty list if
     * it has none.
     */
    private static List<String> shownNames(BackActivity back) {
        GridView grid = back.findViewById(R.id.grid_More_Apps);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.more_app_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void moreAppsAreFetchedCachedShownAndOpened() throws Exception {
        // Empty cache and online: the screen fetches, shows the served names, and stores the JSON
        // without this app's own id plus a fetch time.
        BackActivity back = openBack(true);
        assertEquals(Arrays.asList(SERVED), shownNames(back));
        assertTrue(prefs.getString("exit_json").contains("Rangoli Designs"));
        assertFalse(prefs.getString("exit_json").contains(AppState.appId));
        assertNotEquals("", prefs.getString("time_of_get_app_EXIT"));
        GridView grid = back.findViewById(R.id.grid_More_Apps);
        for (int i = 0; i < grid.getChildCount(); i++) {
            assertNotNull(((ImageView) grid.getChildAt(i).findViewById(R.id.more_app_icon)).getDrawable());
        }
        // Clicking position 1 must open the second served app's link through ACTION_VIEW.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent open = shadowOf(back).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://apps.example/daily-suvichar", open.getDataString());
    }

    @Test
    public void cacheIsUsedForSixHoursThenRefetchedUnlessOffline() throws Exception {
        // Baseline request count; the next two opens must not add to it.
        int requests = listRequests(0);
        String fresh = hoursAgo(5);
        String stale = hoursAgo(7);
        prefs.putString("exit_json", CACHED);
        prefs.putString("time_of_get_app_EXIT", fresh);
        assertEquals(Arrays.asList("Cached App"), shownNames(openBack(true)));
        assertEquals(fresh, prefs.getString("time_of_get_app_EXIT"));
        prefs.putString("time_of_get_app_EXIT", stale);
        // Stale cache but offline: the cache is still shown and its time is left as it was.
        assertEquals(Arrays.asList("Cached App"), shownNames(openBack(false)));
        assertEquals(stale, prefs.getString("time_of_get_app_EXIT"));
        assertEquals(requests, listRequests(0));

        // Stale and online: exactly one new request, and both the cached JSON and the fetch time
        // are replaced.
        assertEquals(Arrays.asList(SERVED), shownNames(openBack(true)));
        assertEquals(requests + 1, listRequests(requests + 1));
        assertTrue(prefs.getString("exit_json").contains("Sunrise Wallpapers"));
        assertNotEquals(stale, prefs.getString("time_of_get_app_EXIT"));
    }

    @Test
    public void failedFetchLeavesCacheAndGrid() throws Exception {
        // Two rounds on a stale cache: round 0 points the proxy at a closed port, round 1 reaches
        // the server with an empty app id. In both, cache, time, grid adapter and static appNames
        // must stay unchanged; appId is restored in finally.
        String appId = AppState.appId;
        String stale = hoursAgo(7);
        List<String> names = new ArrayList<>(BackActivity.appNames);
        try {
            for (int round = 0; round < 2; round++) {
                if (round == 0) {
                    // The port is freed right away, so connections to it are refused.
                    ServerSocket socket = new ServerSocket(0);
                    System.setProperty("http.proxyPort", String.valueOf(socket.getLocalPort()));
                    socket.close();
                } else {
                    AppState.appId = "";
                    System.setProperty("http.proxyPort", String.valueOf(port));
                }
                prefs.putString("exit_json", CACHED);
                prefs.putString("time_of_get_app_EXIT", stale);
                BackActivity back = openBack(true);
                assertEquals(CACHED, prefs.getString("exit_json"));
                assertEquals(stale, prefs.getString("time_of_get_app_EXIT"));
                // No adapter means the grid was not filled, not even from the stale cache.
                assertNull(((GridView) back.findViewById(R.id.grid_More_Apps)).getAdapter());
                assertEquals(names, BackActivity.appNames);
            }
        } finally {
            AppState.appId = appId;
        }
    }

    /**
     * Back on the more-apps screen must show a dialog; returns the latest one shown.
     */
    private Dialog pressBack(BackActivity back) {
        back.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void exitDialogNoOpensMainAndYesEndsTheProcess() throws Exception {
        // A cache one hour old means no fetch is made and the grid fills from it.
        prefs.putString("exit_json", CACHED);
        prefs.putString("time_of_get_app_EXIT", hoursAgo(1));
        BackActivity back = openBack(true);
        Dialog dialog = pressBack(back);
        // Running queued main tasks finishes the dialog's setup; the exit section shows while the
        // ad container is still empty.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.exit).getVisibility());
        assertEquals(0, ((LinearLayout) dialog.findViewById(R.id.nativeAdContainer)).getChildCount());
        // No closes the dialog and starts MainActivity without finishing this screen.
        dialog.findViewById(R.id.btn_no).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(MainActivity.class.getName(), shadowOf(back).getNextStartedActivity().getComponent().getClassName());
        assertFalse(back.isFinishing());

        dialog = pressBack(back);
        // A security manager that allows everything except exit turns System.exit into an
        // exception carrying the status, so the test JVM survives and can check for status 0; the
        // previous manager is restored in finally.
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkPermission(Permission permission, Object context) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            dialog.findViewById(R.id.btn_yes).performClick();
            fail("System.exit was not called");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
        // The activity was finished before exit was attempted.
        assertTrue(back.isFinishing());

        // Offline, the dialog's exit section is hidden.
        assertEquals(View.GONE, pressBack(openBack(false)).findViewById(R.id.exit).getVisibility());
    }

    @Test
    public void applicationKeepsOneNativeAd() throws Exception {
        // A fresh cache avoids a fetch; no ad exists until the first back press.
        prefs.putString("exit_json", CACHED);
        prefs.putString("time_of_get_app_EXIT", hoursAgo(1));
        BackActivity back = openBack(true);
        SampleApplication app = (SampleApplication) back.getApplication();
        assertNull(app.getNativeAd());
        assertFalse(app.isAdReady());

        // First press creates an ad and starts loading; a second press during the load keeps the
        // same instance.
        back.onBackPressed();
        AdClientNativeAd first = app.getNativeAd();
        assertTrue(first.isLoadingInProgress());
        assertFalse(app.isAdReady());
        back.onBackPressed();
        assertSame(first, app.getNativeAd());

        // Once the looper runs, the load ends without the ad becoming ready, so the next press
        // destroys it and starts a new one.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(first.isLoadingInProgress());
        assertFalse(app.isAdReady());
        back.onBackPressed();
        assertNotSame(first, app.getNativeAd());
        assertTrue(first.isDestroyed());
        assertTrue(app.getNativeAd().isLoadingInProgress());
    }

    @Test
    public void privacyPolicyOpensFromMainAndHandsMailToTheSystem() throws Exception {
        // Opens the policy page from MainActivity and checks the WebView loaded
        // AppState.privacyPolicyUrl.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_privacy_policy).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView view = web.findViewById(R.id.wvPrivacyPolicy);
        assertEquals(AppState.privacyPolicyUrl, shadowOf(view).getLastLoadedUrl());

        String asset = AppState.privacyPolicyUrl.substring("file:///android_asset/".length());
        // The \A delimiter makes next() return the whole asset as one string.
        String page = new Scanner(web.getAssets().open(asset), "UTF-8").useDelimiter("\\A").next();
        // Adding 6 skips href=" so the substring starts at mailto: and runs to the closing quote.
        int at = page.indexOf("href=\"mailto:") + 6;
        String mail = page.substring(at, page.indexOf('"', at));
        // The web client must consume the mailto link by starting ACTION_VIEW on it, while an
        // https link stays in the WebView.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, mail));
        Intent send = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, send.getAction());
        assertEquals(mail, send.getDataString());
        assertFalse(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://apps.example/"));

        // With activity checking on, starting an activity no installed app resolves throws; the
        // client must still consume the link and show a toast instead.
        shadowOf(web.getApplication()).checkActivities(true); // no app takes mailto:
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, mail));
        assertEquals("No app can open this link", ShadowToast.getTextOfLatestToast());

        // Back finishes the policy screen.
        web.onBackPressed();
        assertTrue(web.isFinishing());
    }
}
