package com.obvovex.attackmaze.maze.logicmaze.labyrinth.titlescreen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.LabyrinthContext;

public class BaseScreen implements Screen {
    /**
     * Evaluated once, when the class loads, so it never follows later resizes. The divisor 1080
     * matches the virtual width set in the constructor, so a value of 2160 gives 2.0.
     */
    public static final float UI_SCALE = Gdx.graphics.getWidth()/1080f;
    public float virtualWidth; //Ancho virtual que usamos en este juego. Los assets tienen que
    //estar diseñados para coincidir con el ancho dado
    public float virtualHeight; //Alto virtual que podemos usar en la pantalla
    public OrthographicCamera worldCamera; //Camara para los sprites
    public Viewport worldViewport;
    public Viewport screenViewport;
    public OrthographicCamera screenCamera;  //Camara para el resto de elementos
    public float screenWidth;
    public float screenHeight;
    public float aspectRatio;
    public LabyrinthContext game;
    public InputMultiplexer inputMultiplexer;

    public BaseScreen(LabyrinthContext game) {
        this.game = game;

        // Must be computed before setVirtualWidth, which multiplies by it. It is the same two
        // values initScreenViewport reads, as height over width: 1920/1080 gives about 1.78, so a
        // virtual width of 1080 yields a virtual height of 1920.
        aspectRatio = Gdx.graphics.getHeight()/(float) Gdx.graphics.getWidth();
        // Requires game and its uiBatch, batch and shapeRenderer to exist already, because
        // setVirtualWidth sets their matrices.
        setVirtualWidth(1080);
        initScreenViewport();
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
    }

    /**
     * Can be called again later. Each call builds a new camera and viewport, so references to the
     * old worldViewport stop being resized. Height is derived from width, so the world keeps the
     * screen's proportions.
     */
    public void setVirtualWidth(float virtualWidth) {
        this.virtualWidth = virtualWidth;
        this.virtualHeight = this.virtualWidth*aspectRatio; //Calculate virtual height.
        worldCamera = new OrthographicCamera(this.virtualWidth, this.virtualHeight); //Create a new camera for the world with the virtual dimensions of this game.
        worldCamera.position.set(this.virtualWidth / 2, this.virtualHeight / 2, 0f); //Set position
        worldCamera.update(); //Apply changes to the camera.
        this.game.uiBatch.setProjectionMatrix(worldCamera.combined); //The batch's projection matrix must be updated with the new matrix for it to show on screen.
        this.game.batch.setProjectionMatrix(worldCamera.combined); //Same for the batch that draws the game entities.
        this.game.shapeRenderer.setProjectionMatrix(worldCamera.combined);
        worldViewport = new FitViewport(this.virtualWidth, this.virtualHeight, worldCamera); //The virtual viewport "captures" the world into something that we can show on screen.
    }

    /**
     * Works in raw screen units, independent of the virtual world size. UI code scales its sizes
     * by screenWidth/1080 for that reason.
     */
    public void initScreenViewport() {
        screenWidth = Gdx.graphics.getWidth();
        screenHeight = Gdx.graphics.getHeight();
        screenCamera = new OrthographicCamera(screenWidth, screenHeight);
        screenCamera.position.set(screenWidth / 2, screenHeight / 2, 0f);
        screenCamera.update();
        screenViewport = new FitViewport(screenWidth, screenHeight, screenCamera); //The screen viewport "captures" the screen dimensions.
    }


    @Override
    public void show() {
        // Stage input and layout use the screen viewport, not the world one.
        game.stage.setViewport(screenViewport);
        // A new multiplexer is built on every call. Subclasses must call super.show() before adding
        // their own processors to it.
        inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(new InputProcessor() {
            @Override
            public boolean keyDown(int keycode) {
                if(keycode == Input.Keys.ESCAPE || keycode == Input.Keys.BACK) { //Escape or Android back key.
                    onBack();
                }
                // Always false, so key events still reach the stage added below.
                return false;
            }

            @Override
            public boolean keyUp(int keycode) {
                return false;
            }

            @Override
            public boolean keyTyped(char character) {
                return false;
            }

            @Override
            public boolean touchDown(int screenX, int screenY, int pointer, int button) {
                return false;
            }

            @Override
            public boolean touchUp(int screenX, int screenY, int pointer, int button) {
                return false;
            }

            @Override
            public boolean touchDragged(int screenX, int screenY, int pointer) {
                return false;
            }

            @Override
            public boolean mouseMoved(int screenX, int screenY) {
                return false;
            }

            @Override
            public boolean scrolled(float amountX, float amountY) {
                return false;
            }

            @Override
            public boolean touchCancelled(int screenX, int screenY, int pointer, int button) {
                return false;
            }
        });
        // The key handler goes first, then the stage.
        inputMultiplexer.addProcessor(game.stage);

        Gdx.input.setInputProcessor(inputMultiplexer);
    }

    /**
     * Empty hook, called on the back keys; subclasses override it.
     */
    public void onBack() {
    }

    @Override
    public void render(float deltaTime) {
        Gdx.graphics.getGL20().glClearColor(0.0f,0.0f,0.0f,1.0f);
        Gdx.graphics.getGL20().glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
    }

    @Override
    public void resize(int width, int height) {
        worldViewport.update(width, height);
        screenViewport.update(width, height);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {
        // Repeats the call made in the constructor.
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
        Gdx.graphics.getGL20().glClearColor(0.0f,0.0f,0.0f,1.0f);
    }

    @Override
    public void hide() {

    }

    @Override
    public void dispose() {
    }
}
