package topic

import com.google.gson.annotations.SerializedName

/**
 * Body of TopicApi.leaveTopic: the conversation, and whether it becomes private for the leaver.
 */
class LeaveConversationRequest(
    @SerializedName("id") val id: Int,
    @SerializedName("private") val private: Boolean
)
