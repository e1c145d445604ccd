package com.fenlator.mvc.drama

import filetype.FileTypes.MIME_TYPES
import app.network.auth.NetworkModule
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

suspend fun uploadFileCoroutine(
    files: File
) = NetworkModule.getApiService().uploadFiles(
    files.name.run {
        // The extension keeps its dot, e.g. "clip.mp3" gives ".mp3"; a name without a dot gives
        // an empty extension.
        val dot = lastIndexOf(".")
        val contentType = if (dot >= 0) substring(dot).lowercase() else ""
        // Extensions missing from MIME_TYPES use a generic binary type.
        val mediaType = (MIME_TYPES[contentType] ?: "application/octet-stream").toMediaType()
        MultipartBody.Part.createFormData("file", files.name, files.asRequestBody(mediaType))
    }
)
