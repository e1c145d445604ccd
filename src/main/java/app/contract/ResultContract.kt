package app.contract

import android.content.Context
import android.content.Intent
import java.io.Serializable

abstract class ResultContract<I, O> {
    abstract fun createIntent(context: Context, input: I): Intent
    abstract fun parseResult(intent: Intent?, resultCode: Int): O
    open fun getSynchronousResult(
        context: Context,
        input: I
    ): ResultHolder<O>? {
        return null
    }
    /**
     * The value field is typed only as Serializable, so T is not enforced on what is stored.
     */
    class ResultHolder<T>(val value: Serializable)
}
