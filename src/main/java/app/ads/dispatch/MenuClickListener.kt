/*
 * Runs one of twelve click actions on the stored target, chosen by kind, with cases numbered 2 to
 * 13. Kind 1 has no case, so like every other unmatched value it casts target to TextView and
 * re-fires that view's click. As with the other listeners, target is cast only inside onClick, so
 * a kind paired with the wrong type fails with ClassCastException when clicked.
 */
package app.ads.dispatch

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.adivery.sdk.networks.adivery.AdiveryNativeAd
import com.talnenix.latestnews.activities.LatestPricesActivity
import com.talnenix.latestnews.activities.RuntimePermissionsActivity
import com.talnenix.latestnews.conversation.ConversationActivity
import com.talnenix.latestnews.conversation.ConversationDetailActivity
import com.talnenix.latestnews.conversation.blocks.BlockUsersActivity
import com.talnenix.latestnews.home.HomeActivity
import com.talnenix.latestnews.profile.login.EnterPhoneFragment
import com.talnenix.latestnews.search.FindActivity
import com.talnenix.latestnews.sport.adapter.SheetAdapter
import com.talnenix.latestnews.tileEdit.TileEditeActivity
import com.talnenix.latestnews.widgets.GalleryStory
import com.talnenix.latestnews.widgets.MusicInList

/**
 * Click listener shared by several screens; [kind] selects the action run on [target].
 */
class MenuClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    /**
     * The view v is ignored; only target and kind decide what runs.
     */
    override fun onClick(v: View) {
        when (kind) {
            2 -> (target as LatestPricesActivity).onBackPressed()
            3 -> RuntimePermissionsActivity.onSettingsClick(target as RuntimePermissionsActivity)
            4 -> (target as AdiveryNativeAd).recordClick()
            // Starts BlockUsersActivity from the ConversationActivity with no extras, leaving the
            // conversation screen on the back stack.
            5 -> { var f=target as ConversationActivity
                    f.startActivity(Intent(f, BlockUsersActivity::class.java)) }
            6 -> ConversationDetailActivity.onMenuClick(target as ConversationDetailActivity)
            7 -> { var c=target as HomeActivity
                    // The Bundle stores "Cat" as the String "-1" rather than an Int, so reading it
                    // with getInt in FindActivity would return the default value instead.
                    val param = Bundle()
                    param.putString("Cat", "-1")
                    val findI = Intent(c, FindActivity::class.java)
                    // putExtras copies the bundle's entries into the Intent's own extras.
                    findI.putExtras(param)
                    c.startActivity(findI) }
            8 -> EnterPhoneFragment.clearMobileInput(target as EnterPhoneFragment)
            // Kind 9 takes any Dialog as target, not an activity, and only dismisses it.
            9 -> { var d=target as Dialog
                    d.dismiss() }
            10 -> SheetAdapter.MyViewHolder.onItemClick(target as SheetAdapter.MyViewHolder)
            11 -> TileEditeActivity.runHintFade(target as TileEditeActivity)
            12 -> GalleryStory.onPreviousClick(target as GalleryStory)
            13 -> MusicInList.postPlayEvent(target as MusicInList)
            else -> (target as TextView).callOnClick()
        }
    }
}
