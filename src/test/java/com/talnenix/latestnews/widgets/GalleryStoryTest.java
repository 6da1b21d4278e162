/*
 * Opens DefaultActivity as tile key 35 would, waits until the news list shows the GalleryStory of
 * news 1021, then presses its play button. showPhotoHouse launches the screen, polls until the
 * story's first caption appears, and checks that gallery_url was requested for 1021. find walks
 * the view tree, and caption reads the story's caption text. The tests check that play sends a
 * visit and steps through the captions, that a failed visit leaves 1021 marked unvisited in
 * TblNews, and that a news item without a gallery shows one five-second bar.
 */
package com.talnenix.latestnews.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonPrimitive;
import com.talnenix.latestnews.Backend;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.db.TblNews;
import com.talnenix.latestnews.otherActivities.DefaultActivity;
import com.talnenix.stub.BackendServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import java.util.ArrayList;
import java.util.List;

/** A photo report row of a news list plays its gallery (gallery_url) as a story and counts the visit. */
@RunWith(RobolectricTestRunner.class)
public class GalleryStoryTest {

    /**
     * Depth-first search for the GalleryStory whose getNewsId matches; it returns null while the
     * row is not yet laid out, and calling equals on newsId avoids an exception if getNewsId is
     * null.
     */
    private static GalleryStory find(View v, String newsId) {
        if (v instanceof GalleryStory && newsId.equals(((GalleryStory) v).getNewsId())) return (GalleryStory) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            GalleryStory s = find(((ViewGroup) v).getChildAt(i), newsId);
            if (s != null) return s;
        }
        return null;
    }

    private static GalleryStory showPhotoHouse(BackendServer server, String firstCaption) {
        // The extras match what the tile passes: key 35, title, list type 1 and default
        // subcategory 0.
        Intent tile = new Intent(RuntimeEnvironment.getApplication(), DefaultActivity.class).putExtra("key", "35")
                .putExtra("title", "Photo house").putExtra("listtype", "1").putExtra("defaultsubcategory", "0");
        DefaultActivity screen = Robolectric.buildActivity(DefaultActivity.class, tile).setup().get();
        // A one-element array lets the lambda hand out the story it finds, since captured locals
        // cannot be reassigned.
        GalleryStory[] story = new GalleryStory[1];
        // Each poll finds the list again through the decor view, because the fragment may add it
        // later. It lays the list out so rows exist, and succeeds only once the story's caption
        // equals firstCaption, which shows the gallery data has arrived.
        boolean shown = Backend.await(() -> {
            RecyclerView list = screen.getWindow().getDecorView().findViewById(R.id.generalfragment_recycler);
            if (list == null || list.getAdapter() == null || list.getAdapter().getItemCount() == 0) return false;
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 6000);
            story[0] = find(list, "1021");
            return story[0] != null && firstCaption.equals(caption(story[0]));
        }, 20_000);
        // The failure message includes the recorded requests.
        assertTrue("the photo report shows its gallery: " + server.requests, shown);
        assertTrue(server.requests.stream().anyMatch(r -> r.path.endsWith("gallery_url") && "1021".equals(r.param("id"))));
        return story[0];
    }

    private static String caption(GalleryStory story) {
        return ((TextView) story.findViewById(R.id.gallery_story_txt_caption)).getText().toString();
    }

    @Test
    public void photoReportPlaysItsGalleryAndCountsTheVisit() throws Exception {
        BackendServer server = Backend.server();
        server.reset();
        GalleryStory story = showPhotoHouse(server, "Autumn in the northern forests (1)");
        // A watcher records every caption the story shows while playing; polling the caption alone
        // could miss the ones in between.
        List<String> captions = new ArrayList<>();
        ((TextView) story.findViewById(R.id.gallery_story_txt_caption)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence text, int start, int count, int after) { }
            public void onTextChanged(CharSequence text, int start, int before, int count) { captions.add(text.toString()); }
            public void afterTextChanged(Editable text) { }
        });
        // Pressing play must send a visit request for news 1021.
        story.findViewById(R.id.gallery_story_img_pp).performClick();
        assertTrue("play counts a visit", Backend.await(() -> server.requests.stream().anyMatch(r ->
                r.path.endsWith("url_AndroidOnlineVisit") && "1021".equals(r.param("id"))), 10_000));
        // The captions are numbered (1) to (4): playing must reach the last one and then go back
        // to the first.
        assertTrue("playing moves through the pictures to the last", Backend.await(() -> captions.contains("Autumn in the northern forests (4)"), 20_000));
        assertTrue("and ends back on the first picture's caption", Backend.await(() -> "Autumn in the northern forests (1)".equals(caption(story)), 20_000));
    }

    @Test
    public void aRefusedVisitIsKeptForLater() throws Exception {
        BackendServer server = Backend.server();
        server.reset();
        GalleryStory story = showPhotoHouse(server, "Autumn in the northern forests (1)");
        // News 1021 must exist locally so the failed visit can be recorded against it; it is
        // stored with InsertWitohutdelete(0).
        TblNews stored = new TblNews();
        stored.id = 1021;
        stored.title = "Autumn in the northern forests";
        stored.InsertWitohutdelete(0);
        server.state.add("visits", new JsonPrimitive(0));   // the visit handler fails: 500
        story.findViewById(R.id.gallery_story_img_pp).performClick();
        // After the failure, GetNotVisitedNews must list 1021, so the visit can be sent later.
        assertTrue("the visit is marked to send later", Backend.await(() -> new TblNews().GetNotVisitedNews().contains(1021), 10_000));
        // The stub's visits value stays 0.
        assertEquals(0, server.state.get("visits").getAsInt());
    }

    @Test
    public void aPhotoReportWithoutGalleryPlaysItsPictureForSeconds() throws Exception {
        BackendServer server = Backend.server();
        server.reset();
        // Removes the gallery from news 1021 in the stub's state before the screen loads; the
        // expected caption is then the bare title without a number.
        for (com.google.gson.JsonElement n : server.state.getAsJsonArray("news")) {
            if (n.getAsJsonObject().get("id").getAsInt() == 1021) n.getAsJsonObject().remove("gallery");
        }
        GalleryStory story = showPhotoHouse(server, "Autumn in the northern forests");
        // gallery_story_sp holds one progress bar for each picture, so a single picture gives
        // exactly one child.
        ViewGroup bars = story.findViewById(R.id.gallery_story_sp);
        assertEquals(1, bars.getChildCount());
        // The bar's duration field is private and is read by reflection; 5_000L is five seconds in
        // milliseconds.
        java.lang.reflect.Field duration = bars.getChildAt(0).getClass().getDeclaredField("duration");
        duration.setAccessible(true);
        assertEquals("its one picture shows five seconds", 5_000L, duration.getLong(bars.getChildAt(0)));
    }
}
