/*
 * Central libGDX Game: the constructor stores the platform services, and create builds everything
 * else before it shows the logo screen. create sets up two sprite batches, one of them shared with
 * the UI Stage. It then loads the game parameters that the profile and skin depend on, and wraps
 * each service in a game-side helper that receives the service even when it is null. render draws
 * the current screen, then advances the tweens and, once it is assigned, the ad timer with the
 * same frame delta.
 */
package com.obvovex.attackmaze.maze.logicmaze.labyrinth;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.ads.AdController;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.ads.AdTimer;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.ads.AdWrapper;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.analytics.AnalyticsTracker;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.billing.PurchaseManager;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.data.PlayerProfile;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.go.gameparams.GameParamsGO;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.go.mover.DirectionalMover;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.particles.ParticleManager;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.services.LeaderboardHelper;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.skin.SkinAssets;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.sound.ToggleDispatcher;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.text.LocalizedText;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.time.TimeFormatter;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.titlescreen.LogoScreen;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.tween.RectangleAccessor;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.tween.Vector2Accessor;
import com.symenia.ad.BannerController;
import com.symenia.ad.ConsentController;
import com.symenia.ad.InterstitialAdController;
import com.symenia.analytics.ScreenTracker;
import com.symenia.games.play.GamesClient;
import com.symenia.iap.BillingService;
import com.symenia.listener.BannerListener;

/**
 * The game object every screen and popup reaches as game. The platform services come from the
 * launcher; any of them may be null, and the code that uses them checks for it.
 */
public class LabyrinthContext extends Game {
    /**
     * Read as an internal asset, so the path is relative to the packaged assets folder.
     */
    public static final String GAME_PARAMS_FILE = "params/game_params.json";
    /**
     * Opened by rateApp.
     */
    public static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.obvovex.attackmaze.maze.logicmaze.labyrinth";

    /**
     * Fixed at construction and possibly null; create wraps them in the helpers built there.
     */
    public final BannerController adService;
    public final InterstitialAdController timerAdService;
    public final ConsentController consentController;
    public final BillingService billingService;
    public final GamesClient gamesClient;
    public final BannerListener bannerListener;
    public final ScreenTracker tracker;

    /**
     * The public fields below stay null until create runs; create does not set the ad fields or
     * the layout values further down.
     */
    public Stage stage;
    public SpriteBatch batch;
    public SpriteBatch uiBatch;
    public ShapeRenderer shapeRenderer;
    public Json json;
    public TweenManager tweenManager;
    public Pool<DirectionalMover> projectilePool;
    public Pool<Vector2> vectorPool;

    public GameParamsGO gameParams;
    public PlayerProfile playerProfile;
    public SkinAssets assets;
    public ToggleDispatcher soundManager;
    public LocalizedText localizedText;
    public TimeFormatter timeFormatter;
    public ParticleManager effects;
    public ClickListener clickListener;

    public AdController adController;
    public AdTimer adTimer;
    public AdWrapper consentManager;
    public int adState;
    public PurchaseManager iapManager;
    public LeaderboardHelper gameServices;
    public AnalyticsTracker analytics;

    public float topMargin;
    public float bottomMargin;
    public boolean allLevelsUnlocked;
    public int screenVisits;

    public LabyrinthContext(BannerController adService, InterstitialAdController timerAdService,
                            ConsentController consentController, BillingService billingService,
                            GamesClient gamesClient, BannerListener bannerListener,
                            ScreenTracker tracker) {
        this.adService = adService;
        this.timerAdService = timerAdService;
        this.consentController = consentController;
        this.billingService = billingService;
        this.gamesClient = gamesClient;
        this.bannerListener = bannerListener;
        this.tracker = tracker;
    }

    @Override
    public void create() {
        batch = new SpriteBatch();
        uiBatch = new SpriteBatch();
        shapeRenderer = new ShapeRenderer();
        // Stage draws through uiBatch, so world drawing on batch keeps its own projection;
        // ScreenViewport maps one world unit to one pixel.
        stage = new Stage(new ScreenViewport(), uiBatch);

        json = new Json();
        tweenManager = new TweenManager();
        Tween.registerAccessor(Polygon.class, new Vector2Accessor());
        Tween.registerAccessor(Rectangle.class, new RectangleAccessor());
        // A Pool calls newObject only when no freed instance is available, so movers and vectors
        // are reused once they are freed.
        projectilePool = new Pool<DirectionalMover>() {
            @Override
            protected DirectionalMover newObject() {
                return new DirectionalMover();
            }
        };
        vectorPool = new Pool<Vector2>() {
            @Override
            protected Vector2 newObject() {
                return new Vector2();
            }
        };

        // Parameters load first because the profile and the skin assets both take them; an
        // exception while reading the file ends create before any screen is set.
        gameParams = json.fromJson(GameParamsGO.class, Gdx.files.internal(GAME_PARAMS_FILE));
        playerProfile = new PlayerProfile(gameParams);
        assets = new SkinAssets(gameParams);

        soundManager = new ToggleDispatcher();
        // Sound follows the saved profile setting from the start, so the profile must exist before
        // this line.
        soundManager.setEnabled(playerProfile.isSoundEnabled());
        localizedText = new LocalizedText();
        timeFormatter = new TimeFormatter();
        effects = new ParticleManager();

        // The consent helper wraps the controller directly, including on desktop, where the
        // launcher passes null.
        consentManager = new AdWrapper(consentController);
        analytics = new AnalyticsTracker(tracker);
        iapManager = new PurchaseManager(this, billingService);
        gameServices = new LeaderboardHelper(gamesClient, bannerListener, this);
        // Sign-in is tried at startup only when the profile's auto-login flag is set, and this
        // happens before the first screen is shown.
        if (playerProfile.gameServicesAutoLogin) {
            gameServices.signIn();
        }

        // Set last, so the logo screen finds every shared object already built.
        setScreen(new LogoScreen(this));
    }

    @Override
    public void render() {
        super.render();
        // Tweens are updated after the screen has rendered, so their changes show from the next
        // frame.
        float delta = Gdx.graphics.getDeltaTime();
        tweenManager.update(delta);
        // adTimer is not created in create; until something assigns it, no ad time accrues.
        if (adTimer != null) {
            adTimer.addElapsed(delta);
        }
    }

    /**
     * Opens this game's store page.
     */
    public void rateApp() {
        Gdx.net.openURI(STORE_PAGE);
    }
}
