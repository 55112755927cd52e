/*
 * Collects static helpers that fall into three groups. String helpers chain StringBuilder appends.
 * Lookups turn small int codes into constant names or precedence values. Intrinsic-measurement
 * adapters wrap children, rebuild a DirectedIntrinsicScope with the caller's layout direction and
 * read one dimension from the policy's LayoutResult. The rest are one-line bridges, which
 * force-unwrap a receiver and forward to it, and arithmetic helpers, which fold values into hashes
 * or scaled numbers. The object holds no fields, so its methods can be called in any order.
 */
package app.savedstate

import android.os.Bundle
import android.os.Parcel
import app.binder.BinderInterface
import app.binder.BinderInterfaceStub
import app.composition.CompositionTracker
import app.composition.RestartScope
import app.coroutines.SuspendContinuation
import app.hashing.LongHasher
import app.layout.ChildrenMeasurePolicy
import app.layout.DirectedIntrinsicScope
import app.layout.IntrinsicMeasurableWrapper
import app.layout.IntrinsicScope
import app.layout.LayoutResult
import app.layout.MeasurableChild
import app.layout.PlacementLayoutScope
import app.layout.SingleChildMeasurePolicy
import app.modules.internal.IntValidator
import app.pointer.PointerEventAwaiter
import app.pointer.PointerPass
import app.reflect.ClassReference
import app.registry.ClassMapping
import app.registry.ConstraintsFactory
import app.time.Clock
import app.viewmodel.ViewModelExtras

object InterstitialAdHelper {
    @JvmStatic
    fun concatFour(str: String?, str2: String?, str3: String?, str4: String?): String {
        // StringBuilder.append turns a null argument into the four characters "null", so
        // concatFour("a", null, "b", "c") yields "anullbc".
        return StringBuilder(str).append(str2).append(str3).append(str4).toString()
    }


    @JvmStatic
    fun getBackoffPolicyName(i: Int): String {
        // Unknown codes return the text "null" rather than a Kotlin null, so callers always get a
        // non-null String; the other name lookups below follow the same rule.
        if (i == 1) {
            return "EXPONENTIAL"
        }
        return if (i == 2) {
            "LINEAR"
        } else "null"
    }


    @JvmStatic
    fun appendIntAndChar(sb: StringBuilder, i: Int, c: Char): String {
        // The caller's builder keeps the appended text, and the returned String is a snapshot that
        // later appends to sb do not change.
        sb.append(i).append(c)
        return sb.toString()
    }


    @JvmStatic
    fun concatIntAndString(i: Int, str: String?): String {
        // The int goes after the string: concatIntAndString(3, "x") returns "x3".
        return StringBuilder(str).append(i).toString()
    }


    @JvmStatic
    fun measureChildrenMaxWidth(
        policy: ChildrenMeasurePolicy,
        scope: IntrinsicScope,
        list: List<MeasurableChild?>,
        i: Int
    ): Int {
        // Each child, null entries included, is wrapped one-to-one, so an empty list reaches the
        // policy as an empty list. The four list-based methods differ only in the second and third
        // wrapper arguments, in which slot of ConstraintsFactory.create receives i, and in whether
        // width or height is read.
        val arrayList = ArrayList<IntrinsicMeasurableWrapper>(list.size)
        val size = list.size
        for (i2 in 0..<size) {
            arrayList.add(IntrinsicMeasurableWrapper(list[i2], 2, 1, 0))
        }
        // The scope is rewrapped with its own layout direction so the policy measures in the
        // caller's direction. Only the width of the result is kept.
        return policy.measure(
            DirectedIntrinsicScope(
                scope,
                scope.getLayoutDirection()
            ), arrayList, ConstraintsFactory.create(0, i, 7)
        ).getWidth()
    }


    @JvmStatic
    fun measureChildrenMinHeight(
        policy: ChildrenMeasurePolicy,
        scope: IntrinsicScope,
        list: List<MeasurableChild?>,
        i: Int
    ): Int {
        // Unlike the width paths, i goes in the first slot of ConstraintsFactory.create with 13
        // instead of the second slot with 7, and the height is read.
        val arrayList = ArrayList<IntrinsicMeasurableWrapper>(list.size)
        val size = list.size
        for (i2 in 0..<size) {
            arrayList.add(IntrinsicMeasurableWrapper(list[i2], 1, 2, 0))
        }
        return policy.measure(
            DirectedIntrinsicScope(
                scope,
                scope.getLayoutDirection()
            ), arrayList, ConstraintsFactory.create(i, 0, 13)
        ).getHeight()
    }


    @JvmStatic
    fun measureChildrenMaxHeight(
        policy: ChildrenMeasurePolicy,
        scope: IntrinsicScope,
        list: List<MeasurableChild?>,
        i: Int
    ): Int {
        val arrayList = ArrayList<IntrinsicMeasurableWrapper>(list.size)
        val size = list.size
        for (i2 in 0..<size) {
            // Wrapper arguments 2, 2 here versus 1, 2 in measureChildrenMinHeight are the only
            // difference between the two methods.
            arrayList.add(IntrinsicMeasurableWrapper(list[i2], 2, 2, 0))
        }
        return policy.measure(
            DirectedIntrinsicScope(
                scope,
                scope.getLayoutDirection()
            ), arrayList, ConstraintsFactory.create(i, 0, 13)
        ).getHeight()
    }


    @JvmStatic
    fun measureMaxIntrinsicWidth(
        measurer: SingleChildMeasurePolicy,
        scope: IntrinsicScope,
        child: MeasurableChild,
        i: Int
    ): Int {
        // This is the single-child counterpart of the list methods: the wrapper gets 1 as its last
        // argument where the list versions pass 0, and the constraint and the width read follow
        // the same pattern.
        return measurer.measure(
            DirectedIntrinsicScope(
                scope,
                scope.getLayoutDirection()
            ), IntrinsicMeasurableWrapper(child, 2, 1, 1), ConstraintsFactory.create(0, i, 7)
        ).getWidth()
    }


    @JvmStatic
    fun measureMaxIntrinsicHeight(
        measurer: SingleChildMeasurePolicy,
        scope: IntrinsicScope,
        child: MeasurableChild,
        i: Int
    ): Int {
        return measurer.measure(
            DirectedIntrinsicScope(
                scope,
                scope.getLayoutDirection()
            ), IntrinsicMeasurableWrapper(child, 2, 2, 1), ConstraintsFactory.create(i, 0, 13)
        ).getHeight()
    }


    @JvmStatic
    fun measureChildrenMinWidth(
        policy: ChildrenMeasurePolicy,
        scope: IntrinsicScope,
        list: List<MeasurableChild?>,
        i: Int
    ): Int {
        val arrayList = ArrayList<IntrinsicMeasurableWrapper>(list.size)
        val size = list.size
        for (i2 in 0..<size) {
            arrayList.add(IntrinsicMeasurableWrapper(list[i2], 1, 1, 0))
        }
        return policy.measure(
            DirectedIntrinsicScope(
                scope,
                scope.getLayoutDirection()
            ), arrayList, ConstraintsFactory.create(0, i, 7)
        ).getWidth()
    }


    @JvmStatic
    fun measureMinIntrinsicHeight(
        measurer: SingleChildMeasurePolicy,
        scope: IntrinsicScope,
        child: MeasurableChild,
        i: Int
    ): Int {
        return measurer.measure(
            DirectedIntrinsicScope(
                scope,
                scope.getLayoutDirection()
            ), IntrinsicMeasurableWrapper(child, 1, 2, 1), ConstraintsFactory.create(i, 0, 13)
        ).getHeight()
    }


    @JvmStatic
    fun measureMinIntrinsicWidth(
        measurer: SingleChildMeasurePolicy,
        scope: IntrinsicScope,
        child: MeasurableChild,
        i: Int
    ): Int {
        return measurer.measure(
            DirectedIntrinsicScope(
                scope,
                scope.getLayoutDirection()
            ), IntrinsicMeasurableWrapper(child, 1, 1, 1), ConstraintsFactory.create(0, i, 7)
        ).getWidth()
    }

    @JvmStatic
    fun expeditedPolicyName(i: Int): String {
        if (i == 1) {
            return "RUN_AS_NON_EXPEDITED_WORK_REQUEST"
        }
        return if (i == 2) {
            "DROP_WORK_REQUEST"
        } else "null"
    }

    /**
     * A null scope throws NullPointerException; num, num2 and the function reach scope.layout
     * unchanged.
     */
    @JvmStatic
    fun subcomposeLayout(
        scope: PlacementLayoutScope?,
        num: Int,
        num2: Int,
        function: Function1<*, *>?
    ): LayoutResult = scope!!.layout(num, num2, kotlin.collections.w_2.L9AKKAAKAA9A(), function)


    @JvmStatic
    fun readBinderInterface(parcel: Parcel): BinderInterface? {
        // The binder is read before recycle because a recycled parcel returns to the pool and must
        // not be read again, so callers must not use the parcel after this call.
        val binderInterface = BinderInterfaceStub.asInterface(parcel.readStrongBinder())
        parcel.recycle()
        return binderInterface
    }


    @JvmStatic
    fun appendFloatAndChar(sb: StringBuilder, f: Float, c: Char): String {
        // The float is appended in its Float.toString form, so 1.5f and '%' add "1.5%" to sb.
        sb.append(f).append(c)
        return sb.toString()
    }


    /**
     * The receiver is evaluated first, so a null factory throws NullPointerException before
     * ClassMapping is consulted.
     */
    @JvmStatic
    fun getViewModel(
        factory: androidx.lifecycle.y_2?,
        modelClass: ClassReference,
        extras: ViewModelExtras
    ): androidx.lifecycle.w_2? =
        factory!!.LLKLAL9ALL9KLALKLK(ClassMapping.javaClassOf(modelClass), extras)

    @JvmStatic
    fun getIntrinsicFlagPrecedence(i: Int): Int {
        // Codes pair up and swap: 1 gives 1, 2 gives 0, 3 gives 3 and 4 gives 2, so an ascending
        // sort orders them 2, 1, 4, 3.
        if (i == 1) {
            return 1
        }
        if (i == 2) {
            return 0
        }
        if (i == 3) {
            return 3
        }
        if (i == 4) {
            return 2
        }
        // Any other code, including zero and negatives, throws NullPointerException instead of
        // returning a default.
        throw NullPointerException()
    }


    @JvmStatic
    fun configStatusName(i: Int): String {
        if (i == 1) {
            return "OK"
        }
        return if (i == 2) {
            "BAD_CONFIG"
        } else "null"
    }

    @JvmStatic
    fun combineFloatHash(f: Float, i: Int, i2: Int): Int {
        // floatToIntBits uses the raw bit pattern, so 0.0f and -0.0f hash differently while every
        // NaN collapses to one value. The sum and the product wrap on Int overflow without error.
        return (java.lang.Float.floatToIntBits(f) + i) * i2
    }


    @JvmStatic
    fun tokenTypeName(i: Int): String {
        // Covers codes 1 through 10, and anything else returns the text "null".
        return when (i) {
            1 -> "BEGIN_ARRAY"
            2 -> "END_ARRAY"
            3 -> "BEGIN_OBJECT"
            4 -> "END_OBJECT"
            5 -> "NAME"
            6 -> "STRING"
            7 -> "NUMBER"
            8 -> "BOOLEAN"
            9 -> "NULL"
            10 -> "END_DOCUMENT"
            else -> "null"
        }
    }

    @JvmStatic
    fun buildIntAndStrings(i: Int, str: String?, str2: String?): StringBuilder {
        // Returns the builder rather than a String so callers can keep appending:
        // buildIntAndStrings(2, "a", "b") holds "a2b".
        val sb = StringBuilder(str)
        sb.append(i)
        sb.append(str2)
        return sb
    }

    @JvmStatic
    fun getMigrationStatusName(i: Int): String {
        if (i == 1) {
            return "ATTEMPT_MIGRATION"
        }
        if (i == 2) {
            return "NOT_GENERATED"
        }
        if (i == 3) {
            return "UNREGISTERED"
        }
        if (i == 4) {
            return "REGISTERED"
        }
        return if (i == 5) {
            "REGISTER_ERROR"
        } else "null"
    }


    @JvmStatic
    fun appendTwoStrings(sb: StringBuilder, first: String?, second: String?): String {
        sb.append(first)
        sb.append(second)
        return sb.toString()
    }

    /**
     * Forwards the continuation with PointerPass.Main. A null awaiter throws NullPointerException
     * before anything is awaited.
     */
    @JvmStatic
    fun runOnMain(awaiter: PointerEventAwaiter?, continuation: SuspendContinuation?): Any? =
        awaiter!!.awaitEvent(PointerPass.Main, continuation)

    @JvmStatic
    fun scaleInt(i: Int, i2: Int, i3: Int, i4: Int): Int {
        // Multiplying before the truncating division keeps precision: scaleInt(7, 3, 4, 1) is 21 /
        // 4 = 5, plus 1 = 6, whereas dividing first would give 1 * 3 + 1 = 4. An i3 of zero throws
        // ArithmeticException.
        return ((i * i2) / i3) + i4
    }

    @JvmStatic
    fun combineHash(i: Int, i2: Int, j: Long): Int {
        // The hash is offset by i and then multiplied by i2, the same order combineFloatHash uses.
        return (LongHasher.hash(j) + i) * i2
    }

    @JvmStatic
    fun networkTypeName(i: Int): String {
        if (i == 1) {
            return "NOT_REQUIRED"
        }
        if (i == 2) {
            return "CONNECTED"
        }
        if (i == 3) {
            return "UNMETERED"
        }
        if (i == 4) {
            return "NOT_ROAMING"
        }
        if (i == 5) {
            return "METERED"
        }
        return if (i == 6) {
            "TEMPORARILY_UNMETERED"
        } else "null"
    }

    @JvmStatic
    fun sumComputedSizes(i: Int, i2: Int, i3: Int, i4: Int): Int {
        // Adds i2, i3 and i4 to the value returned for i, and Int overflow wraps silently.
        return androidx.datastore.preferences.protobuf.L9K9KLLLAKL9_2.e(i) + i2 + i3 + i4
    }

    @JvmStatic
    fun validateInts(i: Int, i2: Int, i3: Int, i4: Int, i5: Int) {
        // The five values go through IntValidator.validate one at a time, in argument order.
        IntValidator.validate(i)
        IntValidator.validate(i2)
        IntValidator.validate(i3)
        IntValidator.validate(i4)
        IntValidator.validate(i5)
    }


    @JvmStatic
    fun scaleAndOffset(f: Float, f2: Float, f3: Float, f4: Float): Float {
        // Subtracts f2 before scaling and then adds f4: scaleAndOffset(5f, 1f, 2f, 3f) is (5 - 1)
        // * 2 + 3 = 11.
        return ((f - f2) * f3) + f4
    }

    @JvmStatic
    fun authStatusName(i: Int): String {
        // Codes 1 and 2 give the same names as configStatusName, and 3 adds AUTH_ERROR.
        if (i == 1) {
            return "OK"
        }
        if (i == 2) {
            return "BAD_CONFIG"
        }
        return if (i == 3) {
            "AUTH_ERROR"
        } else "null"
    }


    @JvmStatic
    fun concatFive(str: String?, str2: String?, str3: String?, str4: String?, str5: String?): String {
        return StringBuilder(str).append(str2).append(str3).append(str4).append(str5).toString()
    }

    /**
     * Bundle.putLong replaces any value already stored under key.
     */
    @JvmStatic
    fun putCurrentTime(
        clock: Clock,
        bundle: Bundle,
        key: String?
    ) {
        // The stored value is the given clock's milliseconds.
        bundle.putLong(key, clock.currentTimeMillis())
    }


    @JvmStatic
    fun appendBooleans(tracker: CompositionTracker, z: Boolean, z2: Boolean): RestartScope? {
        // Both flags are recorded before endGroup closes the group, and the returned scope comes
        // straight from endGroup, possibly null.
        tracker.recordChanged(z)
        tracker.recordChanged(z2)
        return tracker.endGroup()
    }

    @JvmStatic
    fun requireNull(value: Any?) {
        // Only null passes, and any non-null value of any type throws ClassCastException.
        if (value != null) {
            throw ClassCastException()
        }
    }

    @JvmStatic
    fun parseErrorCorrectionLevel(str: String?): Int {
        // Matching is exact and case-sensitive. "M" gives 2, but "m" or " M" falls through to
        // IllegalArgumentException, and null throws NullPointerException with its own message.
        if (str == null) {
            throw NullPointerException("Name is null")
        } else if (str == "L") {
            return 1
        } else {
            return if (str == "M") {
                2
            } else if (str == "Q") {
                3
            } else if (str == "H") {
                4
            } else {
                throw IllegalArgumentException("No enum constant com.google.zxing.qrcode.decoder.ErrorCorrectionLevel.$str")
            }
        }
    }
}
