package comment

/** The body of a comment like or cancel-like; no caller builds one. */
class SendCommentBody
