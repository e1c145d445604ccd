package v1

/** The binder side of a media session that connected controllers call into. */
interface SessionStub {
    /** Drops the connection of [controller]; it gets no further results or updates. */
    fun disconnect(controller: SessionCore.ControllerInfo)

    /** A command a controller sent, run against the stub with the controller and the command's sequence number. */
    fun interface ControllerCommand {
        fun execute(stub: SessionStub, controller: SessionCore.ControllerInfo, sequence: Int): Any
    }
}
