package compose.lambdas

import drawscope.CanvasScope
import graphics.DrawCanvas
import graphics.ImageBitmapRef
import graphics.PathShape

/**
 * Resources kept between border draws.
 */
data class BorderCache(
    @JvmField var imageBitmap: ImageBitmapRef? = null,
    @JvmField var canvas: DrawCanvas? = null,
    @JvmField var canvasDrawScope: CanvasScope? = null,
    @JvmField var borderPath: PathShape? = null,
)
