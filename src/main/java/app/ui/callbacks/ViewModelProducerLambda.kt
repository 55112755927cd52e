/*
 * Returns one of three view-model lookup values of the given activity, picked by kind. Kinds 0, 3,
 * 6 and any unlisted value give the store, 1, 4 and 7 give the factory, and 2, 5 and 8 give the
 * creation extras.
 */
package app.ui.callbacks

import androidx.activity.ComponentActivity

// Supplies the activity's view-model store, factory and creation extras.
class ViewModelProducerLambda(private val target: ComponentActivity, private val kind: Int) : () -> Any? {
    /**
     * The result is typed Any?, so callers must cast it to the type they expect.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> target.viewModelStore
        1 -> target.defaultViewModelProviderFactory
        2 -> target.defaultViewModelCreationExtras
        3 -> target.viewModelStore
        4 -> target.defaultViewModelProviderFactory
        5 -> target.defaultViewModelCreationExtras
        6 -> target.viewModelStore
        7 -> target.defaultViewModelProviderFactory
        8 -> target.defaultViewModelCreationExtras
        else -> target.viewModelStore
    }
}
