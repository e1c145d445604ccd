/*
 * Request body for Gson carrying a business type and id, compared and hashed by both values.
 */
package com.fenlator.mvc.quickenjoy;

import com.google.gson.annotations.SerializedName;

public final class QuickEnjoyLikeBody {
  /**
   * The annotation names pin the JSON keys independently of the Java field names.
   */
  @SerializedName("businessType")
  private final int businessType;
  @SerializedName("businessId")
  private final long businessId;

  public QuickEnjoyLikeBody(int businessType, long businessId) {
    this.businessType = businessType;
    this.businessId = businessId;
  }

  @Override
  public final boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (!(object instanceof QuickEnjoyLikeBody)) {
      return false;
    }
    object = (QuickEnjoyLikeBody)object;
    if (this.businessType != ((QuickEnjoyLikeBody)object).businessType) {
      return false;
    }
    long ownId = this.businessId;
    long otherId = ((QuickEnjoyLikeBody)object).businessId;
    int sameId = ownId == otherId ? 1 : 0;
    if (sameId == 0) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // For type 2 and id 10 the hash is 2 * 31 + 10 = 72; ids that differ only above bit 31 can
    // still collide after Long.hashCode folds them.
    int hash = Integer.hashCode(this.businessType) * 31;
    return hash + Long.hashCode(this.businessId);
  }

  @Override
  public final String toString() {
    int type = this.businessType;
    long id = this.businessId;
    return "QuickEnjoyLikeBody(businessType=" + type + ", businessId=" + id + ")";
  }
}
