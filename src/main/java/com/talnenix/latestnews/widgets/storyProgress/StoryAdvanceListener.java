/*
 * Runs when one progress bar of a StoriesProgressView finishes, and moves the view's shared
 * current index. If the view's goBack flag is set, it clears the flag and steps back: it resets
 * and restarts the previous bar, or restarts the current bar when already at index 0. Otherwise it
 * starts the next bar, or, after the last bar, marks the view finished. Each move is reported to
 * the view's listener, if one is set.
 */
package com.talnenix.latestnews.widgets.storyProgress;

final class StoryAdvanceListener implements PausableProgressBar.FinishCallback {

    final StoriesProgressView progressView;
    final int position;

    StoryAdvanceListener(StoriesProgressView storiesProgressView, final int position) {
        this.progressView = storiesProgressView;
        this.position = position;
    }


    public final void onComplete() {
        StoriesProgressView progressView = this.progressView;
        if (progressView.goBack) {
            progressView.goBack = false;
            if (progressView.listener != null) {
                progressView.listener.onPrev();
            }

            if (progressView.current - 1 >= 0) {
                // The previous bar is reset before the index is lowered and that bar started. For
                // example, with current 2, bar 1 is reset, current becomes 1, and bar 1 starts
                // again.
                progressView.progressBars.get(progressView.current - 1).reset();
                progressView.progressBars.get(--progressView.current).startProgress();
            } else {
                progressView.progressBars.get(progressView.current).startProgress();
            }
            return;
        }

        final int next = progressView.current + 1;
        // With three bars and current 2, next is 3, which is more than 2, so the finished branch
        // runs instead of starting a bar.
        if (next <= progressView.progressBars.size() - 1) {
            if (progressView.listener != null) {
                progressView.listener.onNext();
            }
            progressView.current = next;
            progressView.progressBars.get(next).startProgress();
        } else {
            progressView.finished = true;
            if (progressView.listener != null) {
                progressView.listener.onComplete();
            }
        }
    }
}
