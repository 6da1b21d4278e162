package com.talnenix.latestnews.worldCup.scoreComment;

import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnenix.latestnews.AppContext;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.volley.VolleyController;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads what the match comment screen shows: the pinned comment, the comments page by page and
 * the players, and hands each result to the view. Requests carry the match (subcategory), the
 * comment type and the page.
 */
public class ScoreCommentPresenter<V extends ScoreCommentView> {
    static final String TAG = "ScoreCommentPresenter";

    /** What the comments belong to; value is the ObjectType sent with a new comment. */
    public enum CommentType {
        byMatch(1);

        public final int value;

        CommentType(int value) {
            this.value = value;
        }
    }

    /** The comment section of the world cup pages. */
    public enum CommentSection {
        scoreComment
    }

    private final V view;
    private String subCategory;
    private CommentType commentType;

    public ScoreCommentPresenter(V view) {
        this.view = view;
    }

    /** Remembers the match and type, then loads the pinned comment; the view goes on from there. */
    public void init(String subCategory, CommentType commentType) {
        this.subCategory = subCategory;
        this.commentType = commentType;
        String url = AppContext.context.getString(R.string.url_score_pinned) + "subCat=" + subCategory
                + "&type=" + (commentType == null ? 0 : commentType.value);
        send(url, response -> {
            PinnedComment pinned = null;
            try {
                pinned = new Gson().fromJson(response, PinnedComment.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            view.showPinned(pinned == null ? new PinnedComment() : pinned);
        }, () -> view.showPinned(new PinnedComment()));
    }

    public void loadComments(String subCategory, int page, CommentType commentType) {
        String url = AppContext.context.getString(R.string.url_score_comments) + "subCat=" + subCategory
                + "&type=" + (commentType == null ? 0 : commentType.value) + "&page=" + page;
        loadCommentPage(url, page);
    }

    /** A page of the whole section's comments, not tied to one match. */
    public void loadSectionComments(int page, CommentSection section) {
        String url = AppContext.context.getString(R.string.url_score_comments) + "section=" + section.name()
                + "&page=" + page;
        loadCommentPage(url, page);
    }

    public void loadPlayers(int page, CommentSection section) {
        String url = AppContext.context.getString(R.string.url_score_players) + "subCat=" + subCategory
                + "&section=" + section.name() + "&page=" + page;
        send(url, response -> {
            List<Player> players = null;
            try {
                players = new Gson().fromJson(response, new CommentListTypeToken().getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
            view.onPlayersLoaded(page, players == null ? new ArrayList<Player>() : players);
        }, () -> view.onPlayersLoaded(page, new ArrayList<Player>()));
    }

    private void loadCommentPage(String url, int page) {
        view.showProgress(page);
        send(url, response -> {
            List<Comment> comments = null;
            try {
                comments = new Gson().fromJson(response, new TypeToken<List<Comment>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
            view.hideProgress(page);
            view.onCommentsLoaded(page, comments == null ? new ArrayList<Comment>() : comments);
        }, () -> {
            view.hideProgress(page);
            view.onCommentsLoaded(page, new ArrayList<Comment>());
        });
    }

    /** A failed comment page request: the page's progress goes and it is shown empty. */
    public static void onRequestError(ScoreCommentPresenter<?> presenter, int page) {
        presenter.view.hideProgress(page);
        presenter.view.onCommentsLoaded(page, new ArrayList<Comment>());
    }

    private interface Answer {
        void onAnswer(String response);
    }

    private void send(String url, Answer answer, Runnable failure) {
        if (!AppContext.isNetworkAvailable(AppContext.context)) {
            failure.run();
            return;
        }
        StringRequest request = new StringRequest(0, url, answer::onAnswer, error -> failure.run());
        VolleyController.getInstance().addToRequestQueue(request, TAG);
    }
}
