package encoder

import java.io.File

/** Writes data of type [T] into a file. */
interface DataEncoder<T> {
    /** True only when the whole of [data] was written to [file]. */
    fun encode(data: T, file: File, options: EncoderOptions): Boolean
}
