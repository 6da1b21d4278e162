/*
 * Fragment error for adding a fragment to a container, possibly null, that is not a
 * FragmentContainerView.
 */
package app.fragment

import android.view.ViewGroup
import androidx.fragment.app.Fragment

class FragmentContainerException(fragment: Fragment, container: ViewGroup?) :
    FragmentException(fragment, "Attempting to add fragment $fragment to container $container which is not a FragmentContainerView")
