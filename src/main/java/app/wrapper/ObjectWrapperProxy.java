/*
 * Proxy side that wraps a binder using the same descriptor string.
 */
package app.wrapper;

import android.os.IBinder;

public final class ObjectWrapperProxy extends b7.a_2 implements ObjectWrapper {

  ObjectWrapperProxy(IBinder iBinder) {
    super(iBinder, "com.google.android.gms.dynamic.IObjectWrapper");
  }

}
