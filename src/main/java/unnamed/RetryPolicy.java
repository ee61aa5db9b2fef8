/*
 * Fixed retry settings: each constant is a stateless instance whose class reports a level and
 * whether retrying is allowed. Levels 0, 1, 2, 4, 6 and 8 by constant name allow retry; 3, 5, 7,
 * 9, 10 and 11 do not. A constant's name and its getLevel value match up to RETRY_LEVEL_6 and
 * differ after it, so compare policies by getLevel, not by name.
 */
package unnamed;

public interface RetryPolicy {
    public static final RetryPolicy RETRY_LEVEL_0 = new RetryLevel0();
    public static final RetryPolicy RETRY_LEVEL_1 = new RetryLevel1();
    /**
     * RETRY_LEVEL_10 and RETRY_LEVEL_11 report levels 9 and 10, neither retryable.
     */
    public static final RetryPolicy RETRY_LEVEL_10 = new RetryLevel9NoRetry();
    public static final RetryPolicy RETRY_LEVEL_11 = new RetryLevel10NoRetry();
    public static final RetryPolicy RETRY_LEVEL_2 = new RetryLevel2();
    public static final RetryPolicy RETRY_LEVEL_3 = new RetryLevel3NoRetry();
    public static final RetryPolicy RETRY_LEVEL_4 = new RetryLevel4();
    public static final RetryPolicy RETRY_LEVEL_5 = new RetryLevel5NoRetry();
    public static final RetryPolicy RETRY_LEVEL_6 = new RetryLevel6();
    /**
     * Reports level 6 like RETRY_LEVEL_6 but forbids retry; from here each constant's level is one
     * below its name's number, e.g. RETRY_LEVEL_8 reports 7.
     */
    public static final RetryPolicy RETRY_LEVEL_7 = new RetryLevel6NoRetry();
    public static final RetryPolicy RETRY_LEVEL_8 = new RetryLevel7();
    public static final RetryPolicy RETRY_LEVEL_9 = new RetryLevel8NoRetry();

    /**
     * Implementations hold no state, so the shared constants are all that is needed.
     */
    final class RetryLevel0 implements RetryPolicy {
        @Override
        public final int getLevel() {
            return 0;
        }

        @Override
        public final boolean isRetryable() {
            return true;
        }
    }

    final class RetryLevel3NoRetry implements RetryPolicy {
        @Override
        public final int getLevel() {
            return 3;
        }

        @Override
        public final boolean isRetryable() {
            return false;
        }
    }

    final class RetryLevel2 implements RetryPolicy {
        @Override
        public final int getLevel() {
            return 2;
        }

        @Override
        public final boolean isRetryable() {
            return true;
        }
    }

    final class RetryLevel1 implements RetryPolicy {
        @Override
        public final int getLevel() {
            return 1;
        }

        @Override
        public final boolean isRetryable() {
            return true;
        }
    }

    final class RetryLevel6 implements RetryPolicy {
        @Override
        public final int getLevel() {
            return 6;
        }

        @Override
        public final boolean isRetryable() {
            return true;
        }
    }

    final class RetryLevel5NoRetry implements RetryPolicy {
        @Override
        public final int getLevel() {
            return 5;
        }

        @Override
        public final boolean isRetryable() {
            return false;
        }
    }

    final class RetryLevel4 implements RetryPolicy {
        @Override
        public final int getLevel() {
            return 4;
        }

        @Override
        public final boolean isRetryable() {
            return true;
        }
    }

    final class RetryLevel7 implements RetryPolicy {
        @Override
        public final int getLevel() {
            return 7;
        }

        @Override
        public final boolean isRetryable() {
            return true;
        }
    }

    final class RetryLevel6NoRetry implements RetryPolicy {
        @Override
        public final int getLevel() {
            return 6;
        }

        @Override
        public final boolean isRetryable() {
            return false;
        }
    }

    final class RetryLevel9NoRetry implements RetryPolicy {
        @Override
        public final int getLevel() {
            return 9;
        }

        @Override
        public final boolean isRetryable() {
            return false;
        }
    }

    final class RetryLevel8NoRetry implements RetryPolicy {
        @Override
        public final int getLevel() {
            return 8;
        }

        @Override
        public final boolean isRetryable() {
            return false;
        }
    }

    final class RetryLevel10NoRetry implements RetryPolicy {
        @Override
        public final int getLevel() {
            return 10;
        }

        @Override
        public final boolean isRetryable() {
            return false;
        }
    }

    /**
     * Reported level; two policies can share one and differ only in isRetryable.
     */
    int getLevel();

    boolean isRetryable();
}
