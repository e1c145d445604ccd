package com.fenlator.offline

/** How a download is authorized: a free chapter locally, anything else by the server. */
enum class AuthorizeMode {
    FREE_CONTENT,
    SERVER_REQUIRED,
}

/** The name the comic player uses for [AuthorizeMode]. */
typealias ChapterAccessType = AuthorizeMode
