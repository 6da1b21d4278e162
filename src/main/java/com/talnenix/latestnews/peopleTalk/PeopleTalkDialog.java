package com.talnenix.latestnews.peopleTalk;

/**
 * The pinned people-talk card shown on top of the people-talk list.
 */
public final class PeopleTalkDialog {

    private PeopleTalkDialog() {
    }

    /**
     * Told when the user has swiped the card away.
     */
    public interface PeopleTalkDismissCallback {
        void onDismiss();
    }
}
