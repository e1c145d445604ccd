/*
 * Builds an UploadTarget from the "token" and "key" strings read from a JSON object.
 */
package app.crashreport

import json.JsonObject as c_2

object TokenKeyMapper : (c_2) -> UploadTarget {

    override fun invoke(data: c_2) =
        UploadTarget(
            token = data.getString("token"),
            key = data.getString("key")
        )

}
