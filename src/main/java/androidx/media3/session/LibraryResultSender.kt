package androidx.media3.session

import android.os.RemoteException
import androidx.media3.common.util.Consumer
import androidx.media3.common.util.Log
import com.google.common.base.Preconditions
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException

/**
 * Sends a library task's result to the browser [controller] under [seq] once it is done: a
 * cancelled task answers LibraryResult.ofError(1), a failed one LibraryResult.ofError(-1).
 * (MediaSessionStub's own result consumer of its library tasks; it sits in this package for the
 * package-private session types.)
 */
class LibraryResultSender(
    private val seq: Int,
    private val controller: MediaSession.ControllerInfo,
) : Consumer<ListenableFuture<LibraryResult<*>>> {

    override fun accept(future: ListenableFuture<LibraryResult<*>>) {
        val result: LibraryResult<*> = try {
            Preconditions.checkNotNull(future.get(), "LibraryResult must not be null")
        } catch (e: CancellationException) {
            Log.w("MediaSessionStub", "Library operation cancelled", e)
            LibraryResult.ofError<Any>(1)
        } catch (e: ExecutionException) {
            Log.w("MediaSessionStub", "Library operation failed", e)
            LibraryResult.ofError<Any>(-1)
        } catch (e: InterruptedException) {
            Log.w("MediaSessionStub", "Library operation failed", e)
            LibraryResult.ofError<Any>(-1)
        }
        try {
            Preconditions.checkNotNull(controller.getControllerCb()).onLibraryResult(seq, result)
        } catch (e: RemoteException) {
            Log.w("MediaSessionStub", "Failed to send result to browser $controller", e)
        }
    }
}
