package com.obvovex.attackmaze.maze.logicmaze.labyrinth;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.symenia.iap.DesktopStoreBilling;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Runs the game as the desktop start does, once per test JVM, in a real LWJGL3 window (Xvfb in
 * CI), with its preferences in a fresh folder. Tests act on the render thread through {@link #gl}.
 */
public final class GameHarness {
    public static LabyrinthContext game;
    public static DesktopStoreBilling store;

    private GameHarness() {
    }

    public static synchronized LabyrinthContext start() throws Exception {
        if (game != null) {
            return game;
        }
        File prefs = java.nio.file.Files.createTempDirectory("labyrinth-prefs").toFile();
        store = new DesktopStoreBilling();
        game = new LabyrinthContext(null, null, null, store, null, null, null);
        Thread loop = new Thread(() -> {
            Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
            config.setWindowedMode(540, 960);
            config.setPreferencesConfig(prefs.getAbsolutePath() + "/", Files.FileType.Absolute);
            new Lwjgl3Application(game, config);
        }, "gdx");
        loop.setDaemon(true);
        loop.start();
        waitFor(() -> game.getScreen() != null, 30);
        return game;
    }

    /** Runs the call on the render thread and returns its result. */
    public static <T> T gl(Callable<T> call) throws Exception {
        CompletableFuture<T> result = new CompletableFuture<>();
        Gdx.app.postRunnable(() -> {
            try {
                result.complete(call.call());
            } catch (Throwable t) {
                result.completeExceptionally(t);
            }
        });
        return result.get(30, TimeUnit.SECONDS);
    }

    public static void gl(Runnable run) throws Exception {
        gl(() -> {
            run.run();
            return null;
        });
    }

    /** Waits until the condition, checked on the render thread between frames, holds. */
    public static void waitFor(BooleanSupplier condition, int seconds) throws Exception {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            if (Gdx.app != null && game.getScreen() != null && gl(condition::getAsBoolean)) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("condition not met in " + seconds + " s");
    }

    /** Waits until the game shows a screen of the given class, and returns it. */
    public static <S extends Screen> S waitForScreen(Class<S> type, int seconds) throws Exception {
        waitFor(() -> type.isInstance(game.getScreen()), seconds);
        return type.cast(game.getScreen());
    }
}
