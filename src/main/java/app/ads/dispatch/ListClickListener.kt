/*
 * Maps a click to an action on the stored target, selected by kind. Most kinds hand the target to
 * a helper on its class. Kind 1 builds and shows a subject picker dialog for a ContactActivity.
 * Kind 4 forwards the click to a comment row's violateImage view, kind 5 closes a conversation
 * screen, and kind 7 opens the login screen.
 */
package app.ads.dispatch

import android.content.Intent
import android.view.View
import android.widget.ImageView
import app.audioplayer.ImageGalleryFragment
import com.adivery.sdk.networks.adivery.AdiveryNativeAd
import com.afollestad.materialdialogs.MaterialDialog
import com.talnenix.latestnews.R
import com.talnenix.latestnews.activities.ContactActivity
import com.talnenix.latestnews.activities.RuntimePermissionsActivity
import com.talnenix.latestnews.comment.CommentAdapter
import com.talnenix.latestnews.conversation.ConversationDetailActivity
import com.talnenix.latestnews.home.HomeActivity
import com.talnenix.latestnews.profile.login.OtpFragment
import com.talnenix.latestnews.profile.login.UserLoginActivity
import com.talnenix.latestnews.sport.adapter.RoundAdapter
import com.talnenix.latestnews.widgets.GalleryStory
import com.talnenix.latestnews.widgets.MusicInList
import com.afollestad.materialdialogs.GravityEnum

/**
 * Click listener shared by several screens; [kind] selects the action run on [target].
 */
class ListClickListener(val target: Any, val kind: Int) : View.OnClickListener { override fun onClick(v: View) {
        // Each branch casts target to the type its kind expects, so a wrong pairing throws
        // ClassCastException when clicked. Kinds outside 1 to 11 re-fire the target ImageView's
        // own click.
        when (kind) {
            // Kind 1 needs target to be a ContactActivity, because the same object serves as the
            // dialog's context and as the owner passed to DispatchCallback.
            1 -> { val activity = target as ContactActivity
                    // Subject picker dialog with centered content
                    val builder = MaterialDialog.Builder(activity)
                    builder.title(R.string.str_PostTYpeTitle)
                    builder.titleColorRes(R.color.color_subject_title)
                    builder.items(R.array.arr_contact_subjects)
                    // Both typeface arguments name the same font file, so every text role in the
                    // dialog uses one face.
                    builder.typeface("IRANSansMobile_Light.ttf", "IRANSansMobile_Light.ttf")
                    // One CENTER value is shared by all five gravity setters below, so the title,
                    // content, stacked buttons, items and buttons all align the same way.
                    val gravity = GravityEnum.CENTER
                    builder.titleGravity(gravity)
                    builder.contentGravity(gravity)
                    builder.btnStackedGravity(gravity)
                    builder.itemsGravity(gravity)
                    builder.buttonsGravity(gravity)
                    // Item picks are routed through DispatchCallback with kind 7, bound to this
                    // activity.
                    builder.itemsCallback(DispatchCallback(activity, 7))
                    // The dialog that show() returns is not kept here, so nothing in this listener
                    // can dismiss it later.
                    builder.show() }
            2 -> RuntimePermissionsActivity.onCancelClick(target as RuntimePermissionsActivity)
            3 -> (target as AdiveryNativeAd).recordClick()
            // performClick runs whatever listener the row's violateImage currently holds, so this
            // case does whatever that view's click does.
            4 -> { val b = target as CommentAdapter.CommentViewHolder
                    b.violateImage.performClick() }
            // Calls finish directly instead of onBackPressed, so any back-press handling in the
            // activity is not run.
            5 -> (target as ConversationDetailActivity).finish()
            6 -> ImageGalleryFragment.finishActivity(target as ImageGalleryFragment)
            // Starts UserLoginActivity with an explicit Intent and no extras. HomeActivity is not
            // finished, so it stays beneath the login screen.
            7 -> { var c=target as HomeActivity
                                c.startActivity(Intent(c, UserLoginActivity::class.java)) }
            8 -> OtpFragment.requestOtp(target as OtpFragment)
            9 -> RoundAdapter.MyViewHolder.onItemClick(target as RoundAdapter.MyViewHolder)
            10 -> GalleryStory.onCloseClick(target as GalleryStory)
            11 -> MusicInList.startPlaylistPlayback(target as MusicInList)
            else -> (target as ImageView).callOnClick()
        }
    }
}
