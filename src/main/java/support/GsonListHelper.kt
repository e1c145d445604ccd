package support

import com.google.gson.reflect.TypeToken
import net.jalvovia.GsonHolder

/** Reads JSON arrays into lists of a runtime class. */
object GsonListHelper {
    /** The list in [json] with elements of [clazz]; null for a JSON null. */
    @JvmStatic
    fun <T> fromJsonList(clazz: Class<T>, json: String): ArrayList<T>? {
        val type = TypeToken.getParameterized(ArrayList::class.java, clazz).type
        return GsonHolder.gson.fromJson<ArrayList<T>>(json, type)
    }
}
