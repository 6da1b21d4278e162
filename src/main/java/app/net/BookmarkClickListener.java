/*
 * Toggles a news item's bookmark when its view is clicked. It flips news.isbookmark between 0 and
 * 1 and stamps tileId from the tile id text. It saves through UpdateBookmark, tells the
 * BookmarkSync listener to add or remove, and swaps the icon if an ImageView was given.
 */
package app.net;

import android.view.View;
import android.widget.ImageView;

import com.talnenix.latestnews.R;
import com.talnenix.latestnews.db.TblNews;

import news.BookmarkSync;

public final class BookmarkClickListener implements View.OnClickListener {
    private TblNews news;
    private ImageView imageView;
    private final String tileIdText;
    private BookmarkSync listener;

    public BookmarkClickListener(BookmarkSync listener, TblNews tblNews, String tileIdText, ImageView imageView) {
        this.news = tblNews;
        this.imageView = imageView;
        this.tileIdText = tileIdText;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        // If tileIdText is not an integer, parseInt throws after isbookmark has already been
        // flipped in memory. The exception is only printed, so no save, listener call or icon
        // change follows.
        try {
            String updateBookmark;
            // Any value other than 0 counts as bookmarked, so that click takes the remove path.
            if (news.isbookmark == 0) {
                news.isbookmark = 1;
                news.tileId = Integer.parseInt(tileIdText);

                if (news.body == null)
                    news.body = "";

                updateBookmark = news.UpdateBookmark(news.id, null);

                // The poll flag is true whenever news.poll is non-null. Only the add path passes
                // on UpdateBookmark's return value.
                listener.addBookmark(news.poll == null ? false : true, Integer.parseInt(tileIdText), String.valueOf(news.id), updateBookmark);

                if (imageView != null) {
                    imageView.setImageResource(R.drawable.ic_vector_bookmark_pressed);
                }
            } else {
                news.isbookmark = 0;
                news.tileId = Integer.parseInt(tileIdText);
                news.UpdateBookmark(news.id, null);

                listener.removeBookmark(String.valueOf(news.id), Integer.parseInt(tileIdText), news.poll == null ? false : true);

                if (imageView != null) {
                    imageView.setImageResource(R.drawable.ic_vector_bookmark);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
