package language

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/**
 * The app language: "system" follows the device, otherwise one of the [Language] codes, kept in
 * the preference file "language_prefs" under "app_language". [wrap] gives a context in it.
 */
object LocaleHelper {
    const val PREFS_NAME = "language_prefs"
    const val KEY_LANGUAGE = "app_language"

    enum class Language(val code: String, private val fixedLocale: Locale?) {
        SYSTEM("system", null),
        SIMPLIFIED_CHINESE("zh-CN", Locale.SIMPLIFIED_CHINESE),
        TRADITIONAL_CHINESE("zh-TW", Locale.TRADITIONAL_CHINESE),
        ENGLISH("en", Locale.ENGLISH);

        /** The locale of this language; the device's for [SYSTEM]. */
        val locale: Locale get() = fixedLocale ?: Locale.getDefault()

        companion object {
            @JvmStatic
            fun fromCode(code: String?): Language = values().firstOrNull { it.code.equals(code, true) } ?: SYSTEM

            @JvmStatic
            fun fromTag(tag: String?): Language = fromCode(tag)
        }
    }

    /** The language headers of API requests for the chosen language. */
    class Headers(val contentLanguage: String, val acceptLanguage: String)

    @JvmStatic
    fun getConfig(context: Context): Language = Language.fromCode(
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_LANGUAGE, null)
    )

    /** Saves the language whose locale is [locale]. */
    @JvmStatic
    fun applyLocale(context: Context, locale: Locale) {
        val language = Language.values().firstOrNull { it != Language.SYSTEM && it.locale == locale } ?: Language.SYSTEM
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(KEY_LANGUAGE, language.code).apply()
    }

    /** The display name of [language] in its own tongue, or the device's for [Language.SYSTEM]. */
    @JvmStatic
    fun format(language: Language, context: Context): String =
        if (language == Language.SYSTEM) language.code else language.locale.getDisplayName(language.locale)

    /** A context whose resources use the chosen language. */
    @JvmStatic
    fun wrap(context: Context): Context {
        val language = getConfig(context)
        if (language == Language.SYSTEM) return context
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(language.locale)
        return context.createConfigurationContext(configuration)
    }

    @JvmStatic fun wrapContext(context: Context): Context = wrap(context)
    @JvmStatic fun setLocale(context: Context): Context = wrap(context)
    @JvmStatic fun localize(context: Context): Context = wrap(context)
    @JvmStatic fun localizedContext(context: Context): Context = wrap(context)

    @JvmStatic
    fun forContext(context: Context): Headers {
        val locale = getConfig(context).locale
        val tag = locale.toLanguageTag()
        return Headers(tag, "$tag,${locale.language};q=0.9")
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
