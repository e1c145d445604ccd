package session

/** The side of a media session that answers controllers' requests. */
interface SessionHost {
    /** A request a controller made of the session. */
    interface Request
}
