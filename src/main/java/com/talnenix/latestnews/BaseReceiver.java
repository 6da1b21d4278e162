package com.talnenix.latestnews;

import com.talnenix.latestnews.broadcast.ReceiverInjector;

/**
 * ApplicationComponentBuilder.build returns its application component typed as this class.
 */
public abstract class BaseReceiver implements Refreshable, ReceiverInjector, rc.a_2.a_3,
        dagger.hilt.android.internal.managers.c_2.a_2, dagger.hilt.android.internal.managers.h_2.a_2, uc.a_2 {

}
