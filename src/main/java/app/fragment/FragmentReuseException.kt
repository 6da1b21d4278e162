/*
 * Fragment error whose message names the fragment and the previous ID it reused.
 */
package app.fragment

import androidx.fragment.app.Fragment

class FragmentReuseException(fragment: Fragment, previousFragmentId: String) :
    FragmentException(fragment, "Attempting to reuse fragment $fragment with previous ID $previousFragmentId")
