/*
 * Binder interface keyed by a fixed descriptor string. The stub's asInterface returns null for a
 * null binder, the same-process object when the binder's local interface already implements
 * ObjectWrapper, and otherwise a proxy around the remote binder.
 */
package app.wrapper;

import android.os.IBinder;
import android.os.IInterface;

/** Binder interface for the {@code com.google.android.gms.dynamic.IObjectWrapper} descriptor. */
public interface ObjectWrapper extends IInterface {

  abstract class ObjectWrapperStub extends b7.b_2 implements ObjectWrapper {

    public ObjectWrapperStub() {
      super("com.google.android.gms.dynamic.IObjectWrapper");
    }

    /** Convert a Binder into an {@link ObjectWrapper} interface. */
    public static ObjectWrapper asInterface(IBinder binder) {
      if (binder == null) {
        return null;
      }

      IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");

      if (iInterface instanceof ObjectWrapper) {
        return (ObjectWrapper) iInterface;
      } else {
        return new ObjectWrapperProxy(binder);
      }
    }

  }
}
