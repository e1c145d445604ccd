package media;

/** Shared media constants. */
public final class MediaUtils {
    private MediaUtils() {
    }

    /** The data a reader starts with before it is given any: no bytes. */
    public static final byte[] defaultData = new byte[0];
}
