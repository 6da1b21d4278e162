/*
 * Joins Refreshable and the receiver injector with Hilt entry points for fragment context and for
 * the retained- and service-component builders. ApplicationComponentBuilder.build() returns its
 * component as this type.
 */
package com.talnenix.latestnews;

import com.talnenix.latestnews.broadcast.ReceiverInjector;

public abstract class BaseReceiver implements Refreshable, ReceiverInjector, dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint,
        dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, dagger.hilt.android.internal.managers.ServiceComponentManager.ServiceComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent {

}
