package moderation

/** A draft that broke one of the send rules. */
data class ValidationFailure(val error: SendValidator.ValidationError) {
    override fun toString(): String = "Invalid(error=$error)"
}
