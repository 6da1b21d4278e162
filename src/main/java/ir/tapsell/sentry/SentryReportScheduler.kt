package ir.tapsell.sentry

import app.sdk.RemoteConfig
import settings.TaskScheduler

/**
 * Schedules (or cancels) the periodic Sentry report from config "sentryReportEnabled" and
 * "sentryReportInterval"; counts the events sent.
 */
class SentryReportScheduler(val taskScheduler: TaskScheduler, val config: RemoteConfig) {
    var eventCount = 0
}
