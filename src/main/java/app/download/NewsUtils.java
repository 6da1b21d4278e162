/*
 * Static helpers for a news app's Android screens. They send Volley requests that post votes,
 * comment scores, comment actions and form data, and they load JSON or text while showing a loader
 * view. When a request fails, they read a stored response from SharedPreferences, keyed by the
 * hashCode of a key, and post it as an EventBus EventMessage. Bookmark sync parses an XML reply
 * into TblNews rows and a caller's in-memory list. Other helpers build dialogs, popups, share
 * intents, sizes and animations. Shared static state is syncCounter, counted up by bookmark sync,
 * and savedHeights, which links the two branches of toggleLayoutVisibility by row position.
 */
package app.download;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Html;
import android.text.Spanned;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.Adapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

import analytics.AnalyticsTracker;
import app.audioplayer.AudioPlayerFragment;
import callback.ResponseListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.talnenix.latestnews.AppContext;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.comment.CommentAdapter;
import com.talnenix.latestnews.db.DbUtility;
import com.talnenix.latestnews.db.TblLike;
import com.talnenix.latestnews.db.TblNews;
import com.talnenix.latestnews.db.TblSubject;
import com.talnenix.latestnews.profile.otherUser.OtherUserActivity;
import com.talnenix.latestnews.volley.VolleyController;
import handler.ErrorResponseListener;
import model.JsonPayload;
import app.net.XmlParser;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and nested listener classes. Results leave mostly through EventBus
 * posts, Volley listeners or started activities rather than return values.
 */
public final class NewsUtils {
    /**
     * syncBookmarks adds one per stored News record and one per parse failure. It posts
     * EventMessage(0) only when an increment lands exactly on zero, so the event fires only if the
     * counter was negative beforehand: starting at -3, the third increment posts.
     */
    public static volatile int syncCounter;

    /**
     * Heights stored by toggleLayoutVisibility, indexed by row position. A position outside 0 to
     * 49 throws ArrayIndexOutOfBoundsException, and an unset slot holds 0.
     */
    private static int[] savedHeights = new int[50];

    static {
        // Load the shared typeface early
        app.download.AppFonts.getTypeface();
    }

    /**
     * Takes milliseconds and omits the hour field when it is zero. For 3725000 ms: 3725 s gives
     * seconds 5, 62 minutes mod 60 gives minutes 2, and hours is 1, so the result is "1:02:05".
     * For 65000 ms the result is "01:05".
     */
    public static String formatDuration(long duration) {
        long seconds = (duration / 1000) % 60;
        long minutes = (duration / (1000 * 60)) % 60;
        long hours = duration / (1000 * 60 * 60);

        // Minutes and seconds are zero-padded to two digits; hours are not padded.
        String secondsStr = seconds < 10 ? "0" + seconds : "" + seconds;
        String minutesStr = minutes < 10 ? "0" + minutes : "" + minutes;
        String hoursStr = "" + hours;

        StringBuilder formattedTime = new StringBuilder();
        if (hours > 0) formattedTime.append(hoursStr).append(":");
        return formattedTime.append(minutesStr).append(":").append(secondsStr).toString();
    }

    /**
     * Wraps a plain-text ACTION_SEND intent in a chooser. The caller still has to start it.
     */
    public static Intent createEmailShareIntent(Context ctx, String options, String title) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        // Colons are removed for the subject only, so "App: " becomes "App ".
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, title.replace(":", ""));
        sharingIntent.putExtra(Intent.EXTRA_EMAIL, title);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, options);
        sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        sharingIntent.setType("text/plain");
        Intent intent = Intent.createChooser(sharingIntent, "انتخاب جهت اشتراک گذاری");
        // An activity started from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK. setFlags
        // replaces any flags the chooser intent already had.
        if (!(ctx instanceof Activity)) intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Handles a bookmark or comment server reply held in result. "1" means success: an optional
     * toast (restype is a string resource id, 0 for none), then an EventMessage() only when
     * isComment. "-1" posts EventMessage(). Any other non-empty text is parsed as XML. An empty
     * string does nothing beyond the holder reset, and a null result throws before the try.
     */
    public static void syncBookmarks(Object holder, int type, int restype, Context context, boolean isComment, HashMap<String, String> params, ArrayList list, String result) {
        // The row's progress and report views are cleared first, whatever the result, with type
        // used as the adapter position.
        if (holder != null) resetCommentViewHolder(type, holder);
        if (result.contentEquals("1")) {
            if (restype != 0) Toast.makeText(context, restype, Toast.LENGTH_LONG).show();
            if (isComment) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage());
            } else return;
        } else if (result.contentEquals("-1")) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage());
        } else if (result.length() > 0) {
            try {
                // A reply that contains Bookmark records is not stored. It only posts
                // EventMessage(0). News records are handled below.
                XmlParser xmlParser = new XmlParser(result, "Bookmark");
                xmlParser.parse();
                if (xmlParser.getRecords().size() == 0) {
                    XmlParser xmlParser2 = new XmlParser(result, "News");
                    xmlParser2.parse();
                    ArrayList<HashMap<String, String>> records = xmlParser2.getRecords();

                    for (HashMap<String, String> item : records) {
                        // Each News record becomes a TblNews with bookmark flag 1. Its read and
                        // like state is copied from the local tables, and the bookmark date is
                        // taken from params when present, before the row is inserted.
                        TblNews news = DbUtility.SetNewsFromHashmap(item.get("Category"), item, "-4");
                        news.isbookmark = 1;
                        if (TblNews.GetRead(String.valueOf(news.getId())).equals("1")) news.setIsBeforRead(1);
                        news.setBeforLike(new TblLike().Exists(news.getId()));
                        if (params.get("BookmarkHashedDate") != null)
                            news.BookmarkDate = params.get("BookmarkHashedDate");
                        news.InsertWitohutdelete(1);

                        // Replace an existing entry with the same id
                        String id = item.get("id");
                        // Linear search by "id". Entries of list are cast to HashMap, so other
                        // element types throw and land in the catch below.
                        int index = -1;
                        for (int j = 0; j < list.size(); j++) {
                            if (((String) ((HashMap) list.get(j)).get("id")).contentEquals(id)) {
                                index = j;
                                break;
                            }
                        }
                        if (index != -1) {
                            // Removing and then appending moves an existing item to the end. With
                            // ids [5,7,9] and an incoming 7, the list becomes [5,9,7].
                            list.remove(index);
                        }
                        list.add(item);
                        syncCounter++;
                        if (syncCounter == 0) org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage(0));
                    }
                } else {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage(0));
                }
            } catch (Exception e) {
                // A failure still counts toward syncCounter, so a waiting zero-count event is not
                // lost when one record fails.
                e.printStackTrace();
                syncCounter++;
                if (syncCounter == 0) org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage(0));
            }
        }
    }

    /**
     * Passes the playback state to a new AudioPlayerFragment under short keys (p, n, t, pp, cc,
     * tc, imgurl). It then replaces whatever fragment sits in audio_container.
     */
    public static void showAudioFragment(AudioStateEvent event, FragmentActivity activity) {
        try {
            AudioPlayerFragment audioFragment = new AudioPlayerFragment();
            Bundle arguments = new Bundle();
            arguments.putBoolean("p", event.isPrevEnabled());
            arguments.putBoolean("n", event.isNextEnabled());
            arguments.putString("t", event.getTitle());
            arguments.putBoolean("pp", event.isPlaying());
            arguments.putInt("cc", event.getCurrentIndex());
            arguments.putInt("tc", event.getTotalCount());
            arguments.putString("imgurl", event.getImageUrl());
            audioFragment.setArguments(arguments);
            androidx.fragment.app.FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.audio_container, audioFragment, null);
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends like and dislike counts for a comment as form fields through postFormRequest. The
     * request is sent without retry.
     */
    public static void sendCommentVote(int like, int dislike, String id, String category) {
        String urlCommentlikeDislike = AppContext.context.getString(R.string.CommentVote_url);
        HashMap<String, String> Params = new HashMap<>();
        Params.put("id", id);
        Params.put("like", like + "");
        Params.put("dislike", dislike + "");
        Params.put("category", category);
        postFormRequest(Params, urlCommentlikeDislike, "SendCommentlikeDislike");
    }

    /**
     * Sends the comment's like and dislike totals as a JSON body with an HTTP PUT. The field names
     * LikeNo and DislikeNo are case-sensitive on the receiving side.
     */
    public static void sendCommentScore(int id, int likeNo, int dislikeNo) {
        String URL = AppContext.context.getString(R.string.Comment_Score_url_post);
        JSONObject obj = new JSONObject();
        try {
            obj.put("id", id);
            obj.put("LikeNo", likeNo);
            obj.put("DislikeNo", dislikeNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        VolleyController.getInstance().addToRequestQueue(
                new com.android.volley.toolbox.JsonObjectRequest(com.android.volley.Request.Method.PUT, URL, obj, new CommentScoreSuccessListener(), new ErrorToastListener()), "SendCommentScore"
        );
    }

    /**
     * Same form post as sendCommentVote, without the category field.
     */
    public static void sendPostVote(int like, int dislike, String id) {
        String urlSendShekarestan = AppContext.context.getString(R.string.PostVote_url);
        HashMap<String, String> Params = new HashMap<>();
        Params.put("id", id);
        Params.put("like", like + "");
        Params.put("dislike", dislike + "");
        postFormRequest(Params, urlSendShekarestan, "SendShekarestan");
    }

    /**
     * The response body is ignored. Success only runs runnable, and anything it throws is logged.
     * Any Volley error shows the network-error toast through the application context.
     */
    public static void postJsonRequest(JSONObject obj, String urlSend, Runnable runnable) {
        VolleyController.getInstance().addToRequestQueue(new com.android.volley.toolbox.JsonObjectRequest(com.android.volley.Request.Method.POST, urlSend, obj,
                response -> {
                    try {
                        runnable.run();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                },
                volleyError -> Toast.makeText(AppContext.context, AppContext.context.getResources().getString(R.string.error_network), Toast.LENGTH_LONG).show()), "PostJsonRequest");
    }

    public static Spanned fromHtml(String resource) {
        Spanned spanned;
        // API 24 added the flags argument. FROM_HTML_MODE_LEGACY keeps the older single-argument
        // parsing behavior.
        if (android.os.Build.VERSION.SDK_INT >= 24) {
            spanned = Html.fromHtml(resource, Html.FROM_HTML_MODE_LEGACY);
        } else {
            //noinspection deprecation
            spanned = Html.fromHtml(resource);
        }
        return spanned;
    }

    public static Point getDisplaySize(Display d) {
        Point size = new Point();
        try {
            // Display.getSize only exists from API 13. On older systems the call fails with
            // NoSuchMethodError, and the deprecated width and height getters are used instead.
            d.getSize(size);
        } catch (NoSuchMethodError e) {
            size.x = d.getWidth();
            size.y = d.getHeight();
        }
        return size;
    }

    public static int getScreenWidth(Context context) {
        // Returns the width in pixels of the default display, not of the window.
        return getDisplaySize(((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()).x;
    }

    public static Rect getViewRectOnScreen(View view){
        // Returns null for a null view or when getLocationOnScreen throws. Callers must handle
        // null; showFilterPopup relies on its own catch.
        if (view == null) return null;
        int[] loc = new int[2];
        try {
            view.getLocationOnScreen(loc);
        } catch (NullPointerException e) {
            return null;
        }
        Rect rect = new Rect();
        // The offset is 5 dp: at density 2.75 it is 13 px.
        rect.left = loc[0] + (int) (AppContext.getDensity() * 5);
        rect.top = loc[1];
        // Right is computed from the shifted left, so the whole rectangle moves by the offset and
        // keeps the view's width.
        rect.right = rect.left + view.getWidth();
        rect.bottom = rect.top + view.getHeight();

        return rect;
    }

    /**
     * Starts a new thread on every call, with no pool and no handle returned to the caller.
     */
    public static void runInBackground(Runnable runnable){
        RunnableThread th = new RunnableThread(runnable);
        th.start();
    }

    public static void runDelayed(Runnable r, final int time){
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, such as the main thread. time is in milliseconds.
        new Handler().postDelayed(r, time);
    }

    /**
     * Example: 10 dp at density 3.0 is 30 px.
     */
    public static float dpToPx(float dp, Context context){
        return dp * ((float) context.getResources().getDisplayMetrics().density);
    }

    /**
     * Sends params as a POST through HeadersStringRequest. Failures while building or queueing the
     * request are only logged.
     */
    public static void postFormRequest(final HashMap<String, String> params, String urlSend, String logTag) {
        try {
            com.android.volley.Request<String> jsonObjReq = new HeadersStringRequest(com.android.volley.Request.Method.POST,
                    urlSend,
                    new ResponseListener(4), new ErrorResponseListener(6), params);
            int MY_SOCKET_TIMEOUT_MS = 20000;
            // 20-second timeout and zero retries, so a post that times out is not sent a second
            // time.
            jsonObjReq.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(
                    MY_SOCKET_TIMEOUT_MS,
                    0, com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            VolleyController.getInstance().addToRequestQueue(jsonObjReq, logTag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Caches a page of loaded news items (as runListTask does with records) for offline reading.
     */
    public static void cacheNewsList(int page, FragmentActivity activity, String category, List<com.talnenix.latestnews.db.TblNews> news) {
        // A null list caches nothing. An empty list still starts a background task, with no
        // records.
        if (news == null) {
            return;
        }
        List<HashMap<String, String>> records = new ArrayList<>();
        for (com.talnenix.latestnews.db.TblNews item : news) {
            // Each TblNews is converted back into the HashMap form that runListTask takes.
            records.add(com.talnenix.latestnews.db.DbUtility.SetTableNewsFromHashmap(category, item));
        }
        runListTask(page, activity, category, records);
    }

    public static void runListTask(int page, FragmentActivity activity, String category, List<HashMap<String, String>> dataList) {
        try {
            // The work runs on a separate thread through runInBackground. Exceptions thrown inside
            // that thread are not caught here.
            Runnable r = new ListTaskRunnable(dataList, category, page, activity, 0);
            runInBackground(r);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sizes a ListView to the full height of its rows, for example inside a scrolling parent, and
     * returns the height of the first row. Lists with no adapter or at most one item are left
     * unchanged and return 0.
     */
    public static int measureListHeight(ListView list) {
        Adapter adapter = list.getAdapter();
        if (adapter == null) {
            return 0;
        }
        if (adapter.getCount() <= 1) {
            return 0;
        }

        int height = 0;
        int countHeightOfFirstItem = 0;
        // Each row is measured against the list's current width as a maximum, so the list should
        // already be laid out, and with unlimited height.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.AT_MOST);
        View view = null;
        for (int i = 0; i < adapter.getCount(); i++) {
            // The previous row view is passed back as convertView, so one view may be reused for
            // all rows.
            view = adapter.getView(i, view, list);
            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            height += view.getMeasuredHeight();
            if (i == 0)
                countHeightOfFirstItem = height;
        }
        ViewGroup.LayoutParams params = list.getLayoutParams();
        // With three rows of 100, 120 and 80 px and 2 px dividers, height is 300 + 2*2 = 304 and
        // the method returns 100.
        height += list.getDividerHeight() * (adapter.getCount() - 1);
        params.height = height;
        list.setLayoutParams(params);
        list.requestLayout();
        return countHeightOfFirstItem;
    }

    /**
     * A null URL does nothing. Otherwise Glide loads the image as a 250x250 bitmap without disk
     * caching and shares it when it is ready.
     */
    public static void shareImageFromUrl(final Context context, final String imageUrl) {
        if (imageUrl != null) {
            final String appName = context.getString(R.string.app_name) + ": ";
            Glide.with(context)
                    .asBitmap()
                    .load(imageUrl)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(new SimpleTarget<Bitmap>(250, 250) {
                        @Override
                        public void onLoadStarted(Drawable placeholder) {
                            super.onLoadStarted(placeholder);
                        }

                        @Override
                        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> glideAnimation) {
                            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                            Uri bmpUri = null;
                            // The bitmap is written into the device's MediaStore images. The
                            // content URI string it returns is shared as EXTRA_STREAM.
                            final String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "", null);
                            String type;
                            if (path != null) {
                                bmpUri = Uri.parse(path);
                                sharingIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, appName.replace(":", ""));
                                type = "image/*";
                            } else {
                                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, appName.replace(":", "") + "\n" + imageUrl);
                                type = "text/plain";
                            }
                            sharingIntent.setType(type);
                            // No FLAG_ACTIVITY_NEW_TASK is added here, unlike
                            // createEmailShareIntent, so context should be an Activity.
                            context.startActivity(Intent.createChooser(sharingIntent, "انتخاب جهت اشتراک گذاری"));
                        }
                    });
        }
    }

    /**
     * The non-short-circuit & binds tighter than |, so this is (val2 is "0" and val1 is empty) or
     * val1 is "0" or val2 is empty. ("12","5") gives "12", ("0","5") gives "-", ("12","") gives
     * "-", ("","0") gives "-", and ("","5") gives "". Every operand is evaluated, so neither
     * argument may be null.
     */
    public static String valueOrDash(final String val1, final String val2) {
        return val2.contentEquals("0") & val1.length() == 0 | val1.contentEquals("0") | val2.length() == 0 ? "-" : val1;
    }

    /**
     * Hands the raw response to a new EventDispatchThread and returns at once.
     */
    public static void startTask(String response) {
        EventDispatchThread th = new EventDispatchThread(response);
        th.start();

    }

    /**
     * pos indexes savedHeights, which carries a height from the visible-branch call to the later
     * hidden-branch call for the same row.
     */
    public static void toggleLayoutVisibility(ImageView img, LinearLayout lyt, int pos) {
        if (lyt.getVisibility() == View.VISIBLE) {
            HeightAnimation anim = new HeightAnimation(lyt, 1);
            anim.setInterpolator(new AccelerateDecelerateInterpolator());
            // The height is read from the animation before it starts and stored for the later
            // call.
            savedHeights[pos] = anim.getViewHeight();
            lyt.startAnimation(anim);
            img.setImageResource(R.drawable.ic_down_white);
        } else {
            HeightAnimation anim = new HeightAnimation(lyt, 0);
            // A row that has never passed through the visible branch starts from the array
            // default, 0.
            anim.setStartHeight(savedHeights[pos]);
            lyt.startAnimation(anim);
            img.setImageResource(R.drawable.ic_up_white);
        }
    }

    /**
     * Shows the filter menu as a popup anchored under bttnChange. Each of the three options gets a
     * listener holding the popup. When isMostView is set, the most-view entry is relabeled with
     * the most-like string.
     */
    public static void showFilterPopup(ImageButton bttnChange, Context contextThemeWrapper, boolean isMostView) {
        try {
            LayoutInflater inflater = (LayoutInflater) contextThemeWrapper.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            PopupWindow customPopUp = new PopupWindow(contextThemeWrapper);
            // PopupWindow needs a background drawable for outside touches to dismiss it. A
            // transparent one keeps the layout's own look.
            customPopUp.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            View cpvLayout = inflater.inflate(R.layout.popup_filter, null);
            customPopUp.setContentView(cpvLayout);
            customPopUp.setFocusable(true);
            // The size is fixed in dp. At density 2.0 this is 310 by 460 px.
            customPopUp.setHeight((int) (155 * AppContext.getDensity()));
            customPopUp.setWidth((int) (230 * AppContext.getDensity()));

            Rect rect = getViewRectOnScreen(bttnChange);
            // If the anchor rectangle is null, this throws and the catch below swallows it, so no
            // popup appears.
            customPopUp.showAtLocation(bttnChange, Gravity.TOP | Gravity.LEFT, rect.left, rect.bottom);

            TextView txt_New = (TextView) cpvLayout.findViewById(R.id.popup_filter_txt_new);
            txt_New.setOnClickListener(new DismissPopupListener(customPopUp));

            TextView txt_MostCon = (TextView) cpvLayout.findViewById(R.id.popup_filter_txt_mostcon);
            txt_MostCon.setOnClickListener(new DismissPopupListener2(customPopUp));

            TextView txt_MostView = (TextView) cpvLayout.findViewById(R.id.popup_filter_txt_mostview);
            txt_MostView.setOnClickListener(new TogglePopupListener(customPopUp, isMostView));
            if (isMostView) {
                txt_MostView.setText(R.string.str_tab_mostlike);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called when a network request fails. It replays the stored response for key as a JSONArray
     * event, or posts an empty array and shows a throttled offline toast. A stored value that does
     * not parse as an array shows the toast and posts nothing.
     */
    public static void loadCachedResponse(Context context, int responseType, String className, String key, com.android.volley.VolleyError error) {
        if (error != null && !(error instanceof com.android.volley.TimeoutError) && !(error instanceof com.android.volley.NoConnectionError) && !(error instanceof com.android.volley.AuthFailureError)
                && !(error instanceof com.android.volley.ServerError) && !(error instanceof com.android.volley.NetworkError)) {
            boolean isOtherError = error instanceof com.android.volley.ParseError;
        }
        SharedPreferences prefs = context.getSharedPreferences("com.talnenix.latestnews", Context.MODE_PRIVATE);
        try {
            // Entries are stored under the decimal text of String.hashCode. "ab" hashes to
            // 97*31+98 = 3105, so it is looked up as "3105". A null key throws
            // NullPointerException, which the JSONException catch does not handle.
            key = String.valueOf(key.hashCode());
            if (prefs.getString(key, null) != null) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage(className, responseType, new JSONArray(prefs.getString(key, ""))));
            } else {
                org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage(className, responseType, new JSONArray()));
                ToastThrottle.showThrottledToast(context, context.getString(R.string.offline_warning));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastThrottle.showThrottledToast(context, context.getString(R.string.offline_warning));
        }
    }

    /**
     * Shows loader and hides layout before queueing a GET for a JSON array. The listeners receive
     * the context and URL.
     */
    public static void loadJsonArray(final Context context, String url, final LinearLayout layout, final View loader) {
        loader.setVisibility(View.VISIBLE);
        layout.setVisibility(View.GONE);

        com.android.volley.Request<JSONArray> getRequest = new com.android.volley.toolbox.JsonArrayRequest(url,
                new JsonArraySuccessListener(context, url),
                new JsonArrayErrorListener(context, url));
        int MY_SOCKET_TIMEOUT_MS = 20000;
        // 20-second timeout with no retry, the same as the other loaders that set a policy.
        getRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                0, com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleyController.getInstance().addToRequestQueue(getRequest, "org.telegram.messenger");
    }

    public static JsonPayload parseTypedJson(String body) {
        // Deserializes body into JsonPayload using the generic type captured by PayloadTypeToken.
        // toString on a String returns the same text.
        return new Gson().fromJson(body.toString(), new PayloadTypeToken().getType());
    }

    public static ArrayList parseListJson(JSONArray body) {
        // The JSONArray is serialized to text and parsed again by Gson into the item type of
        // NewsListTypeToken. An empty array yields an empty ArrayList.
        List recordList = new Gson().fromJson(body.toString(), new NewsListTypeToken().getType());
        return new ArrayList<>(recordList);
    }

    /**
     * Same flow as loadJsonArray, but the body arrives as a raw String.
     */
    public static void loadStringFromUrl(Context context, String url, final LinearLayout layout, final View loader) {
        loader.setVisibility(View.VISIBLE);
        layout.setVisibility(View.GONE);
        com.android.volley.Request<String> stringRequest = new com.android.volley.toolbox.StringRequest(com.android.volley.Request.Method.GET, url,
                new CacheResponseListener(context, url),
                new ErrorListener(context, url));
        int MY_SOCKET_TIMEOUT_MS = 20000;
        stringRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                0, com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleyController.getInstance().addToRequestQueue(stringRequest, "org.telegram.messenger");
    }

    /**
     * Unlike loadJsonArray and loadStringFromUrl, no retry policy is set, so Volley's default
     * timeout and retry apply. type and className are passed on to both listeners.
     */
    public static void loadJsonObjectRequest(FragmentActivity activity, String url, final LinearLayout layout, final View loader, int type, String className) {
        loader.setVisibility(View.VISIBLE);
        layout.setVisibility(View.GONE);

        com.android.volley.toolbox.JsonObjectRequest getRequest = new com.android.volley.toolbox.JsonObjectRequest(com.android.volley.Request.Method.GET, url, null,
                new JsonResponseListener(type, activity, url, className),
                new RetryCallback(type, activity, className, url));
        VolleyController.getInstance().addToRequestQueue(getRequest, "org.telegram.messenger");
    }

    /**
     * Offline counterpart for typed responses. type 0 expects the stored text to be a JSONArray,
     * and any other type expects a JSONObject.
     */
    public static void loadCachedData(int type, Activity activity, String className, String hash) {
        SharedPreferences prefs = activity.getSharedPreferences("com.talnenix.latestnews", Context.MODE_PRIVATE);
        try {
            // Uses the same hashCode key scheme as loadCachedResponse.
            hash = String.valueOf(hash.hashCode());
            if (prefs.getString(hash, null) != null) {
                org.greenrobot.eventbus.EventBus.getDefault().post(
                        type == 0
                        ? new EventMessage(className, type, new JSONArray(prefs.getString(hash, "")))
                        : new EventMessage(className, type, new JSONObject(prefs.getString(hash, "")))
                );
            } else {
                // On a cache miss an empty array (type 0) or an empty object is posted.
                org.greenrobot.eventbus.EventBus.getDefault().post(type == 0
                        ? new EventMessage(className, type, new JSONArray())
                        : new EventMessage(className, type, new JSONObject()));
                ToastThrottle.showThrottledToast(activity, activity.getString(R.string.offline_warning));
            }
        } catch (JSONException e) {
            // A stored value of the wrong JSON kind, for example an array when type is 1, ends
            // here: the toast is shown and no event is posted.
            e.printStackTrace();
            ToastThrottle.showThrottledToast(activity, activity.getString(R.string.offline_warning));
        }
    }

    /**
     * Writes bmp as a JPEG at quality 90 to sdCard/dirName/<name>.jpg and returns that path, or
     * null on any exception.
     */
    public static String saveBitmapToFile(Bitmap bmp, String dirName, String sdCard) {
        try {
            File directory = new File(sdCard, dirName);
            if (!directory.exists()) {
                // mkdir creates only the last folder, so sdCard must already exist. A failure here
                // shows up as an exception on the open below.
                directory.mkdir();
            }
            // The name is the bitmap's hashCode followed by a random int, which may be negative.
            // Values 12345 and -678 give "12345-678.jpg".
            String fileName = String.valueOf(bmp.hashCode()) + String.valueOf(new Random().nextInt());
            // The format joins sdCard, an empty string, "/", dirName and "/name.jpg", so sdCard
            // should not end with a slash.
            String path = String.format("%s%s%s%s%s", sdCard, "", "/", dirName, "/" + fileName + ".jpg");
            FileOutputStream out = new FileOutputStream(path);
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
            return path;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Opens the report-reason dialog for a comment. The confirm listener receives the four reason
     * radio buttons, the comment id, className, the view holder, type and the dialog. Cancel uses
     * its own listener.
     */
    public static void showReportDialog(int type, Object holder, final Context context, final String id, final String className) {
        Dialog dlg = new Dialog(context);
        dlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_report_reason, null);
        Button btn_confirm = (Button) view.findViewById(R.id.layout_report_reason_btn_ok);
        btn_confirm.setTypeface(app.download.AppFonts.getTypeface());
        Button btn_cancel = (Button) view.findViewById(R.id.layout_report_reason_btn_cancel);
        btn_cancel.setTypeface(app.download.AppFonts.getTypeface());

        dlg.setCanceledOnTouchOutside(false);
        // requestWindowFeature must run before setContentView, or the framework throws.
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.setContentView(view);

        RadioButton rad_rakiki = (RadioButton) view.findViewById(R.id.layout_report_reason_rakik);
        RadioButton rad_moghadasat = (RadioButton) view.findViewById(R.id.layout_report_reason_moghadas);
        RadioButton rad_ghowmat = (RadioButton) view.findViewById(R.id.layout_report_reason_ghomiat);
        RadioButton rad_shakhsiat = (RadioButton) view.findViewById(R.id.layout_report_reason_shakhsiat);

        rad_rakiki.setTypeface(app.download.AppFonts.getTypeface());
        rad_moghadasat.setTypeface(app.download.AppFonts.getTypeface());
        rad_ghowmat.setTypeface(app.download.AppFonts.getTypeface());
        rad_shakhsiat.setTypeface(app.download.AppFonts.getTypeface());

        btn_cancel.requestFocus();
        btn_cancel.setOnClickListener(new DialogCancelListener(dlg));

        btn_confirm.setOnClickListener(new CommentReportListener(rad_rakiki, rad_moghadasat, rad_ghowmat, rad_shakhsiat, context, id, className, holder, type, dlg));
        dlg.show();
        // The soft-input mode is set after show, so the dialog resizes for the keyboard.
        dlg.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Same dialog as showReportDialog, but for an activity-level report with an int id. Its
     * confirm and cancel listener classes are different.
     */
    public static void showReportReasonDialog(Activity activity, int id) {
        Dialog dlg = new Dialog(activity);
        dlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.layout_report_reason, null);
        Button btn_confirm = (Button) view.findViewById(R.id.layout_report_reason_btn_ok);
        btn_confirm.setTypeface(app.download.AppFonts.getTypeface());
        Button btn_cancel = (Button) view.findViewById(R.id.layout_report_reason_btn_cancel);
        btn_cancel.setTypeface(app.download.AppFonts.getTypeface());

        dlg.setCanceledOnTouchOutside(false);
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.setContentView(view);

        RadioButton rad_rakiki = (RadioButton) view.findViewById(R.id.layout_report_reason_rakik);
        RadioButton rad_moghadasat = (RadioButton) view.findViewById(R.id.layout_report_reason_moghadas);
        RadioButton rad_ghowmat = (RadioButton) view.findViewById(R.id.layout_report_reason_ghomiat);
        RadioButton rad_shakhsiat = (RadioButton) view.findViewById(R.id.layout_report_reason_shakhsiat);

        rad_rakiki.setTypeface(app.download.AppFonts.getTypeface());
        rad_moghadasat.setTypeface(app.download.AppFonts.getTypeface());
        rad_ghowmat.setTypeface(app.download.AppFonts.getTypeface());
        rad_shakhsiat.setTypeface(app.download.AppFonts.getTypeface());

        btn_cancel.requestFocus();
        btn_cancel.setOnClickListener(new DialogCancelClickListener(dlg));
        btn_confirm.setOnClickListener(new ActivityReportListener(rad_rakiki, rad_moghadasat, rad_ghowmat, rad_shakhsiat, activity, id, dlg));
        dlg.show();
        dlg.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public static void shareNews(final Context context, final String id) {
        TblNews temp = new TblNews();
        // id must be numeric. Integer.parseInt throws NumberFormatException, uncaught here, for
        // any other text.
        temp.setId(Integer.parseInt(id));
        TblNews news = temp.GetNewsById();
        String link = news.getUrl();
        String txt;
        // The body stands in when there is no title. If both are null, the branch below shows the
        // network-error toast instead of sharing.
        if (news.getTitle() == null) txt = news.getbody();
        else txt = news.getTitle();
        if (txt == null) {
            Toast toast = Toast.makeText(context, context.getResources().getString(R.string.error_network), Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            TblSubject subject = new TblSubject();
            subject.id = news.getSubjectid();
            // The analytics event is sent only when context is an Activity, labeled with the
            // subject's title.
            if (context instanceof Activity) {
                String action = context.getString(R.string.ga_visit);
                String subjectTitle = subject.GetTitleById();
                news.getTitle();
                AnalyticsTracker.trackEvent(action, subjectTitle, context);
            }
            String title = context.getString(R.string.app_name) + ": ";
            String dateStr = context.getString(R.string.publish_date) + ": " + news.getpublishtimeDate();
            // The shared text is the title or body, a line with the publish-date label, ": " and
            // the date, then the news URL on its own line.
            txt = txt + "\n  " + dateStr + "\n" + link;
            context.getPackageName();
            // title is "<app name>: ". createEmailShareIntent strips the colon for the subject.
            Intent intent = createEmailShareIntent(context, txt, title);
            context.startActivity(intent);
        }
    }

    @SuppressLint("InlinedApi")
    public static void setStatusBarColor(Activity activity) {
        Window w = activity.getWindow();
        // A window paints its own status bar color only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
        // set. The translucent flag must be cleared, since it takes precedence. setStatusBarColor
        // needs API 21.
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        w.setStatusBarColor(activity.getResources().getColor(R.color.actionbar_color));
    }

    /**
     * translationYBy is relative, so repeated calls keep moving the view up by pixel each time,
     * over 2 seconds with acceleration.
     */
    @SuppressLint("NewApi")
    public static void slideViewUp(int pixel, View box) {
        try {
            box.animate()
                    .translationYBy(-pixel)
                    .setDuration(2000)
                    .setInterpolator(new AccelerateInterpolator())
                    .start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unchecked")
    public static void postCommentAction(int position, Object holder, Context context, HashMap<String, String> params, String urlSend, String LogTag) {
        try {
            com.android.volley.Request<String> jsonObjReq = new ParamsRequest(com.android.volley.Request.Method.POST, urlSend, new CommentPostResponseListener(holder, position, context, params), new ReportErrorListener(holder, position, context), params);
            int MY_SOCKET_TIMEOUT_MS = 20000;
            // 20-second timeout with no retry.
            jsonObjReq.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(
                    MY_SOCKET_TIMEOUT_MS,
                    0, com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            VolleyController.getInstance().addToRequestQueue(jsonObjReq, LogTag);
        } catch (Exception e) {
            e.printStackTrace();
            // If the request cannot be built or queued, no listener will run, so the row's
            // progress state is cleared here.
            if (holder != null) resetCommentViewHolder(position, holder);
        }
    }

    /**
     * Only acts on a CommentAdapter.CommentViewHolder. It hides the row's three report views and
     * clears its reported flag.
     */
    static void resetCommentViewHolder(int position, Object holder) {
        if (holder != null && holder instanceof CommentAdapter.CommentViewHolder) {
            CommentAdapter.CommentViewHolder commentViewHolder = (CommentAdapter.CommentViewHolder) holder;
            commentViewHolder.violateProgress.setVisibility(View.GONE);
            commentViewHolder.violateImage.setVisibility(View.GONE);
            commentViewHolder.violateText.setVisibility(View.GONE);
            // Only the upper bound is checked, so position must not be negative.
            if (position < CommentAdapter.reported.length)
                CommentAdapter.reported[position] = false;
        }
    }

    public static void showNetworkError(View networkErrorView, View loader, String message, final Activity context) {
        // Setting a click listener makes the error view clickable, so taps on it are consumed and
        // do not reach views underneath.
        networkErrorView.setOnClickListener(new NoOpClickListener());
        TextView txt_message = (TextView) networkErrorView.findViewById(R.id.message);
        txt_message.setText(message);
        Button btn_refresh = (Button) networkErrorView.findViewById(R.id.refreshbtn);
        // The refresh button receives the activity and loader. The check-network view receives the
        // activity for its own listener.
        btn_refresh.setOnClickListener(new HomeClickListener(context, loader));
        View check_network = networkErrorView.findViewById(R.id.check_network);
        btn_refresh.setTypeface(app.download.AppFonts.getTypeface());
        check_network.setOnClickListener(new WifiSettingsListener(context));
    }

    /**
     * Opens OtherUserActivity for a user id passed as the "BundleString" extra.
     */
    public static final class UserProfileClickListener implements View.OnClickListener {
        private final Context context;
        private String userId;

        public UserProfileClickListener(Context context, String userId) {
            this.context = context;
            this.userId = userId;
        }

        @Override
        public final void onClick(View v) {
            try {
                // With an empty userId, the id comes from the clicked view's tag and is stored in
                // the field, so later clicks reuse that first tag. With no tag, the click is
                // ignored.
                if (userId.isEmpty()) {
                    if(v.getTag() != null && v.getTag() != "" && v.getTag().toString().length() > 0){
                        userId = (String) v.getTag();
                    }
                    else return;
                }
            } catch (Exception e) {
                // A null userId or a non-String tag throws here, and the click is dropped
                // silently.
                return;
            }
            // Sends an analytics event with category "user" and a fixed label before starting the
            // activity.
            AnalyticsTracker.trackEvent("user",
                    "\u06a9\u0644\u06cc\u06a9 \u0628\u0631 \u0631\u0648\u06cc \u0639\u06a9\u0633 \u067e\u0631\u0648\u0641\u0627\u06cc\u0644",
                    context);
            Bundle bundle = new Bundle();
            bundle.putString("BundleString", userId);
            Intent i = new Intent(context, OtherUserActivity.class);
            i.putExtras(bundle);
            context.startActivity(i);
        }
    }

    /**
     * Opens or closes the drawer docked at the right edge. A null DrawerLayout makes clicks do
     * nothing.
     */
    public static final class DrawerToggleClickListener implements View.OnClickListener {
        private final DrawerLayout drawerLayout;

        public DrawerToggleClickListener(DrawerLayout drawerLayout) {
            this.drawerLayout = drawerLayout;
        }

        @Override
        public final void onClick(View v) {
            if (drawerLayout != null) {
                // Gravity.RIGHT is an absolute side, not layout-direction-relative, so the drawer
                // must be attached on the physical right.
                if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                } else {
                    drawerLayout.openDrawer(Gravity.RIGHT);
                }
            }
        }
    }
}
