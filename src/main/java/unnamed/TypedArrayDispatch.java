/*
 * A Rhino Callable that sends each call to one static method of NativeTypedArrayView, chosen by
 * the id fixed at construction. The stored RealThis is passed first, followed by the call's
 * context, scope, this object and arguments, all unchanged. Ids 0 to 28 each select their own
 * method, and any other id, negatives included, goes to C. The result of the chosen method is
 * returned as it is.
 */
package unnamed;

import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.typedarrays.NativeTypedArrayView;
import org.mozilla.javascript.typedarrays.NativeTypedArrayView.RealThis;

public final class TypedArrayDispatch implements Callable {
    public final RealThis realThis;

    /**
     * Selects the target method on every call and never changes after construction.
     */
    public final int id;

    @Override
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
        RealThis realThis2 = this.realThis;
        switch (this.id) {
            case 0:
                return NativeTypedArrayView.Q(realThis2, cx, scope, thisObj, args);
            case 1:
                return NativeTypedArrayView.v(realThis2, cx, scope, thisObj, args);
            case 2:
                return NativeTypedArrayView.w(realThis2, cx, scope, thisObj, args);
            case 3:
                return NativeTypedArrayView.s(realThis2, cx, scope, thisObj, args);
            case 4:
                return NativeTypedArrayView.z(realThis2, cx, scope, thisObj, args);
            case 5:
                return NativeTypedArrayView.t(realThis2, cx, scope, thisObj, args);
            case 6:
                return NativeTypedArrayView.k(realThis2, cx, scope, thisObj, args);
            case 7:
                return NativeTypedArrayView.h(realThis2, cx, scope, thisObj, args);
            case 8:
                return NativeTypedArrayView.I(realThis2, cx, scope, thisObj, args);
            case 9:
                return NativeTypedArrayView.M(realThis2, cx, scope, thisObj, args);
            case 10:
                return NativeTypedArrayView.D(realThis2, cx, scope, thisObj, args);
            case 11:
                return NativeTypedArrayView.A(realThis2, cx, scope, thisObj, args);
            case 12:
                return NativeTypedArrayView.m(realThis2, cx, scope, thisObj, args);
            case 13:
                return NativeTypedArrayView.H(realThis2, cx, scope, thisObj, args);
            case 14:
                return NativeTypedArrayView.i(realThis2, cx, scope, thisObj, args);
            case 15:
                return NativeTypedArrayView.N(realThis2, cx, scope, thisObj, args);
            case 16:
                return NativeTypedArrayView.p(realThis2, cx, scope, thisObj, args);
            case 17:
                return NativeTypedArrayView.E(realThis2, cx, scope, thisObj, args);
            case 18:
                return NativeTypedArrayView.u(realThis2, cx, scope, thisObj, args);
            case 19:
                return NativeTypedArrayView.o(realThis2, cx, scope, thisObj, args);
            case 20:
                return NativeTypedArrayView.F(realThis2, cx, scope, thisObj, args);
            case 21:
                return NativeTypedArrayView.q(realThis2, cx, scope, thisObj, args);
            case 22:
                return NativeTypedArrayView.y(realThis2, cx, scope, thisObj, args);
            case 23:
                return NativeTypedArrayView.j(realThis2, cx, scope, thisObj, args);
            case 24:
                return NativeTypedArrayView.K(realThis2, cx, scope, thisObj, args);
            case 25:
                return NativeTypedArrayView.R(realThis2, cx, scope, thisObj, args);
            case 26:
                return NativeTypedArrayView.L(realThis2, cx, scope, thisObj, args);
            case 27:
                return NativeTypedArrayView.G(realThis2, cx, scope, thisObj, args);
            case 28:
                return NativeTypedArrayView.O(realThis2, cx, scope, thisObj, args);
            // Reached by every id other than 0 to 28.
            default:
                return NativeTypedArrayView.C(realThis2, cx, scope, thisObj, args);
        }
    }

    public TypedArrayDispatch(RealThis realThis2, int id) {
        this.id = id;
        this.realThis = realThis2;
    }
}
