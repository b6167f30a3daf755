package com.obvovex.attackmaze.maze.logicmaze.labyrinth.titlescreen;

import com.badlogic.gdx.g;
import com.badlogic.gdx.graphics.h;
import com.badlogic.gdx.k;
import com.badlogic.gdx.l;
import com.badlogic.gdx.p;
import com.badlogic.gdx.utils.c.a_2;
import com.badlogic.gdx.utils.c.c;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.LabyrinthContext;

public class BaseScreen implements p {
    /**
     * Evaluated once, when the class loads, so it never follows later resizes. The divisor 1080
     * matches the virtual width set in the constructor, so a value of 2160 gives 2.0.
     */
    public static final float UI_SCALE = g.b.c()/1080f;
    public float virtualWidth; //Ancho virtual que usamos en este juego. Los assets tienen que
    //estar diseñados para coincidir con el ancho dado
    public float virtualHeight; //Alto virtual que podemos usar en la pantalla
    public h worldCamera; //Camara para los sprites
    public c worldViewport;
    public c screenViewport;
    public h screenCamera;  //Camara para el resto de elementos
    public float screenWidth;
    public float screenHeight;
    public float aspectRatio;
    public LabyrinthContext game;
    public k inputMultiplexer;

    public BaseScreen(LabyrinthContext game) {
        this.game = game;

        // Must be computed before setVirtualWidth, which multiplies by it. It is the same two
        // values initScreenViewport reads, as height over width: 1920/1080 gives about 1.78, so a
        // virtual width of 1080 yields a virtual height of 1920.
        aspectRatio = g.b.d()/(float) g.b.c();
        // Requires game and its uiBatch, batch and shapeBatch to exist already, because
        // setVirtualWidth sets their matrices.
        setVirtualWidth(1080);
        initScreenViewport();
        g.d.a(true);
    }

    /**
     * Can be called again later. Each call builds a new camera and viewport, so references to the
     * old worldViewport stop being resized. Height is derived from width, so the world keeps the
     * screen's proportions.
     */
    public void setVirtualWidth(float virtualWidth) {
        this.virtualWidth = virtualWidth;
        this.virtualHeight = this.virtualWidth*aspectRatio; //Calculate virtual height.
        worldCamera = new h(this.virtualWidth, this.virtualHeight); //Create a new camera for the world with the virtual dimensions of this game.
        worldCamera.a.a(this.virtualWidth / 2, this.virtualHeight / 2, 0f); //Set position
        worldCamera.a(); //Apply changes to the camera.
        this.game.uiBatch.a(worldCamera.f); //The batch's projection matrix must be updated with the new matrix for it to show on screen.
        this.game.batch.a(worldCamera.f); //Same for the batch that draws the game entities.
        this.game.shapeBatch.a(worldCamera.f);
        worldViewport = new a_2(this.virtualWidth, this.virtualHeight, worldCamera); //The virtual viewport "captures" the world into something that we can show on screen.
    }

    /**
     * Works in raw screen units, independent of the virtual world size. UI code scales its sizes
     * by screenWidth/1080 for that reason.
     */
    public void initScreenViewport() {
        screenWidth = g.b.c();
        screenHeight = g.b.d();
        screenCamera = new h(screenWidth, screenHeight);
        screenCamera.a.a(screenWidth / 2, screenHeight / 2, 0f);
        screenCamera.a();
        screenViewport = new a_2(screenWidth, screenHeight, screenCamera); //The screen viewport "captures" the screen dimensions.
    }


    @Override
    public void a() {
        // Stage input and layout use the screen viewport, not the world one.
        game.stage.a(screenViewport);
        // A new multiplexer is built on every call. Subclasses must call super.a() before adding
        // their own processors to it.
        inputMultiplexer = new k();
        inputMultiplexer.a(new l() {
            @Override
            public boolean a(int keycode) {
                if(keycode == 131 || keycode == 4) { //Escape or Android back key.
                    onBack();
                }
                // Always false, so key events still reach the stage added below.
                return false;
            }

            @Override
            public boolean b(int keycode) {
                return false;
            }

            @Override
            public boolean a(char character) {
                return false;
            }

            @Override
            public boolean a(int screenX, int screenY, int pointer, int button) {
                return false;
            }

            @Override
            public boolean b(int screenX, int screenY, int pointer, int button) {
                return false;
            }

            @Override
            public boolean a(int screenX, int screenY, int pointer) {
                return false;
            }

            @Override
            public boolean a(int screenX, int screenY) {
                return false;
            }

            @Override
            public boolean c(int amount) {
                return false;
            }
        });
        // The key handler goes first, then the stage.
        inputMultiplexer.a(game.stage);

        g.d.a(inputMultiplexer);
    }

    /**
     * Empty hook, called on the back keys; subclasses override it.
     */
    public void onBack() {
    }

    @Override
    public void a(float deltaTime) {
        g.b.b().glClearColor(0.0f,0.0f,0.0f,1.0f);
        g.b.b().glClear(g.b.b().GL_COLOR_BUFFER_BIT | g.b.b().GL_DEPTH_BUFFER_BIT);
    }

    @Override
    public void a(int width, int height) {
        worldViewport.a(width, height);
        screenViewport.a(width, height);
    }

    @Override
    public void b() {

    }

    @Override
    public void c() {
        // Repeats the call made in the constructor.
        g.d.a(true);
        g.b.b().glClearColor(0.0f,0.0f,0.0f,1.0f);
    }

    @Override
    public void d() {

    }
}
