/*
 * Shared singleton callbacks for reactive code. The no-op and always-true ones ignore their input,
 * so a single instance serves any type argument through unchecked generic casts. The error
 * consumer wraps each Throwable it receives in UnhandledErrorException and passes it to
 * ErrorHooks.reportError.
 */
package app.rx.functions;

import app.errors.UnhandledErrorException;
import app.plugins.ErrorHooks;
import app.reactive.ActionCallback;
import app.reactive.Condition;
import app.reactive.ValueConsumer;

public final class Functions {
    public static final Runnable EMPTY_RUNNABLE = new EmptyRunnable();
    public static final ActionCallback EMPTY_ACTION = new EmptyAction();
    /**
     * Package-private; outside code gets a typed view of this same instance through
     * emptyConsumer().
     */
    static final ValueConsumer<Object> EMPTY_CONSUMER = new EmptyConsumer();
    public static final ValueConsumer<Throwable> ERROR_CONSUMER = new ErrorConsumer();
    static final Condition<Object> ALWAYS_TRUE = new AlwaysTrueSupplier();

    static final class AlwaysTrueSupplier implements Condition<Object> {
        @Override // app.reactive.Condition
        public final boolean check() {
            return true;
        }
    }

    public static <T> Condition<T> alwaysTrue() {
        // check takes no value, so one instance answers for any T.
        return (Condition<T>) ALWAYS_TRUE;
    }

    static final class EmptyAction implements ActionCallback {
        @Override
        public final String toString() {
            return "EmptyAction";
        }
    }

    static final class EmptyConsumer implements ValueConsumer<Object> {
        @Override // app.reactive.ValueConsumer
        public final void accept(Object obj) {
        }

        @Override
        public final String toString() {
            return "EmptyConsumer";
        }
    }

    public static <T> ValueConsumer<T> emptyConsumer() {
        // accept ignores its argument, so one instance serves any T.
        return (ValueConsumer<T>) EMPTY_CONSUMER;
    }

    static final class EmptyRunnable implements Runnable {
        @Override // java.lang.Runnable
        public final void run() {
        }

        @Override
        public final String toString() {
            return "EmptyRunnable";
        }
    }

    static final class ErrorConsumer implements ValueConsumer {
        @Override // app.reactive.ValueConsumer
        public final void accept(Object obj) {
            // Raw consumer: a non-Throwable argument throws ClassCastException here, and nothing
            // is reported.
            ErrorHooks.reportError(new UnhandledErrorException((Throwable) obj));
        }
    }
}
