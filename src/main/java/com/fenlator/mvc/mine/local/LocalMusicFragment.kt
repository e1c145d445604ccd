/*
 * Shows the device's local audio as a list: once read permission is confirmed, it queries
 * MediaStore off the main thread, filters rows by the length and size limits in AppSettings, and
 * passes the resulting SongEntity list to a FeedAdapter. loadData first picks the permission for
 * the running SDK and the target SDK. It then checks each permission against the current top
 * activity and either reports all as granted, asks for the missing ones on the main thread, or
 * reports them as denied, through a listener that wraps onResult. onResult checks the view
 * lifecycle before and after the IO query, so results only touch views that are at least STARTED.
 * Tapping a row replaces the player queue with every listed song and opens the playing page.
 */
package com.fenlator.mvc.mine.local

import android.Manifest
import android.app.Activity
import android.content.ContentUris
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import theme.resolveThemeColor
import feed.FeedAdapter
import app.offline.entity.SongEntity
import app.permission.PermissionManager
import app.permission.bean.Permission
import app.permission.callback.PermissionListenerAdapter
import app.permission.checker.LegacyPermissionChecker
import app.permission.checker.PermissionChecker
import app.permission.checker.RuntimePermissionChecker
import app.permission.request.PermissionRequest
import app.permission.requester.PermissionRequester
import app.permission.task.RequestRunnable
import app.route.Router
import app.settings.AppSettings
import com.fenlator.R
import com.fenlator.databinding.FragmentLocalMusicBinding
import com.fenlator.databinding.ItemLocalSongBinding
import com.fenlator.service.PlayerController
import com.fenlator.utils.MediaUtils
import java.util.LinkedList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import top.lanrolia.common.ext.ViewBindingLazy
import top.lanrolia.common.permission.PermissionResultCallback

/**
 * 本地音乐页
 */
class LocalMusicFragment : ViewComponentFragment() {

    private val binding by ViewBindingLazy(FragmentLocalMusicBinding::class) { layoutInflater }
    /**
     * Only its projection is used here, as the column list for the MediaStore query; the loop
     * reads ten columns by name, so all of them must be in it, or getColumnIndexOrThrow throws.
     */
    private val repository by lazy { LocalSongQuery() }
    val adapter by lazy { FeedAdapter<SongEntity>() }

    /**
     * Must be assigned before a row is played, because onPlay reads it and reading a lateinit
     * before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var playerController: PlayerController

    override fun isAutoInit() = true

    override fun onLazyLoad() = loadData()

    override fun getContentView() = binding.content

    override fun getRootView() = binding.root

    override fun setupViews() {
        super.setupViews()
        configWindowInsets {
            setPadding(resolveThemeColor(R.attr.bg_nav))
        }
        // Rows are bound with ItemLocalSongBinding for SongEntity items; the callbacks give the
        // binder this fragment as owner and send play taps back here.
        adapter.register(
            LocalSongItemBinder(object : LocalSongCallbacks {
                override val owner: androidx.fragment.app.Fragment
                    get() = this@LocalMusicFragment

                override fun onPlay(song: SongEntity, position: Int) {
                    // The whole list becomes the queue, converted item by item, so position must
                    // index adapter.items; tapping the third of ten rows passes position 2 and
                    // queues all ten with songs[2] as the second argument and 0L as the third.
                    val songs = adapter.items.map { MediaUtils.toMediaItem(it) }
                    playerController.setQueue(songs, songs[position], 0L)
                    // Navigation to the /playing route happens only after the queue has been set.
                    val route = Router.build(requireContext())
                    route.path("/playing")
                    route.navigate()
                }

                override fun onMore(song: SongEntity, position: Int) {
                }
            }),
            ItemLocalSongBinding::class,
            SongEntity::class
        )
        binding.recycler.adapter = adapter
        binding.tvCount.setOnClickListener {
        }
        // Loads as soon as the views are set up; onLazyLoad calls the same method.
        loadData()

    }

    // Page states on the content text: a message shows in place of the list.
    private fun showLoading() {
        binding.content.visibility = android.view.View.GONE
    }

    /**
     * Called only when at least one song was found, so the list replaces the message text.
     */
    private fun hideLoading() {
        binding.content.visibility = android.view.View.GONE
        binding.recycler.visibility = android.view.View.VISIBLE
    }

    private fun showToast(message: String) {
        android.widget.Toast.makeText(requireContext(), message, android.widget.Toast.LENGTH_SHORT).show()
    }

    private fun showError(message: String) {
        binding.content.text = message
        binding.content.visibility = android.view.View.VISIBLE
        binding.recycler.visibility = android.view.View.GONE
    }

    fun loadData() {
        showLoading()
        // The application context and view lifecycle owner are captured now, so the IO work holds
        // no fragment context and the later checks use the view that existed when loading began;
        // viewLifecycleOwner throws if the fragment has no view yet.
        val applicationContext = requireContext().applicationContext
        val viewLifecycleOwner = this.viewLifecycleOwner
        // The second Boolean is ignored; granted alone decides between querying and showing the
        // permission error.
        val onResult: (Boolean, Boolean) -> Unit = { granted, _ ->
            if (viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                if (granted) {
                    viewLifecycleOwner.lifecycleScope.launch {
                        // The query and row mapping run on Dispatchers.IO, and the finished list
                        // comes back to the lifecycleScope coroutine, which runs on the main
                        // thread.
                        val songList = withContext(Dispatchers.IO) {
                            val list = ArrayList<SongEntity>()
                            // No selection is passed, so every audio row is read and filtered in
                            // code; date_modified DESC puts the newest files first.
                            val cursor = applicationContext.contentResolver.query(
                                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                                repository.projection,
                                null,
                                null,
                                "date_modified DESC"
                            )
                            // A null cursor skips the loop and yields an empty list, which ends in
                            // the empty-library toast.
                            cursor?.use {
                                val idIndex = it.getColumnIndexOrThrow("_id")
                                val titleIndex = it.getColumnIndexOrThrow("title")
                                val artistIndex = it.getColumnIndexOrThrow("artist")
                                val albumIndex = it.getColumnIndexOrThrow("album")
                                val albumIdIndex = it.getColumnIndexOrThrow("album_id")
                                val dataIndex = it.getColumnIndexOrThrow("_data")
                                val displayNameIndex = it.getColumnIndexOrThrow("_display_name")
                                val isMusicIndex = it.getColumnIndexOrThrow("is_music")
                                val durationIndex = it.getColumnIndexOrThrow("duration")
                                val sizeIndex = it.getColumnIndexOrThrow("_size")
                                // 设置中的过滤条件：时长单位为秒，大小单位为 KB
                                val minDuration = AppSettings.filterTime.toLong() * 1000
                                val minSize = AppSettings.filterSize.toLong() * 1024
                                while (it.moveToNext()) {
                                    // A row is dropped if it is not flagged as music, is shorter
                                    // than the limit, or is smaller than the limit; with limits of
                                    // 30 s and 500 KB, a 20 s track or a 400 KB file is skipped.
                                    if (it.getInt(isMusicIndex) == 0) {
                                        continue
                                    }
                                    val duration = it.getLong(durationIndex)
                                    if (duration < minDuration) {
                                        continue
                                    }
                                    val size = it.getLong(sizeIndex)
                                    if (size < minSize) {
                                        continue
                                    }
                                    val id = it.getLong(idIndex)
                                    // Text columns may be null and become empty strings when the
                                    // entity is built; numeric columns are used as read.
                                    val title = it.getString(titleIndex)
                                    val artist = it.getString(artistIndex)
                                    val album = it.getString(albumIndex)
                                    val albumId = it.getLong(albumIdIndex)
                                    val albumCover = ContentUris.withAppendedId(
                                        Uri.parse("content://media/external/audio/albumart"),
                                        albumId
                                    )
                                    // The playable URI is the external audio content URI with the
                                    // row id added as a path segment.
                                    val uri = Uri.withAppendedPath(
                                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                                        id.toString()
                                    )
                                    val path = it.getString(dataIndex)
                                    val fileName = it.getString(displayNameIndex)
                                    list.add(
                                        SongEntity(
                                            id,
                                            title ?: "",
                                            artist ?: "",
                                            album ?: "",
                                            albumId,
                                            albumCover.toString(),
                                            duration,
                                            uri.toString(),
                                            path ?: "",
                                            fileName ?: "",
                                            size
                                        )
                                    )
                                }
                            }
                            list
                        }
                        // Checked again because the view may have stopped while the IO query ran.
                        if (viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                            // A non-empty list replaces the adapter data and fills the count text;
                            // an empty one only shows a toast and leaves the views as they were.
                            if (songList.isNotEmpty()) {
                                hideLoading()
                                binding.tvCount.text =
                                    getString(R.string.local_library_songs_format, songList.size)
                                adapter.setData(songList)
                            } else {
                                showToast(getString(R.string.e00001))
                            }
                        }
                    }
                } else {
                    showError(getString(R.string.e00012))
                }
            }
        }

        // On API 33 and above, READ_MEDIA_AUDIO is used only when the app also targets 33 or
        // higher; otherwise, or when the target can't be read, READ_EXTERNAL_STORAGE is used.
        val permissions = if (Build.VERSION.SDK_INT >= 33) {
            val packageName = com.blankj.utilcode.util.Utils.getApp().packageName
            val targetSdkVersion = if (!com.blankj.utilcode.util.StringUtils.isSpace(packageName)) {
                try {
                    val packageInfo: PackageInfo? = com.blankj.utilcode.util.Utils.getApp().packageManager
                        .getPackageInfo(packageName, 0)
                    // -1 marks a target that could not be read, and it always falls into the
                    // READ_EXTERNAL_STORAGE branch below.
                    packageInfo?.applicationInfo?.targetSdkVersion ?: -1
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                    -1
                }
            } else {
                -1
            }
            if (targetSdkVersion >= 33) {
                arrayOf(Manifest.permission.READ_MEDIA_AUDIO)
            } else {
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
            }
        } else {
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        }

        val callback = PermissionResultCallback(onResult)
        val manager = PermissionManager.getInstance()
        val requested = permissions.copyOf()
        // Each name starts as a Permission with grant result -1 and no rationale; only the names
        // go on to the check.
        val requestedPermissions = Array(requested.size) { Permission(-1, requested[it], false) }
        val listener = PermissionListenerAdapter(callback)
        val names = Array(requestedPermissions.size) { requestedPermissions[it].permissionName }

        // Without a top activity nothing is checked: checkedPermissions is empty and loadData ends
        // without calling the listener.
        val activity: Activity? = try {
            manager.activityProvider.getTopActivity()
        } catch (e: Exception) {
            null
        }
        val checkedPermissions = if (activity == null) {
            emptyArray()
        } else {
            val checked = LinkedList<Permission>()
            for (name in names) {
                // 旧版 targetSdk 与运行时权限使用不同的检查方式
                val checker: PermissionChecker = if (activity.applicationInfo.targetSdkVersion < 23) {
                    LegacyPermissionChecker().also {
                        it.activity = activity
                        it.permission = name
                    }
                } else {
                    RuntimePermissionChecker().also {
                        it.permission = name
                        it.activity = activity
                    }
                }
                // Grant results follow the PackageManager values: 0 for granted and -1 for denied.
                val grantResult = if (checker.check()) 0 else -1
                val shouldRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, name)
                checked.add(Permission(grantResult, name, shouldRationale))
            }
            checked.toTypedArray()
        }

        if (checkedPermissions.isNotEmpty()) {
            val pending = LinkedList<Permission>()
            for (permission in checkedPermissions) {
                // Bit 0 is set in -1 and clear in 0, so this collects exactly the permissions that
                // failed the check.
                if ((permission.grantResult and 1) != 0) {
                    pending.add(permission)
                }
            }
            val pendingPermissions = pending.toTypedArray()
            // When every permission passed, the listener receives all checked entries as granted.
            if (pendingPermissions.isEmpty()) {
                listener.onGranted(checkedPermissions)
            } else {
                val context: Context? = try {
                    manager.activityProvider.getTopActivity()
                } catch (e: Exception) {
                    null
                }
                // An app targeting below 23 cannot request permissions at runtime, so the missing
                // ones are reported as denied instead.
                if (context!!.applicationInfo.targetSdkVersion >= 23) {
                    // The request carries only the missing permissions, and the requester is
                    // started against the current top activity.
                    val request = PermissionRequest()
                    request.permissions = pendingPermissions
                    val requester = PermissionRequester(0)
                    requester.request = request
                    requester.listener = listener
                    // If the activity lookup throws, loadData returns and no request is made.
                    val requestActivity = try {
                        manager.activityProvider.getTopActivity()
                    } catch (e: Exception) {
                        return
                    }
                    // 权限请求需要在主线程发起
                    if (Looper.getMainLooper().thread.id == Thread.currentThread().id) {
                        requester.start(requestActivity)
                    } else {
                        Handler(Looper.getMainLooper()).post(RequestRunnable(requester, requestActivity))
                    }
                } else {
                    listener.onDenied(pendingPermissions)
                }
            }
        }
    }


}
