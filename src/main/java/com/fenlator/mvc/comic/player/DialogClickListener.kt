/*
 * Handles clicks from several dialogs, picking the behaviour by mode and casting owner and payload
 * to the types that mode expects. Mode 0 closes the dialog and starts downloading the given
 * chapters without auto-unlock confirmation. Mode 1 opens a confirmation to clear the images of
 * one storage directory. Any other mode treats owner as the list shown in the dialog and the click
 * index as a position in it. It then opens a clear confirmation for a playback or image cache, or
 * removes an offline group.
 */
package com.fenlator.mvc.comic.player

import android.content.DialogInterface
import com.fenlator.R
import com.fenlator.ai.companion.DialogActionListener
import com.fenlator.ai.companion.DialogConfirmListener
import com.fenlator.customer.service.v3.DialogButtonListener
import com.fenlator.customer.service.v3.OrderPickerClickListener
import com.fenlator.offline.CacheItem
import com.fenlator.offline.OfflineCacheFragment
import com.fenlator.offline.OfflineLambda
import com.fenlator.storage.StorageDirectoryInfo

/**
 * Owner and payload are untyped; if a caller passes the wrong pair for a mode, that mode's cast
 * throws ClassCastException.
 */
internal class DialogClickListener(
    private val owner: Any,
    private val mode: Int,
    private val payload: Any,
) : DialogInterface.OnClickListener {

    override fun onClick(
        di: DialogInterface,
        i: Int,
    ) {

        when (mode) {

            0 -> {

                val fragment =
                    owner as ComicPlayerFragment

                // The element type is not checked at runtime, so a list of the wrong type fails
                // only later, when an element is read as Long.
                val chapterIds =
                    payload as ArrayList<Long>

                di.dismiss()

                // Unlike ChapterIdsInvoker, which passes true for the same call, this passes
                // autoUnlockConfirmed as false.
                fragment.downloadChapters(
                    chapterIds,
                    autoUnlockConfirmed = false,
                )

                return
            }

            // Reached from the image-cache dialog's positive button below, which builds this
            // listener with mode 1 and the ImageCache info, so that info must be a
            // StorageDirectoryInfo.
            1 -> {

                val fragment =
                    owner as OfflineCacheFragment

                val info =
                    payload as StorageDirectoryInfo

                // Asks once more. Confirming hands the fragment and info to
                // OrderPickerClickListener with code 1, and cancelling does nothing.
                fragment.createDialogBuilder()
                    .setTitle(
                        R.string.offline_cache_clear_images,
                    )
                    .setMessage(
                        fragment.getString(
                            R.string.offline_cache_confirm_clear_images,
                            OfflineCacheFragment.formatSize(
                                info.sizeBytes,
                            ),
                        ),
                    )
                    .setNegativeButton(
                        R.string.offline_cache_cancel,
                        null,
                    )
                    .setPositiveButton(
                        R.string.offline_cache_clear_images,
                        OrderPickerClickListener(
                            fragment,
                            info,
                            1,
                        ),
                    )
                    .show()

                return
            }

            else -> {

                // Here i is the clicked item index, as in a list dialog. getOrNull turns an
                // out-of-range index into null, which matches no branch below and returns quietly.
                val item =
                    (owner as List<CacheItem>)
                        .getOrNull(i)

                if (
                    item is CacheItem.PlaybackCache
                ) {

                    val info =
                        item.info

                    val fragment =
                        payload as OfflineCacheFragment

                    // Offers three choices: cancel; clear the whole cache through
                    // DialogButtonListener code 2; or clear only this playback cache through
                    // DialogActionListener code 3 with its info.
                    fragment.createDialogBuilder()
                        .setTitle(
                            R.string.offline_cache_playback_current,
                        )
                        .setMessage(
                            fragment.getString(
                                R.string.offline_cache_confirm_clear_playback_current,
                                OfflineCacheFragment.formatSize(
                                    info.sizeBytes,
                                ),
                                OfflineCacheFragment.formatSize(
                                    536870912L,
                                ),
                                info.directory.absolutePath,
                            ),
                        )
                        .setNegativeButton(
                            R.string.offline_cache_cancel,
                            null,
                        )
                        .setNeutralButton(
                            R.string.offline_cache_clear_whole,
                            DialogButtonListener(
                                fragment,
                                2,
                            ),
                        )
                        .setPositiveButton(
                            R.string.offline_cache_clear_playback_current,
                            DialogActionListener(
                                fragment,
                                3,
                                info,
                            ),
                        )
                        .show()

                    return
                }

                if (
                    item is CacheItem.ImageCache
                ) {

                    val info =
                        item.info

                    val fragment =
                        payload as OfflineCacheFragment

                    // Puts each directory's absolute path on its own line; an empty list gives a
                    // blank string, which is shown as a dash instead.
                    val directories =
                        info.directories.joinToString(
                            separator = "\n",
                            transform =
                                OfflineLambda.ABSOLUTE_PATH_MAPPER,
                        ).ifBlank {
                            "-"
                        }

                    // Clear whole goes through DialogConfirmListener code 2. Clear images
                    // re-enters this class with mode 1, which shows one more confirmation before
                    // anything is handed on.
                    fragment.createDialogBuilder()
                        .setTitle(
                            R.string.offline_cache_images_current,
                        )
                        .setMessage(
                            fragment.getString(
                                R.string.offline_cache_confirm_clear_images_current,
                                OfflineCacheFragment.formatSize(
                                    info.sizeBytes,
                                ),
                                directories,
                            ),
                        )
                        .setNegativeButton(
                            R.string.offline_cache_cancel,
                            null,
                        )
                        .setNeutralButton(
                            R.string.offline_cache_clear_whole,
                            DialogConfirmListener(
                                2,
                                fragment,
                            ),
                        )
                        .setPositiveButton(
                            R.string.offline_cache_clear_images,
                            DialogClickListener(
                                fragment,
                                1,
                                info,
                            ),
                        )
                        .show()

                    return
                }

                if (
                    item is CacheItem.OfflineGroup
                ) {

                    val group =
                        item.group

                    // Offline groups are removed at once, with no confirmation dialog.
                    OfflineCacheFragment.removeGroup(
                        payload as OfflineCacheFragment,
                        group,
                    )

                    return
                }

                // Any other item kind, or no item at all, does nothing.
                return
            }
        }
    }
}
