package app.flow;

import kotlinx.coroutines.internal.Symbol;

/**
 * Constants holder; NULL is one shared instance created at class load.
 */
public final class Symbols {

    /**
     * Sentinel standing for a null value.
     */
    public static final Symbol NULL = new Symbol("NULL");
}
