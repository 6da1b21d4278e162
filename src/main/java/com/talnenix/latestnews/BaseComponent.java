package com.talnenix.latestnews;

/**
 * Empty abstract base, and ActivityRetainedComponentImpl extends it.
 */
public abstract class BaseComponent implements qc.b_2, dagger.hilt.android.internal.managers.a_2.a_3,
        dagger.hilt.android.internal.managers.c_2.c_3, uc.a_2 {

}
