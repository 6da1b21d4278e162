/*
 * Checks BrowserUtils.openCustomTab's fallback. With no browser offering custom tabs in
 * Robolectric's package manager, the bundle's url must start AdvertiseActivity. That activity is
 * then built from the started intent to check that its WebView loads the same url.
 */
package news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.activities.AdvertiseActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A link opened where no browser offers custom tabs goes to the app's own web screen. */
@RunWith(RobolectricTestRunner.class)
public class BrowserUtilsTest {

    @Test
    public void withoutCustomTabsTheLinkOpensInAdvertiseActivity() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("url", "https://www.newsportal.example/news/1001");
        // The url is passed under the bundle key "url".
        BrowserUtils.openCustomTab(caller, bundle);

        Intent next = shadowOf(caller).getNextStartedActivity();
        assertNotNull("a screen opened", next);
        assertEquals(AdvertiseActivity.class.getName(), next.getComponent().getClassName());
        AdvertiseActivity web = Robolectric.buildActivity(AdvertiseActivity.class, next).setup().get();
        WebView view = web.findViewById(R.id.core_webview);
        assertEquals("https://www.newsportal.example/news/1001", shadowOf(view).getLastLoadedUrl());
    }
}
