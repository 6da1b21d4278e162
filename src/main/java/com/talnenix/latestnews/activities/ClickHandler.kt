/*
 * Routes clicks from many screens through one listener. The type chosen at construction picks the
 * branch, and target is cast to the class that branch needs, so a mismatched type and target pair
 * throws ClassCastException only when the view is clicked. Most branches pass the target to a
 * static helper on its own class, and the rest act on the target directly. The clicked view v is
 * used only in the fallback branch.
 */
package com.talnenix.latestnews.activities

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.core.app.ShareCompat
import com.adivery.sdk.AdiveryNativeAdView
import com.adivery.sdk.networks.adivery.AdiveryNativeAd
import com.talnenix.akharinkhabar.R
import com.talnenix.latestnews.base.BaseActivity
import com.talnenix.latestnews.conversation.ConversationDetailActivity
import com.talnenix.latestnews.home.HomeActivity
import com.talnenix.latestnews.listFragments.adapter.GeneralNewsAdapter
import com.talnenix.latestnews.poll.PollDetailActivity
import com.talnenix.latestnews.poll.compoonent.PollView
import com.talnenix.latestnews.profile.login.OtpFragment
import com.talnenix.latestnews.profile.login.UserLoginActivity
import com.talnenix.latestnews.profile.newProfile.ProfileNewActivity
import com.talnenix.latestnews.sport.adapter.LiveAdapter
import com.talnenix.latestnews.widgets.GalleryStory
import app.audioplayer.ImageGalleryFragment
import ir.tapsell.sdk.preroll.TapsellPrerollAd

class ClickHandler(
        val target: Any,
        val type: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when(type) {
            0 -> {
                // An open right-side drawer is closed before ProfileNewActivity is started.
                val activity = target as RuntimePermissionsActivity

                if (activity.drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    activity.drawerLayout.closeDrawer(Gravity.RIGHT)
                }

                activity.startActivity(
                        android.content.Intent(
                                activity,
                                ProfileNewActivity::class.java
                        )
                )
            }
            1 -> {
                val adivery = target as AdiveryNativeAdView
                // The ?. skips the click when the ad view has no call-to-action child.
                adivery.findViewById<View>(R.id.adivery_call_to_action)?.performClick()
            }
            2 -> {
                // For the native ad object itself, a click is recorded instead of a view click
                // being performed.
                val nativeAd = target as AdiveryNativeAd
                nativeAd.recordClick()
            }
            3 -> {
                val aactivity = target as BaseActivity
                aactivity.finish()
            }
            4 -> {
                val cactivity = target as ConversationDetailActivity
                ConversationDetailActivity.logoutProfile(cactivity)
            }
            5 -> {
                val afragment = target as ImageGalleryFragment
                ImageGalleryFragment.shareImage(afragment)
            }
            6 -> {
                val actHome = target as HomeActivity
                HomeActivity.openMessages(actHome)
            }
            7 -> {
                val holder = target as GeneralNewsAdapter.YektaNetVideoViewHolder
                GeneralNewsAdapter.YektaNetVideoViewHolder.onProfile(holder)
            }
            8 -> {
                val actPoll = target as PollDetailActivity
                val builder = ShareCompat.IntentBuilder(actPoll)

                // Shares the poll's summary text as plain text through a system chooser. The "" +
                // turns the summary into a String, and the cast requires the cached pollQ1 view to
                // be a PollView.
                builder.setText("" + (actPoll.findCachedViewById(com.talnenix.latestnews.R.id.pollQ1) as PollView).summaryText())
                builder.setType("text/plain")
                builder.setChooserTitle(com.talnenix.latestnews.R.string.strAnalaticEventNewsdetail_share)
                builder.startChooser()
            }
            9 -> {
                val afragment = target as OtpFragment
                OtpFragment.onBackPressed(afragment)
            }
            10 -> {
                val onBackPressed = target as UserLoginActivity
                UserLoginActivity.onBackPressed(onBackPressed)
            }
            11 -> {
                val cactivity = target as LiveAdapter.ItemViewHolder
                LiveAdapter.ItemViewHolder.dialogInit(cactivity)

            }
            12 -> {
                val gallery = target as GalleryStory
                GalleryStory.close(gallery)
            }
            13 -> {
                (target as FrameLayout).callOnClick()
            }
            else -> {
                // Every type outside 0 to 13, negatives included, reaches this branch, so target
                // must then be a TapsellPrerollAd.
                TapsellPrerollAd.f(target as TapsellPrerollAd, v)
            }

        }

    }
}
