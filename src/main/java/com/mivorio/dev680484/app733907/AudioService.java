/*
 * Namespace holding the PlaybackState enum of four playback phases.
 */
package com.mivorio.dev680484.app733907;

/**
 * The playback states that InterstitialHelperBase.AudioServiceReceiver reads.
 */
public final class AudioService {
    public enum PlaybackState {
        Preparing, Stopped, Playing, Paused
    }
}
