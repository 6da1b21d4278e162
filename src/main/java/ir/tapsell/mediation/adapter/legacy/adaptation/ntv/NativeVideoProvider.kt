/*
 * Shows a TapsellNativeVideoAd through the base native flow and keeps its playback in step with
 * the hosting activity's lifecycle. showDummyAd installs the show listener, adds the ad to the
 * offscreen container and completes at once. It then observes paused and resumed activity names
 * from AppContext2. pausedIds lets the resume observer skip videos that were already paused when
 * their activity paused. attachAdView moves the ad's media container into the publisher's media
 * slot.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.ntv

import adapter.AdListener
import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import ir.tapsell.internal.uiThread
import appstate.AppContext2
import ir.tapsell.mediation.adapter.legacy.NativeViewIds
import ir.tapsell.sdk.nativeads.TapsellNativeVideoAd
import logging2.Logger2
import nativead.NativeAdHolder
import util.observable.observe

class NativeVideoProvider(val provider: AppContext2) :
    NativeAdAdapter<TapsellNativeVideoAd>() {
    // Zones whose video was paused on the ad itself; these are not resumed automatically.
    val pausedIds = HashSet<String>()

    override fun showDummyAd(
        activity: Activity,
        id: String,
        adInfo: NativeAdInfo<TapsellNativeVideoAd>,
        dummyContainer: FrameLayout,
        listener: AdListener.PlainListener,
        showCompleteAction: () -> Unit,
    ) {
        adInfo.info.run {
            setShowListener(NativeVideoShowListener(listener))
            addToParentView(dummyContainer)
            // Completion runs right after the ad is added, so the base class transfers views in
            // the same UI-thread pass.
            showCompleteAction()
        }


        // Each call to showDummyAd registers a fresh pair of observers for this id.
        provider.pausedActivities().observe { activityName ->
            if (adInfo.info.adWrapper.isPaused) {
                pausedIds.add(id)
            } else {
                pausedIds.remove(id)
                if (activity::class.java.simpleName == activityName) {
                    uiThread {
                        adInfo.info.pauseVideo()
                    }
                    Logger2.instance.log("Legacy", "observeLifeCycle: pauseVideo")
                }
            }
        }


        // Resumes only a started video that was not paused by itself, and only for the host
        // activity's name.
        provider.resumedActivities().observe { activityName ->
            if (adInfo.info.adWrapper.isVideoStarted && !pausedIds.contains(id)
            ) {
                if (activity::class.java.simpleName == activityName) {
                    uiThread {
                        adInfo.info.resumeVideo()
                    }
                    Logger2.instance.log("Legacy", "observeLifeCycle: playVideo")
                }
            }
        }
    }

    override fun attachAdView(
        dummyContainer: FrameLayout,
        nativeAdHolder: NativeAdHolder,
    ) {
        nativeAdHolder.mediaContainer?.let { dstMediaContainer ->
            val srcDummyMediaContainer =
                dummyContainer.findViewById<FrameLayout?>(NativeViewIds.mediaContainerId)
            // The non-null result confirms the media container left its offscreen parent before
            // addView; with no ViewGroup parent the publisher slot is hidden instead.
            if (srcDummyMediaContainer != null && detachFromParent(srcDummyMediaContainer) != null) {
                dstMediaContainer.addView(srcDummyMediaContainer)
                dstMediaContainer.setOnClickListener {
                    srcDummyMediaContainer.performClick()
                }
            } else {
                dstMediaContainer.visibility = View.INVISIBLE
            }
        }
    }

}
