/*
 * Key that pairs a Resources with an optional Theme. Two keys are equal only when both are exactly
 * this class, their resources are equal, and their themes are equal or both null. hashCode hashes
 * the same two fields, so equal keys hash alike.
 */
package unnamed;

import android.content.res.Resources;

import java.util.Objects;

public final class ResourceThemeKey {
   public final Resources resources;
   public final Resources.Theme theme;

   public ResourceThemeKey(Resources resources, Resources.Theme theme) {
      this.resources = resources;
      this.theme = theme;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other != null && ResourceThemeKey.class == other.getClass()) {
         ResourceThemeKey key = (ResourceThemeKey)other;
         // resources must be non-null here, while theme may be null on either side.
         return this.resources.equals(key.resources) && Objects.equals(this.theme, key.theme);
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      return Objects.hash(new Object[]{this.resources, this.theme});
   }
}
