package gallery;

/**
 * Implemented by the activity hosting app.audioplayer.ImageGalleryFragment: the news whose images
 * the gallery shows.
 */
public interface GalleryDataSource {
    /** Title shown over the images. */
    String getGalleryTitle();

    /** Id of the news item; the gallery loads gallery_url + "id=" + this. */
    String getNewsId();
}
