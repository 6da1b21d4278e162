/*
 * Renders a stored native ad into an offscreen FrameLayout, then moves or mirrors its views into
 * the publisher's views held by a NativeAdHolder. showAd looks up the ad by id and records the
 * holder's container. On the UI thread it builds the offscreen container and stores it under the
 * same id, then hands off to the subclass's showDummyAd. When the subclass runs the completion
 * callback, the icon, title, body and button are transferred, attachAdView lets the subclass move
 * its own views, and onAdLoaded is reported on the cpu thread. Any publisher view whose ad
 * counterpart is missing is made invisible.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.ntv

import adapter.AdListener
import adapter.ReportedAd
import types.AdType
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import ir.tapsell.internal.cpuThread
import ir.tapsell.internal.uiThread
import ir.tapsell.mediation.adapter.legacy.NativeViewIds
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import nativead.NativeAdHolder

abstract class NativeAdAdapter<T> {

    data class NativeAdInfo<T>(val zoneId: String, val info: T)

    /**
     * showAd reads entries here by id; an id with no entry makes it throw AdNotFoundException
     * before any UI work is posted.
     */
    val adInfos = mutableMapOf<String, NativeAdInfo<T>>()
    val requestData = mutableMapOf<String, FrameLayout?>()
    /**
     * One offscreen container per id; calling showAd again for the same id replaces the earlier
     * entry.
     */
    val containers = mutableMapOf<String, FrameLayout>()
    val activeIds = HashSet<String>()

    fun showAd(
        id: String,
        nativeAdHolder: NativeAdHolder,
        activity: Activity,
        listener: ReportedAd.ReporterAd
    ) {
        val adInfo = adInfos[id] ?: throw AdNotFoundException(
            AdNetwork.Name.Legacy,
            AdType.NATIVE,
            id
        )
        /**
         * Stored before the UI work is posted, so it is recorded even if the subclass never
         * completes the show.
         */
        requestData[id] = nativeAdHolder.container
        // The ad is rendered into an offscreen container; its views are then moved or mirrored
        // into the publisher's views.
        uiThread {
            val dummyContainer = FrameLayout(activity)
            containers[id] = dummyContainer
            // Everything in this lambda runs only if the subclass calls showCompleteAction.
            showDummyAd(activity, id, adInfo, dummyContainer, listener) {
                nativeAdHolder.iconView?.let { dstIconImageView ->
                    val srcDummyIconImageView = dummyContainer.findViewById<ImageView?>(
                        NativeViewIds.iconId
                    )
                    if (srcDummyIconImageView != null) {
                        // An Android view that still has a parent cannot be added to another
                        // ViewGroup, so the ad icon leaves the offscreen container first.
                        detachFromParent(srcDummyIconImageView)
                        // The ad icon takes the publisher's layout params so it fills the same
                        // slot.
                        dstIconImageView.layoutParams?.also { lp ->
                            srcDummyIconImageView.layoutParams = lp
                        }
                        // The ad icon goes in at the publisher icon's former index, so sibling
                        // order is kept; a target at index 2 is replaced by the ad icon at index
                        // 2.
                        detachFromParent(dstIconImageView)?.also { (v, i) ->
                            v.addView(srcDummyIconImageView, i)
                            dstIconImageView.setOnClickListener {
                                srcDummyIconImageView.performClick()
                            }
                        } ?: run {
                            // The publisher icon had no ViewGroup parent, so nothing is swapped;
                            // the ad icon has already left the offscreen container at this point.
                            dstIconImageView.visibility = View.INVISIBLE
                        }
                    } else {
                        dstIconImageView.visibility = View.INVISIBLE
                    }
                }


                nativeAdHolder.titleView?.let { dstTitleTextView ->
                    val srcDummyTitleTextView =
                        dummyContainer.findViewById<TextView?>(NativeViewIds.titleId)
                    if (srcDummyTitleTextView != null) {
                        // Only the text is copied; the publisher's view stays in place, and its
                        // clicks go to the ad's view through performClick so the ad's click
                        // handling runs.
                        dstTitleTextView.text = srcDummyTitleTextView.text
                        dstTitleTextView.setOnClickListener {
                            srcDummyTitleTextView.performClick()
                        }
                    } else {
                        dstTitleTextView.visibility = View.INVISIBLE
                    }

                }


                nativeAdHolder.bodyView?.let { dstBodyTextView ->
                    val srcDummyBodyTextView =
                        dummyContainer.findViewById<TextView?>(NativeViewIds.bodyId)
                    if (srcDummyBodyTextView != null) {
                        dstBodyTextView.text = srcDummyBodyTextView.text
                        dstBodyTextView.setOnClickListener {
                            srcDummyBodyTextView.performClick()
                        }
                    } else {
                        dstBodyTextView.visibility = View.INVISIBLE
                    }
                }

                nativeAdHolder.button?.let { dstButton ->
                    val srcDummyButton =
                        dummyContainer.findViewById<Button?>(NativeViewIds.buttonId)
                    if (srcDummyButton != null) {
                        dstButton.text = srcDummyButton.text
                        dstButton.setOnClickListener {
                            srcDummyButton.performClick()
                        }
                    } else {
                        dstButton.visibility = View.INVISIBLE
                    }
                }

                // Runs after the standard fields are transferred, so the subclass sees the
                // offscreen container with those views already moved out.
                this.attachAdView(dummyContainer, nativeAdHolder)

                // The cast throws ClassCastException unless the listener also implements
                // ReportedAd.
                cpuThread {
                    (listener as ReportedAd).onAdLoaded()
                }
            }

        }
    }


    abstract fun attachAdView(
        dummyContainer: FrameLayout,
        nativeAdHolder: NativeAdHolder,
    )

    /**
     * Implementations must render into dummyContainer and then call showCompleteAction; without
     * that call no views are transferred and onAdLoaded is never reported.
     */
    abstract fun showDummyAd(
        activity: Activity,
        id: String,
        adInfo: NativeAdInfo<T>,
        dummyContainer: FrameLayout,
        listener: AdListener.PlainListener,
        showCompleteAction: () -> Unit,
    )

    companion object {
        // Removes the view from its parent and returns that parent with the view's former index.
        fun detachFromParent(view: View): Pair<ViewGroup, Int>? {
            val parent = view.parent
            // Returns null and leaves the view untouched when it has no parent or its parent is
            // not a ViewGroup.
            return if (parent is ViewGroup) {
                val index = parent.indexOfChild(view)
                parent.removeView(view)
                parent to index
            } else null
        }
    }
}
