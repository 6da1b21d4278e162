/*
 * Remembers the last value passed to setValue and stores it before calling emit. Each new
 * subscriber gets that value right after registering, unless it is null.
 */
package util.observable;

public final class ObservableValue<T> extends ValueSink<T> {
    private T lastValue = null;

    // The argument is not used.
    public ObservableValue(Object ignored) {
    }

    public ObservableValue() {
        this(null);
    }

    @Override
    public final void subscribe(CommentToggleListener<T> observer) {
        super.subscribe(observer);
        T emittedValue = this.lastValue;
        // A null value, whether the initial state or set by setValue(null), is not replayed.
        if (emittedValue != null) {
            observer.onValue(emittedValue);
        }
    }

    public final T getValue() {
        return this.lastValue;
    }

    public final void setValue(T t) {
        this.lastValue = t;
        emit(t);
    }
}
