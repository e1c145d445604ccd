package app.ui.binders

/** The last row of a paged list: more is loading, there is no more, or a plain footer. */
sealed class FooterItem {
    object Loading : FooterItem()

    object NoMore : FooterItem()

    object Footer : FooterItem()
}
