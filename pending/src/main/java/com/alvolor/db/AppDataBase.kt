package com.alvolor.db

import J1.LA9KK9L9L_2
import dao.TranslationDao

/**
 * Single shared database; INSTANCE is published under LOCK.
 */
abstract class AppDataBase : LA9KK9L9L_2() {

    abstract fun historyDao(): TranslationDao

    companion object {
        /**
         * Volatile so a written INSTANCE is seen by other threads.
         */
        @JvmField
        @Volatile
        var INSTANCE: AppDataBase? = null

        @JvmField
        val LOCK = Any()
    }
}
