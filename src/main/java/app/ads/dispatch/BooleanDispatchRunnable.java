/*
 * Runnable that holds one boolean and one target and, on run, passes both to a static method
 * chosen by kind: kind 0 goes to q0_2.a, and every other kind goes to c_2.d.
 */
package app.ads.dispatch;

import com.adivery.sdk.q0_2;

public final class BooleanDispatchRunnable implements Runnable {
    public final int kind;
    public final boolean flag;
    public final Object payload;

    /**
     * This constructor sets kind 1 with flag fixed to false, so run always calls c_2.d with false.
     */
    public BooleanDispatchRunnable(com.google.firebase.installations.c_2 installations) {
        this.kind = 1;
        this.payload = installations;
        this.flag = false;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        boolean z = this.flag;
        Object obj = this.payload;
        switch (kind) {
            case 0:
                q0_2.a(z, (q0_2) obj);
                return;
            default:
                com.google.firebase.installations.c_2.d((com.google.firebase.installations.c_2) obj, z);
                return;
        }
    }

    /**
     * Kind 0 constructor: run passes this flag and target to q0_2.a.
     */
    public BooleanDispatchRunnable(boolean z, q0_2 target) {
        this.kind = 0;
        this.flag = z;
        this.payload = target;
    }
}
