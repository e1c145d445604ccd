/*
 * Holds one target object and serves callbacks from several unrelated interfaces, each method
 * casting that target to the type it needs. The one-argument constructor takes the target as
 * given; the kind constructor builds its own, a main-looper Handler, a map or a one-shot latch.
 * Camera capture picks an output Uri, records it in the selector config, then starts the camera
 * for a result. Other paths copy a stream to a file through a pooled buffer, resolve class
 * descriptors by recursion through outer classes, resume a coroutine from a Retrofit callback and
 * allocate objects for Gson.
 */
package app.media

import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import androidx.core.content.FileProvider
import com.fenlator.widget.PlayBar
import com.google.gson.internal.ObjectConstructor
import com.google.gson.internal.UnsafeAllocator
import compat.AsyncHandlers
import config.SelectorConfig
import encoder.DataEncoder
import encoder.EncoderOptions
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.lang.reflect.InvocationTargetException
import java.util.HashMap
import java.util.concurrent.CountDownLatch
import javamodel.JavaClassSource
import com.blankj.utilcode.util.ActivityUtils
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaPackageFragment
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaPackageFragmentProvider
import lookup.LookupSource
import permission.PermissionCallback
import permission.PermissionSets
import pool.ByteArrayPool
import popup.OnPopupDismissListener
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import selector.SelectorFragment
import util.FileNames
import util.MediaFiles
import util.SdkUtils

/**
 * A method called on an instance built for a different target type throws ClassCastException at
 * its cast.
 */
class Dispatcher : PermissionCallback, OnPopupDismissListener, ObjectConstructor<Any>, DataEncoder<Any>,
    Callback<Any> {
    /**
     * Launches the camera for a photo: returns early when the host activity is gone, does nothing
     * when no app handles ACTION_IMAGE_CAPTURE, and also does nothing when no output Uri could be
     * made. config.cameraPath is written before the launch.
     */
    override fun startImageCapture() {
        val mActivity = target as SelectorFragment
        if (!ActivityUtils.isActivityAlive(mActivity.getActivity())
        ) {
            return
        }
        mActivity.prepareCapture()
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (cameraIntent.resolveActivity(mActivity.getActivity()!!.packageManager) != null) {
            mActivity.appContext()
            val outUri: Uri?
            val context = mActivity.appContext()
            val config: SelectorConfig = mActivity.config
            // A configured name gets the current time in milliseconds and an underscore in front,
            // so "a.jpg" becomes something like "1234_a.jpg"; with no configured name it stays
            // empty.
            val newFileName = if (TextUtils.isEmpty(
                    config.cameraFileName
                )
            ) "" else (System.currentTimeMillis().toString() + "_" + config.cameraFileName)
            // Without a custom output directory the photo goes into a MediaStore entry
            if (SdkUtils.isAtLeastQ() && TextUtils.isEmpty(
                    config.cameraOutputDir
                )
            ) {
                val mime = config.cameraMimeType
                val imageOutputPath = context.applicationContext
                val uri = arrayOf<Uri?>(null)
                val state = Environment.getExternalStorageState()
                val pictureTime = System.currentTimeMillis().toString()
                val values = ContentValues(3)
                // With no name, or with a name that has no dot at all, a generated name with the
                // IMG_ prefix is used instead.
                if (TextUtils.isEmpty(newFileName)) {
                    values.put(
                        MediaStore.Images.Media.DISPLAY_NAME,
                        FileNames.create("IMG_")
                    )
                } else {
                    if (newFileName.lastIndexOf(".") == -1) {
                        values.put(
                            MediaStore.Images.Media.DISPLAY_NAME,
                            FileNames.create("IMG_")
                        )
                    } else {
                        // The text from the last dot onward is matched literally and its matches are
                        // removed, which strips the extension; for example "123_a.jpg" becomes
                        // "123_a". The file type comes from the MIME column instead.
                        values.put(
                            MediaStore.Images.Media.DISPLAY_NAME,
                            newFileName.replace(
                                Regex.fromLiteral(
                                    newFileName.substring(
                                        newFileName.lastIndexOf(
                                            "."
                                        )
                                    )
                                ),
                                ""
                            )
                        )
                    }
                }
                // An empty MIME type, or one starting with "video", is stored as "image/jpeg":
                // "video/mp4" becomes "image/jpeg" while "image/png" stays as it is.
                values.put(
                    MediaStore.Images.Media.MIME_TYPE,
                    if (TextUtils.isEmpty(mime) || mime!!.startsWith("video")) "image/jpeg" else mime
                )
                if (SdkUtils.isAtLeastQ()) {
                    // DATE_TAKEN holds the millisecond string taken above, and the relative path
                    // files the entry under DCIM/Camera.
                    values.put(MediaStore.MediaColumns.DATE_TAKEN, pictureTime)
                    values.put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/Camera")
                }
                // Mounted external storage gets an entry in the external image collection,
                // otherwise the internal one. If insert gives null, cameraPath becomes empty and
                // the camera is not started.
                uri[0] = if (state == Environment.MEDIA_MOUNTED) imageOutputPath.contentResolver
                    .insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        values
                    ) else imageOutputPath.contentResolver
                    .insert(
                        MediaStore.Images.Media.INTERNAL_CONTENT_URI, values
                    )
                outUri = uri[0]
                config.cameraPath = if (outUri != null) outUri.toString() else ""
            } else {
                // Before Q, or with a custom output directory, a real file is created and shared
                // through FileProvider; the authority is the package name plus ".luckProvider",
                // which must match a provider declared for the app or getUriForFile throws
                // IllegalArgumentException.
                val newFile = MediaFiles.createCameraFile(
                    1,
                    context, newFileName, config.cameraImageFormat, config.cameraOutputDir
                )
                // Here cameraPath is a file path, while the MediaStore branch stores a content Uri
                // string.
                config.cameraPath = newFile.absolutePath
                outUri = FileProvider.getUriForFile(
                    context, (context.packageName + ".luckProvider")
                , newFile)
            }
            if (outUri != null) {
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, outUri)
                // The camera writes the photo to outUri, and the result comes back under request
                // code 909.
                mActivity.startActivityForResult(cameraIntent, 909)
            }
        }
    }

    /**
     * Its type depends on the constructor used and on which method reads it.
     */
    val target: Any?

    constructor(target: Any?) {
        this.target = target
    }

    // 4: handler on the main looper, 8: a map, anything else: a one-shot latch
    constructor(kind: Int) {
        when (kind) {
            4 -> {
                val mainLooper = Looper.getMainLooper()
                // On API 28 and up the async Handler comes from AsyncHandlers; below that, the
                // constructor taking an async flag is called by reflection with true.
                val handler: Handler = if (Build.VERSION.SDK_INT >= 28) {
                    AsyncHandlers.createAsync(mainLooper)
                } else {
                    // Older platforms only expose the async constructor through reflection
                    try {
                        // Failing to find, access or instantiate the constructor logs a warning
                        // and falls back to an ordinary Handler on the main looper.
                        Handler::class.java.getDeclaredConstructor(
                            Looper::class.java,
                            Handler.Callback::class.java,
                            Boolean::class.javaPrimitiveType
                        ).newInstance(mainLooper, null, true)
                    } catch (e: IllegalAccessException) {
                        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                        Handler(mainLooper)
                    } catch (e: InstantiationException) {
                        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                        Handler(mainLooper)
                    } catch (e: NoSuchMethodException) {
                        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                        Handler(mainLooper)
                    } catch (e: InvocationTargetException) {
                        // An exception thrown inside the constructor is not swallowed: a
                        // RuntimeException or Error cause is rethrown as is, and any other cause
                        // is wrapped in a RuntimeException.
                        val cause = e.cause
                        if (cause is RuntimeException) {
                            throw cause
                        }
                        if (cause is Error) {
                            throw cause
                        }
                        throw RuntimeException(cause)
                    }
                }
                target = handler
            }

            8 -> {
                target = HashMap<Any?, Any?>()
                HashMap<Any?, Any?>()
            }

            else -> {
                // Count of 1, so a single countDown releases every thread waiting in awaitLatch.
                target = CountDownLatch(1)
            }
        }
    }

    /**
     * Blocks until the latch reaches zero; an interrupt does not end the wait, because the loop
     * checks the count again and waits again. Valid only on an instance built by the kind
     * constructor with a kind other than 4 or 8.
     */
    fun awaitLatch() {
        while ((target as CountDownLatch).count > 0) {
            try {
                (target as CountDownLatch).await()
            } catch (_: InterruptedException) {
            }
        }
    }

    /**
     * Copies the whole input stream into file through a 64 KiB buffer taken from the pool. Returns
     * true only if every read was written and the output closed without error; an IOException is
     * logged at debug level when that level is loggable, and the method returns false. The input
     * stream is left open.
     */
    override fun encode(data: Any, file: File, options: EncoderOptions): Boolean {
        val input = data as InputStream
        val byteArrayPool =
            target as ByteArrayPool
        val buffer = byteArrayPool.get(65536, ByteArray::class.java) as ByteArray
        var success = false
        var os: OutputStream? = null
        try {
            os = FileOutputStream(file)
            var len: Int
            while ((input.read(buffer).also { len = it }) != -1) {
                os.write(buffer, 0, len)
            }
            // Closed inside the try so that a failing close counts as a failed encode; the second
            // close in finally then has no effect.
            os.close()
            success = true
        } catch (e: IOException) {
            if (Log.isLoggable(
                    "StreamEncoder",
                    Log.DEBUG
                )
            ) {
                Log.d(
                    "StreamEncoder", "Failed to encode data onto the OutputStream", e
                )
            }
        } finally {
            if (os != null) {
                try {
                    os.close()
                } catch (e: IOException) {
                    // Do nothing.
                }
            }
            // The buffer goes back to the pool on success and failure alike.
            byteArrayPool.put(buffer)
        }
        return success
    }

    /**
     * Asks the selector fragment to handle the camera permission set.
     */
    override fun requestPermissions() {
        val permissions =
            PermissionSets.CAMERA
        (target as SelectorFragment).handlePermissions(
            permissions
        )
    }

    /**
     * Finds the descriptor for a Java class: a top-level class is looked up in a package fragment
     * for its parent package, a nested one in the inner-class scope of its outer class, which is
     * resolved by recursion. For p.Outer.Inner, Outer is found in package p, then Inner among
     * Outer's inner classes. A miss anywhere along the chain gives null.
     */
    fun resolveClassDescriptor(javaClass: JavaClassSource): ClassDescriptor? {
        val fqName = javaClass.fqName()
        val outerClass: JavaClassSource? = javaClass.outerClass()
        return if (outerClass != null) {
            // Nested classes are looked up in the inner-class scope of their outer class
            val outerClassDescriptor: ClassDescriptor? =
                resolveClassDescriptor(outerClass)
            val memberScope: MemberScope? = outerClassDescriptor?.unsubstitutedInnerClassesScope
            val memberClassifier = memberScope?.getContributedClassifier(
                javaClass.getName(), LookupSource.FROM_JAVA_LOADER
            )
            // A classifier that is not a ClassDescriptor also gives null.
            memberClassifier as? ClassDescriptor
        } else {
            val packageViewDescriptor: LazyJavaPackageFragment? = (
                (target as LazyJavaPackageFragmentProvider).getPackageFragments(fqName.parent())
            ).firstOrNull()
            if (packageViewDescriptor != null) {
                packageViewDescriptor.getMemberScope().getContributedClassifier(javaClass.getName(), LookupSource.FROM_JAVA_LOADER) as? ClassDescriptor
            } else {
                null
            }
        }
    }

    /**
     * Resumes the waiting coroutine with the failure, so t is thrown at its suspension point.
     */
    override fun onFailure(call: Call<Any>, t: Throwable) {
        val continuation =
            target as kotlinx.coroutines.CancellableContinuation<Any?>
        continuation.resumeWith(Result.failure(t))
    }

    /**
     * Every response Retrofit delivers here, HTTP error statuses included, resumes the coroutine
     * as a success carrying the whole Response.
     */
    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        val continuation =
            target as kotlinx.coroutines.CancellableContinuation<Any?>
        continuation.resumeWith(Result.success(response))
    }

    /**
     * Handler helper; valid only on an instance built with kind 4.
     */
    fun removeCallbacks2(runnable: Runnable) {
        (target as Handler).removeCallbacks(runnable)
    }

    /**
     * Handler helper; valid only on an instance built with kind 4, with delay in milliseconds.
     */
    fun postDelayed2(runnable: Runnable, delay: Long) {
        (target as Handler).postDelayed(runnable, delay)
    }

    /**
     * Clears buyPopupShowing before restoring the resume position.
     */
    override fun onDismiss() {
        val playBar = target as PlayBar
        playBar.buyPopupShowing = false
        PlayBar.restoreResumePosition(playBar)
    }

    /**
     * Creates an instance of the Class held in target without running any of its constructors, so
     * its fields start at their JVM defaults. Any allocation failure is rethrown as a
     * RuntimeException that names the class.
     */
    override fun construct(): Any {
        val constructor = target as Class<*>
        try {
            return UnsafeAllocator.INSTANCE.newInstance(constructor)
        } catch (e: Exception) {
            throw RuntimeException(
                ("Unable to create instance of " + constructor
                        + ". Registering an InstanceCreator or a TypeAdapter for " +
                        "this type, or adding a no-args constructor may fix this problem."), e
            )
        }
    }
}
