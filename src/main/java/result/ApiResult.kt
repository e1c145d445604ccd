package result

/** The name the playing screen's cover handler uses for [apiresult.ApiResult]. */
typealias ApiResult<T> = apiresult.ApiResult<T>
