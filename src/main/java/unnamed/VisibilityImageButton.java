/*
 * ImageButton that remembers the last visibility set from outside, apart from changes the code
 * makes internally.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public abstract class VisibilityImageButton extends ImageButton {

  /**
   * Changed only when isFromUser is true, so internal changes can later be undone back to it.
   */
  public int userSetVisibility;

  /**
   * Always applies the visibility; records it only for user calls.
   */
  public final void setVisibilityInternal(int visibility, boolean isFromUser) {
    super.setVisibility(visibility);
    if (isFromUser) {
      userSetVisibility = visibility;
    }
  }

  public final int getUserSetVisibility() {
    return userSetVisibility;
  }

  @Override
  public void setVisibility(int visibility) {
    // Outside callers always count as user changes.
    setVisibilityInternal(visibility, true);
  }

  public VisibilityImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
}
