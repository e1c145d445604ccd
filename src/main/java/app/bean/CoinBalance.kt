package app.bean

/** The coin balance the gold-coin purchase popup shows and keeps (null counts as 0). */
data class CoinBalance(
    val balance: Int? = null,
)
