/*
 * Adds a converter factory to a list, then builds a Retrofit builder and creates the given service
 * interface from it; the three public names share one body.
 */
package helper

import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Finishes a Retrofit builder: appends [factory] to the builder's converter factories, builds it
 * and creates the service [service].
 */
object AppendHelper {
    @JvmStatic
    fun createService(
        factories: MutableList<Converter.Factory>,
        factory: Converter.Factory,
        builder: Retrofit.Builder,
        service: Class<*>,
    ): Any {
        // Adds before build(): when factories is the list the builder reads, the built Retrofit
        // includes the new factory.
        factories.add(factory)
        // The service comes back as Any, so callers cast it to the interface they passed.
        return builder.build().create(service)
    }

    @JvmStatic
    fun addAndCreate(
        factories: MutableList<Converter.Factory>,
        factory: Converter.Factory,
        builder: Retrofit.Builder,
        service: Class<*>,
    ): Any = createService(factories, factory, builder, service)

    @JvmStatic
    fun addConverterAndCreate(
        factories: MutableList<Converter.Factory>,
        factory: Converter.Factory,
        builder: Retrofit.Builder,
        service: Class<*>,
    ): Any = createService(factories, factory, builder, service)
}
