/*
 * Runs the history-loading coroutine body: on first resume it asks the repository for its history
 * flow and collects it with a HistoryFlowCollector built from owner, moving label from 0 to 1 so
 * that a later resume only checks the result. create copies the repository and owner into a fresh
 * instance for a new completion, and invoke builds that instance and starts it with a successful
 * Unit result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.translate

import app.translate.support.TranslationDao
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

class LoadHistoryContinuation(
    val repository: TranslationDao,
    val owner: LanguageSelectViewModel,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * Resume point: 0 before collection starts and 1 after collect has been entered; any other
     * value makes invokeSuspend throw.
     */
    var label = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                result.throwOnFailure()
                val allHistoryList = repository.getAllHistoryList()
                val collector =
                    HistoryFlowCollector(1, owner)
                label = 1
                if (allHistoryList.collect(collector, this) == suspended) {
                    return suspended
                }
            }

            1 -> {
                result.throwOnFailure()
                return Unit
            }

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    override fun create(o: Any?, completion: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        return LoadHistoryContinuation(repository, owner, completion as Continuation<Any?>)
    }

    override operator fun invoke(o: Any?, o1: Any?): Any? {
        val scope = o as CoroutineScope
        return (create(scope, o1 as Continuation<*>) as LoadHistoryContinuation).invokeSuspend(Result.success(Unit))
    }
}
