package locale

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/**
 * The app's own language: stored as a code under "app_language" in the "language_prefs" file (the
 * older "language" key of "music_config" is still read), applied by wrapping a context in a
 * configuration with that locale, and sent to the API in the language headers.
 */
object LocaleHelper {
    private const val PREFS = "language_prefs"
    private const val KEY = "app_language"

    enum class Language(val code: String, val locale: Locale?, val label: String) {
        SYSTEM("system", null, "Follow the system"),
        SIMPLIFIED_CHINESE("zh-CN", Locale.SIMPLIFIED_CHINESE, "简体中文"),
        TRADITIONAL_CHINESE("zh-TW", Locale.TRADITIONAL_CHINESE, "繁體中文"),
        ENGLISH("en", Locale.ENGLISH, "English");

        companion object {
            /** The language stored under code; an unknown or missing code is SYSTEM. */
            @JvmStatic
            fun fromCode(code: String?): Language =
                entries.firstOrNull { it.code.equals(code, ignoreCase = true) } ?: SYSTEM

            /** The language of a preference value: a code or a locale tag such as "zh-Hant-TW". */
            @JvmStatic
            fun fromTag(tag: String?): Language {
                val byCode = entries.firstOrNull { it.code.equals(tag, ignoreCase = true) }
                if (byCode != null || tag.isNullOrEmpty()) return byCode ?: SYSTEM
                val locale = Locale.forLanguageTag(tag)
                return when {
                    locale.language == "en" -> ENGLISH
                    locale.language == "zh" && (locale.script == "Hant" || locale.country in setOf("TW", "HK", "MO")) -> TRADITIONAL_CHINESE
                    locale.language == "zh" -> SIMPLIFIED_CHINESE
                    else -> SYSTEM
                }
            }
        }
    }

    /** Values of the content-language and Accept-Language request headers. */
    class Headers(val contentLanguage: String, val acceptLanguage: String)

    /** The language the user chose. */
    @JvmStatic
    fun getConfig(context: Context): Language {
        val saved = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null)
            ?: context.getSharedPreferences("music_config", Context.MODE_PRIVATE).getString("language", null)
        return Language.fromCode(saved)
    }

    /** Stores the language of locale (null: follow the system) for the next wrap. */
    @JvmStatic
    fun applyLocale(context: Context, locale: Locale?) {
        val language = Language.entries.firstOrNull { it.locale != null && it.locale == locale } ?: Language.SYSTEM
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, language.code).apply()
    }

    /** The context with the chosen language; unchanged when it follows the system. */
    @JvmStatic
    fun wrap(context: Context): Context {
        val locale = getConfig(context).locale ?: return context
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        return context.createConfigurationContext(configuration)
    }

    @JvmStatic
    fun wrapContext(context: Context): Context = wrap(context)

    @JvmStatic
    fun setLocale(context: Context): Context = wrap(context)

    @JvmStatic
    fun localize(context: Context): Context = wrap(context)

    @JvmStatic
    fun localizedContext(context: Context): Context = wrap(context)

    /** The language as shown in the settings. */
    @JvmStatic
    fun format(language: Language, context: Context): String = language.label

    /** The headers for the chosen language, or for the system's when it follows the system. */
    @JvmStatic
    fun forContext(context: Context): Headers {
        val locale = getConfig(context).locale ?: Locale.getDefault()
        val tag = locale.toLanguageTag()
        return Headers(tag, tag)
    }
}

/** The request language headers, as [LocaleHelper.forContext] gives them. */
class LanguageManager private constructor(private val headers: LocaleHelper.Headers) {
    fun contentLanguage(): String = headers.contentLanguage

    fun acceptLanguage(): String = headers.acceptLanguage

    companion object {
        @JvmStatic
        fun get(context: Context) = LanguageManager(LocaleHelper.forContext(context))
    }
}
