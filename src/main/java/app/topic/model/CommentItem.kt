package app.topic.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One comment of a conversation; parentId "0" (or empty) for a top-level comment, else the id of
 * the comment it answers.
 */
class CommentItem : Serializable {
    @SerializedName("id")
    var id: String? = null

    @SerializedName("parentId")
    var parentId: String? = null

    @SerializedName("userId")
    var userId: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("avatarUrl")
    var avatarUrl: String? = null

    @SerializedName("time")
    var time: String? = null

    @SerializedName("body")
    var body: String? = null
}
