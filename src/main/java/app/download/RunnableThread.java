/*
 * Thread whose run passes straight to the Runnable given to it; call start to run that Runnable
 * off the calling thread.
 */
package app.download;

final class RunnableThread extends Thread {
    RunnableThread(Runnable runnable) {
        this.runnable = runnable;
    }

    final Runnable runnable;

    public final void run() {
        this.runnable.run();
    }
}
