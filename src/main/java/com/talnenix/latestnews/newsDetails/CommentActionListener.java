package com.talnenix.latestnews.newsDetails;

import java.util.HashMap;

/**
 * OnClick actions for the comment RecyclerView items
 */
public interface CommentActionListener{
    /**
     * data can be null when the position is out of the list's range.
     */
    void onDeleteClicked(int position, HashMap<String, String> data);
    void onReplyClicked(int position, HashMap<String, String> data);
}
