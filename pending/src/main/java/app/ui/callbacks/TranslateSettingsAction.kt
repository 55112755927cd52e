/*
 * Dispatches one-argument callbacks that each read a shared StateValue, chosen by kind: a
 * permission result that starts speech recognition, a float mapper, a point handler, an underline
 * draw step and a layer value setter. The state holds a different type for each kind and every
 * branch casts it unchecked. A StateValue built for one kind therefore cannot serve another.
 */
package app.ui.callbacks

import app.translate.support.SpeechRecognitionListener
import canvas.LineDrawing
import com.alvolor.bean.TranslateLanguageBean
import geometry.PackedPoint
import geometry.SizeMath
import layer.LayerProperties
import runtime.StateValue
import style.UnderlineStyle
import uinode.NodeDrawScope
import util.PointPacking

class TranslateSettingsAction(val state: StateValue, val kind: Int) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        when (kind) {
            0 -> {
                val granted = o as Boolean
                if (granted) {
                    // Recognition starts only when permission was granted and a language is
                    // stored; otherwise the result is ignored and Unit is returned.
                    if (state.value != null) {
                        SpeechRecognitionListener.instance.value.startRecognition((state.value as TranslateLanguageBean).languageCode)
                    }
                }
                return Unit
            }
            1 -> {
                val f = (o as Number).toFloat()
                return (state.value as (Float) -> Float).invoke(f)
            }
            2 -> {
                // The packed value is unwrapped and rewrapped into a new PackedPoint before it
                // reaches the stored handler.
                val point = (o as PackedPoint).packedValue
                (state.value as (PackedPoint) -> Unit).invoke(PackedPoint(point))
                return Unit
            }
            3 -> {
                val scope = o as NodeDrawScope
                // Content is drawn first, so the underline is painted over it.
                scope.drawContent()
                val strokeWidth = scope.toPx((state.value as UnderlineStyle).width)
                val canvas = scope.canvas
                // Line sits on the bottom edge, centred on the stroke width.
                val y = SizeMath.height(canvas.size()) - strokeWidth / 2
                // With a canvas height of 100 px and a stroke of 4 px, y is 98, so the line runs
                // from (0, 98) to (width, 98).
                LineDrawing.drawLine(scope, (state.value as UnderlineStyle).color, PointPacking.pack(0.0f, y), PointPacking.pack(SizeMath.width(canvas.size()), y), strokeWidth, 0.0f, 496)
                return Unit
            }
            // Kinds 4, 5 and any other kind act alike: the stored number is applied to the layer
            // as a float.
            4, 5 -> {
                (o as LayerProperties).applyValue((state.value as Number).toFloat())
                return Unit
            }
            else -> {
                (o as LayerProperties).applyValue((state.value as Number).toFloat())
                return Unit
            }
        }
    }
}
