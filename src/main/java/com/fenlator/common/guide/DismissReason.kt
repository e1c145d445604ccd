/*
 * The causes a guide popup can close with; label() gives each one a fixed snake_case string.
 */
package com.fenlator.common.guide

/**
 * Why a guide popup closed.
 */
enum class DismissReason {
    PrimaryAction, CloseButton, Lifecycle, Cancelled, AnchorDetached, Outside;

    fun label(): String = when (this) {
        PrimaryAction -> "primary_action"
        CloseButton -> "close_button"
        Lifecycle -> "lifecycle"
        Cancelled -> "cancelled"
        AnchorDetached -> "anchor_detached"
        Outside -> "outside"
    }
}
