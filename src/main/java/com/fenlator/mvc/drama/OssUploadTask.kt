package com.fenlator.mvc.drama

import app.network.auth.NetworkModule
import app.network2.ApiResponse
import net.jalvovia.BaseResponse
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import oss.OssUploadResult
import java.io.File

/**
 * Uploads one PNG image (POST /v2/upload/file, one multipart file) and answers with the stored
 * object's id and URL; the server's code and message are passed on as they came.
 */
class OssUploadTask(private val file: File) : suspend () -> BaseResponse<OssUploadResult> {
    override suspend fun invoke(): BaseResponse<OssUploadResult> {
        val part = MultipartBody.Part.createFormData("file", file.name, file.asRequestBody("image/png".toMediaType()))
        val response = NetworkModule.getApiService().uploadFiles(part)
        val stored = response.getData()
        return ApiResponse(
            response.getErrCode(),
            response.getCode(),
            response.getMessage(),
            response.getMsg(),
            response.isOk(),
            OssUploadResult(stored?.ossId, stored?.url),
        )
    }
}
