package app.banner

/** Posted on the event bus when a request answers 401: the screens that listen ask for login again. */
class LoginEvent
