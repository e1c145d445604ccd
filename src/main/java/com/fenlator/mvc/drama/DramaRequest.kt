package com.fenlator.mvc.drama

import androidx.lifecycle.MutableLiveData
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import oss.OssUploadResult
import resource.ResourceState

/** The requests of the image crop screen: the upload of the cropped image ([dramaObser]). */
class DramaRequest : BaseViewModel() {
    /** The result of the upload: the stored image's id and URL. */
    val dramaObser = MutableLiveData<ResourceState<OssUploadResult>>()
}
