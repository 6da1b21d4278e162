package app.topic.model

/**
 * EventBus event: the conversation list reloads when refresh is true.
 */
open class ConversationRefreshEvent(@JvmField val refresh: Boolean)
