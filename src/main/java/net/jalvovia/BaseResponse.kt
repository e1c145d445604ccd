package net.jalvovia

/** What every server answer gives: its code, message and data, and whether it counts as ok. */
abstract class BaseResponse<T> {
    abstract fun getCode(): Int
    abstract fun getMsg(): String
    abstract fun getErrCode(): Int
    abstract fun getData(): T
    abstract fun getMessage(): String
    abstract fun isOk(): Boolean
}
