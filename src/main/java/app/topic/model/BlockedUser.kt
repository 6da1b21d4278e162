package app.topic.model

import com.google.gson.annotations.SerializedName

/**
 * A user the signed-in user has blocked (TopicApi.getBlocks).
 */
class BlockedUser {
    @SerializedName("userId")
    var userId: String? = null

    @SerializedName("title")
    var title: String? = null

    @SerializedName("imageUrl")
    var imageUrl: String? = null
}
