package com.talnenix.latestnews.services;

/**
 * Playback state of a list's audio as the list screens read it (status, state and playState
 * name the same value): 0 when nothing plays. Nothing in the current code starts a list player,
 * so it stays 0.
 */
public final class ListAudioService {
    public static int status = 0;
    public static int state = 0;
    public static int playState = 0;

    private ListAudioService() {
    }
}
