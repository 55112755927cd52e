/*
 * A placement block that defers to PlacementHelper.placeAligned, passing the captured sizes, the
 * owner's alignment and the layout direction read when it runs.
 */
package app.ads2

import layout.Measurable
import layout.MeasureScope
import layout.Placeable
import layout.PlacementScope

class MeasureBlockLambda(val measurable: Placeable, val constraints: Measurable, val layoutScope: MeasureScope, val widthSpec: Int, val heightSpec: Int, val owner: AlignedBoxPolicy) : Function1<PlacementScope, Unit> {
    override fun invoke(p1: PlacementScope) {
        PlacementHelper.placeAligned(p1, measurable, constraints, layoutScope.getLayoutDirection(), widthSpec, heightSpec, owner.alignment)
    }
}
