/*
 * Value type that pairs a message route with the id of the object it points at. It is compared and
 * hashed on both fields, so equal destinations can be matched or used as map keys.
 */
package com.fenlator.mvc.mine.message.waqu;

public final class Destination {
   public final MessageRouteType route;
   public final long objectId;

   /**
    * Route-only destinations carry objectId 0, so Destination(r) equals Destination(r, 0L).
    */
   public Destination(MessageRouteType route) {
      this.route = route;
      this.objectId = 0L;
   }

   public Destination(MessageRouteType route, long objectId) {
      this.route = route;
      this.objectId = objectId;
   }

   @Override
   public final boolean equals(Object other) {
      boolean equal;
      if (this == other) {
         equal = true;
      } else if (!(other instanceof Destination)) {
         equal = false;
      } else {
         Destination destination = (Destination)other;
         MessageRouteType route = this.route;
         MessageRouteType otherRoute = destination.route;
         // Routes are compared by reference, not through equals.
         if (route != otherRoute) {
            equal = false;
         } else {
            long objectId = this.objectId;
            long otherObjectId = destination.objectId;
            if (objectId != otherObjectId) {
               equal = false;
            } else {
               equal = true;
            }
         }
      }

      return equal;
   }

   @Override
   public final int hashCode() {
      // Combines the fields as the route hash times 31 plus the id hash; for objectId 5,
      // Long.hashCode gives 5, so the result is 31 times the route hash plus 5.
      return Long.hashCode(this.objectId) + this.route.hashCode() * 31;
   }

   @Override
   public final String toString() {
      return "Destination(route=" + this.route + ", objectId=" + this.objectId + ")";
   }
}
