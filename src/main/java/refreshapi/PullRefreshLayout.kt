package refreshapi

/** The pull-to-refresh container that drives a [PullRefreshHeader]. */
interface PullRefreshLayout
