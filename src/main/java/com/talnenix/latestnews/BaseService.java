/*
 * Joins the notification and service injectors with Hilt's ServiceComponent and
 * GeneratedComponent, and adds no members.
 */
package com.talnenix.latestnews;

import com.talnenix.latestnews.notification.NotificationServiceInjector;
import com.talnenix.latestnews.services.ServiceInjector;

public abstract class BaseService implements NotificationServiceInjector, ServiceInjector, dagger.hilt.android.components.ServiceComponent, dagger.hilt.internal.GeneratedComponent {
}
