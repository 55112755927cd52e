/*
 * A placement block that places each captured placeable in order, using the y offset stored at the
 * same index in offsets.
 */
package app.ads2

import layout.MeasureScope
import layout.Placeable
import layout.PlacementScope

class PlaceChildrenLambda(val placeables: Array<Placeable>, val alignment: AlignedMeasurePolicy, val totalWidth: Int, val layoutScope: MeasureScope, val offsets: IntArray) : Function1<PlacementScope, Unit> {
    override fun invoke(p1: PlacementScope) {
        for ((i, it) in placeables.withIndex()) {
            // the parent data is read but does not change the cross-axis position
            it.findParentData()
            // x comes from aligning within totalWidth minus the child's width, so a 40-wide child
            // in 100 aligns across 60 pixels.
            PlacementScope.place(p1, it, alignment.horizontalAlignment.align(0, totalWidth - it.width, layoutScope.getLayoutDirection()), offsets[i])
        }
    }
}
