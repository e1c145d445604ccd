package media;

/** State checks the bit and byte readers make before they move. */
public final class Checks {
    private Checks() {
    }

    /** Throws {@link IllegalStateException} when {@code expression} is false. */
    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
