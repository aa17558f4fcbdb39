/*
 * Base for interstitial ad helpers. Subclasses load and show the ad and report readiness and a
 * state, while this class holds one pending action and uses getState() to decide whether that
 * action runs before the ad, right away, after the ad is shown or after a load failure. It reports
 * finished ad sequences to AdManager.onInterstitialFinished(). Static fields hold audio tracking
 * shared by all helpers, fed by a receiver that records an item when playback pauses.
 */
package com.mivorio.dev680484.app733907;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

public abstract class InterstitialHelperBase
{
    static Context appContext;
    static LocalBroadcastManager localBroadcastManager;
    static boolean awaitingAudioItem;
    static AudioItem currentAudio;
    static AudioServiceReceiver audioReceiver;
    boolean enabled;
    private Runnable pendingAction;
    
    protected InterstitialHelperBase() {
        this.enabled = true;
    }
    
    /**
     * Stores action and runs it at once in the IMMEDIATE state. If canShow() is false, or the
     * state is AFTER_SHOW, the action also runs now and the sequence is reported finished.
     * Otherwise the action waits for onAdShown or onLoadFailed. Returns the canShow() result.
     */
    public final boolean showWhenReady(final Runnable pendingAction) {
        this.pendingAction = pendingAction;
        if (this.getState() == InterstitialState.IMMEDIATE) {
            this.runPendingAction();
            AdManager.onInterstitialFinished();
        }
        final boolean canShow = this.canShow();
        if (!canShow || this.getState() == InterstitialState.AFTER_SHOW) {
            this.runPendingAction();
            AdManager.onInterstitialFinished();
        }
        return canShow;
    }
    
    /**
     * Clears the action after it runs, so a second trigger in the same sequence does nothing.
     */
    private void runPendingAction() {
        if (this.pendingAction != null) {
            this.pendingAction.run();
            this.pendingAction = null;
        }
    }
    
    protected abstract boolean canShow();
    
    protected abstract int getState();
    
    protected abstract boolean isFailed();
    
    protected abstract boolean isReady();
    
    protected abstract boolean loadAd(final Activity p0);
    
    protected void onClosed() {
    }
    
    protected final void onLoadFailed() {
        // On failure the action runs only for AFTER_FAILURE or AFTER_AD; the finished report is
        // always sent.
        if (this.getState() == InterstitialState.AFTER_FAILURE || this.getState() == InterstitialState.AFTER_AD) {
            this.runPendingAction();
        }
        AdManager.onInterstitialFinished();
    }
    
    protected final void onAdShown() {
        // Only AFTER_AD defers the action until the ad is shown.
        if (this.getState() == InterstitialState.AFTER_AD) {
            this.runPendingAction();
        }
        AdManager.onInterstitialFinished();
    }
    
    protected abstract void show();
    
    static void unregisterAudioReceiver() {
        // An IllegalArgumentException from unregistering is logged, and the field is nulled either
        // way, so later calls do nothing.
        if (InterstitialHelperBase.audioReceiver != null) {
            try {
                InterstitialHelperBase.localBroadcastManager.unregisterReceiver(InterstitialHelperBase.audioReceiver);
            }
            catch (IllegalArgumentException ex) {
                Log.e("InterstitialHelperBase", "IllegalArgumentException calling unRegisterReceiver: " + ex.getMessage());
                ex.printStackTrace();
            }
            InterstitialHelperBase.audioReceiver = null;
        }
    }
    
    /**
     * Acts only on the Paused state: while awaitingAudioItem is set, it stores the intent's
     * parcelable item in currentAudio and clears the flag, so only the first pause after the flag
     * is raised is recorded.
     */
    public static class AudioServiceReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (intent == null || !"".equals(intent.getAction())) {
                return;
            }
            final String stringExtra = intent.getStringExtra("");
            switch (AudioService.PlaybackState.valueOf(stringExtra)) {
                case Preparing:
                case Stopped:
                case Playing:
                    break;
                case Paused: {
                    if (InterstitialHelperBase.awaitingAudioItem) {
                        InterstitialHelperBase.currentAudio = intent.getParcelableExtra("");
                        InterstitialHelperBase.awaitingAudioItem = false;
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }
}
