/*
 * Checks that a news detail's main picture opens the gallery for the same news, and that the
 * gallery shows that news's pictures. The detail for key 1021 in category 28 is built first, and
 * the test waits up to 20 seconds for its title. Tapping the main picture yields the started
 * intent, which must carry key 1021 and then builds GalleryActivity. The pager must reach four
 * pages within 15 seconds. After that the counter, the caption, the gallery_url request with id
 * 1021 and the positions of the top bar and bottom caption are checked.
 */
package com.talnenix.latestnews.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.ViewPager;
import com.talnenix.latestnews.Backend;
import com.talnenix.latestnews.R;
import com.talnenix.stub.BackendServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The gallery opened from a news detail's picture (extras key and title) loads the pictures of gallery_url. */
@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {

    @Test
    public void showsThePicturesOfTheNews() throws Exception {
        BackendServer server = Backend.server();
        // Resets the shared server so its recorded requests hold only this test's calls, which the
        // anyMatch check below relies on.
        server.reset();
        // the detail of a photo report, as its list row opens it; its main picture opens the gallery
        com.talnenix.latestnews.newsDetails.NewsDetailActivityNew detail = Robolectric.buildActivity(
                com.talnenix.latestnews.newsDetails.NewsDetailActivityNew.class,
                new Intent(RuntimeEnvironment.getApplication(), com.talnenix.latestnews.newsDetails.NewsDetailActivityNew.class)
                        .putExtra("key", "1021").putExtra("category", "28")).setup().get();
        TextView detailTitle = detail.findViewById(R.id.act_newsdetail_txt_title);
        // A non-empty title means the detail has loaded before its picture is tapped.
        assertTrue(Backend.await(() -> detailTitle.getText().length() > 0, 20_000));
        detail.findViewById(R.id.act_newsdetail_top_main_pic).performClick();
        Intent intent = org.robolectric.Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1021", intent.getStringExtra("key"));
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // The wait result is kept rather than asserted at once, so the failure message can include
        // the requests, the fragment's images and the adapter.
        boolean shown = Backend.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4, 15_000);
        // The fragment is fetched only to build the diagnostic message.
        app.audioplayer.ImageGalleryFragment f = (app.audioplayer.ImageGalleryFragment) activity.getSupportFragmentManager().findFragmentById(R.id.core_container);
        assertTrue("pictures shown " + server.requests + " " + f.images + " " + pager.getAdapter(), shown);
        assertEquals("عکس1/4", ((TextView) activity.findViewById(R.id.img_no)).getText().toString());
        assertEquals("Autumn in the northern forests", ((TextView) activity.findViewById(R.id.txt_image_slider)).getText().toString());
        assertTrue(server.requests.stream().anyMatch(r -> r.path.endsWith("gallery_url") && "1021".equals(r.param("id"))));
        // the close, save and share bar is one row over the top of the picture, the caption at its bottom
        View bar = activity.findViewById(R.id.layout_top);
        // The bar starts at top 0 and is exactly as tall as the close icon, so it is a single row
        // at the top.
        assertEquals(0, bar.getTop());
        assertEquals(activity.findViewById(R.id.close_icon).getHeight(), bar.getHeight());
        View caption = activity.findViewById(R.id.gal_bottom_layout);
        // The caption's bottom equals its parent's height, so it sits flush with the parent's
        // bottom edge.
        assertEquals(((View) caption.getParent()).getHeight(), caption.getBottom());
    }
}
