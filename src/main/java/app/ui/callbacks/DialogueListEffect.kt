package app.ui.callbacks

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

/**
 * The scope argument is unused; the scroll runs in the caller's effect and is cancelled with it.
 */
class DialogueListEffect(
    private val listState: LazyListState,
    private val items: List<*>
) : suspend (CoroutineScope) -> Unit {
    /**
     * With 5 items this targets index 5, one past the last; the lazy list clamps the scroll to the
     * end.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // scrolls to the position just past the current last item
        listState.animateScrollToItem(items.size)
    }
}
