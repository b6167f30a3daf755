package com.symenia.ad;

import android.app.Activity;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/**
 * What the ad tests share: the local server the string resources point at (127.0.0.1:8765), a
 * plain activity, and a headless libGDX with a do-nothing GL so textures and stages can be made.
 */
public final class AdTestSupport {
    public static final String APP = "com.obvovex.attackmaze.maze.logicmaze.labyrinth";
    public static final String BASE = "http://127.0.0.1:8765/";
    /** Path to body; a path not listed answers 404. */
    public static final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /**
     * Request paths in arrival order; the server's thread appends while test threads read.
     */
    public static final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * Kept for the whole JVM, so later calls to serve reuse the running server.
     */
    private static HttpServer server;

    public static synchronized void serve() throws Exception {
        // Emptied on every call, even when the server is already up, so one test's bodies and
        // requests never reach another.
        files.clear();
        requests.clear();
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8765), 0);
            server.createContext("/", exchange -> {
                String path = exchange.getRequestURI().getPath();
                requests.add(path);
                byte[] body = files.get(path);
                // A length of -1 sends no body for a 404; a 200 declares the exact body length.
                exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    if (body != null) {
                        out.write(body);
                    }
                }
            });
            server.start();
        }
        // Fetches finish before loadMasterFiles returns.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
    }

    public static Activity activity() {
        // setup runs the activity through create, start and resume.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    public static void master(String banner, String interstitial) {
        // Both arguments are raw JSON fragments placed between brackets; "" yields an empty array.
        files.put("/ad/banner_interstitial_master_file.json", ("{\"banner\":[" + banner + "],\"interstitial\":[" + interstitial + "]}").getBytes());
    }

    public static void house(String banner, String interstitial) {
        files.put("/ad/house_ads_master_file.json", ("{\"banner\":[" + banner + "],\"interstitial\":[" + interstitial + "]}").getBytes());
    }

    /** One master-file entry for this package: {app, interstitialInterval, providers}. */
    public static String entry(int interval, String providers) {
        // For example entry(0, provider("admob", 2, 1)) gives
        // {"app":APP,"interstitialInterval":0,"providers":[{"provider":"admob","priority":2,"probability":1.0}]},
        // the float printing as 1.0.
        return "{\"app\":\"" + APP + "\",\"interstitialInterval\":" + interval + ",\"providers\":[" + providers + "]}";
    }

    public static String provider(String name, int priority, float probability) {
        return "{\"provider\":\"" + name + "\",\"priority\":" + priority + ",\"probability\":" + probability + "}";
    }

    /** One house-file entry for this package; each ad is {active, image name}. */
    public static String houseEntry(Object... ads) {
        StringBuilder params = new StringBuilder();
        // Arguments come in pairs, active flag then image name; an odd count throws
        // ArrayIndexOutOfBoundsException on the last pair.
        for (int i = 0; i < ads.length; i += 2) {
            // houseEntry(true, "a") uses BASE + "img/a.png" for both image fields and BASE +
            // "link" as the link.
            String url = BASE + "img/" + ads[i + 1] + ".png";
            params.append(i == 0 ? "" : ",").append("{\"active\":").append(ads[i]).append(",\"adImageUrlLd\":\"")
                    .append(url).append("\",\"adImageUrlHd\":\"").append(url).append("\",\"adLinkUrl\":\"")
                    .append(BASE).append("link\"}");
        }
        return "{\"app\":\"" + APP + "\",\"androidParams\":[" + params + "]}";
    }

    public static byte[] png(int width, int height) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A new ARGB image has every pixel zero, so the PNG is fully transparent at the given
        // size.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB), "png", out);
        return out.toByteArray();
    }

    public static void await(Callable<Boolean> condition) throws Exception {
        // Polls every 20 ms with a 10 s deadline; a condition already true on the first call
        // returns without sleeping.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            Thread.sleep(20);
        }
    }

    /** A 720x1280 stage on a headless libGDX whose GL calls do nothing. */
    public static Stage stage() {
        // The headless application is created only once, and Gdx.gl is set afterwards so that
        // every GL call returns a default.
        if (Gdx.app == null) {
            new HeadlessApplication(new ApplicationAdapter() {});
            Gdx.gl = Gdx.gl20 = nothing(GL20.class);
        }
        // The Batch does nothing as well, so the stage can act and hold actors while drawing has
        // no effect.
        return new Stage(new StretchViewport(720, 1280), nothing(Batch.class));
    }

    /** An object of the interface whose methods do nothing and answer 0, false or null. */
    static <T> T nothing(Class<T> type) {
        // Boxed zero or false comes from reading element 0 of a new one-element primitive array;
        // void and object-returning methods answer null.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) ->
                method.getReturnType().isPrimitive() && method.getReturnType() != void.class
                        ? Array.get(Array.newInstance(method.getReturnType(), 1), 0) : null));
    }

    /** Runs the call on libGDX's thread, as the game's own code would, and returns its result. */
    public static <T> T gdx(Callable<T> call) throws Exception {
        // The FutureTask is the posted Runnable; get waits up to 10 s and rethrows a failure as
        // ExecutionException, so calling this on libGDX's own thread would block until the
        // timeout.
        FutureTask<T> task = new FutureTask<>(call);
        Gdx.app.postRunnable(task);
        return task.get(10, TimeUnit.SECONDS);
    }

    public static void gdx(Runnable run) throws Exception {
        gdx(() -> {
            run.run();
            return null;
        });
    }
}
