/*
 * Runs the save-history coroutine body: on first resume it gets the history DAO from database and
 * starts inserting record, with this object as the continuation, moving label from 0 to 1. If the
 * insert suspends, the later resume enters state 1, which only rethrows a failed result and then
 * finishes with Unit. create copies database and record into a new instance for a fresh
 * completion, and invoke builds one and starts it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.translate

import com.alvolor.db.AppDataBase
import com.alvolor.model.TranslationRecord
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda

internal class SaveHistoryContinuation(
    val database: AppDataBase,
    val record: TranslationRecord,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * Resume point: 0 before the insert starts and 1 once it has been started; any other value
     * throws.
     */
    var label = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                result.throwOnFailure()
                val dao = database.historyDao()
                // This is set before the insert starts, so a resume from the insert enters state 1
                // instead of running the insert again.
                label = 1
                // If the insert suspends, the marker is returned and this lambda is resumed
                // later with the insert result; otherwise the insert has already finished.
                return if (suspend { dao.insertRecord(record) }.startCoroutineUninterceptedOrReturn(this) == suspended
                ) {
                    suspended
                } else {
                    Unit
                }
            }

            1 -> {
                result.throwOnFailure()
                return Unit
            }

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }

    override fun create(o: Any?, completion: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        return SaveHistoryContinuation(database, record, completion as Continuation<Any?>)
    }

    override operator fun invoke(o: Any?, o1: Any?): Any? {
        val scope = o as CoroutineScope
        return (create(scope, o1 as Continuation<*>) as SaveHistoryContinuation).invokeSuspend(Result.success(Unit))
    }
}
