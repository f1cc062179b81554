package com.mivorio.dev706158.app755495;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Runs a caller's action around an interstitial ad. getAdType decides whether it runs before the
 * ad, with it, on completion, or on completion or skip.
 */
public abstract class InterstitialHelperBase {
    static AudioServiceReceiver audioReceiver;
    static AudioItem pausedAudio;
    static boolean resumeArmed;
    boolean adEnabled = true;
    static Context appContext;
    private Runnable pendingAction;

    /**
     * Clears the action after running it, so it runs at most once per showAd.
     */
    private void runPendingAction() {
        if (pendingAction != null) {
            // Run it!
            pendingAction.run();

            // And null it out so we don't use it later
            pendingAction = null;
        }
    }

    protected abstract int getAdType();

    /**
     * Returns isReady(). When no ad is ready, the action runs at once whatever the ad type. For
     * RUN_BEFORE_AD the second runPendingAction call does nothing, because the action was already
     * cleared.
     */
    public final boolean showAd(Runnable action) {

        // Keep the action until the ad type says when to run it
        pendingAction = action;

        // Run the action before the ad
        if (getAdType() == InterstitialMode.RUN_BEFORE_AD) {
            runPendingAction();
            AdLoader.refresh();
        }

        boolean result = isReady();

        // Run now if no ad is available or the action runs alongside the ad
        if (!result || getAdType() == InterstitialMode.RUN_WITH_AD) {
            runPendingAction();
            AdLoader.refresh();
        }

        return result;
    }

    public static class AudioServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "".equals(intent.getAction())) {
                String messageKey = intent.getStringExtra("");
                AudioService.Status action = AudioService.Status.valueOf(messageKey);
                switch (action) {
                    case Paused:
                        // Only the first Paused status after resumeArmed is set is recorded.
                        if (resumeArmed) {
                            // Remember the paused item
                            pausedAudio = intent.getParcelableExtra("");
                            resumeArmed = false;
                        }
                        break;
                }
            }
        }
    }

    protected void onAdClosed() { }

    protected abstract boolean isReady();

    /**
     * Skips are handled separately by onAdSkipped.
     */
    protected final void onAdComplete() {

        // Run the action only for the ad types that wait for completion
        if (getAdType() == InterstitialMode.RUN_ON_COMPLETE || getAdType() == InterstitialMode.RUN_ON_COMPLETE_OR_SKIP) {
            runPendingAction();
        }
        AdLoader.refresh();
    }

    protected final void onAdSkipped() {

        // Run the action only for the ad type that also runs on skip
        if (getAdType() == InterstitialMode.RUN_ON_COMPLETE_OR_SKIP) {
            runPendingAction();
        }
        AdLoader.refresh();
    }

    protected abstract boolean isAdLoaded();

    protected abstract void load();

    protected abstract boolean tryShow(Activity activity);

}
