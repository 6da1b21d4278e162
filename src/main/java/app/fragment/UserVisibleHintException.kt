/*
 * Fragment error whose message names the fragment and the user visible hint value being set.
 */
package app.fragment

import androidx.fragment.app.Fragment

class UserVisibleHintException(fragment: Fragment, isVisibleToUser: Boolean) :
    FragmentException(fragment, "Attempting to set user visible hint to $isVisibleToUser for fragment $fragment")
