/*
 * Routes Volley responses and errors, swipe refresh, SmartTabLayout tab clicks and tab views, and
 * round picks to static handlers on activity and fragment classes, passing the held target as the
 * sender. One class serves all these listeners. kind picks the handler only in the two Volley
 * callbacks: 8 sends errors to the comment screen, 13 sends responses to the standings table, and
 * any other value falls to the default branch.
 */
package app.bridge

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.PagerAdapter

import com.talnenix.latestnews.R
import com.talnenix.latestnews.bookmark.BookmarkNewActivity
import com.talnenix.latestnews.comment.CommentSendActivity
import com.talnenix.latestnews.otherActivities.ForYouActivity
import com.talnenix.latestnews.profile.newProfile.ProfileNewActivity
import com.talnenix.latestnews.sport.SportActivity
import com.talnenix.latestnews.sport.fragments.TableFragmentSubRound
import com.talnenix.latestnews.sport.fragments.TableFragmentSubTable
import com.talnenix.latestnews.weather.WeatherActivity
import com.ogaclejapan.smarttablayout.SmartTabLayout

/**
 * Shared callback object: every callback is forwarded to the object held in [target];
 * [kind] selects the receiver where one method serves several callers.
 */
class TargetBridge(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : SwipeRefreshLayout.OnRefreshListener,
    com.android.volley.Response.ErrorListener,
    SmartTabLayout.OnTabClickListener,
    SmartTabLayout.TabProvider,
    com.android.volley.Response.Listener<String?> {

    /**
     * Every member casts target and arguments without checking, so a bridge built with another
     * target type throws ClassCastException on its first call.
     */
    override fun onTabClicked(p0: Int) {
        val sender = target as ForYouActivity
        ForYouActivity.onTabSelected(sender, p0)
    }

    /** A round picked in the round picker. */
    fun onRoundSelected(p0: Int) {
        // No implemented interface declares this, so it runs only when code calls it directly on
        // the bridge.
        val sender = target as TableFragmentSubRound
        TableFragmentSubRound.onRoundSelected(sender, p0)
    }

    override fun onErrorResponse(p0: com.android.volley.VolleyError?) {
        when (kind) {
            // A bridge with kind 8 reports a failed comment submit and drops the error. Kind 13,
            // or any other value, passes the error to the login error handler.
            8 -> {
                val sender = target as CommentSendActivity
                CommentSendActivity.onSubmitFailed(sender)
            }
            else -> {
                val sender = target as ProfileNewActivity
                ProfileNewActivity.onLoginError(sender, p0)
            }
        }
    }

    override fun onResponse(response: String?) {
        when (kind) {
            13 -> {
                val sender = target as TableFragmentSubTable
                val arg0 = response as String?
                TableFragmentSubTable.loadStandings(sender, arg0)
            }
            else -> {
                // Every kind except 13, including 8, sends the body to the weather forecast
                // handler.
                val sender = target as WeatherActivity
                val arg0 = response as String?
                WeatherActivity.onDaysForecastLoaded(sender, arg0)
            }
        }
    }

    override fun onRefresh() {
        val sender = target as BookmarkNewActivity
        BookmarkNewActivity.onSwipeRefresh(sender)
    }

    override fun createTabView(p0: ViewGroup, p1: Int, p2: PagerAdapter): View {
        val sender = target as SportActivity
        // With attachToRoot false, the inflated tab is returned unattached, and the caller adds it
        // to the parent.
        val view = LayoutInflater.from(sender).inflate(R.layout.general_tab, p0, false)
        // The title comes from the pager adapter at the same position. The !! throws if the layout
        // has no txt view.
        view.findViewById<TextView>(R.id.txt)!!.text = p2.getPageTitle(p1)
        view.findViewById<TextView>(R.id.txt)!!.typeface = app.download.AppFonts.getTypeface()
        return view
    }

}
