package com.fenlator.mvp.model.bean

/** The {code, msg, data} envelope of the legacy API calls. */
open class HttpResult<T>(
    code: Int = 0,
    msg: String = "",
    val data: T? = null
) : BaseBean(code, msg)
