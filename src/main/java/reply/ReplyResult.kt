package reply

/** The answer to a reply request (DramaViewModel2.replyResultLiveData); nothing in it is read. */
class ReplyResult
