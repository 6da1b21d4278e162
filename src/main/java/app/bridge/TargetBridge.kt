package app.bridge

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.PagerAdapter

import com.adivery.sdk.h1_2
import com.adivery.sdk.w2
import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import com.google.firebase.perf.config.RemoteConfigManager
import com.google.firebase.remoteconfig.RemoteConfigRegistrar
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

import ir.tapsell.sdk.preroll.TapsellPrerollAd

/**
 * Shared callback object: every callback is forwarded to the object held in [target];
 * [kind] selects the receiver where one method serves several callers.
 */
class TargetBridge(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : e8.g_2,
    w2,
    a4.b_2.a_2,
    j8.b_2,
    l7.e_2,
    l7.h_2,
    q3.e_2,
    SwipeRefreshLayout.OnRefreshListener,
    r1.q_2.a_2,
    SmartTabLayout.c_2,
    SmartTabLayout.e_2,
    mb.a_2,
    r1.q_2.b_2,
    ContentProgressProvider {

    /**
     * Every member casts target and arguments without checking, so a bridge built with another
     * target type throws ClassCastException on its first call. Here the event is encoded to a
     * string, logged, then returned as bytes in charset nf.c_2.b.
     */
    override fun apply(p0: Any?): Any? {
        val event = p0 as x9.r_2
        val encoded: String = x9.s_2.b().b(event)
        Log.d("EventGDTLogger", "Session Event: $encoded")
        return encoded.toByteArray(nf.c_2.b)
    }

    override fun get(): Any? {
        val sender = target as com.adivery.sdk.d_2.b_2
        return h1_2.a(sender)
    }

    override fun j(p0: Int) {
        val sender = target as ForYouActivity
        ForYouActivity.onTabSelected(sender, p0)
    }

    override fun a(p0: Exception?) {
        val sender = target as RemoteConfigManager
        RemoteConfigManager.b(sender, p0)
    }

    override fun e(p0: Any?): l7.i_2? {
        val sender = target as com.google.firebase.remoteconfig.a_2
        return com.google.firebase.remoteconfig.a_2.a(sender)
    }

    override fun c(p0: Int) {
        val sender = target as TableFragmentSubRound
        TableFragmentSubRound.onRoundSelected(sender, p0)
    }

    override fun d(p0: j8.a_2?) {
        val sender = target as g8.a_2
        g8.a_2.c(sender, p0)
    }

    /**
     * kind 8 routes to CommentSendActivity, which is not given the error; every other kind goes to
     * ProfileNewActivity with it.
     */
    override fun b(p0: r1.v_2?) {
        when (kind) {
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

    override fun getContentProgress(): VideoProgressUpdate? {
        val sender = target as TapsellPrerollAd
        return TapsellPrerollAd.g(sender)
    }

    /**
     * kind 13 feeds TableFragmentSubTable and any other kind WeatherActivity; a non-String
     * response throws ClassCastException, while null passes through.
     */
    override fun g(response: Any?) {
        when (kind) {
            13 -> {
                val sender = target as TableFragmentSubTable
                val arg0 = response as String?
                TableFragmentSubTable.loadStandings(sender, arg0)
            }
            else -> {
                val sender = target as WeatherActivity
                val arg0 = response as String?
                WeatherActivity.onDaysForecastLoaded(sender, arg0)
            }
        }
    }

    override fun execute(): Any? {
        val sender = target as z3.c_2
        return sender.c()
    }

    /**
     * kind 0 returns target itself and ignores p0; other kinds delegate to RemoteConfigRegistrar.
     */
    override fun f(p0: e8.d_2?): Any? {
        when (kind) {
            0 -> {
                return target
            }
            else -> {
                val sender = target as e8.z
                return RemoteConfigRegistrar.a(sender, p0)
            }
        }
    }

    override fun onRefresh() {
        val sender = target as BookmarkNewActivity
        BookmarkNewActivity.onSwipeRefresh(sender)
    }

    /**
     * The tab view is inflated without attaching to p0, so the caller adds it; its label is the
     * adapter's page title at position p1.
     */
    override fun i(p0: ViewGroup?, p1: Int, p2: PagerAdapter): View {
        val sender = target as SportActivity
        val view = LayoutInflater.from(sender).inflate(R.layout.general_tab, p0, false)
        view.findViewById<TextView>(R.id.txt).text = p2.getPageTitle(p1)
        view.findViewById<TextView>(R.id.txt).typeface = androidx.work.impl.z.A()
        return view
    }

}
