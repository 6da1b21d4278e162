/*
 * Callback through which the generated component injects an ImageGalleryFragment.
 */
package app.audioplayer;

public interface FragmentInjector {

	void injectFragment(ImageGalleryFragment gallery_fragment);

}
