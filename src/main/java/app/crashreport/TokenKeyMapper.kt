package app.crashreport

import Ua.c_2

object TokenKeyMapper : (c_2) -> UploadTarget {

    /**
     * Reads the "token" and "key" entries from data by those exact names.
     */
    override fun invoke(data: c_2) =
        UploadTarget(
            token = data.g("token"),
            key = data.g("key")
        )

}
