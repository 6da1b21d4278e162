/*
 * Final subclass of ValueSink with no members of its own, inheriting everything unchanged.
 */
package util.observable;

public final class PlainObservable<T> extends ValueSink<T> {
}
