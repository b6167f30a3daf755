/*
 * Paces interstitial ads. The game feeds frame time through addElapsed, and maybeShowAd acts only
 * once an ad is loaded and the elapsed total reaches interval. startAd asks the service to load by
 * registering loadListener; a failure schedules retryTask, which calls startAd again ten seconds
 * later. After a show, closeListener clears loaded and starts the next request unless one is
 * outstanding. The service may replace interval through its result listener, and setting disabled
 * stops every ad call except pause and resume.
 */
package com.obvovex.attackmaze.maze.logicmaze.labyrinth.ads;

import com.badlogic.gdx.utils.Timer;
import com.obvovex.attackmaze.maze.logicmaze.labyrinth.LabyrinthContext;
import com.symenia.ad.AdStateListener;
import com.symenia.ad.IntResultListener;
import com.symenia.ad.InterstitialAdController;
import com.symenia.ad.InterstitialListener;

public class AdTimer {
    InterstitialAdController adService;
    LabyrinthContext game;
    float elapsed;
    int interval;
    boolean loaded;
    boolean requested;
    public boolean disabled;
    InterstitialListener loadListener;
    AdStateListener closeListener;
    Timer.Task retryTask;
    public AdTimer (InterstitialAdController adService, LabyrinthContext game) {
        this.adService = adService;
        this.game = game;

        // Default gap of 300, in the units of addElapsed's deltas, until the service reports its
        // own value.
        interval = 300;
        loadListener = new InterstitialListener() {
            @Override
            public void onLoaded() {
                loaded = true;
                requested = false;

            }

            @Override
            public void onFailed() {
                loaded = false;
                // requested stays true after a failure, so closeListener will not restart loading
                // and this retry is the path that does. The isScheduled check keeps repeated
                // failures from stacking tasks.
                if(!retryTask.isScheduled()) {
                    Timer.schedule(retryTask, 10f);
                }

            }
        };

        closeListener = new AdStateListener() {
            @Override
            public void onLoaded() {
                loaded = false;
                if(!requested) {
                    startAd();
                }
            }

            @Override
            public void onFailed() {
                loaded = false;
                if(!requested) {
                    startAd();
                }
            }
        };

        retryTask = new Timer.Task() {
            @Override
            public void run() {
                startAd();
            }
        };

        if(adService != null && !disabled) {
            adService.load();
            adService.setResultListener(new IntResultListener() {
                @Override
                public void onValue(int seconds) {
                    interval = seconds;
                }
            });
        }
    }

    public void startAd() {
        if(adService != null &&  !loaded && !disabled) {
            requested = true;
            adService.setEventListener(loadListener);
        }
    }

    public void maybeShowAd() {
        if(adService != null && !disabled && loaded && elapsed >= interval) {
            adService.setStateListener(closeListener);
            // Resetting to zero means the next ad waits a full interval again; any time beyond
            // interval is dropped.
            elapsed = 0;
        }
    }

    public void addElapsed(float delta) {
        elapsed += delta;
    }

    public void hideAd() {
        if(adService != null && !disabled) {
            adService.hide(game.stage);
        }
    }

    public void showAd() {
        if(adService != null && !disabled) {
            adService.show(game.stage);
        }
    }

    public boolean isReady() {
        return adService != null && !disabled ? adService.canShow(game.stage) : false;
    }

    public void pause() {
        if(adService != null) {
            adService.pause();
        }
    }

    public void resume() {
        if(adService != null) {
            adService.dismiss();
        }
    }
}
