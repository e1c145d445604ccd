package app.network3

/** The app-wide event [AppState] delivers: the connection availability the connectivity broadcast reported. */
typealias AppEvent = CustomerServiceAgentAvailability
