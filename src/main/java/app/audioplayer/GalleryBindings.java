/*
 * Static setter that stores a Glide RequestManager in the fragment's field.
 */
package app.audioplayer;

import com.bumptech.glide.RequestManager;

public final class GalleryBindings {

	public static void setGlideManager(ImageGalleryFragment owner, RequestManager glideManager) {
		owner.glideManager = glideManager;
	}

}
