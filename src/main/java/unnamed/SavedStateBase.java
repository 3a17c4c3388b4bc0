/*
 * Base for saved view state that wraps a parent Parcelable state in the AbsSavedState manner.
 * EMPTY_STATE passed to the constructor is stored as null, while a null read from a parcel becomes
 * EMPTY_STATE. writeToParcel writes only the parent state.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

public abstract class SavedStateBase implements Parcelable {
   public static final AbsSavedState EMPTY_STATE = AbsSavedState.EMPTY_STATE;
   public static final Parcelable.Creator<AbsSavedState> CREATOR = AbsSavedState.CREATOR;
   public final Parcelable superState;

   /**
    * Null is rejected outright; passing EMPTY_STATE records no parent state.
    */
   public SavedStateBase(Parcelable superState) {
      if (superState == null) {
         throw new IllegalArgumentException("superState must not be null");
      } else {
         if (superState == EMPTY_STATE) {
            superState = null;
         }

         this.superState = superState;
      }
   }

   @Override
   public final int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeParcelable(this.superState, flags);
   }

   /**
    * Leaves superState null; only the parcel constructor maps an absent parent state to
    * EMPTY_STATE.
    */
   public SavedStateBase() {
      this.superState = null;
   }

   /**
    * A parcel without a parent state yields EMPTY_STATE rather than null.
    */
   public SavedStateBase(Parcel parcel, ClassLoader loader) {
      Parcelable state = parcel.readParcelable(loader);
      if (state == null) {
         state = EMPTY_STATE;
      }

      this.superState = state;
   }
}
