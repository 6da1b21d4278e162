package app.ads.dispatch

import android.view.View
import android.widget.ImageView
import app.audioplayer.ImageGalleryFragment
import com.adivery.sdk.networks.adivery.AdiveryNativeAd
import com.adivery.sdk.p1_2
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
import dialog.DialogGravity

/**
 * Click listener shared by several screens; [kind] selects the action run on [target].
 */
class ListClickListener(val target: Any, val kind: Int) : View.OnClickListener { override fun onClick(v: View) {
        // Each branch casts target to the type its kind expects, so a wrong pairing throws
        // ClassCastException when clicked. Kinds outside 0 to 11 re-fire the target ImageView's
        // own click.
        when (kind) {
            0 -> p1_2.b(target as p1_2, v)
            1 -> { val activity = target as ContactActivity
                    // Subject picker dialog with centered content
                    val builder = MaterialDialog.Builder(activity)
                    builder.C(R.string.str_PostTYpeTitle)
                    builder.E(R.color.color_subject_title)
                    builder.p(R.array.arr_contact_subjects)
                    builder.G("IRANSansMobile_Light.ttf", "IRANSansMobile_Light.ttf")
                    // The same gravity value goes to all five calls below, so changing it here
                    // changes every one of them.
                    val gravity = DialogGravity.CENTER
                    builder.F(gravity)
                    builder.l(gravity)
                    builder.d(gravity)
                    builder.s(gravity)
                    builder.f(gravity)
                    // Item picks are routed through ListItemCallback with kind 7, bound to this
                    // activity.
                    builder.r(ListItemCallback(activity, 7))
                    builder.B() }
            2 -> RuntimePermissionsActivity.onCancelClick(target as RuntimePermissionsActivity)
            3 -> (target as AdiveryNativeAd).recordClick()
            4 -> { val b = target as CommentAdapter.CommentViewHolder
                    // Delegates to the image's own click handling, so both views run the same
                    // action.
                    b.violateImage.performClick() }
            5 -> (target as ConversationDetailActivity).finish()
            6 -> ImageGalleryFragment.finishActivity(target as ImageGalleryFragment)
            7 -> { var c=target as HomeActivity
                                // Opens login from HomeActivity's own context, with no extras
                                // attached.
                                c.startActivity(Intent(c, UserLoginActivity::class.java)) }
            8 -> OtpFragment.requestOtp(target as OtpFragment)
            9 -> RoundAdapter.MyViewHolder.onItemClick(target as RoundAdapter.MyViewHolder)
            10 -> GalleryStory.onCloseClick(target as GalleryStory)
            11 -> MusicInList.startPlaylistPlayback(target as MusicInList)
            else -> (target as ImageView).callOnClick()
        }
    }
}
