/*
 * Supplies one CookieSession per process through the companion's Lazy, which is built in
 * SYNCHRONIZED mode so that concurrent first reads create a single instance. The nested factories
 * are stateless Function0 objects handed to Kotlin's lazy, and CookieJarFactory builds a
 * PersistentCookieJar from a SetCookieCache and a SharedPrefsCookiePersistor.
 */
package app.network.auth

import app.context.AppHolder
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import net.jalvovia.HttpClientFactory

class CookieSession : HttpClientFactory() {
    init {
        lazy(CookieJarFactory.instance)
    }

    /**
     * The in-memory cache is backed by SharedPreferences, so cookies survive restarts.
     * AppHolder.app must be ready when this runs.
     */
    class CookieJarFactory : Function0<PersistentCookieJar> {
        override fun invoke(): PersistentCookieJar {
            val cache = SetCookieCache()
            val persistor = SharedPrefsCookiePersistor(AppHolder.app)
            return PersistentCookieJar(cache, persistor)
        }

        companion object {
            val instance = CookieJarFactory()
        }
    }

    companion object {
        @JvmField
        val instance = lazy(LazyThreadSafetyMode.SYNCHRONIZED, CookieSessionFactory.instance)
    }

    class CookieSessionFactory : Function0<CookieSession> {
        override fun invoke(): CookieSession {
            return CookieSession()
        }

        companion object {
            val instance = CookieSessionFactory()
        }
    }
}
