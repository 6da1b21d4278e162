package app.topic.model

/**
 * EventBus event of the message lists: state 1 when the read list turned out empty, 0 otherwise.
 */
class TopicEvent(@JvmField val state: Int)
