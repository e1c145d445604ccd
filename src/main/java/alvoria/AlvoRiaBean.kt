/*
 * Holds one question record with an optional id, answering text and problem class, and gives it
 * value semantics. Equality and hash code cover all four fields with nulls included, and toString
 * prints them.
 */
package alvoria

class AlvoRiaBean(
    private val id: Long?,
    private val answering: String?,
    private val problemClass: Int?,
    val question: String?,
) {
    /**
     * A no-argument constructor that sets every field to null.
     */
    constructor(): this(null, null, null, null)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AlvoRiaBean) return false
        if (answering != other.answering) return false
        if (id != other.id) return false
        if (problemClass != other.problemClass) return false
        if (question != other.question) return false
        return true
    }

    /**
     * Folds the fields with multiplier 31 and counts null as 0, so equal beans always get equal
     * hashes.
     */
    override fun hashCode(): Int {
        var result = answering?.hashCode() ?: 0
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + (problemClass?.hashCode() ?: 0)
        result = 31 * result + (question?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AlvoRiaVoPublicBean(answering=$answering, id=$id, problemClass=$problemClass, question=$question)"
    }
}
