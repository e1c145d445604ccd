package com.fenlator.mvp.model.bean

/** The code and message of an API answer; 200 is success. */
open class BaseBean(
    val code: Int = 0,
    val msg: String = ""
) {
    override fun toString(): String = "BaseBean(code=$code, msg=$msg)"
}
