/*
 * Supplies FileDownloader with URL connections. The nested factory creates one per URL and, when
 * the underlying connection is HTTPS, installs CustomHostnameVerifier before handing it back.
 */
package app.net

import com.liulishuo.filedownloader.connection.FileDownloadConnection as DownloadConnection
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection as UrlDownloadConnection
import com.liulishuo.filedownloader.util.FileDownloadHelper as DownloadHelper
import java.io.IOException
import javax.net.ssl.HttpsURLConnection

/**
 * An IOException from opening the URL in the parent constructor propagates out of create.
 */
class CustomConnection @Throws(IOException::class) constructor(url: String?) : UrlDownloadConnection(url) {
    class ConnectionFactory : DownloadHelper.ConnectionCreator {
        @Throws(IOException::class)
        override fun create(originUrl: String): DownloadConnection {
            val connection = CustomConnection(originUrl)
            // The verifier is set before the connection is returned and used, because it only
            // affects handshakes that have not yet happened; plain HTTP URLs skip it.
            val urlConnection = connection.mConnection
            // HTTPS connections use the app's own hostname verifier.
            if (urlConnection is HttpsURLConnection) {
                urlConnection.setHostnameVerifier(CustomHostnameVerifier())
            }
            return connection
        }
    }
}
