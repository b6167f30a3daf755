/*
 * Chooses among third-party interstitial providers and also shows a house ad dialog built from a
 * downloaded image. Provider classes are created by reflection from the master file and kept
 * sorted by ascending priority; setEventListener tries them in order until one reports a load.
 * House ads come from the house file: show rotates through the app's active entries using an index
 * persisted in shared preferences. hide and dismiss decide whether the dialog goes on the stage
 * once its image arrives, and a show made before the house file arrives is replayed when it does.
 */
package com.symenia.ad;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;

import java.io.IOException;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class InterstitialManager implements InterstitialAdController{
    Activity activity;

    MasterFileManager masterFileManager;
    AdDialog interstitialAd;

    String masterFilePath = "ad/banner_interstitial_master_file.json";

    Array<AdProviderGO> providers;
    Array<AdInterstitialProvider> adProviders;

    /**
     * Index into the sorted adProviders of the provider last asked to load. setStateListener uses
     * it to pick the provider whose show events are reported.
     */
    int currentIndex;
    String currentProvider;
    InterstitialListener listener;

    /**
     * Set when show runs before the house file has arrived; the house listener then calls show
     * again with pendingStage.
     */
    boolean pendingShow;
    /**
     * Set when hide runs before the dialog exists, so that the download callback adds the dialog
     * to the stage itself. dismiss clears it.
     */
    boolean pendingRemove;

    Stage pendingStage;

    AppParamsGO appParams;

    /**
     * Holds only the house-ad rotation index under currentIndexKey, in a preferences file separate
     * from MasterFileManager's cache.
     */
    SharedPreferences prefs;
    String currentIndexKey = "CURR_INDEX";
    SharedPreferences.Editor prefsEditor;

    Map<AdProviderType, String> providerClassNames;

    public InterstitialManager(final Activity activity, MasterFileManager masterFileManager) {
        this.activity = activity;

        // Maps each provider type to the class that applyMasterFile creates by reflection. A type
        // missing from this map cannot be instantiated.
        providerClassNames = new HashMap<AdProviderType, String>() {{
            put(AdProviderType.admob, "com.symenia.ad.AdmobInterstitialProviderManager");
            put(AdProviderType.appodeal, "com.symenia.ad.AppodealInterstitialProviderManager");
        }};

        this.masterFileManager = masterFileManager;

        providers = new Array<>();
        adProviders = new Array<>();

        prefs = activity.getSharedPreferences(activity.getPackageName() + ".house_interstitial_params",
                Context.MODE_PRIVATE);

        prefsEditor = prefs.edit();

        System.out.println("InterstitialManager: Initializing Interstitial Manager");
        Json json = new Json();
        // The bundled master file is applied first, so providers exist even offline. The listener
        // registered next applies any cached or downloaded file on top, which only updates
        // priorities and probabilities.
        try {
            applyMasterFile(json.fromJson(MasterFileGO.class, activity.getAssets().open(masterFilePath)));
        } catch (IOException e) {
            e.printStackTrace();
        }

        masterFileManager.setInterstitialMasterListener(new MasterFileManager.MasterFileListener() {
            @Override
            public void onMasterFile(MasterFileGO masterFile) {
                applyMasterFile(masterFile);
            }
        });

        // Registering delivers a cached house file at once if there is one, and again when a fresh
        // one is downloaded.
        masterFileManager.setInterstitialHouseListener(new MasterFileManager.HouseFileListener() {
            @Override
            public void onHouseFile(HouseFileGO houseFile) {
                for (int i = 0; i < houseFile.getInterstitial().size; i++) {
                    if (houseFile.getInterstitial().get(i).getApp().equals(activity.getPackageName())) {
                        appParams = houseFile.getInterstitial().get(i);
                        // Walks backward so that removeIndex does not shift entries not yet
                        // checked. Afterwards androidParams holds only active entries.
                        for (int j = appParams.getAndroidParams().size - 1; j >= 0; j--) {
                            if (!appParams.getAndroidParams().get(j).isActive()) {
                                appParams.getAndroidParams().removeIndex(j);
                            }
                        }
                        // Replays a show that arrived before any house file.
                        if (pendingShow) {
                            pendingShow = false;
                            show(pendingStage);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void load() {}

    /**
     * Takes the providers list of the entry whose app matches this package. If several entries
     * match, the last one wins; if none matches, the previous list stays.
     */
    private void applyMasterFile(MasterFileGO masterFile) {
        for (int i = 0; i < masterFile.getInterstitial().size; i++) {
            if (masterFile.getInterstitial().get(i).getApp().equals(activity.getPackageName())) {
                providers = masterFile.getInterstitial().get(i).getProviders();
            }
        }
        // Providers are instantiated only on the first call. Later calls update the priority and
        // probability of existing instances matched by name, so a provider that first appears in a
        // later file is never created.
        if (adProviders.size == 0) {
            for (int i = providers.size - 1; i >= 0; i--) {
                // An unknown provider name makes valueOf or the class lookup throw. That provider
                // is skipped and the rest still load.
                try {
                    adProviders.add((AdInterstitialProvider) Class.forName(
                            providerClassNames.get(AdProviderType.valueOf(
                                    providers.get(i).getProvider()
                            ))).newInstance());
                    adProviders.get(adProviders.size - 1).priority = providers.get(i).getPriority();
                    adProviders.get(adProviders.size - 1).providerName = providers.get(i).getProvider();
                    adProviders.get(adProviders.size - 1).probability = providers.get(i).getProbability();
                    System.out.println("InterstitialManager: Ad Provider instantiated: " + providers.get(i).getProvider());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        else{
            for (int i = 0; i < adProviders.size; i++) {
                for (int j = 0; j < providers.size; j++) {
                    if(adProviders.get(i).providerName.equals(providers.get(j).getProvider())){
                        adProviders.get(i).priority = providers.get(j).getPriority();
                        adProviders.get(i).probability = providers.get(j).getProbability();
                    }
                }
            }
        }
        // Sorting ascending puts the lowest priority at index 0; providerComparator decides how
        // ties are ordered.
        adProviders.sort(providerComparator);
    }

    @Override
    public void setEventListener(final InterstitialListener eventListener) {
        System.out.println("InterstitialManager: Requesting Interstitial");
        this.listener = eventListener;
        if(adProviders.size == 0){
            eventListener.onFailed();
            return;
        }
        // Example: sorted priorities 0, 0, 3, 5 skip the first two entries and start the request
        // at index 2.
        currentIndex = 0;
        int priority = adProviders.get(currentIndex).priority;
        // When the lowest priority is 0 or below and none is positive, the load fails at once.
        if(priority <= 0){
            boolean hasPriority = false;
            for (int i = 0; i < adProviders.size; i++) {
                if (adProviders.get(i).priority > 0) {
                    hasPriority = true;
                }
            }
            if (!hasPriority) {
                eventListener.onFailed();
                return;
            }
        }
        while (priority <= 0) {
            currentIndex++;
            priority = adProviders.get(currentIndex).priority;
        }
        currentProvider = adProviders.get(currentIndex).providerName;
        System.out.println("InterstitialManager: Requesting Interstitial from provider " + currentProvider);
        // The same listener object walks the list. On each failure it moves to the next index and
        // registers itself there. After the last provider it resets the index to 0 and reports
        // failure once to the caller's listener.
        adProviders.get(currentIndex).setLoadListener(new InterstitialListener() {
            @Override
            public void onLoaded() {
                System.out.println("InterstitialManager: Successfully loaded interstitial from provider " + currentProvider);
                listener.onLoaded();
            }

            @Override
            public void onFailed() {
                System.out.println("InterstitialManager: failed to load interstitial from provider " + currentProvider);
                currentIndex++;
                if (currentIndex > adProviders.size - 1) {
                    System.out.println("InterstitialManager: Couldn't load interstitial from any provider");
                    currentIndex = 0;
                    listener.onFailed();
                }
                else{
                    currentProvider = adProviders.get(currentIndex).providerName;
                    System.out.println("InterstitialManager: Requesting Interstitial from provider " + currentProvider);
                    adProviders.get(currentIndex).setLoadListener(this);
                }

            }
        });
    }

    @Override
    public void setStateListener(AdStateListener listener) {
        // The show listener goes to the provider at currentIndex, the one last asked to load. The
        // re-sort then reshuffles providers of equal priority, so the next request may start with
        // a different one.
        adProviders.get(currentIndex).setShowListener(listener);
        adProviders.sort(providerComparator);
    }

    @Override
    public void setResultListener(IntResultListener listener) {
        // The interval comes from the master file, so the listener is handed to MasterFileManager.
        // It is called now if a file is held, and again after each load.
        masterFileManager.setIntervalListener(listener);
    }

    /**
     * Each lifecycle method forwards to every provider; onCreate passes the activity to init.
     */
    public void onCreate() {
        for (int i = 0; i < adProviders.size; i++) {
            adProviders.get(i).init(activity);
        }
    }

    public void onStart() {
        for (int i = 0; i < adProviders.size; i++) {
            adProviders.get(i).onStart();
        }
    }

    public void onResume() {
        for (int i = 0; i < adProviders.size; i++) {
            adProviders.get(i).onResume();
        }
    }

    public void onPause() {
        for (int i = 0; i < adProviders.size; i++) {
            adProviders.get(i).onPause();
        }
    }

    public void onStop() {
        for (int i = 0; i < adProviders.size; i++) {
            adProviders.get(i).onStop();
        }
    }

    public void onDestroy() {
        for (int i = 0; i < adProviders.size; i++) {
            adProviders.get(i).onDestroy();
        }
    }

    /**
     * True as soon as any provider reports a loaded ad, not only the one at currentIndex.
     */
    public boolean isLoaded() {
        boolean loaded = false;
        for (int i = 0; i < adProviders.size; i++) {
            loaded = adProviders.get(i).isLoaded();
            if (loaded)
                break;
        }
        return loaded;
    }


    @Override
    public void show(final Stage stage) {
        // Without a house file yet, the request is stored and show runs again from the house
        // listener.
        if (appParams != null) {
            if (appParams.getAndroidParams().size > 0) {
                // The stored index wraps to 0 when it is past the end of the list; for example, a
                // stored 4 with three active entries shows entry 0.
                int currIndex = prefs.getInt(currentIndexKey, 0);
                if (currIndex >= appParams.getAndroidParams().size) {
                    currIndex = 0;
                }

                if (appParams.getAndroidParams().get(currIndex).isActive()) {
                    final String adLinkUrl = appParams.getAndroidParams().get(currIndex).getAdLinkUrl();
                    // The dialog is built only once. After that, show downloads nothing and leaves
                    // the stored index unchanged.
                    if (interstitialAd == null) {
                        String adImageUrl;
                        // Screens 480 pixels wide or narrower get the low-resolution image.
                        if (Gdx.graphics.getWidth() <= 480) {
                            adImageUrl = appParams.getAndroidParams().get(currIndex).getAdImageUrlLd();
                        } else {
                            adImageUrl = appParams.getAndroidParams().get(currIndex).getAdImageUrlHd();
                        }

                        new ImageDownloader(adImageUrl, new TextureListener() {
                            @Override
                            public void onTextureReady(Texture texture, int width, int height) {
                                texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                                TextureRegion region = new TextureRegion(texture, 0, 0, width, height);

                                Skin skin = new Skin();

                                Window.WindowStyle windowStyle = new Window.WindowStyle();
                                TextureRegion ninePatchTexture = new TextureRegion(
                                        new Texture(Gdx.files.internal("ad/frame.png")));
                                // 16-pixel borders keep the frame's corners unscaled when the
                                // nine-patch stretches to the dialog size.
                                int left = 16;
                                int right = 16;
                                int top = 16;
                                int bottom = 16;
                                NinePatch ninePatch = new NinePatch(ninePatchTexture, left, right, top, bottom);
                                ninePatch.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                                BitmapFont font = new BitmapFont();
                                NinePatchDrawable background = new NinePatchDrawable(ninePatch);
                                windowStyle.background = background;
                                windowStyle.titleFont = font;
                                windowStyle.titleFontColor = Color.WHITE;
                                skin.add("default", windowStyle, Window.WindowStyle.class);

                                Button.ButtonStyle closeStyle = new Button.ButtonStyle();
                                Texture buttonTexture = new Texture(Gdx.files.internal("ad/close_btn.png"));
                                buttonTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                                closeStyle.up = new TextureRegionDrawable(new TextureRegion(buttonTexture));
                                closeStyle.down = closeStyle.up;
                                skin.add("close", closeStyle, Button.ButtonStyle.class);

                                interstitialAd = new AdDialog("", skin, region, stage.getWidth(), stage.getHeight());
                                // Clicking the ad image opens the link and closes the dialog.
                                interstitialAd.image.addListener(new ClickListener() {
                                    @Override
                                    public void clicked(InputEvent event, float x, float y) {
                                        Gdx.net.openURI(adLinkUrl);
                                        interstitialAd.close();
                                    }
                                });
                                // The dialog is put on the stage here only if hide was called
                                // while the image was downloading; otherwise a later hide adds it.
                                if(pendingRemove){
                                    stage.addActor(interstitialAd);
                                    stage.addActor(interstitialAd.closeButton);
                                    interstitialAd.minimize();
                                }
                            }
                        });
                        // The rotation advances when the download starts, not when it succeeds. A
                        // failed download therefore moves on to the next entry on the next show.
                        prefsEditor.putInt(currentIndexKey, ++currIndex);
                        prefsEditor.commit();
                    }
                }
            }
        }
        else{
            pendingShow = true;
            pendingStage = stage;
        }
    }

    @Override
    public void hide(Stage stage) {
        if(interstitialAd != null){
            stage.addActor(interstitialAd);
            stage.addActor(interstitialAd.closeButton);
            interstitialAd.minimize();
        }
        else{
            pendingRemove = true;
        }
    }

    @Override
    public void dismiss() {
        // Clearing the flag stops a download that finishes later from adding the dialog to the
        // stage.
        pendingRemove = false;
    }

    @Override
    public boolean canShow(Stage stage) {
        // Checks by identity whether this dialog is among the stage's actors.
        return stage.getActors().contains(interstitialAd,true);
    }

    @Override
    public void pause() {
        // Closes the dialog if one has been built.
        if(interstitialAd != null){
            interstitialAd.close();
        }
    }

    /**
     * Orders providers by ascending priority. Providers with equal priority are ordered at random
     * on each comparison, so every sort can give a different order among them.
     */
    Comparator<AdInterstitialProvider> providerComparator = new Comparator<AdInterstitialProvider>() {
        @Override
        public int compare(AdInterstitialProvider interstitialProvider1, AdInterstitialProvider interstitialProvider2) {
            return comparePriority(interstitialProvider1, interstitialProvider2);
        }

        // Worked tie: with probabilities 30 and 70, a value is drawn from 0 to 100. A draw of 30
        // or less returns -1 and puts the first provider ahead, about 30 times in 100.
        public int comparePriority(AdInterstitialProvider interstitialProvider1, AdInterstitialProvider interstitialProvider2) {
            if (interstitialProvider1.priority < interstitialProvider2.priority) {
                return -1;
            } else if (interstitialProvider1.priority == interstitialProvider2.priority) {
                // equal priority: pick randomly, weighted by probability
                if (MathUtils.random(interstitialProvider1.probability + interstitialProvider2.probability) <= interstitialProvider1.probability) {
                    return -1;
                } else {
                    return 1;
                }
            } else {
                return 1;
            }
        }
    };
}
