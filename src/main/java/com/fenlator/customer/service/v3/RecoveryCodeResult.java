/*
 * Immutable value pairing a sent flag with a retry delay in seconds, compared by both fields; the
 * only constructor sets them to false and zero, and only the delay has a getter.
 */
package com.fenlator.customer.service.v3;

public final class RecoveryCodeResult {
    private final boolean sent;
    private final int retryAfterSeconds;

    public RecoveryCodeResult() {
        this.sent = false;
        this.retryAfterSeconds = 0;
    }

    public final int getRetryAfterSeconds() {
        return retryAfterSeconds;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RecoveryCodeResult)) {
            return false;
        }
        RecoveryCodeResult recoveryCodeResult = (RecoveryCodeResult) o;
        if (sent != recoveryCodeResult.sent) {
            return false;
        }
        return retryAfterSeconds == recoveryCodeResult.retryAfterSeconds;
    }

    @Override
    public final int hashCode() {
        // Combines the fields as 31 times the sent hash plus the delay, so sent true with a delay
        // of 5 gives 1231*31+5 = 38166.
        return Integer.hashCode(retryAfterSeconds) + Boolean.hashCode(sent) * 31;
    }

    @Override
    public final String toString() {
        return "CustomerServiceRecoveryCodeResult(sent=" + sent + ", retryAfterSeconds=" + retryAfterSeconds + ")";
    }
}
