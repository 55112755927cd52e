/*
 * Declares the Room database that exposes the history DAO and lazily builds one shared instance on
 * the first request.
 */
package com.alvolor.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.translate.support.TranslationDao

abstract class AppDataBase : RoomDatabase() {

    abstract fun historyDao(): TranslationDao

    companion object {
        @JvmField
        @Volatile
        var INSTANCE: AppDataBase? = null

        @JvmField
        val LOCK = Any()

        @JvmStatic
        fun getDatabase(context: Context): AppDataBase = INSTANCE ?: synchronized(LOCK) {
            // The application context is used so the singleton keeps no shorter-lived context
            // alive.
            INSTANCE ?: Room.databaseBuilder(context.applicationContext, AppDataBase::class.java, "polyglot_database")
                .build().also { INSTANCE = it }
        }
    }
}
