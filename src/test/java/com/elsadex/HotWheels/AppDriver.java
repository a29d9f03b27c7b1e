package com.elsadex.HotWheels;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.elsadex.HotWheels.utils.SharedPreferencesUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

import server.BackendServer;

/** Drives the app under Robolectric: the backend stand-in, a session, real time on the main looper. */
public final class AppDriver {

    private AppDriver() {
    }

    /** Runs the main looper, with real time passing (threads, OkHttp replies, delayed posts), until the condition holds. */
    public static void waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        long last = System.currentTimeMillis();
        while (true) {
            long now = System.currentTimeMillis();
            // the looper's clock follows real time, so delayed posts run too
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(now - last, 1)));
            last = now;
            if (condition.getAsBoolean()) {
                return;
            }
            if (now > end) {
                throw new AssertionError("condition not reached in " + millis + " ms");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void waitFor(BooleanSupplier condition) {
        waitFor(condition, 10_000);
    }

    /** Runs the main looper for the given time. */
    public static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() >= end, millis + 1000);
    }

    public static BackendServer startServer() throws Exception {
        return BackendServer.start();
    }

    /** Stores the session of the data file's demo user, as a login does. */
    public static void loginDemoUser() {
        SharedPreferencesUtils.setString(RuntimeEnvironment.getApplication(), "token", "demo-token");
        HttpHeaders headers = new HttpHeaders();
        headers.put("token", "demo-token");
        OkGo.getInstance().addCommonHeaders(headers);
    }

    /** Waits for the activity to start another one, and returns that one's intent. */
    public static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Builds the activity that the intent names, as the system would start it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static OkHttpClient online;

    /** From now on the requests to this API path (to every path, for null) fail as without a network, until online() or the next test's app. */
    public static void failRequests(String path) {
        beforeRequests(path, () -> {
            throw new IOException("no network");
        });
    }

    /** From now on the requests to this API path wait, unanswered, until the latch returned is counted down. */
    public static CountDownLatch holdRequests(String path) {
        CountDownLatch held = new CountDownLatch(1);
        beforeRequests(path, () -> {
            try {
                held.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
        });
        return held;
    }

    private interface Step {
        void run() throws IOException;
    }

    /** Runs step before each request to this API path (to every path, for null) is sent; online() gives back the network. */
    private static void beforeRequests(String path, Step step) {
        online = OkGo.getInstance().getOkHttpClient();
        OkGo.getInstance().setOkHttpClient(online.newBuilder().addInterceptor(chain -> {
            if (path == null || chain.request().url().encodedPath().equals("/" + path)) {
                step.run();
            }
            return chain.proceed(chain.request());
        }).build());
    }

    /** Gives back the network that failRequests took. */
    public static void online() {
        OkGo.getInstance().setOkHttpClient(online);
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
