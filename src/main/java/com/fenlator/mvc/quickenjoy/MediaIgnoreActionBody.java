/*
 * Request body, serialized with Gson, that names one item by business type and id, with value
 * equality on both fields.
 */
package com.fenlator.mvc.quickenjoy;

import com.google.gson.annotations.SerializedName;

public final class MediaIgnoreActionBody {
  /**
   * SerializedName fixes the JSON keys, so renaming these Java fields leaves the wire format
   * unchanged.
   */
  @SerializedName("businessType")
  private final int businessType;
  @SerializedName("businessId")
  private final long businessId;

  public MediaIgnoreActionBody(int businessType, long businessId) {
    this.businessType = businessType;
    this.businessId = businessId;
  }

  @Override
  public final boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (!(object instanceof MediaIgnoreActionBody)) {
      return false;
    }
    object = (MediaIgnoreActionBody)object;
    if (this.businessType != ((MediaIgnoreActionBody)object).businessType) {
      return false;
    }
    long ownId = this.businessId;
    long otherId = ((MediaIgnoreActionBody)object).businessId;
    int sameId = ownId == otherId ? 1 : 0;
    if (sameId == 0) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // The hash is 31 times the type's hash plus the id's hash: for type 1 and id 5 that is 31 + 5
    // = 36. Long.hashCode folds the id's upper 32 bits into the lower ones.
    int hash = Integer.hashCode(this.businessType) * 31;
    return hash + Long.hashCode(this.businessId);
  }

  @Override
  public final String toString() {
    int type = this.businessType;
    long id = this.businessId;
    return "MediaIgnoreActionBody(businessType=" + type + ", businessId=" + id + ")";
  }
}
