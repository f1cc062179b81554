/*
 * Holds the Status enum; AdsTest sends Status.Paused.name() as a broadcast extra.
 */
package com.mivorio.dev706158.app755495;

/**
 * The statuses an audio player broadcasts. This app has no audio player.
 */
public final class AudioService {
    private AudioService() {
    }

    public enum Status {
        Paused
    }
}
