package news;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.talnenix.latestnews.R;
import com.talnenix.latestnews.db.TblLike;
import com.talnenix.latestnews.db.TblNews;

import app.network2.NewsApi;
import app.network2.StatApi;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Likes and unlikes a news item: the like is kept in the local "like" table (so lists show it at
 * once), the count on the item and its view is updated, and the server is told.
 */
public final class LikeHelper {

    private LikeHelper() {
    }

    /**
     * Toggles the like of a list row. The row's like text shows the new count and is selected while
     * liked.
     */
    public static void toggleLike(TblNews news, AppCompatTextView view, StatApi api) {
        if (news == null) {
            return;
        }
        boolean liked = toggleLocal(news);
        if (view != null) {
            view.setText(news.getLikeCountStr());
            view.setSelected(liked);
        }
        if (api != null) {
            api.likeNews(String.valueOf(news.id), news.category, liked)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> { }, Throwable::printStackTrace);
        }
    }

    /**
     * Toggles the like of the item shown on a detail screen: the count text and the heart image
     * follow the new state.
     */
    public static void like(Activity activity, TblNews news, TextView countView, ImageView imageView, NewsApi api) {
        if (news == null) {
            return;
        }
        boolean liked = toggleLocal(news);
        if (countView != null) {
            countView.setText(news.getLikeCountStr());
            countView.setVisibility(news.likeCount > 0 ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        if (imageView != null) {
            imageView.setImageResource(liked ? R.drawable.ic_like_active : R.drawable.ic_like_deactive_2);
        }
        if (api != null) {
            api.likeNews(String.valueOf(news.id), news.category, liked)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> { }, Throwable::printStackTrace);
        }
    }

    /**
     * Flips the stored like of the item and adjusts its count; returns true when it is now liked.
     */
    private static boolean toggleLocal(TblNews news) {
        TblLike like = new TblLike();
        like.newsid = news.id;
        boolean liked = !like.Exists(news.id);
        if (liked) {
            like.timestamp = String.valueOf(System.currentTimeMillis());
            like.Insert();
            news.likeCount++;
        } else {
            like.Delete();
            news.likeCount = Math.max(0, news.likeCount - 1);
        }
        news.setBeforLike(liked);
        return liked;
    }
}
