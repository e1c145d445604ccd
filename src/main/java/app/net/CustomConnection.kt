package app.net

import connection.DownloadConnection
import connection.UrlDownloadConnection
import downloader.DownloadHelper
import java.io.IOException
import javax.net.ssl.HttpsURLConnection

class CustomConnection @Throws(IOException::class) constructor(url: String?) : UrlDownloadConnection(url) {
    class ConnectionFactory : DownloadHelper.ConnectionCreator {
        @Throws(IOException::class)
        override fun open(originUrl: String): DownloadConnection {
            val connection: UrlDownloadConnection = CustomConnection(originUrl)
            val urlConnection = connection.urlConnection
            // HTTPS connections use the app's own hostname verifier.
            if (urlConnection is HttpsURLConnection) {
                urlConnection.setHostnameVerifier(CustomHostnameVerifier())
            }
            return connection
        }
    }
}
