/*
 * Adapts a typed-array view to the script Callable interface. kind, fixed at construction, selects
 * one of two static NativeTypedArrayView methods, which receives the stored RealThis together with
 * every call argument.
 */
package unnamed;

import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.typedarrays.NativeTypedArrayView;

public final class TypedArrayCallable implements Callable {

   public final NativeTypedArrayView.RealThis target;
   public final int kind;

   public TypedArrayCallable(NativeTypedArrayView.RealThis realThis, int kind) {
      this.kind = kind;
      this.target = realThis;
   }

   @Override
   public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
      int kind = this.kind;
      NativeTypedArrayView.RealThis target = this.target;
      // Only kind 0 selects r; every other value, not just 1, selects B.
      switch(kind) {
      case 0:
         return NativeTypedArrayView.r(target, cx, scope, thisObj, args);
      default:
         return NativeTypedArrayView.B(target, cx, scope, thisObj, args);
      }
   }
}
