/*
 * Picks a banner ad provider from a JSON master file and falls back to a downloaded house banner.
 * The bundled master file builds the provider list at construction, and newer master files from
 * MasterFileManager refresh priorities and probabilities. requestBanner tries providers from the
 * lowest positive priority upward until one reports a size or all finish. The house file supplies
 * this app's active house ads; showHouseBanner downloads one on a background thread and addBanner
 * attaches it to a stage. Flags cover calls that arrive before the data or the image.
 */
package com.symenia.ad;

import android.app.Activity;
import android.content.SharedPreferences;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;

import java.io.IOException;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class HouseBannerManager implements BannerController{
    /**
     * Index into providers of the one loading or last filled; it only has meaning for the current
     * sort order.
     */
    int currentIndex;
    Array<AdProvider> providers;
    Array<AdProviderGO> providerConfigs;
    /**
     * Replaced on every requestBanner, and provider callbacks read this field, so they report to
     * the latest requester.
     */
    BannerSizeListener listener;
    /**
     * Set by addBanner and used when a house banner that finishes downloading later attaches
     * itself.
     */
    BannerSizeListener finishListener;
    MasterFileManager fileLoader;
    AppParamsGO appParams;
    Image bannerActor;
    Activity activity;
    /**
     * houseBannerPending marks a show request made before the house file arrived; pendingAttach
     * marks an addBanner call made before the image was ready.
     */
    boolean houseBannerPending;
    boolean pendingAttach;
    String currentProviderName;
    Stage pendingParent;
    String masterFilePath = "ad/banner_interstitial_master_file.json";
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Saved index of the house ad to show next, kept in this manager's own preferences file.
     */
    String indexPrefKey = "CURR_INDEX";
    String consentPrefKey = "saved_consent";

    /**
     * Maps each provider type from the master file to the class created by reflection.
     */
    Map<AdProviderType, String> providerClasses = new HashMap<AdProviderType, String>(){
        {
            put(AdProviderType.admob, "com.symenia.ad.AdmobBannerProviderManager");
            put(AdProviderType.appodeal, "com.symenia.ad.AppodealBannerProviderManager");
        }
    };

    public HouseBannerManager(Activity activity, MasterFileManager loader){
        this.activity = activity;
        this.fileLoader = loader;
        providerConfigs = new Array<AdProviderGO>();
        providers = new Array<AdProvider>();
        prefs = activity.getSharedPreferences(activity.getPackageName() + ".house_banner_params", activity.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        Json json = new Json();
        try {
            // The bundled copy gives a provider list at once. If it cannot be opened, the list
            // stays empty until a master file arrives through the listener below.
            loadMasterFile(json.fromJson(MasterFileGO.class, activity.getAssets().open(masterFilePath)));
        } catch (IOException e) {
            e.printStackTrace();
        }

        fileLoader.setBannerMasterListener(new MasterFileManager.MasterFileListener() {
            @Override
            public void onMasterFile(MasterFileGO masterFile) {
                loadMasterFile(masterFile);
            }
        });

        fileLoader.setBannerHouseListener(new MasterFileManager.HouseFileListener() {
            @Override
            public void onHouseFile(HouseFileGO houseFile) {
                if(houseFile!=null){
                    // Every house entry whose app matches this package is taken, and the last
                    // match ends up as appParams.
                    for(int i=0; i<houseFile.getBanner().size; i++){
                        if(houseFile.getBanner().get(i).getApp().equals(activity.getPackageName())){
                            appParams = houseFile.getBanner().get(i);
                            // Walks backward so removing an inactive entry does not shift the
                            // indices still to visit.
                            for(int j=appParams.getAndroidParams().size-1; j>=0; j--){
                                if(!appParams.getAndroidParams().get(j).isActive()){
                                    appParams.getAndroidParams().removeIndex(j);
                                }
                            }

                            // A show call that came too early is replayed now with the stage it
                            // was given.
                            if(houseBannerPending){
                                houseBannerPending = false;
                                showHouseBanner(pendingParent);
                            }
                        }
                    }
                }
            }
        });
    }

    private void loadMasterFile(MasterFileGO masterFile){
        // When several entries match the package, the last one wins; with none, the previous
        // configs stay.
        for(int i=0; i<masterFile.getBanner().size; i++){
            if(masterFile.getBanner().get(i).getApp().equals(activity.getPackageName())){
                providerConfigs = masterFile.getBanner().get(i).getProviders();
            }
        }
        // Providers are created only once. Later master files only refresh the priority and
        // probability of providers whose names match, so a provider first listed in a later file
        // is not created.
        if(providers.size == 0){
            // Configs are visited from the end, so before sorting the providers sit in reverse
            // config order.
            for(int i=providerConfigs.size-1; i>=0; i--){
                try {
                    // A type name missing from the enum or the map, or a failed creation, throws;
                    // the exception is printed and that provider is skipped.
                    providers.add((AdProvider) Class.forName(providerClasses.get(AdProviderType.valueOf(providerConfigs.get(i).getProvider()))).newInstance());
                    providers.get(providers.size-1).priority = providerConfigs.get(i).getPriority();
                    providers.get(providers.size-1).providerName = providerConfigs.get(i).getProvider();
                    providers.get(providers.size-1).probability = providerConfigs.get(i).getProbability();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        else{
            for(int i=0; i<providers.size; i++){
                for(int j=0; j<providerConfigs.size; j++){
                    if(providers.get(i).providerName.equals(providerConfigs.get(j).getProvider())){
                        providers.get(i).priority = providerConfigs.get(j).getPriority();
                        providers.get(i).probability = providerConfigs.get(j).getProbability();
                    }
                }
            }
        }
        // Sorting runs after every load, so the order and its random tie-breaks are drawn again
        // each time.
        providers.sort(providerComparator);
    }

    @Override
    public void reset() {
    }

    @Override
    public void requestBanner(BannerSizeListener listener, int consentCode) {
        this.listener = listener;

        // With no providers the requester hears onFinished at once and no load starts.
        if (providers.size == 0) {
            listener.onFinished();
            return;
        }

        currentIndex = 0;
        // If the first priority is 0 or below and no provider is above 0, the request is finished
        // at once.
        if (providers.get(currentIndex).priority <= 0) {
            boolean hasPriority = false;
            for (int i = 0; i < providers.size; i++) {
                if (providers.get(i).priority > 0) {
                    hasPriority = true;
                }
            }
            if (!hasPriority) {
                listener.onFinished();
                return;
            }
        }

        // The list is ascending, so this skips leading zero or negative priorities, and the check
        // above ensures a positive one exists. For example, priorities 0, 0, 3 leave currentIndex
        // at 2.
        while (providers.get(currentIndex).priority <= 0) {
            currentIndex++;
        }

        currentProviderName = providers.get(currentIndex).providerName;
        // One listener serves the whole chain: when a provider finishes without a fill, the
        // listener passes itself to the next provider's load.
        providers.get(currentIndex).load(new BannerSizeListener() {
            @Override
            public void onSize(int width, int height) {
                HouseBannerManager.this.listener.onSize(width, height);
                // Re-sorting after a fill can reorder equal-priority providers before the next
                // request; currentIndex follows the provider that filled.
                AdProvider filled = providers.get(currentIndex);
                providers.sort(providerComparator);
                currentIndex = providers.indexOf(filled, true);
            }

            @Override
            public void onFinished() {
                // Fall through to the next provider; report completion once all failed
                currentIndex++;
                // In ascending order every provider after a positive one is also positive, so the
                // chain moves only through enabled providers. Past the end, the index resets to 0
                // and the requester gets onFinished.
                if (currentIndex > providers.size - 1) {
                    currentIndex = 0;
                    HouseBannerManager.this.listener.onFinished();
                } else {
                    currentProviderName = providers.get(currentIndex).providerName;
                    providers.get(currentIndex).load(this, consentCode);
                }
            }
        }, consentCode);
    }

    @Override
    public void setVisible(boolean visible) {
        // Forwards only to the provider at currentIndex; an empty list or an out-of-range index
        // does nothing.
        if(providers.size > 0 && providers.size > currentIndex && providers.get(currentIndex) != null){
            providers.get(currentIndex).setVisible(visible);
        }
    }

    @Override
    public void showHouseBanner(final Stage parent) {
        // Without house data the call is parked, and the house-file listener replays it with this
        // parent.
        if(appParams != null){
            // Reading preferences and starting the download happen off the render thread.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    if(appParams.getAndroidParams().size > 0) {
                        // A saved index at or past the list size wraps to 0: with 3 ads, a saved 3
                        // shows ad 0.
                        final int index = prefs.getInt(indexPrefKey, 0) >= appParams.getAndroidParams().size ? 0 : prefs.getInt(indexPrefKey, 0);
                        if (appParams.getAndroidParams().get(index).isActive()) {
                            final String adLinkUrl = appParams.getAndroidParams().get(index).getAdLinkUrl();
                            // The download and the rotation step run only while no banner image
                            // exists, so later calls reuse the first banner.
                            if (bannerActor == null) {
                                String imageUrl;
                                // Screens 480 pixels wide or less get the low-definition image.
                                if (Gdx.graphics.getWidth() <= 480) {
                                    imageUrl = appParams.getAndroidParams().get(index).getAdImageUrlLd();
                                } else {
                                    imageUrl = appParams.getAndroidParams().get(index).getAdImageUrlHd();
                                }
                                new ImageDownloader(imageUrl, new TextureListener() {
                                    @Override
                                    public void onTextureReady(Texture texture, int width, int height) {
                                        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                                        TextureRegion region = new TextureRegion(texture, 0, 0, width, height);
                                        bannerActor = new Image(region);
                                        // The banner is 100 units high with its width kept to the
                                        // image's aspect, so a 300 by 150 region gives 200 wide,
                                        // centred at the bottom of the parent.
                                        bannerActor.setHeight(100);
                                        bannerActor.setWidth(bannerActor.getHeight() * region.getRegionWidth() / region.getRegionHeight());
                                        bannerActor.setPosition(parent.getWidth() * 0.5f - bannerActor.getWidth() * 0.5f, 0);
                                        bannerActor.addListener(new ClickListener() {
                                            @Override
                                            public void clicked(InputEvent event, float x, float y) {
                                                Gdx.net.openURI(adLinkUrl);
                                            }
                                        });

                                        // Attaches only if addBanner already asked; otherwise a
                                        // later addBanner attaches the stored actor itself.
                                        if (pendingAttach) {
                                            // Attaching and reporting the size are posted to the
                                            // render thread, where the stage is changed.
                                            Gdx.app.postRunnable(new Runnable() {
                                                @Override
                                                public void run() {
                                                    parent.addActor(bannerActor);
                                                    finishListener.onSize((int) bannerActor.getWidth(), (int) bannerActor.getHeight());
                                                }
                                            });
                                        }
                                    }
                                });

                                // Rotate to the next house ad on the following request
                                prefsEditor.putInt(indexPrefKey, index + 1);
                                prefsEditor.commit();
                            }
                        }
                    }
                }
            });
            thread.start();
        }
        else{
            houseBannerPending = true;
            pendingParent = parent;
        }
    }

    @Override
    public void addBanner(Stage parent, BannerSizeListener listener) {
        // The listener is kept so a banner still downloading can report its size once it attaches.
        finishListener = listener;
        if(bannerActor != null) {
            // Re-centred because this parent may differ in width from the one used at download.
            bannerActor.setPosition(parent.getWidth() * 0.5f - bannerActor.getWidth() * 0.5f, 0);
            parent.addActor(bannerActor);
            listener.onSize((int) bannerActor.getWidth(), (int) bannerActor.getHeight());
        }
        else{
            // The download callback then attaches the banner to the parent given to
            // showHouseBanner.
            pendingAttach = true;
        }
    }

    @Override
    public void removeBanner(Stage parent) {
        // Clearing the flag stops a download that finishes later from attaching the banner.
        pendingAttach = false;
        if(bannerActor != null && bannerActor.getParent() != null){
            bannerActor.getParent().removeActor(bannerActor);
        }
    }

    /**
     * Hands the activity to every provider; the lifecycle methods below likewise forward to each
     * provider in list order.
     */
    public void init(){
        for(int i=0; i<providers.size; i++){
            providers.get(i).init(activity);
        }
    }

    public void onResume(){
        for(int i=0; i<providers.size; i++){
            providers.get(i).onResume();
        }
    }

    public void onPause(){
        for(int i=0; i<providers.size; i++){
            providers.get(i).onPause();
        }
    }

    public void onDestroy(){
        for(int i=0; i<providers.size; i++){
            providers.get(i).onDestroy();
        }
    }

    // Orders by ascending priority; ties are broken at random, weighted by probability
    Comparator<AdProvider> providerComparator = new Comparator<AdProvider>() {
        @Override
        public int compare(AdProvider provider1, AdProvider provider2) {
            return compareProviders(provider1, provider2);
        }

        // Different priorities compare plainly. With equal priorities and probabilities 0.3 and
        // 0.7, the draw is between 0 and 1.0, so provider1 comes first about 30 percent of the
        // time.
        public int compareProviders(AdProvider provider1, AdProvider provider2) {
            if (provider1.priority >= provider2.priority) {
                if (provider1.priority > provider2.priority) {
                    return 1;
                } else {
                    if (MathUtils.random(provider1.probability + provider2.probability) <= provider1.probability) {
                        return -1;
                    } else {
                        return 1;
                    }
                }
            } else {
                return -1;
            }
        }
    };
}
