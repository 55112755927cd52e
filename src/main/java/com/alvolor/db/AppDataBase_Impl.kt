/*
 * Implements the abstract database for Room. It builds the SQLite open helper around an open
 * delegate, tracks invalidation for the single history table, deletes rows from that table, and
 * lazily creates one DAO. Room calls createOpenHelper and createInvalidationTracker while it
 * initialises. The delegate then calls onOpenDatabase, which sets the tracker up on the opened
 * database. No auto-migrations or auto-migration specs are registered, and the DAO needs no type
 * converters.
 */
package com.alvolor.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import dao.AppDataBaseOpenDelegate
import app.translate.support.TranslationDao
import android.content.Context

@Suppress("ktlint", "detekt")
class AppDataBase_Impl : AppDataBase() {
  @JvmField
  @Volatile
  var historyDaoInstance: TranslationDaoImpl? = null

  override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    val openCallback = RoomOpenHelper(config, AppDataBaseOpenDelegate(this), "6324e1e6a5aa6a57962117e55094a506",
        "df4e68d452258db1c3f805b3fac42fa1")
    val context: Context = config.context
    val configuration = SupportSQLiteOpenHelper.Configuration(context, config.name, openCallback, false)
    return config.sqliteOpenHelperFactory.create(configuration)
  }

  override fun createInvalidationTracker(): InvalidationTracker {
    val shadowTablesMap = HashMap<String, String>(0)
    val viewTables = HashMap<String, Set<String>>(0)
    // Only history is observed, and the empty maps mean no shadow tables or views feed
    // invalidation.
    return InvalidationTracker(this, shadowTablesMap, viewTables, "history")
  }

  override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> = ArrayList()

  override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val typeConverters = HashMap<Class<*>, List<Class<*>>>()
    typeConverters.put(TranslationDao::class.java, emptyList())
    return typeConverters
  }

  override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> = HashSet()

  override fun clearAllTables() {
    // Wrapping the delete in a transaction applies it as one unit.
    runInTransaction { openHelper.writableDatabase.execSQL("DELETE FROM `history`") }
  }

  // Lets the open delegate reach RoomDatabase's protected open hooks.
  fun onOpenDatabase(db: SupportSQLiteDatabase) {
    // This stores the opened database in RoomDatabase's field before the tracker is initialised on
    // it.
    mDatabase = db
    internalInitInvalidationTracker(db)
  }

  override fun historyDao(): TranslationDao {
    // A local copy reads the volatile field once, and the fast path returns without locking after
    // the first creation.
    val existing = historyDaoInstance
    if (existing != null) {
      return existing
    }
    synchronized(this) {
      // Re-checking under the lock ensures that concurrent first calls create only one
      // TranslationDaoImpl.
      if (historyDaoInstance == null) {
        historyDaoInstance = TranslationDaoImpl(this)
      }
      // The value is non-null here because the check just above assigns it under the same lock.
      return historyDaoInstance!!
    }
  }
}
