/*
 * Component contract that gives callers its AppConfig and a g_2 instance.
 */
package app.analytics.provider;

import app.config.AppConfig;
import app.core.BaseComponent;

import ir.tapsell.sentry.g_2;

public interface AnalyticsSource extends BaseComponent {
    AppConfig getConfig();

    g_2 getClient();
}
