package app.topic.model

import ba.b_2

/**
 * Holds one blocked user's id; nothing in this class reads it back.
 */
internal class BlockedUserModel(
        @b_2("blockedUserId") private var uId: String
)
