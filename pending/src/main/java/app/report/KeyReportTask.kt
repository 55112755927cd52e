/*
 * Passes originType to repository.saveKey; a null originType throws NullPointerException first.
 */
package app.report

suspend fun keyReportTask(repository: KeyRepository,originType: String?) {
   repository.saveKey(originType!!)
}
