/*
 * Caps a stack trace at 1024 frames by keeping the first 512 and the last 512; for example, 3000
 * frames keep indices 0–511 and 2488–2999.
 */
package unnamed;

final class StackTraceLimiter implements StackTraceTrimStrategy {
    private final int maxDepth = 1024;

    @Override public final StackTraceElement[] trim(StackTraceElement[] stackTrace) {

        // At or under the cap, the same array is returned rather than a copy.
        if (stackTrace.length <= maxDepth) {
            return stackTrace;
        }

        int tailLength = maxDepth / 2;
        int headLength = maxDepth - tailLength;

        StackTraceElement[] result = new StackTraceElement[maxDepth];
        System.arraycopy(stackTrace, 0, result, 0, headLength);
        System.arraycopy(stackTrace, stackTrace.length - tailLength, result, headLength, tailLength);

        return result;
    }
}
