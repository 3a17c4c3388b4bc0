/*
 * Wraps a font-retrieval callback so that, once a typeface arrives, the text appearance updates
 * the paint's measure state before the wrapped callback is told. Failures skip the paint and go
 * straight to the wrapped callback.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.google.android.material.resources.TextAppearance;
import com.google.android.material.resources.TextAppearanceFontCallback;

public final class FontCallbackWrapper extends TextAppearanceFontCallback {
  public final TextAppearance textAppearance;
  public final Context context;
  public final TextPaint paint;
  public final TextAppearanceFontCallback delegate;

  public FontCallbackWrapper(
      TextAppearance textAppearance,
      Context context,
      TextPaint paint,
      TextAppearanceFontCallback delegate) {
    this.textAppearance = textAppearance;
    this.context = context;
    this.paint = paint;
    this.delegate = delegate;
  }

  @Override public final void onFontRetrievalFailed(int i) {
    delegate.onFontRetrievalFailed(i);
  }

  @Override
  public final void onFontRetrieved(
      Typeface typeface, boolean fontResourcesParsingFailed) {
    Context context = this.context;
    TextPaint paint = this.paint;
    // Updating first means the paint already carries the new typeface's measure state when the
    // wrapped callback runs.
    textAppearance.updateTextPaintMeasureState(context, paint, typeface);
    delegate.onFontRetrieved(typeface, fontResourcesParsingFailed);
  }
}
