/*
 * Fetches two JSON documents, the master file of ad providers and the house file of in-house ads,
 * caches each as a string in shared preferences, and pushes them to registered listeners. The
 * constructor restores any cached copies, so each setter can deliver the current document
 * immediately. loadMasterFiles delivers fresh copies again later, so a listener can run more than
 * once. With useLocalFiles off, the two documents are fetched by independent AsyncTasks, so their
 * listeners run on background threads in either order, and a failed fetch leaves the cached copy
 * without calling listeners.
 */
package com.symenia.ad;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class MasterFileManager {
    Activity activity;

    String masterFileUrl;
    String houseFileUrl;
    /**
     * Preference keys under which the last master and house files are cached between launches.
     */
    String masterFileKey = "MASTER_FILE";
    String houseFileKey = "HOUSE_FILE";

    Json json;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    MasterFileGO masterFile;
    HouseFileGO houseFile;

    /**
     * One slot each for banner and interstitial consumers; setting a listener replaces the
     * previous one.
     */
    MasterFileListener bannerMasterListener, interstitialMasterListener;
    HouseFileListener bannerHouseListener, interstitialHouseListener;
    IntResultListener intervalListener;

    /**
     * When true, loadMasterFiles reads both documents from the bundled assets on the calling
     * thread instead of fetching them.
     */
    boolean useLocalFiles = false;

    public MasterFileManager(Activity activity) {
        this.activity = activity;
        json = new Json();
        // Cached strings are written as standard JSON, and the constructor parses them back with
        // fromJson.
        json.setOutputType(JsonWriter.OutputType.json);
        prefs = activity.getSharedPreferences(activity.getPackageName() + ".banner_interstitial_master_file",
                Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // contains guards the reads, so the null default passed to getString is never parsed.
        if (prefs.contains(masterFileKey)) {
            masterFile = json.fromJson(MasterFileGO.class, prefs.getString(masterFileKey, null));
        }
        if (prefs.contains(houseFileKey)) {
            houseFile = json.fromJson(HouseFileGO.class, prefs.getString(houseFileKey, null));
        }
    }

    public void loadMasterFiles() {
        if (useLocalFiles) {
            // Both assets are parsed before anything is cached. A missing or malformed asset
            // therefore means neither document is stored and no listener runs.
            try {
                masterFile = json.fromJson(MasterFileGO.class, activity.getAssets().open("ad/banner_interstitial_master_file.json"));
                houseFile = json.fromJson(HouseFileGO.class, activity.getAssets().open("ad/house_ads_master_file.json"));

                prefsEditor.putString(masterFileKey, json.prettyPrint(masterFile));
                prefsEditor.commit();
                prefsEditor.putString(houseFileKey, json.prettyPrint(houseFile));
                prefsEditor.commit();

                if (bannerMasterListener != null) {
                    bannerMasterListener.onMasterFile(masterFile);
                }
                if (interstitialMasterListener != null) {
                    interstitialMasterListener.onMasterFile(masterFile);
                }

                // The interval listener receives the interstitialInterval of each entry whose app
                // matches this package, once per matching entry.
                if (intervalListener != null) {
                    for (int i = 0; i < masterFile.getInterstitial().size; i++) {
                        if (masterFile.getInterstitial().get(i).getApp().equals(activity.getPackageName())) {
                            intervalListener.onValue(masterFile.getInterstitial().get(i).getInterstitialInterval());
                        }
                    }
                }

                if (bannerHouseListener != null) {
                    bannerHouseListener.onHouseFile(houseFile);
                }
                if (interstitialHouseListener != null) {
                    interstitialHouseListener.onHouseFile(houseFile);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // doInBackground runs on a worker thread, so the listeners below are called off the
            // libGDX render thread.
            new AsyncTask<String, Void, Object>() {
                protected Object doInBackground(String... params) {

                    System.out.println("MasterFileManager: Master File");
                    // The URL is read from a string resource on each load.
                    masterFileUrl = activity.getString(R.string.master_file);

                    HttpURLConnection connection = null;
                    try {
                        URL url = new URL(masterFileUrl);
                        connection = (HttpURLConnection) url.openConnection();
                        connection.setRequestProperty("Content-Type", "application/json");
                        // readLine drops line breaks, which does not affect JSON because they are
                        // only whitespace between tokens.
                        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                        StringBuilder sb = new StringBuilder();
                        String line;
                        while ((line = reader.readLine()) != null) {
                            sb.append(line);
                        }
                        reader.close();
                        String response = sb.toString();

                        // The field is replaced only after a successful parse. If the request or
                        // the parse throws, the cached copy and the listeners are left as they
                        // were.
                        masterFile = json.fromJson(MasterFileGO.class, response);
                        System.out.println("MasterFileManager: Obtained Master File from Cloud");

                        prefsEditor.putString(masterFileKey, json.prettyPrint(masterFile));
                        // commit blocks until the write finishes; this code runs on the worker
                        // thread.
                        prefsEditor.commit();

                        if (bannerMasterListener != null) {
                            bannerMasterListener.onMasterFile(masterFile);
                        }
                        if (interstitialMasterListener != null) {
                            interstitialMasterListener.onMasterFile(masterFile);
                        }

                        if (intervalListener != null) {
                            for (int i = 0; i < masterFile.getInterstitial().size; i++) {
                                if (masterFile.getInterstitial().get(i).getApp().equals(activity.getPackageName())) {
                                    intervalListener.onValue(masterFile.getInterstitial().get(i).getInterstitialInterval());
                                }
                            }
                        }
                    } catch (Exception e) {
                        System.out.println("#####error obtaining master file from cloud: " + e.getMessage());
                        e.printStackTrace();
                    } finally {
                        // Disconnect runs even after a failure and releases the connection opened
                        // above.
                        if (connection != null) {
                            connection.disconnect();
                        }
                    }
                    return null;
                }
            }.execute("");

            // The house file is fetched by a second, independent task. It may finish before or
            // after the master file, and a failure here does not affect the master file.
            new AsyncTask<String, Void, Object>() {
                protected Object doInBackground(String... params) {

                    HttpURLConnection connection = null;
                    try {
                        System.out.println("MasterFileManager: obtaining House Master File");
                        houseFileUrl = activity.getString(R.string.house_file);
                        URL url = new URL(houseFileUrl);
                        connection = (HttpURLConnection) url.openConnection();
                        connection.setRequestProperty("Content-Type", "application/json");
                        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                        StringBuilder sb = new StringBuilder();
                        String line;
                        while ((line = reader.readLine()) != null) {
                            sb.append(line);
                        }
                        reader.close();
                        String response = sb.toString();

                        houseFile = json.fromJson(HouseFileGO.class, response);
                        System.out.println("MasterFileManager: Obtained House File from Cloud");

                        prefsEditor.putString(houseFileKey, json.prettyPrint(houseFile));
                        prefsEditor.commit();

                        if (bannerHouseListener != null) {
                            bannerHouseListener.onHouseFile(houseFile);
                        }
                        if (interstitialHouseListener != null) {
                            interstitialHouseListener.onHouseFile(houseFile);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (connection != null) {
                            connection.disconnect();
                        }
                    }

                    return null;
                }
            }.execute("");
        }
    }


    public interface MasterFileListener {
        void onMasterFile(MasterFileGO masterFile);
    }


    public interface HouseFileListener {
        void onHouseFile(HouseFileGO houseFile);
    }

    /**
     * Each setter stores the listener and, when a document is already held (restored from the
     * cache or loaded earlier), calls it at once with that document.
     */
    public void setBannerMasterListener(MasterFileListener bannerMasterListener) {
        this.bannerMasterListener = bannerMasterListener;
        System.out.println("MasterFileManager: obtaining Banner Master File");
        if (masterFile != null) {
            this.bannerMasterListener.onMasterFile(masterFile);
        }
    }

    public void setInterstitialMasterListener(MasterFileListener interstitialMasterListener) {
        this.interstitialMasterListener = interstitialMasterListener;
        System.out.println("MasterFileManager: obtaining Interstitial Master File");
        if (masterFile != null) {
            this.interstitialMasterListener.onMasterFile(masterFile);
        }
    }

    public void setBannerHouseListener(HouseFileListener bannerHouseListener) {
        this.bannerHouseListener = bannerHouseListener;
        System.out.println("MasterFileManager: obtaining Banner House File");
        if (houseFile != null) {
            this.bannerHouseListener.onHouseFile(houseFile);
        }
    }

    public void setInterstitialHouseListener(HouseFileListener interstitialHouseListener) {
        this.interstitialHouseListener = interstitialHouseListener;
        System.out.println("MasterFileManager: obtaining Interstitial House File");
        if (houseFile != null) {
            this.interstitialHouseListener.onHouseFile(houseFile);
        }
    }

    /**
     * Reports the interval straight away from the held master file, if any. loadMasterFiles
     * reports it again after each successful load.
     */
    public void setIntervalListener(IntResultListener intervalListener) {
        this.intervalListener = intervalListener;
        if (masterFile != null) {
            for (int i = 0; i < masterFile.getInterstitial().size; i++) {
                if (masterFile.getInterstitial().get(i).getApp().equals(activity.getPackageName())) {
                    this.intervalListener.onValue(masterFile.getInterstitial().get(i).getInterstitialInterval());
                }
            }
        }
    }
}
