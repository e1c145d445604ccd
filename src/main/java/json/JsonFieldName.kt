package json

/** The JSON name of a field: Gson's own annotation, under the name the bean files use. */
typealias JsonFieldName = com.google.gson.annotations.SerializedName
