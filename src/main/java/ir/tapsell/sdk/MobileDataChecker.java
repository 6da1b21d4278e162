/*
 * Reads the phone's mobile data setting by calling the hidden getMobileDataEnabled method of the
 * runtime ConnectivityManager class through reflection. Any failure is printed and yields false.
 */
package ir.tapsell.sdk;

import android.content.Context;
import android.net.ConnectivityManager;

import java.lang.reflect.Method;

public abstract class MobileDataChecker {
    public static boolean isMobileDataEnabled(Context context) {
        boolean mobileDataEnabled = false; // Assume disabled
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Class cmClass = Class.forName(cm.getClass().getName());
            // getDeclaredMethod searches only the runtime class itself, not its superclasses, so a
            // method declared higher up ends in the catch and returns false.
            Method method = cmClass.getDeclaredMethod("getMobileDataEnabled");
            method.setAccessible(true); // Make the method callable
            // get the setting for "mobile data"
            mobileDataEnabled = (Boolean) method.invoke(cm);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return mobileDataEnabled;
    }
}
