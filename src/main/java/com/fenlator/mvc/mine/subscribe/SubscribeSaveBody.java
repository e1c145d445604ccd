/*
 * Request body for saving a subscription. Gson serializes the business type and id under fixed
 * JSON names, and the body is compared as a value on both fields.
 */
package com.fenlator.mvc.mine.subscribe;

public final class SubscribeSaveBody {
   /**
    * SerializedName fixes the JSON keys, so renaming the fields does not change the payload; a
    * body built with type 1 and id 42 becomes {"businessType":1,"businessId":42}.
    */
   @com.google.gson.annotations.SerializedName("businessType")
   private final int businessType;
   @com.google.gson.annotations.SerializedName("businessId")
   private final long businessId;

   public SubscribeSaveBody(int businessType, long businessId) {
      this.businessType = businessType;
      this.businessId = businessId;
   }

   @Override
   public final boolean equals(Object other) {
      // equal starts true and is cleared when either field differs.
      boolean equal = true;
      if (this == other) {
         return true;
      } else if (!(other instanceof SubscribeSaveBody)) {
         return false;
      } else {
         SubscribeSaveBody body = (SubscribeSaveBody)other;
         int businessType = this.businessType;
         int otherBusinessType = body.businessType;
         if (businessType != otherBusinessType) {
            equal = false;
         } else {
            long businessId = this.businessId;
            long otherBusinessId = body.businessId;
            if (businessId != otherBusinessId) {
               equal = false;
            }
         }

         return equal;
      }
   }

   @Override
   public final int hashCode() {
      // The hash is 31 times the type hash plus the id hash; for type 2 and id 7 that is 62 + 7 =
      // 69.
      return Long.hashCode(this.businessId) + Integer.hashCode(this.businessType) * 31;
   }

   @Override
   public final String toString() {
      return "SubscribeSaveBody(businessType=" + this.businessType + ", businessId=" + this.businessId + ")";
   }
}
