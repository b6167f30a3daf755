package com.symenia.ad;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.obvovex.attackmaze.maze.logicmaze.labyrinth.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Shows one AdMob smart banner pinned to the bottom of the activity's content and reports its size
 * to a listener. init must run first to store the activity. load then creates the view once and
 * requests an ad, setVisible toggles the view, and the lifecycle methods forward to it. Creation
 * and loading both run on the UI thread. setVisible and the ad callbacks share the visible and
 * loaded flags, so a visibility change made before the ad arrives takes effect once it loads.
 */
public class AdmobBannerProviderManager extends AdProvider {
	Activity activity;
	AdRequest adRequest;
	AdView adView;
	/**
	 * Set only after the banner view has been added, inside the UI-thread task.
	 */
	boolean initialized;
	BannerSizeListener listener;
	String adUnitId;
	boolean visible;
	boolean loaded;
	
	@Override
	public void load(BannerSizeListener listener, int consentCode) {
		this.listener = listener;
		if(!initialized){
			createBanner();
		}
		// This task is queued after createBanner's task, so adView exists when loadAd runs. When
		// load is called from the UI thread, both tasks run immediately in the same order.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				adView.loadAd(adRequest);
			}
		});
	}
	
	private void createBanner() {
		adUnitId = activity.getResources().getString(R.string.admob_banner_id);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Defaults to shown, so a banner that loads before any setVisible call appears.
				visible = true;
				
				adView = new AdView(activity);
				adRequest = new AdRequest.Builder()
				.addTestDevice("2D35B7E0211F51D5F0ED78F63DF107B5")
				.addTestDevice("42CC2D1BB0D3CD529A8C034489765526")
				.addTestDevice("7F221300C942D18463EFFBCE79629CDF")
				.addTestDevice("B7D57B0F54401E7FD84037949ED32CB8")
				.addTestDevice("3D5D6F1DD5F4CA482530F6394B7A77F2")
				.addTestDevice("7E6234514D69254C3AB2E9CEF47E6127")
				.addTestDevice("225F2283C4F89600E36A0F2598886295").build();
				
				adView.setAdSize(AdSize.SMART_BANNER);
				adView.setAdUnitId(adUnitId);
				adView.setBackgroundColor(Color.TRANSPARENT);
				
				adView.setAdListener(new AdListener() {
					@Override
					public void onAdFailedToLoad(int errorCode) {
						super.onAdFailedToLoad(errorCode);
						// A failed load tells the listener it is finished, with no size report.
						if(listener != null){
							listener.onFinished();
						}
					}
					
					@Override
					public void onAdLoaded() {
						super.onAdLoaded();
						
						if(listener != null){
							// Width and height come from the laid-out view and may still be 0 if
							// layout has not yet happened.
							listener.onSize(adView.getWidth(), adView.getHeight());
						}
						
						loaded = true;
						if(visible){
							adView.setVisibility(View.VISIBLE);
						}
						else{
							adView.setVisibility(View.INVISIBLE);
						}
					}
				});
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				// WRAP_CONTENT with bottom gravity puts the banner at the bottom of the content
				// frame, above the other views.
				params.gravity = Gravity.BOTTOM;
				activity.addContentView(adView, params);
				
				initialized = true;
			}
		});
	}

	@Override
	public void setVisible(boolean visible) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AdmobBannerProviderManager.this.visible = visible;
				// Before the first load only the flag is stored; onAdLoaded applies it later.
				if(loaded){
					if(AdmobBannerProviderManager.this.visible){
						adView.setVisibility(View.VISIBLE);
					}
					else{
						adView.setVisibility(View.INVISIBLE);
					}
				}
			}
		});
	}

	@Override
	public void init(Activity activity) {
		this.activity = activity;
		providerName = AdProviderType.admob.name();
	}

	@Override
	public void onPause() {
		// adView stays null until createBanner's task has run, so lifecycle calls made before the
		// first load do nothing.
		if(adView != null){
			adView.pause();
		}	
	}

	@Override
	public void onResume() {
		if(adView != null){
			adView.resume();
		}	
	}

	@Override
	public void onDestroy() {
		if(adView != null){
			adView.destroy();
		}
	}
}
