package fragment;

/**
 * The message lists' base under the name the first commit gives it. fragments.BaseFragment
 * carries its hooks under their names and is the one its callers use.
 */
public abstract class BaseFragment extends fragments.BaseFragment {
}
