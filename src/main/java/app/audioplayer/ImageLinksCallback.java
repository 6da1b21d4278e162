/*
 * Success handler for the gallery request: it parses the XML response into a list of field maps,
 * stores it as the fragment's images, and saves each record's thumb_url with the news id in
 * TblImageLinks, the cache GalleryResultCallback falls back to. A non-empty list is then shown in
 * the pager with the counter at 1. Any exception, including a parse failure, is printed and
 * swallowed.
 */
package app.audioplayer;

import com.talnenix.latestnews.adapters.GalleryPagerAdapter;
import com.talnenix.latestnews.db.TblImageLinks;

import app.net.XmlParser;

import com.android.volley.Response;

final class ImageLinksCallback implements Response.Listener {

    final ImageGalleryFragment owner;

    ImageLinksCallback(ImageGalleryFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onResponse(Object response) {
        ImageGalleryFragment fragment = this.owner;
        String response1 = (String) response;
        try {
            XmlParser newsXmlParser = new XmlParser(response1, "News");
            newsXmlParser.parse();
            fragment.images = newsXmlParser.getRecords();
            for (int i = 0; i < fragment.images.size(); i++) {
                TblImageLinks tblImageLinks = new TblImageLinks();
                tblImageLinks.Linkid = fragment.images.get(i).get("thumb_url");
                // The news id arrives as a string; a non-numeric value throws
                // NumberFormatException, which the catch below absorbs, stopping further inserts
                // and leaving the pager unset.
                tblImageLinks.NewsId = Integer.parseInt(fragment.dataSource.getNewsId());
                tblImageLinks.Insert();
            }
            // An empty response leaves the pager without an adapter, even though images is now a
            // non-null empty list.
            if (fragment.images != null && fragment.images.size() != 0) {
                fragment.viewPager.setAdapter(new GalleryPagerAdapter(fragment.activity, fragment.images, fragment, fragment.progressView, fragment.glideManager));
                fragment.counterText.setText("عکس" + 1 + "/" + fragment.images.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
