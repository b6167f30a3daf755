package com.obvovex.attackmaze.maze.logicmaze.labyrinth;

import static com.obvovex.attackmaze.maze.logicmaze.labyrinth.GameHarness.game;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Drives the game's UI as a player does: touches and the back key go through the input processor
 * the screen installed; buttons are found by their skin style or their text key. Call on the render
 * thread (GameHarness.gl).
 */
public final class Ui {
    /** URIs handed to Gdx.net.openURI, and Gdx.app.exit calls, while {@link #recording} runs. */
    public static final List<String> opened = new ArrayList<String>();
    public static int exits;

    private Ui() {
    }

    /** The first button under root whose style is the skin's style of that name. */
    public static Button styled(Group root, String style) {
        for (Actor actor : descendants(root)) {
            if (actor instanceof Button) {
                Object own = ((Button) actor).getStyle();
                if (game.assets.skin.has(style, own.getClass()) && game.assets.skin.get(style, own.getClass()) == own) {
                    return (Button) actor;
                }
            }
        }
        return null;
    }

    /** The first text button under root that shows the text of that key. */
    public static TextButton texted(Group root, String key) {
        for (Actor actor : descendants(root)) {
            if (actor instanceof TextButton && ((TextButton) actor).getText().toString().equals(game.localizedText.translate(key))) {
                return (TextButton) actor;
            }
        }
        return null;
    }

    public static List<Actor> descendants(Group root) {
        List<Actor> all = new ArrayList<Actor>();
        for (Actor child : root.getChildren()) {
            all.add(child);
            if (child instanceof Group) {
                all.addAll(descendants((Group) child));
            }
        }
        return all;
    }

    /** A tap at the actor's centre, at its screen position. */
    public static void tap(Actor actor) {
        Vector2 at = game.stage.stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(actor.getWidth() * 0.5f, actor.getHeight() * 0.5f)));
        touch((int) at.x, (int) at.y);
    }

    public static void touch(int x, int y) {
        InputProcessor input = Gdx.input.getInputProcessor();
        input.touchDown(x, y, 0, Input.Buttons.LEFT);
        input.touchUp(x, y, 0, Input.Buttons.LEFT);
    }

    public static void back() {
        Gdx.input.getInputProcessor().keyDown(Input.Keys.ESCAPE);
        Gdx.input.getInputProcessor().keyUp(Input.Keys.ESCAPE);
    }

    /** Runs the action with openURI and exit recorded instead of done, so no browser starts. */
    public static void recording(Runnable action) {
        Net net = Gdx.net;
        Application app = Gdx.app;
        Gdx.net = (Net) Proxy.newProxyInstance(Net.class.getClassLoader(), new Class<?>[]{Net.class}, (proxy, method, args) -> {
            if (method.getName().equals("openURI")) {
                opened.add((String) args[0]);
                return true;
            }
            return forward(method, net, args);
        });
        Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(), new Class<?>[]{Application.class}, (proxy, method, args) -> {
            if (method.getName().equals("exit")) {
                exits++;
                return null;
            }
            return forward(method, app, args);
        });
        try {
            action.run();
        } finally {
            Gdx.net = net;
            Gdx.app = app;
        }
    }

    private static Object forward(java.lang.reflect.Method method, Object target, Object[] args) throws Throwable {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    /** Taps the button under root that has this style or text key, then waits for window's slide. */
    public static void tap(Group root, String styleOrKey, Actor window) throws Exception {
        GameHarness.gl(() -> {
            Button button = styled(root, styleOrKey);
            tap(button != null ? button : texted(root, styleOrKey));
        });
        settled(window);
    }

    /** Waits until the actor has finished its slides. */
    public static void settled(Actor actor) throws Exception {
        GameHarness.waitFor(() -> actor.getActions().size == 0, 10);
    }

    public static boolean shown(Actor actor) {
        return actor.getStage() != null;
    }
}
