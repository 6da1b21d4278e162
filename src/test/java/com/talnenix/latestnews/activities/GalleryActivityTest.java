package com.talnenix.latestnews.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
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

/** The gallery opened from a news picture (extras key and title) loads the pictures of gallery_url. */
@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {

    @Test
    public void showsThePicturesOfTheNews() throws Exception {
        BackendServer server = Backend.server();
        server.reset();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class)
                .putExtra("key", "1021").putExtra("title", "Autumn in the northern forests");
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        boolean shown = Backend.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4, 15_000);
        app.audioplayer.ImageGalleryFragment f = (app.audioplayer.ImageGalleryFragment) activity.getSupportFragmentManager().findFragmentById(R.id.core_container);
        assertTrue("pictures shown " + server.requests + " " + f.images + " " + pager.getAdapter(), shown);
        assertEquals("عکس1/4", ((TextView) activity.findViewById(R.id.img_no)).getText().toString());
        assertEquals("Autumn in the northern forests", ((TextView) activity.findViewById(R.id.txt_image_slider)).getText().toString());
        assertTrue(server.requests.stream().anyMatch(r -> r.path.endsWith("gallery_url") && "1021".equals(r.param("id"))));
    }
}
