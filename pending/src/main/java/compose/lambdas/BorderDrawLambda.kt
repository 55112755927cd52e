/*
 * Draws the node's content first and then a border over it, choosing one of three paths. When
 * fillArea is set, a filled rounded rectangle covers the whole area. When the corner's x radius is
 * below halfStroke, a filled rounded rectangle is clipped to a ring. Otherwise a stroked rounded
 * rectangle is drawn. All geometry comes in already computed through the constructor fields, so
 * invoke does no layout work of its own.
 */
package compose.lambdas

import base.CornerRadiusMath
import drawscope.DrawScopes
import drawscope.StrokeStyle
import geometry.CornerRadii
import geometry.Sizes
import graphics.PaintBrush
import kotlin.jvm.internal.Lambda
import node.ContentDrawing
import shared.DrawContextImpl
import transform.DrawTransformImpl

/**
 * Draws the content and then a rounded-rectangle border over it.
 */
class BorderDrawLambda(
    @JvmField val fillArea: Boolean,
    @JvmField val brush: PaintBrush,
    @JvmField val cornerRadius: Long,
    @JvmField val halfStroke: Float,
    @JvmField val strokeWidth: Float,
    @JvmField val topLeft: Long,
    @JvmField val borderSize: Long,
    @JvmField val borderStroke: StrokeStyle,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        // The argument is cast to ContentDrawing, so any other caller type fails here with
        // ClassCastException.
        val scope = p1 as ContentDrawing
        // Content is drawn before the border, so the border always paints on top of it.
        scope.drawContent()
        if (fillArea) {
            DrawScopes.drawRoundRect(scope, brush, 0L, 0L, cornerRadius, null, 246)
        } else {
            val radius = cornerRadius
            // Only the x radius is compared: with halfStroke 3, an x radius of 2 takes the
            // clipped-fill path and an x radius of 4 takes the stroked path.
            if (CornerRadii.getX(radius) < halfStroke) {
                val inset = strokeWidth
                val canvasScope = scope.canvasScope
                // With a 100 by 60 area and strokeWidth 4, the inner rectangle passed to the clip
                // runs from 4 to 96 across and from 4 to 56 down.
                val right = Sizes.getWidth(canvasScope.getSize()) - strokeWidth
                val bottom = Sizes.getHeight(canvasScope.getSize()) - strokeWidth
                val drawContext = canvasScope.drawContext
                val previousSize = drawContext.getDrawSize()
                // The save must come before the clip so that the restore in finally removes it,
                // even when drawing throws.
                drawContext.getCanvas().save()
                try {
                    // Clip away the inner area so that only the border ring gets painted.
                    ((drawContext.transform as DrawTransformImpl).drawContext as DrawContextImpl).getCanvas()
                        .clipRect(inset, inset, right, bottom, 0)
                    DrawScopes.drawRoundRect(scope, brush, 0L, 0L, radius, null, 246)
                } finally {
                    drawContext.getCanvas().restore()
                    // The draw size read before clipping is put back after the canvas restore.
                    drawContext.setDrawSize(previousSize)
                }
            } else {
                // In this branch the radius is passed through CornerRadiusMath.shrink with
                // halfStroke before drawing at topLeft with borderSize and borderStroke.
                val shrunkRadius = CornerRadiusMath.shrink(halfStroke, radius)
                DrawScopes.drawRoundRect(scope, brush, topLeft, borderSize, shrunkRadius, borderStroke, 208)
            }
        }
        return Unit
    }
}
