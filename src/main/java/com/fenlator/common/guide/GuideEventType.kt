/*
 * describe() returns the constant's name lowercased, e.g. "exposure".
 */
package com.fenlator.common.guide

enum class GuideEventType {
    Exposure, Click, Close, Complete;

    fun describe(): String = name.lowercase()
}
