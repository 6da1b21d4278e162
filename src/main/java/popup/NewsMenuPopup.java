/*
 * Builds a two-entry popup menu on the given view. Picking an entry starts a screen for the news
 * id and category passed to the constructor.
 */
package popup;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.PopupMenu;

import com.talnenix.latestnews.R;
import com.talnenix.latestnews.comment.CommentSendActivity;
import com.talnenix.latestnews.newsDetails.NewsDetailActivityNew;

/**
 * The comment menu of a news row: write a comment on the item, or open it to read its comments.
 */
public final class NewsMenuPopup {
    /**
     * These are menu item ids, matched in the click listener. Any id other than ITEM_SEND_COMMENT
     * opens the detail screen.
     */
    private static final int ITEM_SEND_COMMENT = 1;
    private static final int ITEM_OPEN = 2;

    private final Context context;
    private final String newsId;
    private final String category;

    public NewsMenuPopup(Context context, String newsId, String category) {
        this.context = context;
        this.newsId = newsId;
        this.category = category;
    }

    public void show(View anchor) {
        PopupMenu menu = new PopupMenu(context, anchor);
        // The last add argument is the order, so "send comment" is listed above "details".
        menu.getMenu().add(0, ITEM_SEND_COMMENT, 0, R.string.str_send_comment);
        menu.getMenu().add(0, ITEM_OPEN, 1, R.string.news_opt_detail);
        menu.setOnMenuItemClickListener(item -> {
            Intent intent;
            if (item.getItemId() == ITEM_SEND_COMMENT) {
                // The comment screen reads the id under "id" and "cat", while the detail screen
                // reads "key" and "category". Each screen needs its own extra names.
                intent = new Intent(context, CommentSendActivity.class);
                intent.putExtra("id", newsId);
                intent.putExtra("cat", category);
                intent.putExtra("ParentID", "");
            } else {
                intent = new Intent(context, NewsDetailActivityNew.class);
                intent.putExtra("key", newsId);
                intent.putExtra("category", category);
            }
            context.startActivity(intent);
            // Returning true marks the click as handled by this listener.
            return true;
        });
        menu.show();
    }
}
