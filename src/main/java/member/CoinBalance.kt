package member

/** The member info of /v2/member/info under the name its Kotlin readers import: one type with [app.bean.CoinBalance]. */
typealias CoinBalance = app.bean.CoinBalance
