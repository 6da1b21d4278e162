package inbox

/**
 * EventBus event about the inbox (the message lists listen for it).
 */
class MessageItemEvent
