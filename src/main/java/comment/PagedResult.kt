package comment

/** A page of comments (/v2/comment/list); nothing in it is read. */
class PagedResult
