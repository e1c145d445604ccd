/*
 * Holds an optional account input error and a flag for a too-short-password warning, with equality
 * by value.
 */
package com.fenlator.mvc.account.login.waqu;

public final class Validation {
    public final AccountInputError error;
    public final boolean warnPasswordTooShort;

    public Validation() {
        this(null, false, 3);
    }

    public Validation(AccountInputError error, boolean warnPasswordTooShort, int i) {
        // Each set bit in i swaps in a default: bit 1 forces error to null and bit 2 forces the
        // flag to false. For example, i = 2 keeps error but clears the flag, and the no-arg form
        // passes 3.
        error = (i & 1) != 0 ? null : error;
        warnPasswordTooShort = (i & 2) != 0 ? false : warnPasswordTooShort;
        this.error = error;
        this.warnPasswordTooShort = warnPasswordTooShort;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Validation)) {
            return false;
        }
        Validation other2 = (Validation) other;
        // error is compared by reference, not with equals.
        return this.error == other2.error && this.warnPasswordTooShort == other2.warnPasswordTooShort;
    }

    public int hashCode() {
        AccountInputError accountInputError = this.error;
        // With no error and the flag false, this gives 0 * 31 + 1237 = 1237.
        return ((accountInputError == null ? 0 : accountInputError.hashCode()) * 31) + Boolean.hashCode(this.warnPasswordTooShort);
    }

    public String toString() {
        return "Validation(error=" + this.error + ", warnPasswordTooShort=" + this.warnPasswordTooShort + ")";
    }
}
