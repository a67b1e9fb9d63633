// Stand-in for Unity Ads (com.unity3d.ads.UnityAds): every placement is ready once initialised,
// and show() plays nothing but reports the placement as started and finished COMPLETED to the
// listener given to initialize().
package com.unity3d.ads;

import android.app.Activity;

public class UnityAds {
	public enum FinishState { ERROR, SKIPPED, COMPLETED }

	public enum UnityAdsError { NOT_INITIALIZED, SHOW_ERROR }

	static IUnityAdsListener listener;

	public static void initialize(Activity activity, String gameId, IUnityAdsListener l, boolean testMode) {
		listener = l;
	}

	public static boolean isReady(String placementId) {
		return listener != null;
	}

	public static void show(Activity activity, String placementId) {
		listener.onUnityAdsStart(placementId);
		listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
	}
}
