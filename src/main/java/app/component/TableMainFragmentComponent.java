package app.component;

import com.talnenix.latestnews.sport.fragments.TableFragmentMain;

/**
 * HiltTableMainFragmentBase casts its component to this type to inject TableFragmentMain.
 */
public interface TableMainFragmentComponent {
    void inject(TableFragmentMain fragment);
}
