/*
 * Robolectric tests for the interstitial contract. A stub helper, whose ready flag drives isReady,
 * isAdLoaded and tryShow, checks when showAd runs the caller's action for each InterstitialMode,
 * and that it runs only once. A third test drives the audio broadcast receiver through
 * InterstitialHelperBase's shared static fields.
 */
package com.mivorio.dev706158.app755495;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /** An interstitial of one ad type that is ready or not. */
    private static final class Interstitial extends InterstitialHelperBase {
        final int adType;
        final boolean ready;

        Interstitial(int adType, boolean ready) {
            this.adType = adType;
            this.ready = ready;
        }

        @Override
        protected int getAdType() {
            return adType;
        }

        @Override
        protected boolean isReady() {
            return ready;
        }

        @Override
        protected boolean isAdLoaded() {
            return ready;
        }

        @Override
        protected void load() {
        }

        @Override
        protected boolean tryShow(Activity activity) {
            return ready;
        }
    }

    /**
     * Counts action runs; the first test resets it per type, and the second reads it cumulatively.
     */
    private final int[] runs = new int[1];
    private final Runnable action = new Runnable() {
        @Override
        public void run() {
            runs[0]++;
        }
    };

    @Test
    public void withoutReadyAdActionRunsAtOnceWhateverTheType() {
        final int[] types = {InterstitialMode.RUN_BEFORE_AD, InterstitialMode.RUN_WITH_AD,
                InterstitialMode.RUN_ON_COMPLETE, InterstitialMode.RUN_ON_COMPLETE_OR_SKIP};
        for (int type : types) {
            // Reset per type, so each pass expects exactly one run: showAd runs the action at
            // once, and the later complete and skip add nothing.
            runs[0] = 0;
            final Interstitial helper = new Interstitial(type, false);
            assertFalse(helper.showAd(action));
            helper.onAdComplete();
            helper.onAdSkipped();
            assertEquals("type " + type, 1, runs[0]);
        }
        // This build's helper has no ad either.
        runs[0] = 0;
        assertFalse(AdLoader.interstitialHelper.showAd(action));
        assertEquals(1, runs[0]);
    }

    @Test
    public void readyAdRunsActionOnceAtItsTurn() {
        // The count carries across helpers: 1 after RUN_BEFORE_AD, 2 after RUN_WITH_AD, 3 after
        // RUN_ON_COMPLETE, 4 after RUN_ON_COMPLETE_OR_SKIP.
        Interstitial helper = new Interstitial(InterstitialMode.RUN_BEFORE_AD, true);
        // RUN_BEFORE_AD runs the action during showAd, and onAdComplete must not run it again.
        assertTrue(helper.showAd(action));
        assertEquals(1, runs[0]);
        helper.onAdComplete();
        assertEquals(1, runs[0]);

        helper = new Interstitial(InterstitialMode.RUN_WITH_AD, true);
        assertTrue(helper.showAd(action));
        assertEquals(2, runs[0]);

        helper = new Interstitial(InterstitialMode.RUN_ON_COMPLETE, true);
        helper.showAd(action);
        // RUN_ON_COMPLETE ignores a skip and runs on the first completion only; the second
        // onAdComplete adds nothing.
        helper.onAdSkipped();
        assertEquals(2, runs[0]);
        helper.onAdComplete();
        helper.onAdComplete();
        assertEquals(3, runs[0]);

        helper = new Interstitial(InterstitialMode.RUN_ON_COMPLETE_OR_SKIP, true);
        helper.showAd(action);
        assertEquals(3, runs[0]);
        // RUN_ON_COMPLETE_OR_SKIP runs on whichever comes first, here the skip, and not again on
        // completion.
        helper.onAdSkipped();
        helper.onAdComplete();
        assertEquals(4, runs[0]);
    }

    @Test
    public void audioReceiverRecordsOnlyTheFirstPauseOnceArmed() {
        final Intent paused = new Intent("").putExtra("", AudioService.Status.Paused.name());
        final InterstitialHelperBase.AudioServiceReceiver receiver = new InterstitialHelperBase.AudioServiceReceiver();

        // These fields are static and shared across tests, so each case sets them itself first.
        InterstitialHelperBase.resumeArmed = true;
        InterstitialHelperBase.pausedAudio = new AudioItem();
        // A Paused status while armed disarms the receiver and replaces pausedAudio with whatever
        // item the intent carries.
        receiver.onReceive(null, paused);
        assertFalse(InterstitialHelperBase.resumeArmed);
        // The status and the item share one extra here, so no item comes with it.
        assertNull(InterstitialHelperBase.pausedAudio);

        final AudioItem kept = new AudioItem();
        // Now that it is disarmed, a second pause must leave the stored item untouched.
        InterstitialHelperBase.pausedAudio = kept;
        receiver.onReceive(null, paused);
        assertSame(kept, InterstitialHelperBase.pausedAudio);
    }
}
