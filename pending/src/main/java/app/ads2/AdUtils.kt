/*
 * Stateless helpers used across the ads code: intrinsic width and height measurement through a
 * Measurer, weight modifiers, guards that accept only null, tables that turn codes into indexes or
 * names, small sums over external int functions, and string, map and log helpers. No member keeps
 * state, so calls can happen in any order. The only links between members are toIndexCheckedEleven
 * and toIndexCheckedSix, which screen out one code before delegating to toSlotIndex and
 * getIndexFromCode. Eight of the ten code tables throw NullPointerException for codes outside
 * their range, while getLayoutStateName and getDisplayTypeLabel return the text "null" instead.
 */
package app.ads2

import android.os.Parcelable
import androidx.compose.foundation.layout.LayoutWeightElement
import com.google.android.gms.internal.ads.cD
import com.google.android.gms.internal.ads.iD
import com.google.android.gms.internal.ads.tD
import com.google.android.gms.internal.measurement.l1_2
import com.google.android.gms.internal.measurement.z1_2
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.K4_2
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.g5_2
import composables.Spec
import constraints.ConstraintsHelper
import functions.IndexedLambda
import items.ItemEntry
import items.ItemScope
import java.util.HashMap
import layout.DirectionalScope
import layout.IntrinsicMeasurable
import layout.IntrinsicScope
import layout.Measurable
import node.Measurer
import ranges.FloatRanges
import ui.ModifierElement
import ui.UiModifier
import wrappers.ContentWrapper

object AdUtils {
    /**
     * Appends value in decimal, so ("id", 42) gives "id42".
     */
    fun concatWithLong(prefix: String, value: Long): String = StringBuilder(prefix).append(value).toString()

    /**
     * Wraps measurable and measures it in a scope that keeps the caller's layout direction, under
     * constraints built with size as the second argument to ConstraintsHelper.create, and returns
     * only the resulting width; measureWidthAlt differs only in the second IntrinsicMeasurable
     * argument.
     */
    fun measureWidth(measurer: Measurer, scope: IntrinsicScope, measurable: Measurable, size: Int): Int {
        val intrinsicMeasurable = IntrinsicMeasurable(measurable, 2, 1, 2)
        val constraints = ConstraintsHelper.create(0, size, 7)
        return measurer.measure(DirectionalScope(scope, scope.getLayoutDirection()), intrinsicMeasurable, constraints).getWidth()
    }

    /**
     * Only null passes and any element throws ClassCastException; the other reject helpers and
     * throwIfNotNull apply the same rule to their own types.
     */
    fun rejectNonNullElement(element: ModifierElement?) {
        if (element != null) {
            throw ClassCastException()
        }
    }

    /**
     * Height counterpart of measureWidth: size goes in as the first argument to
     * ConstraintsHelper.create and the height of the result is returned; measureHeightAlt differs
     * only in the second IntrinsicMeasurable argument.
     */
    fun measureHeight(measurer: Measurer, scope: IntrinsicScope, measurable: Measurable, size: Int): Int {
        val intrinsicMeasurable = IntrinsicMeasurable(measurable, 2, 2, 2)
        val constraints = ConstraintsHelper.create(size, 0, 13)
        return measurer.measure(DirectionalScope(scope, scope.getLayoutDirection()), intrinsicMeasurable, constraints).getHeight()
    }

    fun rejectNonNullG5(value: g5_2?) {
        if (value != null) {
            throw ClassCastException()
        }
    }

    fun measureWidthAlt(measurer: Measurer, scope: IntrinsicScope, measurable: Measurable, size: Int): Int {
        val intrinsicMeasurable = IntrinsicMeasurable(measurable, 1, 1, 2)
        val constraints = ConstraintsHelper.create(0, size, 7)
        return measurer.measure(DirectionalScope(scope, scope.getLayoutDirection()), intrinsicMeasurable, constraints).getWidth()
    }

    fun measureHeightAlt(measurer: Measurer, scope: IntrinsicScope, measurable: Measurable, size: Int): Int {
        val intrinsicMeasurable = IntrinsicMeasurable(measurable, 1, 2, 2)
        val constraints = ConstraintsHelper.create(size, 0, 13)
        return measurer.measure(DirectionalScope(scope, scope.getLayoutDirection()), intrinsicMeasurable, constraints).getHeight()
    }

    fun rejectNonNullObject(value: Any?) {
        if (value != null) {
            throw ClassCastException()
        }
    }

    /**
     * The negated comparison also rejects NaN, since NaN > 0.0 is false; a valid weight is passed
     * through FloatRanges.atMost with Float.MAX_VALUE before the weight element is chained after
     * modifier, and weightAlt repeats the same steps.
     */
    fun weight(modifier: UiModifier, weight: Float): UiModifier {
        if (!(weight > 0.0)) {
            throw IllegalArgumentException("invalid weight $weight; must be greater than zero".toString())
        }
        return modifier.then(LayoutWeightElement(FloatRanges.atMost(weight, Float.MAX_VALUE), true))
    }

    fun rejectNonNullParcelable(p: Parcelable?) {
        if (p != null) {
            throw ClassCastException()
        }
    }

    /**
     * Codes 1 to 5 give 0 to 4, code 6 gives -1 and anything else throws NullPointerException;
     * toIndexCheckedSix screens out 6 before calling this.
     */
    fun getIndexFromCode(assetProperty: Int): Int = when (assetProperty) {
        1 -> 0
        2 -> 1
        3 -> 2
        4 -> 3
        5 -> 4
        6 -> -1
        else -> throw NullPointerException()
    }

    /**
     * One name per code from 1 to 25; 0, negatives and codes above 25 throw NullPointerException.
     */
    fun getEventName(i: Int): String = when (i) {
        1 -> "api-call"
        2 -> "dynamite-enter"
        3 -> "client-signals-start"
        4 -> "client-signals-end"
        5 -> "service-connected"
        6 -> "gms-signals-start"
        7 -> "gms-signals-end"
        8 -> "get-signals-sdkcore-start"
        9 -> "get-signals-sdkcore-end"
        10 -> "get-ad-dictionary-sdkcore-start"
        11 -> "get-ad-dictionary-sdkcore-end"
        12 -> "http-response-ready"
        13 -> "normalize-ad-response-start"
        14 -> "normalize-ad-response-end"
        15 -> "binder-call-start"
        16 -> "server-response-parse-start"
        17 -> "rendering-start"
        18 -> "public-api-callback"
        19 -> "rendering-webview-creation-start"
        20 -> "rendering-webview-creation-end"
        21 -> "rendering-ad-component-creation-end"
        22 -> "rendering-configure-webview-start"
        23 -> "rendering-configure-webview-end"
        24 -> "rendering-webview-load-html-start"
        25 -> "rendering-webview-load-html-end"
        else -> throw NullPointerException()
    }

    fun rejectNonNullTd(value: tD?) {
        if (value != null) {
            throw ClassCastException()
        }
    }

    /**
     * Code 11 is rejected with IllegalArgumentException before delegating, so the -1 that
     * toSlotIndex gives for 11 never comes back from here, though code 2 still yields -1.
     */
    fun toIndexCheckedEleven(slotCode: Int): Int {
        if (slotCode == 11) {
            throw IllegalArgumentException("Can't get the number of an unknown enum value.")
        }
        return toSlotIndex(slotCode)
    }

    /**
     * Plain Int addition, so a large sum wraps around instead of failing; hashThreeInts does the
     * same without third.
     */
    fun hashFourInts(key: Int, first: Int, second: Int, third: Int): Int = K4_2.c(key) + first + second + third

    fun hashThreeInts(key: Int, first: Int, second: Int): Int = K4_2.c(key) + first + second

    /**
     * Unknown codes give the four-letter text "null", not a null reference and not an exception.
     */
    fun getLayoutStateName(i: Int): String = when (i) {
        1 -> "Measuring"
        2 -> "LookaheadMeasuring"
        3 -> "LayingOut"
        4 -> "LookaheadLayingOut"
        5 -> "Idle"
        else -> "null"
    }

    fun getRenderStateName(i: Int): String = when (i) {
        1 -> "beginToRender"
        2 -> "definedByJavascript"
        3 -> "onePixel"
        4 -> "unspecified"
        else -> throw NullPointerException()
    }

    fun throwIfNotNull(value: z1_2?) {
        if (value != null) {
            throw ClassCastException()
        }
    }

    /**
     * Codes 2 and 11 both yield -1, code 1 gives 0, and codes 3 to 10 shift down by two, so 3
     * gives 1 and 10 gives 8.
     */
    fun toSlotIndex(i: Int): Int = when (i) {
        1 -> 0
        2 -> -1
        3 -> 1
        4 -> 2
        5 -> 3
        6 -> 4
        7 -> 5
        8 -> 6
        9 -> 7
        10 -> 8
        11 -> -1
        else -> throw NullPointerException()
    }

    /**
     * Adds the external function's result to the other ints with wrapping Int arithmetic;
     * computeHashThree and computeHashFour do the same with a different function and two or three
     * extra ints.
     */
    fun computeHash(i: Int, first: Int, second: Int): Int = cD.W(i) + first + second

    fun computeHashThree(i: Int, first: Int, second: Int): Int = l1_2.AALL9AK99A(i) + first + second

    fun computeHashFour(i: Int, first: Int, second: Int, third: Int): Int = l1_2.AALL9AK99A(i) + first + second + third

    /**
     * Only the first count arguments reach the format call: copyOf pads with nulls when count
     * exceeds args.size and drops the rest when count is smaller.
     */
    fun formatArgs(args: Array<Any?>, count: Int, pattern: String, format: String): String = String.format(pattern, *args.copyOf(count))

    fun registerListener(scope: ItemScope, content: Spec) {
        // Inserts one entry at index 1, after whatever already sits at index 0, wrapping content
        // in a ContentWrapper inside a new Spec.
        scope.entries.add(1, ItemEntry(null, IndexedLambda(4, null), Spec(-1010194746, true, ContentWrapper(1, content))))
    }

    fun getCreativeTypeName(i: Int): String = when (i) {
        1 -> "htmlDisplay"
        2 -> "nativeDisplay"
        3 -> "video"
        else -> throw NullPointerException()
    }

    /**
     * Logs format followed by formatArgsArray under tag; a null formatArgsArray is appended as the
     * text "null".
     */
    fun logPrefixed(formatArgsArray: String?, format: String, tag: String) {
        iD.LKL9ALKKALA9KA(tag, format.plus(formatArgsArray))
    }

    /**
     * Returns the builder unfinished so the caller can keep appending; (3, 7, "a", "-", "z")
     * builds "a3-7z".
     */
    fun buildKey(i: Int, secondValue: Int, beaconType: String, middle: String, suffix: String): StringBuilder {
        val sb = StringBuilder(beaconType)
        sb.append(i)
        sb.append(middle)
        sb.append(secondValue)
        sb.append(suffix)
        return sb
    }

    /**
     * Codes 1 to 3 give 0 to 2 and code 4 gives 4, so no code yields 3; anything else throws
     * NullPointerException.
     */
    fun toSomeIndex(offerType: Int): Int = when (offerType) {
        1 -> 0
        2 -> 1
        3 -> 2
        4 -> 4
        else -> throw NullPointerException()
    }

    fun getDeviceTypeName(i: Int): String = when (i) {
        1 -> "ctv"
        2 -> "mobile"
        3 -> "other"
        else -> throw NullPointerException()
    }

    /**
     * Code 3 maps to 1000 rather than 2.
     */
    fun toSomeCode(offerType: Int): Int = when (offerType) {
        1 -> 0
        2 -> 1
        3 -> 1000
        else -> throw NullPointerException()
    }

    /**
     * Same logging call as logPrefixed, with the int appended to prefix in decimal.
     */
    fun reportWithCode(i: Int, prefix: String, tag: String) {
        iD.LKL9ALKKALA9KA(tag, StringBuilder(prefix).append(i).toString())
    }

    /**
     * Unlike getCreativeTypeName, unknown codes return the text "null" instead of throwing.
     */
    fun getDisplayTypeLabel(i: Int): String = when (i) {
        1 -> "HTML_DISPLAY"
        2 -> "NATIVE_DISPLAY"
        3 -> "VIDEO"
        else -> "null"
    }

    /**
     * If firstKey equals format, the second put overwrites the first, leaving one entry that holds
     * addressLine1.
     */
    fun putTwoEntries(i: Int, map: HashMap<String, Int>, firstKey: String, addressLine1: Int, format: String) {
        map[firstKey] = i
        map[format] = addressLine1
    }

    fun weightAlt(modifier: UiModifier, weight: Float): UiModifier {
        if (!(weight > 0.0)) {
            throw IllegalArgumentException("invalid weight $weight; must be greater than zero".toString())
        }
        return modifier.then(LayoutWeightElement(FloatRanges.atMost(weight, Float.MAX_VALUE), true))
    }

    /**
     * Code 6 is rejected with IllegalArgumentException so the -1 that getIndexFromCode returns for
     * it never escapes; codes 1 to 5 give 0 to 4.
     */
    fun toIndexCheckedSix(code: Int): Int {
        if (code == 6) {
            throw IllegalArgumentException("Can't get the number of an unknown enum value.")
        }
        return getIndexFromCode(code)
    }
}
