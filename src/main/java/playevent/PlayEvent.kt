/*
 * A Parcelable pair of a trigger source and a playback action, each an enum carrying a fixed int
 * code. writeToParcel writes the source code and then the action code, and CREATOR reads them back
 * in that same order. Equality and hash code depend only on the two enum values.
 */
package playevent

import android.os.Parcel
import android.os.Parcelable

/**
 * 播放行为触发者
 */
class PlayEvent(private var source: Source, private var action: Action): Parcelable {

    /**
     * 触发来源
     * @property DEFAULT 默认来源。暂只用于初始化
     */
    enum class Source(private val src: Int) {
        /**
         * These codes are the values written to a parcel; changing one changes how existing
         * parcels decode.
         */
        DEFAULT(0),
        DIALOG(1),
        FLOAT(2),
        FULLSCREEN(3);

        fun getCode() = src
    }

    /**
     * 播放行为
     * @property DEFAULT 默认状态。暂只用于初始化
     */
    enum class Action(private val act: Int) {
        DEFAULT(0),
        PLAY(1),
        PAUSE(2),
        MINIMIZE(3),
        CLOSE(4),
        FULLSCREEN(5),
        SEEK(6);

        fun getCode() = act
    }

    /**
     * The no-argument form gives DEFAULT source and DEFAULT action.
     */
    constructor(): this(Source.DEFAULT, Action.DEFAULT)

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.source.getCode())
        dest.writeInt(this.action.getCode())
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is PlayEvent) return false

        // Identity comparison is enough because each enum constant is a single instance.
        if (source !== other.source) return false
        return action === other.action
    }

    override fun hashCode(): Int {
        // Combines the two enum hashes as source * 31 + action.
        return source.hashCode() * 31 + action.hashCode()
    }

    override fun toString(): String {
        return "PlayEvent(source=$source, action=$action)"
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PlayEvent> {
            override fun createFromParcel(source: Parcel): PlayEvent {
                // Reads must follow the write order (source, then action); an unknown code, for
                // example 9 for the action, falls back to DEFAULT.
                return PlayEvent(
                    source.readInt().let { code ->
                        Source.values().find{ it.getCode() == code }
                    } ?: Source.DEFAULT,
                    source.readInt().let { code ->
                        Action.values().find{ it.getCode() == code }
                    } ?: Action.DEFAULT
                )
            }

            override fun newArray(size: Int): Array<PlayEvent?> {
                return arrayOfNulls(size)
            }
        }
    }
}
