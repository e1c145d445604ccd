/*
 * Observes an RxJava request stream and routes each emitted BaseBean by its code, reporting
 * offline and error states on the owning view. onSubscribe registers the Disposable with the
 * repository and aborts at once when the device is offline. onNext dispatches success,
 * login-required or server messages. onError maps the throwable type to a localized text, stores
 * it in CoroutineScopes.errorMessage and shows it. A non-null view must be both a Fragment and a
 * BaseMvpView, since the code casts it to each.
 */
package com.fenlator.ext

import top.lanrolia.common.AppContainer
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import androidx.fragment.app.Fragment
import app.banner.LoginEvent
import app.list.BaseMvpView
import app.list.BaseRepository
import com.fenlator.FmApp
import com.fenlator.R
import com.fenlator.mvp.model.bean.BaseBean
import com.google.gson.JsonParseException
import common.CoroutineScopes
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import retrofit2.HttpException
import top.lanrolia.common.net.ApiException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.text.ParseException

class RequestObserver(
    view: BaseMvpView?,
    loadingListener: BaseRepository?,
    onSuccess: (BaseBean) -> Unit
) :
    Observer<Any> {
    /**
     * Held as Fragment but cast back to BaseMvpView for every UI call; a null view turns off all
     * UI feedback.
     */
    val view: Fragment?
    val mLoadingListener: BaseRepository?
    val onSuccess: (BaseBean) -> Unit

    init {
        this.view = view as Fragment?
        this.mLoadingListener = loadingListener
        this.onSuccess = onSuccess
    }

    override fun onSubscribe(d: Disposable) {

        // Registering first lets the repository dispose the call later, even when the check below
        // has already aborted it.
        mLoadingListener?.addDisposable(d)

        val connectivityManager: ConnectivityManager =
            FmApp.instance.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // activeNetworkInfo is null when no network is active; both null and not-connected count
        // as offline.
        val info: NetworkInfo? = connectivityManager.activeNetworkInfo
        if (info == null || !info.isConnected) {
            view?.let {
                (it as BaseMvpView).showToast(FmApp.instance.resources.getString(R.string.title_no_net))
            }

            // Disposing cancels the request before it runs, and a disposed stream delivers no
            // terminal event, so onComplete is called by hand to clear loading.
            d.dispose()
            onComplete()
        }
    }

    override fun onNext(baseBean: Any) {
        // Every emission is assumed to be a BaseBean; any other type throws ClassCastException.
        val baseBean1 = baseBean as BaseBean
        logInfo(baseBean.toString())
        // 200 runs the callback, 401 posts LoginEvent on the default EventBus, and any other code
        // toasts the server msg, e.g. code 500 with msg "busy" toasts "busy".
        if (baseBean.code == 200) {
            onSuccess.invoke(baseBean1)
        } else if (baseBean.code == 401) {
            EventBus.getDefault().post(LoginEvent())
        } else {
            (view as BaseMvpView?)?.showToast(baseBean.msg)
        }
    }

    /**
     * Loading is cleared even when view is null; the message mapping below runs only when a view
     * is present.
     */
    override fun onError(t: Throwable) {
        logInfo(t.toString())
        (view as BaseMvpView?)?.onEmptyAction()
        view?.let {
            logInfo(t.toString())
            t.printStackTrace()
            // Timeouts, refused connections and HTTP error statuses share the check-network text.
            if (t is SocketTimeoutException || t is ConnectException || t is HttpException) {
                t.message
                CoroutineScopes.errorMessage =
                    AppContainer.getApplication().getString(
                        R.string.view_check_network
                    )
            } else if (t is JsonParseException || t is JSONException || t is ParseException) {
                t.message
                // Malformed or unparsable responses are reported as a server error.
                CoroutineScopes.errorMessage =
                    AppContainer.getApplication().getString(
                        R.string.view_server_error
                    )
            } else if (t is ApiException) {
                // ApiException shows its own message; a null message becomes the text "null".
                CoroutineScopes.errorMessage = t.message.toString()
            } else if (t is UnknownHostException) {
                t.message
                // A failed host lookup also maps to the check-network text.
                CoroutineScopes.errorMessage =
                    AppContainer.getApplication().getString(
                        R.string.view_check_network
                    )
            } else if (t is IllegalArgumentException) {
                // IllegalArgumentException gets its own illegal-API text.
                CoroutineScopes.errorMessage =
                    AppContainer.getApplication().getString(
                        R.string.view_illegal_api
                    )
            } else {
                try {
                    t.message
                } catch (e: Exception) {
                }
                // Every other throwable falls back to a generic retry text.
                CoroutineScopes.errorMessage =
                    AppContainer.getApplication().getString(
                        R.string.view_error_retry
                    )
            }

            (it as BaseMvpView).showMessage(CoroutineScopes.errorMessage)

        }


    }

    /**
     * Also called by hand from onSubscribe when offline, so anything added here runs on that abort
     * path too.
     */
    override fun onComplete() {
        (view as BaseMvpView?)?.onEmptyAction()
    }
}
