package unnamed;

/**
 * Reports a caught error with the module and the step it came from.
 */
public final class ErrorReporter {
    public static void report(Throwable th, String module, String step) {
        LogUtil.error(module, step, th);
    }
}
