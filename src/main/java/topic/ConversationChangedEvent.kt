package topic

import app.topic.model.ConversationRefreshEvent

/**
 * Posted by the conversation options after a change. It is a ConversationRefreshEvent, so the
 * conversation list reloads for refresh = true (block or leave from the list). The no-argument
 * form is the one the sheet of the detail page posts after a block or leave.
 */
class ConversationChangedEvent(refresh: Boolean) : ConversationRefreshEvent(refresh) {
    var fromDetailPage = false
        private set

    constructor() : this(false) {
        fromDetailPage = true
    }
}
