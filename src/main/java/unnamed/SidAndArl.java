/*
 * Immutable pair of a required session id and an optional arl that implements SessionCredentials.
 * It gives value equality and a matching hash.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

final class SidAndArl extends AuthenticatedInterceptor.SessionCredentials {
   private final String sid;
   private final String arl;

   SidAndArl(String sid, @Nullable String arl) {
      // Only sid is rejected when null; arl may be null and is compared and hashed with that in
      // mind.
      if (sid == null) {
         throw new NullPointerException("Null sid");
      }
      this.sid = sid;
      this.arl = arl;
   }

   @Override
   @NonNull
   final String getSid() {
      return this.sid;
   }

   @Override
   @Nullable
   final String getArl() {
      return this.arl;
   }

   @Override
   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      }
      // Equality uses the getters of any SessionCredentials, so a different implementation holding
      // the same values compares equal. A null arl matches only a null arl.
      if (other instanceof AuthenticatedInterceptor.SessionCredentials) {
         AuthenticatedInterceptor.SessionCredentials that = (AuthenticatedInterceptor.SessionCredentials) other;
         if (this.sid.equals(that.getSid())) {
            if (this.arl == null) {
               if (that.getArl() == null) {
                  return true;
               }
            } else if (this.arl.equals(that.getArl())) {
               return true;
            }
         }
         return false;
      }
      return false;
   }

   @Override
   public final int hashCode() {
      int sidHash = this.sid.hashCode();
      int arlHash;
      if (this.arl == null) {
         arlHash = 0;
      } else {
         arlHash = this.arl.hashCode();
      }

      // Multiplication binds tighter than XOR, so this is arlHash ^ (1000003 * (sidHash ^
      // 1000003)). The int product wraps on overflow, and a null arl contributes 0.
      return arlHash ^ 1000003 * (sidHash ^ 1000003);
   }

   @Override
   public final String toString() {
      // The string includes both raw values.
      return new StringBuilder("SIDAndARL{sid=").append(this.sid).append(", arl=").append(this.arl).append("}")
            .toString();
   }
}
