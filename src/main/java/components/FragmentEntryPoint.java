package components;

import com.talnenix.latestnews.comment.myComments.MyCommentsFragment;

/**
 * The fragment component is cast to this type to inject MyCommentsFragment.
 */
public interface FragmentEntryPoint {
    void injectMyComments(MyCommentsFragment fragment);
}
