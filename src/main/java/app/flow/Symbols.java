package app.flow;

import kotlinx.coroutines.internal.v_2;

/**
 * Constants holder; NULL is one shared instance created at class load.
 */
public final class Symbols {

    /**
     * Sentinel standing for a null value.
     */
    public static final v_2 NULL = new v_2("NULL");
}
