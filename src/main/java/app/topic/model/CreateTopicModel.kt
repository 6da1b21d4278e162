package app.topic.model

import ba.b_2

data class CreateTopicModel(var iU: String?) {
    @b_2("invitedUserId")
    var invitedUserId:String?=iU


    /**
     * No-argument constructor; invitedUserId starts as an empty string rather than null.
     */
    constructor() : this("")
}
