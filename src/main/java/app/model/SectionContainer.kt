/*
 * Holds a section's header Column, free-form content and styling values with hand-written value
 * equality; only content can be set from outside, so column, backgroundRes, cornerRadius and
 * padding keep their defaults unless changed inside the class.
 */
package app.model

import android.graphics.Rect

/**
 * 分节容器 — 统一承载标题栏与内容
 */
class SectionContainer {
    private var column: Column? = null
    var content: Any? = null
    private var backgroundRes: Int = 0
    private var cornerRadius: Float = 0f
    private var padding: Rect? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SectionContainer) return false
        if (column != other.column) return false
        if (content != other.content) return false
        if (backgroundRes != other.backgroundRes) return false
        // Float.compareTo treats NaN as equal to itself and 0f as different from -0f, matching
        // Float.hashCode below.
        if (cornerRadius.compareTo(other.cornerRadius) != 0) return false
        if (padding != other.padding) return false
        return true
    }

    override fun hashCode(): Int {
        // Fields combine with multiplier 31 in the same order as equals; nulls add 0.
        var result = column?.hashCode() ?: 0
        result = 31 * result + (content?.hashCode() ?: 0)
        result = 31 * result + backgroundRes
        result = 31 * result + cornerRadius.hashCode()
        result = 31 * result + (padding?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SectionContainer(column=$column, content=$content, " +
            "backgroundRes=$backgroundRes, cornerRadius=$cornerRadius, padding=$padding)"
    }
}
