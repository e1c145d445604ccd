package member

/** The member info answer of /v2/member/info as the mine page reads it; nothing in it is read. */
class CoinBalance
