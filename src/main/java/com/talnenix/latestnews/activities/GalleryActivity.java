/*
 * Hosts ImageGalleryFragment in a FrameLayout built in code and serves it as its data source and
 * listener. Title and news id come from the intent, and save and share act on the image at the
 * fragment's current position. Saving does not download again. It looks up the current thumb_url
 * in GalleryPagerAdapter.loadedUrls and writes the bitmap at the same index in loadedBitmaps, so
 * the two static lists must stay in the same order. The file goes to the app's external pictures
 * folder, or to internal files when that folder is unavailable, and is passed to the media
 * scanner.
 */
package com.talnenix.latestnews.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.talnenix.latestnews.R;
import com.talnenix.latestnews.adapters.GalleryPagerAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

import app.audioplayer.ImageGalleryFragment;
import gallery.GalleryDataSource;
import gallery.GalleryListener;

/**
 * Full-screen image gallery of one news item (extras key and title), hosting ImageGalleryFragment;
 * it saves or shares the image on show.
 */
public class GalleryActivity extends GalleryActivityBase implements GalleryDataSource, GalleryListener {

    /**
     * Set once a saved image was handed to the media scanner.
     */
    public static boolean mediaScanFlag;

    /**
     * While true the gallery's bars stay as they are (see GalleryToggleResetTask).
     */
    public static boolean barsLocked;

    /**
     * Held so save and share can read its images. After recreation it is looked up in the
     * container instead of being created again.
     */
    private ImageGalleryFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The id lets the fragment manager find the fragment again after recreation.
        container.setId(R.id.core_container);
        setContentView(container);
        if (savedInstanceState == null) {
            fragment = new ImageGalleryFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.core_container, fragment).commit();
        } else {
            fragment = (ImageGalleryFragment) getSupportFragmentManager().findFragmentById(R.id.core_container);
        }
    }

    @Override
    public String getGalleryTitle() {
        String title = getIntent().getStringExtra("title");
        return title == null ? "" : title;
    }

    @Override
    public String getNewsId() {
        String key = getIntent().getStringExtra("key");
        return key == null ? "" : key;
    }

    private String currentUrl() {
        if (fragment == null || fragment.images == null || fragment.images.isEmpty()) {
            return null;
        }
        // The static position is clamped into the list. With 5 images, 7 becomes 4 and -1 becomes
        // 0.
        int position = Math.min(Math.max(ImageGalleryFragment.currentPosition, 0), fragment.images.size() - 1);
        HashMap<String, String> image = fragment.images.get(position);
        // thumb_url is the key for both the saved bitmap and the shared link. It is null when the
        // entry lacks it.
        return image.get("thumb_url");
    }

    @Override
    public void saveImage() {
        String url = currentUrl();
        // No url, or a url not found in loadedUrls, gives -1, and nothing is saved.
        int index = url == null ? -1 : GalleryPagerAdapter.loadedUrls.indexOf(url);
        // The index was found in loadedUrls, so it is checked against loadedBitmaps too.
        if (index < 0 || index >= GalleryPagerAdapter.loadedBitmaps.size()) {
            return;
        }
        Bitmap bitmap = GalleryPagerAdapter.loadedBitmaps.get(index);
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = getFilesDir();
        }
        // The file name comes from the url's hash, so saving the same url again writes to the same
        // name.
        File file = new File(dir, "image_" + Math.abs(url.hashCode()) + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Written as JPEG at quality 95. A write failure shows the error toast and skips the
            // scan.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (Exception e) {
            Toast.makeText(this, R.string.errorMsg, Toast.LENGTH_SHORT).show();
            return;
        }
        // Set before the scan completes; MediaScanListener receives the completion.
        mediaScanFlag = true;
        MediaScannerConnection.scanFile(this, new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"},
                new MediaScanListener());
        Toast.makeText(this, R.string.core_saved, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void shareImage() {
        String url = currentUrl();
        if (url == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        // Shares the image address as plain text, with the gallery title as both subject and
        // chooser title.
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, getGalleryTitle());
        intent.putExtra(Intent.EXTRA_TEXT, url);
        startActivity(Intent.createChooser(intent, getGalleryTitle()));
    }
}
