/*
 * Holds one parsed push payload; newsId and type are non-null because FirebaseService fills in
 * defaults for them.
 */
package com.talnenix.latestnews.notification

data class NotificationModel(
    val notifyTitle: String?,
    val title: String?,
    val newsId: String,
    val type: String,
    val thumbUrl: String?,
    val body: String?,
    val date: String?,
    val link: String?,
    val linkId: String?,
    val notificationLink_Title: String?,
    val notificationLink_Link: String?,
    val signedInOnly: Boolean?,
)
