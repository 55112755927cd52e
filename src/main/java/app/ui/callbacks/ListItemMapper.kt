/*
 * Maps a list index to the callback's result for the item at that index, whatever the type. An
 * index outside the list throws IndexOutOfBoundsException.
 */
package app.ui.callbacks

class ListItemMapper(
    private val fastMapCallback: (Any?) -> Any?,
    private val items: List<Any?>,
    private val type: Int
) : (Int) -> Any? {
    override operator fun invoke(x: Int): Any? {
        return when (type) {
            0 -> fastMapCallback(items[x])
            1 -> fastMapCallback(items[x])
            2 -> fastMapCallback(items[x])
            3 -> fastMapCallback(items[x])
            else -> fastMapCallback(items[x])
        }
    }
}
