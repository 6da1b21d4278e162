/*
 * Runs one of eleven click actions on the stored target, chosen by the integer kind fixed at
 * construction. The target and kind are paired when the listener is built, but target is cast only
 * inside onClick, so a kind given the wrong type throws ClassCastException at click time rather
 * than at creation. Most kinds pass the target to a helper called on its own class, kind 3 records
 * an ad click, and kinds 6 and 9 call onBackPressed directly.
 */
package app.ads.dispatch

import android.view.View
import android.widget.ImageView
import com.adivery.sdk.networks.adivery.AdiveryNativeAd
import com.talnenix.latestnews.activities.LatestPricesActivity
import com.talnenix.latestnews.activities.RuntimePermissionsActivity
import com.talnenix.latestnews.conversation.ConversationDetailActivity
import com.talnenix.latestnews.home.HomeActivity
import com.talnenix.latestnews.poll.PollDetailActivity
import com.talnenix.latestnews.profile.newProfile.EditProfileNewActivity
import com.talnenix.latestnews.sport.adapter.SheetAdapter
import com.talnenix.latestnews.tileEdit.TileEditeActivity
import com.talnenix.latestnews.widgets.GalleryStory
import com.talnenix.latestnews.widgets.MusicInList

/**
 * Click listener shared by several screens; [kind] selects the action run on [target].
 */
class IndexedClickListener(val target: Any, val kind: Int) : View.OnClickListener { override fun onClick(v: View) {
        // The clicked view v is never read, so the action depends only on target and kind. Any
        // kind outside 1 to 11, such as 0 or 12, takes the else branch: it casts target to
        // ImageView and calls callOnClick, which runs that view's own listener.
        when (kind) {
            1 -> LatestPricesActivity.onRefreshClick(target as LatestPricesActivity)
            2 -> RuntimePermissionsActivity.onRequestClick(target as RuntimePermissionsActivity)
            3 -> (target as AdiveryNativeAd).recordClick()
            4 -> ConversationDetailActivity.onSendClick(target as ConversationDetailActivity)
            5 -> HomeActivity.showFirstEvent(target as HomeActivity)
            6 -> (target as PollDetailActivity).onBackPressed()
            7 -> EditProfileNewActivity.onAvatarClick(target as EditProfileNewActivity)
            8 -> SheetAdapter.MyViewHolder.onItemClick(target as SheetAdapter.MyViewHolder)
            9 -> (target as TileEditeActivity).onBackPressed()
            10 -> GalleryStory.onNextClick(target as GalleryStory)
            11 -> MusicInList.onPauseClick(target as MusicInList)
            else -> (target as ImageView).callOnClick()
        }
    }
}
