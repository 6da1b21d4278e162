/*
 * Keeps one formatted stack trace string in a lazily created, lock-guarded singleton and hands it
 * out only when SdkConfig enables it.
 */
package ir.tapsell.sdk;

public class StackTraceHolder {
    private String stackTrace = "";

    //singleton design pattern
    private static StackTraceHolder instance = null;

    public synchronized static StackTraceHolder getInstance() {
        if(instance == null) {
            instance = new StackTraceHolder();
        }
        return instance;
    }

    /**
     * Puts each frame on its own line, with a newline after the last one too; an empty array gives
     * an empty string.
     */
    private String formatStackTrace(StackTraceElement[] stack) {
        StringBuilder formattedStackTrace = new StringBuilder();
        for (StackTraceElement element : stack) {
            formattedStackTrace.append(element.toString()).append("\n");
        }
        return formattedStackTrace.toString();
    }

    public void setStackTrace(String stackTrace) {
        this.stackTrace = stackTrace;
    }

    /**
     * Turns a null passed to setStackTrace into an empty string.
     */
    public String getStackTrace() {
        return stackTrace == null ? "" : stackTrace;
    }

    public void captureStackTrace(StackTraceElement[] stack) {
        stackTrace = formatStackTrace(stack);
    }

    public String getStackTraceIfEnabled() {
        return SdkConfig.getConfig() != null && SdkConfig.getConfig().isStackTraceEnabled() ? getStackTrace() : "";
    }
}
