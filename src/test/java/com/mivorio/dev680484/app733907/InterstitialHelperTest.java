/*
 * Tests when InterstitialHelperBase runs a pending action, and how its static audio receiver is
 * released and fed. runsFor drives a ScriptedHelper, whose state and readiness are fixed, through
 * showWhenReady and then one ad callback, and it records the run count at each point. The receiver
 * tests write the base class's static fields directly before acting, so each test sets every field
 * it later reads.
 */
package com.mivorio.dev680484.app733907;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class InterstitialHelperTest {
    /** A helper whose state and readiness the test sets. */
    private static final class ScriptedHelper extends InterstitialHelperBase {
        private final int state;
        private final boolean canShow;

        ScriptedHelper(int state, boolean canShow) {
            this.state = state;
            this.canShow = canShow;
        }

        @Override
        protected boolean canShow() {
            return canShow;
        }

        @Override
        protected int getState() {
            return state;
        }

        @Override
        protected boolean isFailed() {
            return false;
        }

        @Override
        protected boolean isReady() {
            // Readiness mirrors canShow, so a helper that can show is also treated as ready.
            return canShow;
        }

        @Override
        protected boolean loadAd(Activity activity) {
            // No ad is ever loaded; the test fires onAdShown or onLoadFailed itself.
            return false;
        }

        @Override
        protected void show() {
        }
    }

    /**
     * Shared run counter for action; runsFor resets it to zero before each case.
     */
    private final int[] runs = new int[1];
    private final Runnable action = new Runnable() {
        @Override
        public void run() {
            runs[0]++;
        }
    };

    /** Runs of the action at showWhenReady, then after the given callback. */
    private String runsFor(int state, boolean canShow, boolean adShown) {
        runs[0] = 0;
        ScriptedHelper helper = new ScriptedHelper(state, canShow);
        helper.showWhenReady(action);
        int atShow = runs[0];
        if (adShown) {
            helper.onAdShown();
        } else {
            helper.onLoadFailed();
        }
        // For example, "0,1" means nothing ran at showWhenReady and one run followed the callback.
        return atShow + "," + runs[0];
    }

    @Test
    public void pendingActionRunsOnceAtThePointItsStateChooses() {
        // Traced: IMMEDIATE and AFTER_SHOW run at once, and the later callback adds nothing.
        // AFTER_AD waits and then runs on either callback. AFTER_FAILURE runs only on
        // onLoadFailed, so a shown ad leaves it at 0.
        assertEquals("1,1", runsFor(InterstitialState.IMMEDIATE, true, true));
        assertEquals("1,1", runsFor(InterstitialState.IMMEDIATE, false, false));
        assertEquals("1,1", runsFor(InterstitialState.AFTER_SHOW, true, true));
        assertEquals("0,1", runsFor(InterstitialState.AFTER_AD, true, true));
        assertEquals("0,1", runsFor(InterstitialState.AFTER_AD, true, false));
        assertEquals("0,1", runsFor(InterstitialState.AFTER_FAILURE, true, false));
        assertEquals("0,0", runsFor(InterstitialState.AFTER_FAILURE, true, true));
        // A helper that cannot show runs the action at once, whatever its state.
        assertEquals("1,1", runsFor(InterstitialState.AFTER_AD, false, true));
        // AdState.STATE_NOT_LOADED is passed as the state. Both kinds are ints, so it is just
        // another state value here, with canShow false.
        assertEquals("1,1", runsFor(AdState.STATE_NOT_LOADED, false, false));
    }

    @Test
    public void finishedInterstitialReleasesTheAudioReceiver() {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());
        // Puts the manager and a registered receiver into the static fields, so the Navigator call
        // has something to release.
        InterstitialHelperBase.localBroadcastManager = manager;
        InterstitialHelperBase.audioReceiver = new InterstitialHelperBase.AudioServiceReceiver();
        // The filter's empty action matches the empty-action broadcasts used in the next test.
        manager.registerReceiver(InterstitialHelperBase.audioReceiver, new IntentFilter(""));

        // Navigator.start is the call under test; after it, the static receiver field must be
        // null.
        Navigator.start(RuntimeEnvironment.getApplication(),
                new Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        assertNull(InterstitialHelperBase.audioReceiver);
    }

    @Test
    public void audioReceiverTakesThePausedItemOnlyWhileAwaited() {
        InterstitialHelperBase.AudioServiceReceiver receiver = new InterstitialHelperBase.AudioServiceReceiver();
        AudioItem earlier = new AudioItem();
        InterstitialHelperBase.currentAudio = earlier;
        // While nothing is awaited, a Paused broadcast must leave currentAudio untouched.
        InterstitialHelperBase.awaitingAudioItem = false;
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("").putExtra("", "Paused"));
        assertSame(earlier, InterstitialHelperBase.currentAudio);

        InterstitialHelperBase.awaitingAudioItem = true;
        // While a broadcast is awaited, a Playing status or a Paused status on another action does
        // not end the wait.
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("").putExtra("", "Playing"));
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("other").putExtra("", "Paused"));
        assertTrue(InterstitialHelperBase.awaitingAudioItem);

        // Only Paused on the empty action ends the wait and clears currentAudio.
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("").putExtra("", "Paused"));
        assertFalse(InterstitialHelperBase.awaitingAudioItem);
        assertNull(InterstitialHelperBase.currentAudio);
    }
}
