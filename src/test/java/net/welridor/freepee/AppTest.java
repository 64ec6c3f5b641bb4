package net.welridor.freepee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Runs the app under Robolectric against the app server's stand-in (started by the build); the helpers play the
 * host: they wait for answers and talk to the server as other people would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static final String WC_HANDLER = "http://www.wcfinder.example/freepee/appr/handler.php";
    static final String APP_HANDLER = "https://www.appserver.example/app/handler.php";
    static final Random random = new Random();

    static boolean serverAnswers() {
        // Any accepted connection on local port 443 counts as an answer. Nothing is sent.
        try (Socket socket = new Socket("127.0.0.1", 443)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Starts the app server's stand-in in its own JVM, unless it runs already, and waits until it answers. */
    @BeforeClass
    public static void startServer() throws Exception {
        if (!serverAnswers()) {
            // Output and errors go to target/appserver.log.
            Process server = new ProcessBuilder("java", "stubs/server/AppServer.java").redirectErrorStream(true)
                    .redirectOutput(new java.io.File("target/appserver.log")).start();
            // Destroys the server when this JVM exits. This only applies to a server started here.
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        }
        // Up to 300 tries of 100 ms, so about 30 s.
        for (int tries = 0; tries < 300 && !serverAnswers(); tries++) {
            Thread.sleep(100);
        }
        if (!serverAnswers()) {
            fail("the app server's stand-in does not answer");
        }
    }

    /** Stops the app server's stand-in, as when the network is down; startServer starts it again. */
    static void stopServer() {
        // Matches any process whose command line holds "AppServer.java", including one this JVM
        // did not start.
        ProcessHandle.allProcesses().filter(p -> p.info().commandLine().orElse("").contains("AppServer.java"))
                .forEach(p -> p.destroy());
        waitUntil(() -> !serverAnswers());
    }

    /** The tags of the app's requests that were answered or failed, and those that sent a key over plain HTTP. */
    final List<Object> sent = new ArrayList<>();
    final List<String> keysInTheClear = new ArrayList<>();

    @Before
    public void watchRequests() {
        ApplicationController.getInstance().getRequestQueue().addRequestFinishedListener(request -> {
            sent.add(request.getTag());
            try {
                // getBody may throw; a request without a body is skipped.
                if (request.getUrl().startsWith("http:") && new String(request.getBody()).contains("key=")) {
                    keysInTheClear.add(request.getUrl());
                }
            } catch (Exception noBody) {
            }
        });
    }

    @After
    public void clearStatics() {
        // Checked before the statics are cleared: one key sent over http: fails the test that sent
        // it.
        assertEquals(new ArrayList<String>(), keysInTheClear);
        User.clear();
        MainActivity.markers.clear();
        MainActivity.refresh = MainActivity.loginButtonClicked = false;
    }

    /** Runs the main looper until the condition holds, while Volley and AsyncTask answer on their threads. */
    static void waitUntil(BooleanSupplier condition) {
        // Gives up after 15 s.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Advances the main looper 20 ms, so delayed posts become due.
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        fail("timed out");
    }

    /** Runs the main looper for the given time. */
    static void pause(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    /** Opens the app from the launcher with the device at the given point, and waits for the WCs near it. */
    static MainActivity startMain(double[] here, int expectedWcs) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(here[0]);
        location.setLongitude(here[1]);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        // With expectedWcs 0 this returns after the first idle.
        waitUntil(() -> MainActivity.markers.size() >= expectedWcs);
        return activity;
    }

    /** Builds the activity that the given one started last, as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        T activity = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The person presses a button of the dialog on top. */
    static void press(int button) {
        ((android.app.AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A POST to the server, as another client sends it. */
    static String post(String url, String... keyValues) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int n = 0; n < keyValues.length; n += 2) {
            // Builds "k1=v1&k2=v2". Only values are URL-encoded, e.g. "a", "x y" gives "a=x+y". An
            // odd count of arguments throws.
            body.append(n == 0 ? "" : "&").append(keyValues[n]).append('=')
                    .append(URLEncoder.encode(keyValues[n + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // An HTTP error status throws here instead of returning a body.
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** A user signed in on the server and in the app, as after signing in. */
    static String signIn(String name) throws Exception {
        // The gid is the name with up to six digits appended, e.g. "Ada42". The key is always
        // "key" + gid.
        String gid = name + random.nextInt(1000000);
        post(APP_HANDLER, "login", "true", "gid", gid, "key", "key" + gid);
        User.gid = gid;
        User.gname = User.gfname = name;
        // The app reads the key from the "loginkey" setting.
        new Settings(RuntimeEnvironment.getApplication()).set("loginkey", "key" + gid);
        return gid;
    }

    /** A point far from every other test's, so that the WCs near it are this test's own. */
    static double[] somewhere() {
        // Latitude falls in [-80, 80) and longitude in [-170, 170). For example, nextInt(160) =
        // 100 gives 20.x.
        return new double[]{random.nextInt(160) - 80 + random.nextDouble(), random.nextInt(340) - 170 + random.nextDouble()};
    }

    /**
     * Adds a WC on the server as the given user, whose key is "key" + gid.
     */
    static void addWc(String gid, double lat, double lng, String description) throws Exception {
        post(WC_HANDLER, "set_wc", "true", "lat", Double.toString(lat), "lng", Double.toString(lng),
                "description", description, "userid", gid, "key", "key" + gid);
    }
}
