package app.component;

import com.talnenix.latestnews.sport.fragments.LiveFragment;

/**
 * HiltLiveFragmentBase casts its component to this type to inject LiveFragment.
 */
public interface LiveFragmentComponent {
    void inject(LiveFragment fragment);
}
