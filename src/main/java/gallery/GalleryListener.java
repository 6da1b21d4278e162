package gallery;

/**
 * Implemented by the activity hosting app.audioplayer.ImageGalleryFragment: the save and share
 * buttons of the gallery act on the image currently shown (ImageGalleryFragment.currentPosition).
 */
public interface GalleryListener {
    void saveImage();

    void shareImage();
}
