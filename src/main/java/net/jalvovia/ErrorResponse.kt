package net.jalvovia

/** An error code with its message, as ApiException takes it. */
class ErrorResponse(val errCode: Int, val errorMsg: String)
