/*
 * Gson model that writes uId under the JSON key blockedUserId.
 */
package app.topic.model

import com.google.gson.annotations.SerializedName

internal class BlockedUserModel(
        @SerializedName("blockedUserId") private var uId: String
)
