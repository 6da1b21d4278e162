/*
 * Callback interfaces for ad events: every listener hears load and click, DismissListener adds
 * dismissal, and RewardListener adds a reward on top of dismissal.
 */
package adapter;

public interface AdListener extends BaseAdListener {

    void onAdLoaded();

    void onAdClicked();

    interface PlainListener extends AdListener {}

    interface DismissListener extends AdListener {

        void onAdDismissed();
    }

    interface RewardListener extends DismissListener {

        void onAdRewarded();
    }

}
