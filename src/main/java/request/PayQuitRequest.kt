package request

import androidx.lifecycle.MutableLiveData
import com.fenlator.mvc.goods.PayQuitConfigBean
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import resource.ResourceState

/** The VIP page's leave offer (PayQuitConfigBean): the page observes result to decide whether to show it. */
class PayQuitRequest : BaseViewModel() {
    val result = MutableLiveData<ResourceState<PayQuitConfigBean>>()
}
