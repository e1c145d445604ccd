package refreshconstant

/** How a pull-to-refresh header moves with the content: STANDARD slides down above it. */
enum class PullSpinnerStyle {
    STANDARD
}
