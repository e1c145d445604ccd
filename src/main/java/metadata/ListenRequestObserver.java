package metadata;

import android.os.Parcelable;

import androidx.media3.common.Metadata;

/** Holder of the metadata entry type that parcelable media metadata (e.g. motion photo offsets) implement. */
public final class ListenRequestObserver {
    private ListenRequestObserver() {
    }

    /**
     * A metadata entry: media3's {@link Metadata.Entry}, so it can be carried in a {@link Metadata},
     * and {@link Parcelable}, so it can be carried through a Parcel.
     */
    public interface Entry extends Metadata.Entry, Parcelable {
    }
}
