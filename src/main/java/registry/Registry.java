package registry;

/** The shared registry; {@code bitstream.BitReader} creates {@link #instance} on first use. */
public final class Registry {
    /** The shared instance, or null before the first reader that needs it. */
    public static Registry instance;
}
