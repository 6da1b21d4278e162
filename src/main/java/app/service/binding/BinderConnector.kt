/*
 * Keeps one service connection for the package found by CustomTabsPackageResolver and one session
 * taken from the bound client. bind starts the connection, the connect callback stores the client
 * and calls refreshSession, and unbind clears both. Binding-died and disconnected events clear
 * only the client.
 */
package app.service.binding

import android.app.Activity
import android.content.ComponentName

class BinderConnector {

    private var session: k.h_2? = null
    private var binder: k.e_2? = null
    private var connection: k.g_2? = null

    fun bind(activity: Activity?) {
        if (binder != null) return
        // This is reached only when no client is held. A null activity then throws, and when no
        // package is found it returns without binding.
        val packageName = CustomTabsPackageResolver.findPackageName(activity!!) ?: return
        // An earlier connection is unbound before the new one is created, so it does not stay
        // registered.
        connection?.let {
            try {
                activity.unbindService(it)
            } catch (e1: IllegalArgumentException) {
                // ignore if service is already unregistered
            }
        }
        val customTabsServiceConnection: k.g_2 =
            object : k.g_2() {
                override fun a(
                    name: ComponentName,
                    client: k.e_2?
                ) {
                    binder = client
                    binder?.c()
                    refreshSession()
                }

                override fun onBindingDied(name: ComponentName) {
                    binder = null
                }

                override fun onServiceDisconnected(name: ComponentName) {
                    binder = null
                }
            }.also { connection = it }

        k.e_2.a(activity, packageName, customTabsServiceConnection)
    }

    fun refreshSession() {
        if (binder == null)
            session = null
        else {
            // A held session is reused. It is only replaced after unbind, or a call made here with
            // no client, has cleared it.
            if (session != null) return
            session = binder!!.b()
        }
    }

    fun unbind(activity: Activity) {
        if (connection != null) {
            try {
                activity.unbindService(connection!!)
            } catch (e1: IllegalArgumentException) {
                // ignore if service is already unregistered
            }
            binder = null
            session = null
        }
    }
}
