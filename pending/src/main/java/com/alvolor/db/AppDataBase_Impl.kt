package com.alvolor.db

import daoimpl.TranslationDaoImpl
import I4.r_2
import J1.PELNEVEL_2
import J1.K9KALKKAL9_2
import J1.L99LK9KKA_2
import N1.KL9LK9A9LK_2
import dao.AppDataBaseOpenDelegate
import dao.TranslationDao
import android.content.Context

@Suppress("ktlint", "detekt")
class AppDataBase_Impl : AppDataBase() {
  @JvmField
  @Volatile
  var historyDaoInstance: TranslationDaoImpl? = null

  override fun KLLLL9KAL99L(config: K9KALKKAL9_2): KL9LK9A9LK_2 {
    // These two hash strings are passed with the open delegate; keep them matched to the schema.
    val openCallback = PELNEVEL_2(config, AppDataBaseOpenDelegate(this), "6324e1e6a5aa6a57962117e55094a506",
        "df4e68d452258db1c3f805b3fac42fa1")
    val context: Context = config.LAK9K99LK
    val configuration = r_2(context, config.KL9LK9A9LK, openCallback, false)
    return config.LLKLAL9ALL9KLALKLK.KL9LK9A9LK(configuration)
  }

  override fun L9AKKAAKAA9A(): L99LK9KKA_2 {
    val shadowTablesMap = HashMap<String, String>(0)
    val viewTables = HashMap<String, Set<String>>(0)
    // Tracks only the "history" table, with no shadow tables or views.
    return L99LK9KKA_2(this, shadowTablesMap, viewTables, "history")
  }

  override fun ALAAKAALA(autoMigrationSpecs: LinkedHashMap<*, *>): List<Any> = ArrayList()

  override fun KKA9LKLAA(): Map<Class<*>, List<Class<*>>> {
    val typeConverters = HashMap<Class<*>, List<Class<*>>>()
    // TranslationDao is registered with an empty converter list.
    typeConverters.put(TranslationDao::class.java, emptyList())
    return typeConverters
  }

  override fun LA9LL9AALA9(): Set<Class<out Any>> = HashSet<Class<out Any>>()

  override fun historyDao(): TranslationDao {
    // Fast path without locking once the DAO exists.
    val existing = historyDaoInstance
    if (existing != null) {
      return existing
    }
    synchronized(this) {
      // Re-checked under the lock so two threads never create two TranslationDaoImpl instances.
      if (historyDaoInstance == null) {
        historyDaoInstance = TranslationDaoImpl(this)
      }
      return historyDaoInstance!!
    }
  }
}
