package topic

import com.google.gson.annotations.SerializedName

/**
 * Body of TopicApi.muteTopic.
 */
class NotifMuteRequest(@SerializedName("mute") val mute: Boolean?)
