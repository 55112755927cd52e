/*
 * Copies each history list from the DAO flow into historyData, suspending while collecting.
 */
package app.translate

import app.translate.support.TranslationDao

suspend fun collectHistory(
    dao: TranslationDao, viewModel: HistoryViewModel
) {
    val historyFlow = dao.getAllHistoryList()
    historyFlow.collect { tasks ->
        viewModel.historyData.value = tasks
    }
}
