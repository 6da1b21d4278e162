/*
 * Joins Hilt's retained component, activity-builder entry point and retained-lifecycle entry
 * point. ActivityRetainedComponentImpl extends it and overrides activityComponentBuilder() and
 * getActivityRetainedLifecycle().
 */
package com.talnenix.latestnews;

public abstract class BaseComponent implements dagger.hilt.android.components.ActivityRetainedComponent, dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, dagger.hilt.internal.GeneratedComponent {

}
