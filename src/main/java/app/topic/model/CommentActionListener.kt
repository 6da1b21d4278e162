package app.topic.model

/**
 * What a conversation's comment rows report to their screen.
 */
interface CommentActionListener {
    fun onReply(position: Int, comment: CommentItem?)

    /** A long press on a comment the signed-in user wrote. */
    fun onOwnCommentLongClick(position: Int, comment: CommentItem)
}
