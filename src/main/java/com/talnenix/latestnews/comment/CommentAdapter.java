/*
 * Binds a list of comment rows to recycled item views held in CommentViewHolder. Each row is a
 * string map with keys such as id, name, shamsi, body, likeCount, dislikeCount, ParentID,
 * ProfileID and imgUrl. getView picks the day or night layout, indents replies, tints the vote
 * buttons from TblVote, and sets the report state from TblReport and the static reported flags,
 * rebinding every listener on each call. The static like and dislike handlers update the local
 * vote table, the shown counter and the backing map together on the UI thread, and send the vote
 * from a background runnable. openReply and onReportClick act only when the network is available.
 */
package com.talnenix.latestnews.comment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;


import com.talnenix.latestnews.AppContext;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.adapters.VoteHandler;
import com.talnenix.latestnews.db.TblReport;
import com.talnenix.latestnews.db.TblVote;

import java.util.ArrayList;
import java.util.HashMap;

import app.download.NewsUtils;
import app.ads.dispatch.ListClickListener;
import news.BrowserUtils;
import analytics.AnalyticsTracker;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public final class CommentAdapter extends BaseAdapter
{
    /**
     * Backing rows, kept as the same list the caller passed in. CommentLoadTask appends later
     * pages to it through getItems and then calls notifyDataSetChanged.
     */
    private ArrayList<HashMap<String, String>> items;
    /**
     * Per-position flags for a report in progress, static and so shared by every adapter instance.
     * Positions 500 and above are never stored, and every check treats them as not in progress, so
     * those rows always show the idle report state.
     */
    public static final boolean[]              reported   = new boolean[500];
    LayoutInflater                             inflater   = null;
    private Context                            context;
    final Typeface                             textTypeface;
    private final Typeface                     latinTypeface;
    final Typeface                             bodyTypeface;
    /**
     * Comment font size from preferences, default 14. It is read only when a row is inflated, so a
     * change appears only on newly inflated rows, not on recycled ones.
     */
    int                                        textSize;

    private ImageLoader                        imageLoader;
    DisplayImageOptions                        displayOptions;
    String                                     newsId;
    String                                     category;

    static
    {
        Spannable.Factory.getInstance();
    }

    /**
     * کلاس نگهدارنده برای هر آیتم از لیست نظرات و یا پاسخ به نظرات
     * 
     */
    public static final class CommentViewHolder
    {
        TextView  name;
        TextView  date;
        TextView  body;
        TextView  likeCount;
        TextView  dislikeCount;
        ImageButton likeButton;
        ImageButton dislikeButton;
        ImageView profileImage;
        public ImageView replyImage;
        public ImageView violateImage;
        public ProgressBar violateProgress;
        public TextView violateText;

    }

    /**
     * newsId and category are passed on in the reply intent and in the vote and report calls.
     * context is used for inflation, theme checks, preferences and starting activities.
     */
    public CommentAdapter(String newsId, ArrayList<HashMap<String, String>> item, String category, Context context)
    {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        textTypeface = app.download.AppFonts.getTypeface();

        bodyTypeface = app.download.AppFonts.getBodyTypeface();
        latinTypeface = app.download.AppFonts.getLightTypeface();

        items = item;
        this.category = category;
        imageLoader = ImageLoader.getInstance();

        // RGB_565 stores each pixel in two bytes instead of four. The unknown drawable appears
        // while loading, for an empty uri and on failure, and images are cached on disk only.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.bitmapConfig(Bitmap.Config.RGB_565);
        builder.showImageOnLoading(R.drawable.unknown);
        builder.showImageForEmptyUri(R.drawable.unknown);
        builder.showImageOnFail(R.drawable.unknown);
        builder.cacheInMemory(false);
        builder.cacheOnDisk(true);

        displayOptions = builder.build();

        this.context = context;
        this.newsId = newsId;

    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    public ArrayList<HashMap<String, String>> getItems()
    {
        return items;
    }

    @Override
    public Object getItem(int arg0)
    {
        // Returns the position itself, not the row map; callers that need the row data go through
        // getItems().
        return arg0;
    }

    @Override
    public long getItemId(int arg0)
    {
        return arg0;
    }

    /**
     * Any exception during the bind is printed, and the view is returned as far as it got bound. A
     * row with a null name or a non-numeric ParentID or id therefore shows partly filled instead
     * of stopping the list.
     */
    @Override
    public View getView(final int index, View vi, ViewGroup parent)
    {
        final CommentViewHolder holder;
        try
        {
            // A null vi means there is no recycled row, so a layout is inflated for the current
            // theme and the holder is built once. Otherwise the holder comes back from the view's
            // tag.
            if (vi == null)
            {
                if(!BrowserUtils.isDarkTheme(context)) {

                    vi = inflater.inflate(R.layout.profile_review_item, null);
                }
                else {
                    vi = inflater.inflate(R.layout.profile_review_item_night, null);

                }

                textSize = context.getSharedPreferences("com.talnenix.latestnews", Context.MODE_PRIVATE).getInt(
                        "seekBarPreferenceNew_comment", 14);

                holder = new CommentViewHolder();
                holder.name = (TextView) vi.findViewById(R.id.name);
                holder.date = (TextView) vi.findViewById(R.id.date);
                holder.body = (TextView) vi.findViewById(R.id.body);
                holder.likeCount = (TextView) vi.findViewById(R.id.likeCount);
                holder.dislikeCount = (TextView) vi.findViewById(R.id.dislikeCount);
                holder.likeButton = (ImageButton) vi.findViewById(R.id.likes);
                holder.dislikeButton = (ImageButton) vi.findViewById(R.id.dislikes);
                holder.profileImage = (ImageView) vi.findViewById(R.id.img_profile);
                holder.replyImage = (ImageView) vi.findViewById(R.id.imgReply);
                holder.violateImage = (ImageView) vi.findViewById(R.id.violateimg);
                holder.violateProgress = (ProgressBar) vi.findViewById(R.id.violateprogress);
                holder.violateText = (TextView) vi.findViewById(R.id.violatetxt);
                vi.findViewById(R.id.rlRoot);

                // The static flag for this position is cleared only when a fresh row is inflated,
                // not when a view is recycled.
                if (index < reported.length)
                    reported[index] = false;

                // اعلام سایز فونت برای متن
                holder.body.setTextSize(textSize - AppContext.context.getResources().getInteger(R.integer.excess_size_font_header));

                // The holder is stored as the tag so the recycling branch can reuse it without new
                // findViewById lookups.
                vi.setTag(holder);

            }
            else
                holder = (CommentViewHolder) vi.getTag();

            // Bound on every call, so a recycled row replies to and reports the comment it shows now.
            holder.replyImage.setOnClickListener(new PositionClickListener(this,index));
            holder.violateImage.setOnClickListener(new ItemActionClickListener(this, holder, index));
            holder.violateText.setOnClickListener(new ListClickListener(holder,4));

            // A ParentID other than 0 marks a reply. Replies get 60dp of right padding instead of
            // 7dp and have no reply icon. A missing ParentID or "0" takes the top-level branch.
            if (items.get(index).get("ParentID") != null && Integer.parseInt(items.get(index).get("ParentID")) != 0)
            {
                vi.setPadding(0, (int) NewsUtils.dpToPx(4f,context), (int) NewsUtils.dpToPx(60f,context), 0);
                holder.replyImage.setVisibility(View.GONE);
            }
            else
            {
                vi.setPadding(0, (int) NewsUtils.dpToPx(4f,context), (int) NewsUtils.dpToPx(7f,context), 0);
                holder.replyImage.setVisibility(View.VISIBLE);
            }

            // The comment id goes into the body view's tag. The report and vote lookups below, and
            // the click handlers, parse it back with Integer.valueOf, so id must be numeric.
            final HashMap<String, String> item = items.get(index);
            if (item != null)
            {
                holder.body.setTag(item.get("id"));
                // Names longer than 20 characters are cut to their first 20 plus "...", so a
                // 25-character name loses its last five. An empty name clears the field, and a
                // null name throws into the outer catch.
                if (item.get("name").length() > 20)
                    holder.name.setText(item.get("name").substring(0, 20) + "...");
                else if (item.get("name").length() <= 20 && item.get("name").length() > 0)
                    holder.name.setText(item.get("name"));
                else
                    holder.name.setText("");

                holder.date.setText(item.get("shamsi"));

              // Sets the first report state from the static flag; the TblReport check below can
              // still hide these views.
              if(index >= reported.length || !reported[index])
                {
                    holder.violateProgress.setVisibility(View.GONE);
                    holder.violateImage.setVisibility(View.VISIBLE);
                    holder.violateText.setText(R.string.violatest);
                }else
                {
                    holder.violateProgress.setVisibility(View.VISIBLE);
                    holder.violateImage.setVisibility(View.GONE);
                    holder.violateText.setText(R.string.progress_report_comment);
                }

                // Each literal "line_sep" in the body becomes the platform line separator, so
                // multi-line comments show on separate lines.
                holder.body.setText(item.get("body").replaceAll("line_sep", System.getProperty("line.separator")));
                holder.likeCount.setText(item.get("likeCount"));
                holder.dislikeCount.setText(item.get("dislikeCount"));

                holder.body.setTypeface(bodyTypeface);
                holder.name.setTypeface(textTypeface);
                holder.dislikeCount.setTypeface(textTypeface);
                holder.likeCount.setTypeface(textTypeface);
                holder.date.setTypeface(textTypeface);
                holder.violateText.setTypeface(textTypeface);

                holder.violateImage.setColorFilter(AppContext.context.getResources().getColor(R.color.color_red_report),
                        android.graphics.PorterDuff.Mode.SRC_ATOP);


                // Listeners are created on every bind so they capture this index and this item
                // map. Likes go through SwitchClickListener with the argument 0, and dislikes call
                // onDislikeClick directly.
                SwitchClickListener likeListener = new SwitchClickListener(this, holder, index, item, 0);
                holder.likeButton.setOnClickListener(likeListener);

                holder.dislikeButton.setOnClickListener((View arg0) -> onDislikeClick(CommentAdapter.this, holder, index, item, arg0));

                // A comment already in the report table has all three report views hidden, so it
                // cannot be reported again. Otherwise the progress bar follows the static flag,
                // for positions the array covers.
                if (TblReport.isAlreadyReported(Integer.valueOf(holder.body.getTag().toString())))
                {
                    holder.violateProgress.setVisibility(View.GONE);
                    holder.violateImage.setVisibility(View.GONE);
                    holder.violateText.setVisibility(View.GONE);
                }
                else {
                    holder.violateProgress.setVisibility(index < reported.length && reported[index] ? View.VISIBLE : View.GONE);
                    holder.violateImage.setVisibility(View.VISIBLE);
                    holder.violateText.setVisibility(View.VISIBLE);
                }

                // Tints by the stored vote. 0 shows dislike in red with like in icon_like_harf. -1
                // shows both in the _harf colors. Any other value shows like in icon_green with
                // dislike in icon_dislike_harf.
                int likedislike = TblVote.islikedislike(Integer.valueOf(holder.body.getTag().toString()));
                switch (likedislike)
                {
                    default:
                    {
                        holder.dislikeButton.setColorFilter(AppContext.context.getResources().getColor(R.color.icon_dislike_harf),
                                android.graphics.PorterDuff.Mode.SRC_ATOP);
                        holder.likeButton.setColorFilter(AppContext.context.getResources().getColor(R.color.icon_green),
                                android.graphics.PorterDuff.Mode.SRC_ATOP);
                        break;
                    }
                    case 0:
                    {
                        holder.dislikeButton.setColorFilter(android.graphics.Color.RED,
                                android.graphics.PorterDuff.Mode.SRC_ATOP);
                        holder.likeButton.setColorFilter(AppContext.context.getResources().getColor(R.color.icon_like_harf),
                                android.graphics.PorterDuff.Mode.SRC_ATOP);
                        break;
                    }
                    case -1:
                    {
                        holder.likeButton.setColorFilter(AppContext.context.getResources().getColor(R.color.icon_like_harf),
                                android.graphics.PorterDuff.Mode.SRC_ATOP);
                        holder.dislikeButton.setColorFilter(AppContext.context.getResources().getColor(R.color.icon_dislike_harf),
                                android.graphics.PorterDuff.Mode.SRC_ATOP);
                        break;
                    }
                }


            }

            // The image loader is asked to load every row's image. Rows without a profile then
            // have the unknown drawable set directly on the same view.
            imageLoader.displayImage((String) item.get("imgUrl"), holder.profileImage, displayOptions);

            // A ProfileID longer than two characters takes the profile branch: a red name in its
            // day or night shade, and a font chosen by the name's first character. A null or short
            // id gets the plain content color.
            if (item.get("ProfileID") != null && ((String)item.get("ProfileID")).length() > 2)
            {
                if(!BrowserUtils.isDarkTheme(context))
                    holder.name.setTextColor(AppContext.context.getResources().getColor(R.color.Red));
                else
                    holder.name.setTextColor(AppContext.context.getResources().getColor(R.color.Red_night));


                // A first character with a code above 500 uses the app text face, and lower codes
                // use the light face. For example, 'A' is 65 and gets the light face, while
                // Arabic-script letters start at 0x600 (1536) and get the text face.
                if (item.get("name") != null && ((String) item.get("name")).length() > 0
                        && ((String) item.get("name")).charAt(0) > 500)
                    holder.name.setTypeface(textTypeface);
                else
                    holder.name.setTypeface(latinTypeface);

            }
            else
            {

                holder.profileImage.setImageResource(R.drawable.unknown);
                if(!BrowserUtils.isDarkTheme(context))
                    holder.name.setTextColor(AppContext.context.getResources().getColor(R.color.pinterest_content_font));
                else
                    holder.name.setTextColor(AppContext.context.getResources().getColor(R.color.pinterest_content_font_night));

            }

            // Tags and profile listeners are set for every row, even when ProfileID is null or
            // short; the listener then receives that same value.
            holder.name.setTag(item.get("ProfileID"));
            holder.profileImage.setTag(item.get("ProfileID"));
            holder.name.setOnClickListener(new NewsUtils.UserProfileClickListener(context, (item.get("ProfileID"))));
            holder.profileImage.setOnClickListener(new NewsUtils.UserProfileClickListener(context, (item.get("ProfileID"))));
            holder.likeCount.setOnClickListener(new LikesClickListener());
            holder.dislikeCount.setOnClickListener(new DislikesClickListener());

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        return vi;
    }

    /**
     * openReply(): اجرای اکتیویتی ارسال نظر
     * 
     * @param index
     *            مکان
     */
    public static void openReply(CommentAdapter commentAdapter, int index)
    {
        // Does nothing, with no message, when the network is unavailable. ParentID carries the
        // clicked comment's id, and id and cat carry the adapter's news id and category, to the
        // send screen.
        if (AppContext.isNetworkAvailable(commentAdapter.context))
        {
            Intent intent = new Intent(commentAdapter.context, CommentSendActivity.class);
            intent.putExtra("id", commentAdapter.newsId);
            intent.putExtra("cat", commentAdapter.category);
            intent.putExtra("ParentID", commentAdapter.items.get(index).get("id"));
            commentAdapter.context.startActivity(intent);
        }
    }

    /**
     * ارسال گزارش
     * 
     * @param index
     *            مکان
     * @param holder
     *            نگهدارنده
     */

    public static void onReportClick(CommentAdapter commentAdapter, CommentViewHolder holder, int index)
    {
        // An offline click does nothing and shows no message.
        if (AppContext.isNetworkAvailable(AppContext.context))
        {
            if (TblReport.isAlreadyReported(Integer.valueOf(holder.body.getTag().toString())))
            {
                Toast.makeText(AppContext.context, R.string.report_not_accepted, Toast.LENGTH_SHORT).show();
            }
            else
            {
                // For positions the array covers, the flag is set before the dialog opens, so the
                // row shows the in-progress state on its next bind.
                if (index < CommentAdapter.reported.length)
                    CommentAdapter.reported[index]=true;
                // Passes the position, the holder, the comment's id and the adapter category to
                // the report dialog.
                NewsUtils.showReportDialog(index, holder, commentAdapter.context, commentAdapter.items.get(index).get("id"), commentAdapter.category);
            }
        }
    }

    /**
     * Dislike flow on the UI thread. It reads whether this comment already has a vote, queues
     * VoteRunnable to post to the server, and then either gives a repeat vote to
     * VoteHandler.updateVoteViews with false, or records a new dislike locally.
     */
    public static void onDislikeClick(CommentAdapter commentAdapter, CommentViewHolder holder, int index, HashMap<String, String> item, View view)
    {
        if (AppContext.isNetworkAvailable(AppContext.context))
        {
            // Read before the TblVote.Insert below, so the background runnable sees the state from
            // before this click, whatever order the insert and the runnable run in.
            boolean alreadyvote = TblVote.isAlreadyVoted(Integer.valueOf(holder.body.getTag().toString()));

            NewsUtils.runInBackground(new VoteRunnable(commentAdapter, alreadyvote, holder, view));

            if (alreadyvote)
            {
                // The row's root view is two parents above the clicked button, and its like and
                // dislike counters are looked up from there.
                VoteHandler.updateVoteViews(index, commentAdapter.items, Integer.parseInt(holder.body.getTag().toString()),
                        holder.body.getTag().toString(), ((View) view.getParent().getParent()), false,
                        (TextView) ((View) view.getParent().getParent())
                                .findViewById(R.id.likeCount),
                        (TextView) ((View) view.getParent().getParent())
                                .findViewById(R.id.dislikeCount),
                        view.getContext(), commentAdapter.category);
            }
            else
            {
                // Insert(id, 0, 1) records a dislike. The shown counter and the row map are both
                // incremented, so a rebind keeps the new count; for example, dislikeCount "4"
                // becomes "5" in both. A non-numeric count throws out of the click.
                TblVote.Insert(Integer.valueOf(holder.body.getTag().toString()), 0, 1);
                holder.dislikeCount
                        .setText(String.valueOf(Integer.valueOf(holder.dislikeCount.getText().toString()) + 1));
                commentAdapter.items.get(index).put("dislikeCount",
                        String.valueOf(Integer.valueOf(item.get("dislikeCount")) + 1));
                Toast.makeText(AppContext.context, R.string.vote_accepted, Toast.LENGTH_SHORT).show();
                holder.dislikeButton.setColorFilter(android.graphics.Color.RED, android.graphics.PorterDuff.Mode.SRC_ATOP);
            }
        }
    }

    /**
     * Mirrors onDislikeClick for likes. The network post runs in sendLikeStat, a repeat vote goes
     * to updateVoteViews with true, and a new like is inserted as (1, 0) and tinted icon_green.
     */
    public static void onLikeClick( CommentAdapter commentAdapter,CommentViewHolder holder, int index, HashMap<String, String> item, View vi)
    {

        if (AppContext.isNetworkAvailable(AppContext.context))
        {
            boolean alreadyvote = TblVote.isAlreadyVoted(Integer.valueOf(holder.body.getTag().toString()));

            // alreadyvote is never reassigned, which lets the lambda capture it; it holds the
            // state from before the insert below.
            NewsUtils.runInBackground(() -> sendLikeStat(commentAdapter, alreadyvote, holder, vi));


            if (alreadyvote)
            {
                VoteHandler.updateVoteViews(index, commentAdapter.items, Integer.parseInt(holder.body.getTag().toString()),
                        holder.body.getTag().toString(), ((View) vi.getParent().getParent()), true,
                        (TextView) ((View) vi.getParent().getParent())
                                .findViewById(R.id.likeCount),
                        (TextView) ((View) vi.getParent().getParent())
                                .findViewById(R.id.dislikeCount),
                        vi.getContext(), commentAdapter.category);

            }
            else
            {
                TblVote.Insert(Integer.valueOf(holder.body.getTag().toString()), 1, 0);
                holder.likeCount.setText(String.valueOf(Integer.valueOf(holder.likeCount.getText().toString()) + 1));
                // Updates the map as well as the TextView, so the new count survives when the row
                // is rebound.
                commentAdapter.items.get(index).put("likeCount",
                        String.valueOf(Integer.valueOf(item.get("likeCount")) + 1));
                Toast.makeText(AppContext.context, R.string.vote_accepted, Toast.LENGTH_SHORT).show();
                holder.likeButton.setColorFilter(AppContext.context.getResources().getColor(R.color.icon_green),
                        android.graphics.PorterDuff.Mode.SRC_ATOP);

            }
        }
    }

    /**
     * Runs on the background thread. Only a first vote is posted, as (1, 0) with this comment's id
     * and the adapter category, followed by an analytics event; a repeat vote sends nothing from
     * here. Any failure is printed and not rethrown.
     */
    public static void sendLikeStat(CommentAdapter commentAdapter, boolean alreadyvote, CommentViewHolder holder, View vi)
    {
        try
        {
            if (!alreadyvote)
            {
                NewsUtils.sendCommentVote(1, 0, holder.body.getTag().toString(), commentAdapter.category);
                Context context = vi.getContext();
                String eventCategory = vi.getContext().getResources().getString(R.string.ga_commentnews);
                String eventAction = AppContext.context.getResources().getString(R.string.ga_like);

                // Analytics errors are caught in their own block, so they never reach the outer
                // handler once the vote has been posted.
                try
                {
                    AnalyticsTracker.sendEvent(eventCategory, eventAction, context);
                }catch (Exception ex){
                    // analytics failures are ignored
                }

            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
}
