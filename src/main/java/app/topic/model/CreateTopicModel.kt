/*
 * Gson model copying iU into invitedUserId; no-arg constructor passes an empty string.
 */
package app.topic.model

import com.google.gson.annotations.SerializedName

data class CreateTopicModel(var iU: String?) {
    @SerializedName("invitedUserId")
    var invitedUserId:String?=iU


    constructor() : this("")
}
