/*
 * Serves as one callback object for many unrelated listener interfaces: keyboard content
 * insertion, a Retrofit response converter, tab views and tab clicks, an RxJava consumer, Volley
 * success and error listeners, and pull-to-refresh. Each method casts target to the type it
 * expects, and several use kind to pick which screen's handler runs. An instance must therefore be
 * built with a target and kind that match the interface it is used through, or a
 * ClassCastException appears at call time.
 */
package app.ui.input;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputContentInfo;
import android.widget.TextView;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talnenix.latestnews.R;
import com.talnenix.latestnews.comment.CommentSendActivity;
import com.talnenix.latestnews.db.TblNews;
import com.talnenix.latestnews.otherActivities.ForYouActivity;
import com.talnenix.latestnews.profile.newProfile.ProfileNewActivity;
import com.talnenix.latestnews.shekarestan.ShekarestanActivity;
import com.talnenix.latestnews.shekarestan.ShekarestanDetailActivity;
import com.talnenix.latestnews.sport.fragments.TableFragmentSubRound;
import com.talnenix.latestnews.sport.fragments.TableFragmentSubTable;
import com.talnenix.latestnews.weather.WeatherActivity;
import com.talnenix.latestnews.worldCup.MatchesFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.io.IOException;

import okhttp3.ResponseBody;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import io.reactivex.rxjava3.functions.Consumer;
import news.BookmarkSync;
import retrofit2.Converter;

public final class UiCallback
        implements InputConnectionHelper.OnCommitContentListener, Consumer, Converter, Response.Listener, SmartTabLayout.TabProvider, Response.ErrorListener,
        SmartTabLayout.OnTabClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Selects the handler in the switch-based methods; for example, 10 routes a Volley error to
     * the detail screen's comment-failure path. Values not listed fall to each switch's default.
     */
    public final int kind;
    public final Object target;

    public final boolean commitContent(InputContentHolder content, int flags, Bundle bundle) {
        View view = (View) this.target;
        // Bit 1 of flags asks for read permission on the content URI. The permission is requested
        // before insertion, and if that fails the method returns false without passing the content
        // on.
        if (Build.VERSION.SDK_INT >= 25
                && (flags & 1) != 0) {
            try {
                content.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            InputContentInfo inputContentInfo = (InputContentInfo) content.getInputContentInfo();
            // The caller's bundle is copied rather than modified, and the copy carries the
            // platform InputContentInfo under the androidx extra key.
            if (bundle == null) {
                bundle = new Bundle();
            } else {
                bundle = new Bundle(bundle);
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo);
        }
        ClipData clipData = new ClipData(content.getDescription(), new ClipData.Item(content.getContentUri()));
        // Source 2 marks the content as coming from an input method.
        ContentInfoCompat.Builder builder = new ContentInfoCompat.Builder(clipData, 2);
        builder.setLinkUri(content.getLinkUri());
        builder.setExtras(bundle);
        // performReceiveContent returns whatever part the view did not consume. Null means all of
        // it was taken, which is reported as handled.
        if (ViewCompat.performReceiveContent(view, builder.build()) == null) {
            return true;
        }
        return false;
    }

    @Override
    public final Object convert(Object object) throws IOException {
        Converter converter = (Converter) this.target;
        ResponseBody responseBody = (ResponseBody) object;
        // A body of length zero maps to null without calling the wrapped converter. Any other
        // length, including -1 for unknown, is converted by the wrapped converter.
        object = responseBody.contentLength() == 0 ? null : converter.convert(responseBody);
        return object;
    }

    @Override
    public final View createTabView(ViewGroup viewGroup, int n, androidx.viewpager.widget.PagerAdapter adapter) {
        ForYouActivity forYouActivity = (ForYouActivity) this.target;
        View view = LayoutInflater.from(forYouActivity).inflate(R.layout.general_tab, viewGroup, false);
        TextView textView = (TextView) view.findViewById(R.id.txt);
        Object object = adapter.getPageTitle(n);
        // Each tab shows the adapter's page title for position n in the shared app typeface.
        textView.setText((CharSequence) object);
        ((TextView) view.findViewById(R.id.txt)).setTypeface(app.download.AppFonts.getTypeface());
        return view;
    }

    /**
     * The first sync argument is true when the item carries a poll.
     */
    @Override
    public final void accept(Object object) {
        // A news item just bookmarked is synced to the server.
        TblNews news = (TblNews) object;
        ((BookmarkSync) this.target).syncBookmark(news.poll != null, news.tileId, String.valueOf(news.id), null);
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        switch (this.kind) {
            case 10: {
                ShekarestanDetailActivity.onCommentFailed((ShekarestanDetailActivity) this.target);
                return;
            }
            case 8: {
                ProfileNewActivity.showUnknownAge((ProfileNewActivity) this.target);
                return;
            }
            default: {
                WeatherActivity.hideProgress((WeatherActivity) this.target);
                return;
            }
        }

    }

    @Override
    public final void onResponse(Object object) {
        // Kind 6 reports a successful comment submission. Every other kind treats the response as
        // a String for the matches fragment.
        switch (this.kind) {
            default: {
                MatchesFragment.handleNewMatchesResponse((MatchesFragment) this.target, (String) object);
                return;
            }
            case 6: {
                CommentSendActivity.onSubmitSucceeded((CommentSendActivity) this.target);
                return;
            }
        }
    }

    @Override
    public final void onRefresh() {
        // Kind 11 reloads rounds, and any other kind reloads the standings table.
        switch (this.kind) {
            case 11: {
                TableFragmentSubRound.reloadRounds((TableFragmentSubRound) this.target);
                return;
            }
            default: {
                TableFragmentSubTable.reloadStandings((TableFragmentSubTable) this.target);
                return;
            }
        }

    }

    @Override
    public final void onTabClicked(int n) {
        // kind is ignored here: a tab click always refreshes a ShekarestanActivity at the clicked
        // position.
        ShekarestanActivity.refreshPage((ShekarestanActivity) this.target, n);
    }

    public UiCallback(Object object, int n) {
        this.kind = n;
        this.target = object;
    }
}
