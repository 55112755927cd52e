/*
 * An application class that sets up process-wide objects at start and exposes itself statically.
 * onCreate stores the instance, marks translation ready, registers the activity-launch tracker and
 * creates the shared speech engine. The companion accessors all read that stored instance.
 */
package com.alvolor

import android.app.Application
import android.content.Context
import android.speech.tts.TextToSpeech
import app.translate.support.TextToSpeechPlayer
import app.translate.support.TranslateUtils
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import app.translate.support.ActivityLaunchRedirector
import app.translate.support.LaunchState

/**
 * The delegate keeps a single DataStore for the "settings" file per process; two DataStores open
 * on the same file are not allowed.
 */
private val Context.settingsDataStore: DataStore<Preferences> by preferencesDataStore(name = "settings")

class BaseApplication : Application() {

    val dataStore: DataStore<Preferences>
        get() = settingsDataStore

    override fun onCreate() {
        super.onCreate()
        app = this
        // On-device translation needs no set-up here, so language models may be downloaded at once.
        TranslateUtils.instance.initialized = true
        registerActivityLifecycleCallbacks(ActivityLaunchRedirector(LaunchState(), this))
        // The one speech engine; the player is told in onInit when it is ready.
        TextToSpeechPlayer.instance.mTextToSpeech = TextToSpeech(this, TextToSpeechPlayer.instance)
        TranslateUtils.instance.ttsAvailable = true
    }

    companion object {
        /**
         * This is set only in onCreate. Reading it through any accessor before then throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var app: BaseApplication

        @get:JvmName("instance")
        val instance: BaseApplication
            get() = app

        /**
         * The JvmStatic functions below return the same object as instance, and Java can call them
         * on the class itself.
         */
        @JvmStatic
        fun getInstance(): BaseApplication = app

        @JvmStatic
        fun application(): BaseApplication = app

        @JvmStatic
        fun getContext(): BaseApplication = app
    }
}
