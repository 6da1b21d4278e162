package com.talnenix.latestnews.comment;

import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;


import com.talnenix.latestnews.AppContext;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.db.TblComment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import app.download.NewsUtils;
import app.net.XmlParser;
import app.newsfeed.AsyncResult;

/**
 * Loads one page of comments. The first successful page creates the adapter; later pages are
 * appended to its list.
 */
public final class CommentLoadTask extends AsyncTask<String, String, AsyncResult>
{
    private View        rootView;
    private String      category;
    private int         index;
    private int         page  = -1;
    private String      newsId;
    private ListView    listView;
    private String      response = null;
    private LinearLayout  progressLayout;
    private View        progressBottom;
    TextView            noReviewText;

    public CommentLoadTask(View rootView, String newsId, String category, int page)
    {

        this.rootView = rootView;
        this.newsId = newsId;
        this.category = category;
        // This id comes from the com.talnenix.akharinkhabar R class, unlike the other views
        // here.
        this.progressLayout = (LinearLayout) this.rootView.findViewById(com.talnenix.akharinkhabar.R.id.progress);
        this.progressBottom = this.rootView.findViewById(R.id.progress_bottom);

        if (listView == null)
            this.listView = (ListView) this.rootView.findViewById(R.id.review_list);
        if (noReviewText == null)
            this.noReviewText = (TextView) this.rootView.findViewById(R.id.no_review);
        // The constructor's page argument is sent to the server as the index parameter.
        this.index = page;
        this.page = 1;

    }

    /**
     * متد onPreExecute(): زمانی که تسک شروع به فعالیت میکند از این متد برای نمایش صفحه ی لودینگ استفاده می شود.
     */
    @Override
    protected void onPreExecute()
    {

        // The full-screen spinner shows only before any adapter exists; later pages use the bottom
        // indicator.
        if (listView.getAdapter() == null)
            progressLayout.setVisibility(View.VISIBLE);
        else
        {
            if (progressBottom != null)
                progressBottom.setVisibility(View.VISIBLE);
        }
        noReviewText.setVisibility(View.GONE);
    }

    /**
     * متد onPostExecute(AsyncResult result): توسط فراخوانی doInBackground() صدا زده می شود.
     * 
     * @param result
     *            object که حاوی لیست نظرات هست
     */
    @Override
    protected void onPostExecute(AsyncResult result)
    {

        try
        {
            progressLayout.setVisibility(View.GONE);
            if (progressBottom != null)
                progressBottom.setVisibility(View.GONE);
            try
            {
                // An empty or failed result shows the no-review text only for index 0; an empty
                // later page just ends loading. A null value counts as a failed result.
                if (result.getValue() == null
                        || (((ArrayList<HashMap<String, String>>) result.getValue()).size()) == 0
                        || result.getError() != null)
                {
                    if (index == 0)
                    {
                        noReviewText.setVisibility(View.VISIBLE);
                        noReviewText.setTypeface(app.download.AppFonts.getTypeface());

                        // response is still null only when the fetch threw, so the text names a
                        // connection error.
                        if (response == null)
                            noReviewText.setText(R.string.no_review_internet_error);
                    }
                }
                else
                {
                    CommentAdapter adapter = (CommentAdapter) listView.getAdapter();
                    if (adapter == null)
                    {
                        adapter = new CommentAdapter(newsId, (ArrayList<HashMap<String, String>>) result.getValue(),
                                category, rootView.getContext());
                        listView.setAdapter(adapter);
                        if (index == 0 && page == -1)
                        {
                            int measured = NewsUtils.measureListHeight(listView);
                            if (measured > 0)
                            {
                                listView.post(new ScrollRunnable(CommentLoadTask.this, measured));
                            }
                        }
                    }

                    else
                    {

                        // This appends to the list the adapter already holds, then refreshes it.
                        adapter.getItems().addAll((Collection<? extends HashMap<String, String>>) result.getValue());
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * متد doInBackground(): کار اصلی تسک (گرفتن نظرات از سرور و ذخیره آنها در پایگاه داده) اینجا انجام می شود. در صورت خطا
     * نظرات ذخیره شده خوانده می شوند.
     * 
     * @return AsyncResult حاوی لیست نظرات
     */

    @Override
    protected AsyncResult doInBackground(String... param)
    {
        AsyncResult result ;

        try
        {
            // Kept in a field so that onPostExecute can tell whether the fetch succeeded.
            response = XmlParser
                    .fetchText(AppContext.context.getString(R.string.Profile_Comment_url) + "id=" + newsId + "&category="
                            + category + "&index=" + index + "");
            // The cache for this news item is cleared once every row has parsed, and each page
            // replaces it. If parsing fails, the fallback reads the previous cache.
            XmlParser parser = new XmlParser(response, "News");
            parser.parse();
            ArrayList<TblComment> comments = new ArrayList<TblComment>();
            for (HashMap<String, String> item : parser.getRecords())
            {
                TblComment comment = new TblComment();

                // id, newsId and both counts must be numeric. A bad value stops the loop before
                // the cache is cleared, and falls back to the cache.
                comment.id = Integer.parseInt(item.get("id"));
                comment.newsid = Integer.parseInt(newsId);
                comment.name = item.get("name");
                comment.shamsi = item.get("shamsi");
                // ParentID is stored only when present and non-null.
                if (item.containsKey("ParentID") && item.get("ParentID") != null)
                    comment.parentID = Integer.parseInt(item.get("ParentID"));

                comment.body = item.get("body");
                comment.dislikecount = Integer.parseInt(item.get("dislikeCount"));
                comment.likecount = Integer.parseInt(item.get("likeCount"));
                comment.Imgurl = item.get("imgUrl");
                comments.add(comment);
            }
            TblComment.DeleteByNewsId(newsId);
            for (TblComment comment : comments)
                comment.Insert();
            result = new AsyncResult(parser.getRecords());
        }
        catch (Exception ex)
        {
            // Cached rows carry no ParentID or ProfileID, so they show as top-level comments with
            // the unknown avatar. If reading the cache fails too, the result value is null.
            ArrayList<HashMap<String, String>> list = null;
            try
            {
                list = new ArrayList<HashMap<String, String>>();
                TblComment comment = new TblComment();
                comment.newsid = Integer.parseInt(newsId);
                for (TblComment item : comment.GetCommentByNewsId())
                {
                    HashMap<String, String> commentitem = new HashMap<String, String>();

                    commentitem.put("id", String.valueOf(item.id));
                    commentitem.put("newsid", String.valueOf(item.newsid));
                    commentitem.put("name", item.name);
                    commentitem.put("shamsi", item.shamsi);
                    commentitem.put("body", item.body);
                    commentitem.put("dislikeCount", String.valueOf(item.dislikecount));
                    commentitem.put("likeCount", String.valueOf(item.likecount));
                    commentitem.put("imgUrl", item.Imgurl);

                    list.add(commentitem);
                }
            }
            catch (Exception exx)
            {
                exx.printStackTrace();
                list = null;
            }
            result = new AsyncResult(list);
        }
        return result;
    }

}
