/*
 * Passes keyType to repository.saveKey; a null keyType throws NullPointerException before anything
 * is saved.
 */
package app.report

suspend fun keyLogTask(repository: KeyRepository,keyType: String?) {
        repository.saveKey(keyType!!)
}
