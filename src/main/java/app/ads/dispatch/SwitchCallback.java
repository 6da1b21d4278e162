package app.ads.dispatch;

import android.os.Bundle;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.adivery.sdk.AdiveryCallback;
import com.adivery.sdk.f1_2;
import com.adivery.sdk.t0_2;
import com.adivery.sdk.u2_2;
import com.talnenix.latestnews.comment.CommentSendActivity;
import com.talnenix.latestnews.conversation.blocks.BlockUsersActivity;
import com.talnenix.latestnews.home.HomeActivity;
import com.talnenix.latestnews.profile.newProfile.EditProfileNewActivity;
import com.talnenix.latestnews.shekarestan.ShekarestanDetailActivity;
import com.talnenix.latestnews.sport.SportActivity;
import com.talnenix.latestnews.sport.fragments.TableFragmentSubRound;
import com.talnenix.latestnews.sport.fragments.TableFragmentSubTable;
import com.talnenix.latestnews.userProfile.LoginActivity;
import com.talnenix.latestnews.weather.FindCityActivity;
import com.talnenix.latestnews.weather.WeatherActivity;
import com.talnenix.latestnews.zoom.ZoomView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import ir.tapsell.sdk.advertiser.TapsellAdActivity;
import ir.tapsell.sdk.m1_2;

import java.util.concurrent.CountDownLatch;

import l7.i_2;

import org.json.JSONArray;

import r1.q_2;

/**
 * Shared callback; {@code kind} picks the target method where one interface serves several screens.
 */
public final class SwitchCallback implements u2_2, i8.a_2, l7.a_2, ZoomView.Listener, q_2.b_2,
        SwipeRefreshLayout.f_2, SmartTabLayout.c_2, mb.a_2, q_2.a_2, m1_2 {
    /**
     * These kind numbers are separate from DispatchCallback's. For example, kind 8 in g is
     * HomeActivity here but CommentSendActivity there.
     */
    public final int kind;
    public final Object target;

    public SwitchCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }
    @Override
    public Object a_6(Object t) {
        // Kind 0 needs an AdiveryCallback target. Any other kind treats target as t0_2.
        switch (kind)
        {
            case 0:
                return f1_2.a_2.a((AdiveryCallback)  this.target, (Throwable) t);
            default:
                return t0_2.a((t0_2) this.target, (Throwable) t);
        }
    }

    @Override
    public void a() {
        TapsellAdActivity.c((TapsellAdActivity) this.target);
    }
    @Override
    public void b(r1.v_2 volleyError) {
        // Kind 13 passes volleyError on. The default only hides WeatherActivity's progress and
        // discards the error.
        switch (kind) {
            case 13:
                TableFragmentSubTable.onLoadError((TableFragmentSubTable) this.target, volleyError);
                break;
            default:
                WeatherActivity.hideDaysProgress((WeatherActivity) this.target);
                break;
        }
    }
    @Override
    public void c(int position) {
        TableFragmentSubRound.onRoundSelected((TableFragmentSubRound) this.target, position);
    }

    @Override
    public void d(Bundle bundle) {
        g8.a_2.b((g8.a_2) this.target, bundle);
    }

    @Override
    public void g(Object value) {
        // Kind 6 ignores value. Kinds 8, 9 and 14 cast it to String. Every other kind expects a
        // JSONArray for FindCityActivity.
        switch (kind) {
            case 6:
                CommentSendActivity.onSubmitSucceededRetry ((CommentSendActivity) this.target);
                break;
            case 8:
                HomeActivity.showSubtitle((HomeActivity) this.target, (String) value);
                break;
            case 9:
                EditProfileNewActivity.onUpdateResponse((EditProfileNewActivity) this.target, (String) value);
                break;
            case 14:
                LoginActivity.onLoginResponse((LoginActivity) this.target, (String) value);
                break;
            default:
                FindCityActivity.onCitiesLoaded((FindCityActivity) this.target, (JSONArray) value);
                break;
        }
    }

    @Override
    public void h() {
        // Kind 7 is BlockUsersActivity. Any other kind refreshes ShekarestanDetailActivity.
        switch (kind) {
            case 7:
                BlockUsersActivity.refreshBlockedUsers((BlockUsersActivity) this.target);
                break;
            default:
                ShekarestanDetailActivity.refreshComments((ShekarestanDetailActivity) this.target);
                break;
        }
    }
    @Override
    public void j(int position) {
        SportActivity.refreshPageIfSelected((SportActivity) this.target, position);
    }

    @Override
    public Object f(i_2 task) {
        // Each call counts the latch down once, whatever the task's outcome. A latch created with
        // count 3 releases its waiters after the third call, and further calls have no effect.
        CountDownLatch each = (CountDownLatch) this.target;
        each.countDown();
        return null;
    }
}
