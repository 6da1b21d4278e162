/*
 * Wraps another ValueAdapter so a JSON null maps to Java null in both directions and the delegate
 * only ever sees non-null values.
 */
package app.json.nullsafe;

import app.jsonio.ValueAdapter;
import app.jsonio.ValueReader;
import app.jsonio.ValueWriter;

public final class NullSafeAdapter<T> extends ValueAdapter<T> {
    private final ValueAdapter<T> delegate;

    public NullSafeAdapter(ValueAdapter<T> delegate) {
        this.delegate = delegate;
    }

    @Override // app.jsonio.ValueAdapter
    public final T read(ValueReader reader) {
        if (reader.peekToken() == ValueReader.Token.NULL) {
            // The null token is consumed here; otherwise the next read would still see it.
            reader.skipNull();
            return null;
        }
        return this.delegate.read(reader);
    }

    @Override // app.jsonio.ValueAdapter
    public final void write(ValueWriter writer, T value) {
        if (value == null) {
            writer.writeNull();
        } else {
            this.delegate.write(writer, value);
        }
    }

    @Override
    public final String toString() {
        // For example, a delegate whose toString is "Foo" gives "Foo.nullSafe()".
        return this.delegate + ".nullSafe()";
    }
}
