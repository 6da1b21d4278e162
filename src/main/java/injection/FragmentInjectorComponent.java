package injection;

import app.network2.BaseBottomSheet;

/**
 * BaseBottomSheet casts its component to this type to inject itself.
 */
public interface FragmentInjectorComponent {
    void injectOptionsFragment(BaseBottomSheet fragment);

    void initialize();

    void release();
}
