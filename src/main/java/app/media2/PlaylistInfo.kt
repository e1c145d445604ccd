package app.media2

/** A playlist as its page shows it (the card data with its creator and songs). */
typealias PlaylistInfo = DataItem
