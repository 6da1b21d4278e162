package app.topic.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A forum conversation (TopicApi.getTopics / getTopic / createTopic); passed to the detail screen
 * as extra "model".
 */
class Conversation : Serializable {
    @SerializedName("id")
    var id: Int = 0

    @SerializedName("title")
    var title: String? = null

    @SerializedName("description")
    var description: String? = null

    @SerializedName("imageUrl")
    var imageUrl: String? = null

    @SerializedName("mute")
    var mute: Boolean = false

    /** The other member of a private conversation. */
    @SerializedName("userId")
    var userId: String? = null

    fun isMuted(): Boolean = mute
}
