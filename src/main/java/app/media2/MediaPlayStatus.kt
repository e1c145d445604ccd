/*
 * Wraps a single nullable played flag, which defaults to false when it is not supplied.
 */
package app.media2

import json.JsonFieldName

data class MediaPlayStatus(
    @JsonFieldName("played")
    val played: Boolean? = false
)
