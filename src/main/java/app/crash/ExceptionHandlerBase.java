/*
 * Abstract base class; its public int constructor ignores the argument and delegates to the
 * private one.
 */
package app.crash;

import pf.l0_2;
import pf.p1_2;

public abstract class ExceptionHandlerBase extends p1_2 implements l0_2 {
    private ExceptionHandlerBase() {
    }

    public ExceptionHandlerBase(int i) {
        this();
    }
}
