/*
 * Gathers app-wide helpers for on-device translation. A lazily created shared instance holds the
 * language list and the chosen source and target languages, while companion functions read device
 * facts (identifier, version name, country, running services), copy text to the clipboard and
 * start translations. The language list starts empty. It is filled by loadLanguages, either when
 * called directly or the first time findLanguageByCode runs on an empty list. Most companion
 * functions reach the system through BaseApplication.getInstance(), so that application object
 * must exist first. getVersionName and getCountryCode return an empty string on any exception
 * instead of throwing.
 */
package app.translate.support

import android.app.ActivityManager
import android.app.ActivityManager.RunningServiceInfo
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.os.LocaleList
import android.os.PowerManager
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import callback.TranslateModelCallback
import com.alvolor.BaseApplication
import com.alvolor.R
import com.alvolor.bean.TranslateLanguageBean
import com.google.android.gms.tasks.Task
import com.google.mlkit.nl.translate.Translation
import com.google.mlkit.nl.translate.TranslatorOptions
import common.HashProvider
import java.security.NoSuchAlgorithmException
import java.util.Locale

class TranslateUtils {
    val pending = ArrayList<Any>()
    var targetLanguage: TranslateLanguageBean? = null
    /**
     * Empty until loadLanguages fills it, and each later call rebuilds it in place, so any
     * reference held to this list sees the new contents.
     */
    val languageList: ArrayList<TranslateLanguageBean> =
        ArrayList<TranslateLanguageBean>()

    /**
     * Along with targetLanguage, kept on the shared instance so every caller of
     * TranslateUtils.instance sees the same selection; this class only stores these values and
     * never reads them.
     */
    var sourceLanguage: TranslateLanguageBean? = null
    var modelCallback: TranslateModelCallback? = null
    var initialized: Boolean = false
    /**
     * Holds at most one listener, because assigning a new one replaces the previous one.
     */
    var languageChangeListener: LanguageChangeListener? = null
    // Set by BaseApplication once it has made the text-to-speech engine
    var ttsAvailable: Boolean = false
    companion object {
        // Hashed device identifier; falls back to the raw identifier when hashing gives nothing
        fun getDeviceId(): String {
            // The identifier is the secure ANDROID_ID string, Build.SERIAL and Build.TIME joined
            // together; if ANDROID_ID is null, Kotlin string concatenation puts the text "null" at
            // the front instead of throwing.
            val id = Settings.Secure.getString(
                BaseApplication.getInstance().contentResolver,
                Settings.Secure.ANDROID_ID
            ) + Build.SERIAL + Build.TIME

            try {
                val sha = HashProvider.getInstance().hashOf(id)

                if (!TextUtils.isEmpty(sha)) {
                    return sha
                } else {
                    return id
                }
            } catch (e: NoSuchAlgorithmException) {
                // Only a missing hash algorithm is caught here, and the identifier is then
                // returned unhashed, the same result as an empty hash.
                Log.e("id", "==$e")
                return id
            }
        }


        /**
         * Created on first access under a lock, so callers racing on that first access all get the
         * same object.
         */
        val instance: TranslateUtils by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { TranslateUtils() }

        fun getVersionName(): String {
            try {
                // A null versionName and any lookup failure both produce an empty string, so
                // callers never receive null.
                return BaseApplication.getInstance().packageManager
                    .getPackageInfo(BaseApplication.getInstance().packageName, 0).versionName ?: ""
            } catch (e: Exception) {
                Log.e("version", "==$e")
                return ""
            }
        }

        fun isNotifyServiceRunning(context: BaseApplication): Boolean {
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // Up to Int.MAX_VALUE entries are requested so the list is not cut short; on newer
            // Android versions this call reports only the caller's own services.
            val serviceList: MutableList<RunningServiceInfo?> =
                am.getRunningServices(Int.MAX_VALUE)

            for (indexs in serviceList.indices) {
                val serviceInfo: ComponentName? =
                    serviceList.get(indexs)!!.service

                // The comparison is an exact match on the fully qualified class name and returns
                // at the first match, so an empty service list gives false.
                if (TextUtils.equals(
                        serviceInfo!!.className,
                        "com.alvolor.base.NotifyService"
                    )
                ) {
                    return true
                }
            }
            return false
        }

        fun copyToClipboard(content: String) {
            try {
                val cmb =
                    BaseApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The clip has an empty label and replaces whatever the primary clip held before.
                cmb.setPrimaryClip(ClipData.newPlainText("", content))
                // Runs only after setPrimaryClip returns, so a failure there skips the toast and
                // is only logged.
                Toast.makeText(
                    BaseApplication.getInstance(),
                    BaseApplication.getInstance().resources.getString(R.string.copy_msg),
                    Toast.LENGTH_SHORT
                ).show()
            } catch (e: Exception) {
                Log.e("copy", "=$e")
            }
        }

        fun getCountryCode(): String {
            try {
                val tm =
                    BaseApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                // The country of the registered mobile network comes first; when the device is not
                // on a network this is empty and the locale fallback below runs.
                var countryCode: String? = tm.getNetworkCountryIso()

                if (TextUtils.isEmpty(countryCode)) {
                    val currentLocale: Locale
                    // From API 24 the first entry of the configured locale list is used, which is
                    // the user's top preference; the single deprecated locale field covers older
                    // versions and an empty list.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        val locales: LocaleList =
                            BaseApplication.getInstance().resources.getConfiguration().getLocales()

                        if (!locales.isEmpty) {
                            currentLocale = locales[0]
                        } else {
                            currentLocale =
                                BaseApplication.getInstance().resources.getConfiguration().locale
                        }
                    } else {
                        currentLocale =
                            BaseApplication.getInstance().resources.getConfiguration().locale
                    }

                    // Locale country codes are upper case, such as "DE", while the network value
                    // is normally lower case, such as "de", so the case of the result depends on
                    // which path ran.
                    countryCode = currentLocale.country
                }
                // Any exception, including a failed cast of the telephony service, ends in the
                // catch below and returns an empty string.
                return countryCode!!
            } catch (e: Exception) {
                return ""
            }
        }

        // Translates the text on the device with the translator for the language pair
        fun translate(
            source: String,
            target: String,
            text: String
        ): Task<String?> {
            // Source and target are language code strings, such as the "en" or "de" codes in
            // languageList; a new client is obtained on every call.
            val options = TranslatorOptions.Builder().setSourceLanguage(source).setTargetLanguage(target).build()
            // The returned Task completes later with the translated text or with a failure, and
            // nothing here waits for it.
            return Translation.getClient(options).translate(text)
        }
    }
    /** Whether the screen is on (ActivityLaunchRedirector's hot-start check). */
    fun isScreenOn(context: Context) = (context.getSystemService(Context.POWER_SERVICE) as PowerManager).isInteractive

    /**
     * The lookup is a linear scan with exact, case-sensitive matching, so "zh" finds the Chinese
     * entry while "ZH" or "zh-CN" return null.
     */
    fun findLanguageByCode(code: String): TranslateLanguageBean? {
        // languages is the same list object as languageList, so entries added by loadLanguages
        // below are seen by the loop.
        val languages = languageList
        if (languages.isEmpty()) {
            loadLanguages()
        }
        for (lang in languages) {
            if (TextUtils.equals(lang.code, code)) {
                return lang
            }
        }
        return null
    }


    fun loadLanguages() {
        // Clearing first lets the list be rebuilt without duplicates, for example after the app
        // language changes, since every display name is read from string resources in the current
        // locale.
        languageList.clear()
        val rs: Resources = BaseApplication.getInstance().resources
        // Each entry pairs a localized display name with a language code; 55 entries are added,
        // and the list keeps the order of these calls.
        var bean: TranslateLanguageBean =
            TranslateLanguageBean(rs.getString(R.string.afrikaans), "af")
        languageList.add(bean)
        bean = TranslateLanguageBean(rs.getString(R.string.albanian), "sq")
        languageList.add(bean)
        bean = TranslateLanguageBean(rs.getString(R.string.arabic), "ar")
        languageList.add(bean)
        bean = TranslateLanguageBean(rs.getString(R.string.belarusian), "be")
        languageList.add(bean)
        bean = TranslateLanguageBean(rs.getString(R.string.bulgarian), "bg")
        languageList.add(bean)
        bean = TranslateLanguageBean(rs.getString(R.string.bangla), "bn")
        languageList.add(bean)
        bean = TranslateLanguageBean(rs.getString(R.string.catalan), "ca")
        languageList.add(bean)
        bean = TranslateLanguageBean(rs.getString(R.string.chinese), "zh")
        languageList.add(bean)
        bean = TranslateLanguageBean(rs.getString(R.string.croatian), "hr")
        languageList.add(bean)
        bean = TranslateLanguageBean(rs.getString(R.string.czech), "cs")
        languageList.add(bean)
        bean = TranslateLanguageBean(rs.getString(R.string.danish), "da")
        languageList.add(bean)
        bean = TranslateLanguageBean(rs.getString(R.string.dutch), "nl")
        languageList.add(bean)
        bean = TranslateLanguageBean(rs.getString(R.string.english), "en")
        languageList.add(bean)
        bean = TranslateLanguageBean(rs.getString(R.string.estonian), "et")
        languageList.add(bean)
        bean = TranslateLanguageBean(rs.getString(R.string.finnish), "fi")
        languageList.add(bean)
        bean = TranslateLanguageBean(rs.getString(R.string.french), "fr")
        languageList.add(bean)
        bean = TranslateLanguageBean(rs.getString(R.string.georgian), "ka")
        languageList.add(bean)
        bean = TranslateLanguageBean(rs.getString(R.string.german), "de")
        languageList.add(bean)
        bean = TranslateLanguageBean(rs.getString(R.string.greek), "el")
        languageList.add(bean)
        bean = TranslateLanguageBean(rs.getString(R.string.haitian_creole), "ht")
        languageList.add(bean)
        bean = TranslateLanguageBean(rs.getString(R.string.hebrew), "he")
        languageList.add(bean)
        bean = TranslateLanguageBean(rs.getString(R.string.hindi), "hi")
        languageList.add(bean)
        bean = TranslateLanguageBean(rs.getString(R.string.hungarian), "hu")
        languageList.add(bean)
        bean = TranslateLanguageBean(rs.getString(R.string.icelandic), "is")
        languageList.add(bean)
        bean = TranslateLanguageBean(rs.getString(R.string.indonesian), "id")
        languageList.add(bean)
        bean = TranslateLanguageBean(rs.getString(R.string.irish), "ga")
        languageList.add(bean)
        bean = TranslateLanguageBean(rs.getString(R.string.italian), "it")
        languageList.add(bean)
        bean = TranslateLanguageBean(rs.getString(R.string.japanese), "ja")
        languageList.add(bean)
        bean = TranslateLanguageBean(rs.getString(R.string.korean), "ko")
        languageList.add(bean)
        bean = TranslateLanguageBean(rs.getString(R.string.luhuanian), "lt")
        languageList.add(bean)
        bean = TranslateLanguageBean(rs.getString(R.string.latvian), "lv")
        languageList.add(bean)
        bean = TranslateLanguageBean(rs.getString(R.string.macedonian), "mk")
        languageList.add(bean)
        bean = TranslateLanguageBean(rs.getString(R.string.marathi), "mr")
        languageList.add(bean)
        bean = TranslateLanguageBean(rs.getString(R.string.malay), "ms")
        languageList.add(bean)
        bean = TranslateLanguageBean(rs.getString(R.string.maltese), "mt")
        languageList.add(bean)
        bean = TranslateLanguageBean(rs.getString(R.string.norwegian), "no")
        languageList.add(bean)
        bean = TranslateLanguageBean(rs.getString(R.string.persian), "fa")
        languageList.add(bean)
        bean = TranslateLanguageBean(rs.getString(R.string.polish), "pl")
        languageList.add(bean)
        bean = TranslateLanguageBean(rs.getString(R.string.portuguese), "pt")
        languageList.add(bean)
        bean = TranslateLanguageBean(rs.getString(R.string.romanian), "ro")
        languageList.add(bean)
        bean = TranslateLanguageBean(rs.getString(R.string.russian), "ru")
        languageList.add(bean)
        bean = TranslateLanguageBean(rs.getString(R.string.slovak), "sk")
        languageList.add(bean)
        bean = TranslateLanguageBean(rs.getString(R.string.slovenian), "sl")
        languageList.add(bean)
        bean = TranslateLanguageBean(rs.getString(R.string.spanish), "es")
        languageList.add(bean)
        bean = TranslateLanguageBean(rs.getString(R.string.swedish), "sv")
        languageList.add(bean)
        bean = TranslateLanguageBean(rs.getString(R.string.swahili), "sw")
        languageList.add(bean)
        bean = TranslateLanguageBean(rs.getString(R.string.tagalog), "tl")
        languageList.add(bean)
        bean = TranslateLanguageBean(rs.getString(R.string.tamil), "ta")
        languageList.add(bean)
        bean = TranslateLanguageBean(rs.getString(R.string.telugu), "te")
        languageList.add(bean)
        bean = TranslateLanguageBean(rs.getString(R.string.thai), "th")
        languageList.add(bean)
        bean = TranslateLanguageBean(rs.getString(R.string.turkish), "tr")
        languageList.add(bean)
        bean = TranslateLanguageBean(rs.getString(R.string.ukrainian), "uk")
        languageList.add(bean)
        bean = TranslateLanguageBean(rs.getString(R.string.urdu), "ur")
        languageList.add(bean)
        bean = TranslateLanguageBean(rs.getString(R.string.vietnamese), "vi")
        languageList.add(bean)
        bean = TranslateLanguageBean(rs.getString(R.string.welsh), "cy")
        languageList.add(bean)
    }
}

/**
 * Declared as a fun interface so a lambda can be assigned to languageChangeListener; it receives
 * the chosen TranslateLanguageBean together with the isOriginate flag.
 */
fun interface LanguageChangeListener {
    fun onLanguageChanged(isOriginate: Boolean, bean: TranslateLanguageBean)
}
