/*
 * Immutable value holding a photo's start position, size and presentation timestamp in
 * microseconds, plus a video's start position and size. It can be sent in a Parcel. writeToParcel
 * and the Parcel constructor must handle the five longs in the same order. equals and hashCode
 * compare all five fields.
 */
package bratavio;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.primitives.Longs;

import metadata.ListenRequestObserver;

public final class BrataVioMetadata implements ListenRequestObserver.Entry {

  /**
   * No range checks are made; each value, negative included, is kept as given.
   */
  public final long photoStartPosition;
  public final long photoSize;
  public final long photoPresentationTimestampUs;
  public final long videoStartPosition;
  public final long videoSize;

  public BrataVioMetadata(
          long photoStartPosition,
          long photoSize,
          long photoPresentationTimestampUs,
          long videoStartPosition,
          long videoSize) {
    this.photoStartPosition = photoStartPosition;
    this.photoSize = photoSize;
    this.photoPresentationTimestampUs = photoPresentationTimestampUs;
    this.videoStartPosition = videoStartPosition;
    this.videoSize = videoSize;
  }

  /**
   * Reads in the order writeToParcel writes; swapping two reads here or there mixes up the fields
   * without any error.
   */
  public BrataVioMetadata(Parcel in) {
    photoStartPosition = in.readLong();
    photoSize = in.readLong();
    photoPresentationTimestampUs = in.readLong();
    videoStartPosition = in.readLong();
    videoSize = in.readLong();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Compares the exact class, so a null or any other type is never equal.
    if (o == null || BrataVioMetadata.class != o.getClass()) {
      return false;
    }
    BrataVioMetadata that = (BrataVioMetadata) o;
    return photoStartPosition == that.photoStartPosition
            && photoSize == that.photoSize
            && photoPresentationTimestampUs == that.photoPresentationTimestampUs
            && videoStartPosition == that.videoStartPosition
            && videoSize == that.videoSize;
  }

  @Override
  public int hashCode() {
    // Starts at 17 and multiplies by 31 for each field; Longs.hashCode folds the high and low 32
    // bits of each long.
    int result = 17;
    result = 31 * result + Longs.hashCode(photoStartPosition);
    result = 31 * result + Longs.hashCode(photoSize);
    result = 31 * result + Longs.hashCode(photoPresentationTimestampUs);
    result = 31 * result + Longs.hashCode(videoStartPosition);
    result = 31 * result + Longs.hashCode(videoSize);
    return result;
  }

  @Override
  public String toString() {
    return "Motion photo metadata: "
            + "photoStartPosition="
            + photoStartPosition
            + ", photoSize="
            + photoSize
            + ", photoPresentationTimestampUs="
            + photoPresentationTimestampUs
            + ", videoStartPosition="
            + videoStartPosition
            + ", videoSize="
            + videoSize;
  }

  // Parcelable implementation.

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeLong(photoStartPosition);
    dest.writeLong(photoSize);
    dest.writeLong(photoPresentationTimestampUs);
    dest.writeLong(videoStartPosition);
    dest.writeLong(videoSize);
  }

  /**
   * Parcelable needs this static CREATOR. It builds through the Parcel constructor, and newArray
   * returns an array of nulls.
   */
  public static final Parcelable.Creator<BrataVioMetadata> CREATOR =
          new Parcelable.Creator<BrataVioMetadata>() {

            @Override
            public BrataVioMetadata createFromParcel(Parcel in) {
              return new BrataVioMetadata(in);
            }

            @Override
            public BrataVioMetadata[] newArray(int size) {
              return new BrataVioMetadata[size];
            }
          };
}
