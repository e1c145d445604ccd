/*
 * Saves a book-level offline manifest through the view model's offline repository. The manifest
 * holds the detail, its counts and the chapter list, keyed by the snapshot's business type and id.
 */
package com.fenlator.mvc.comic.player

import barrage.DetailCountBean
import com.fenlator.mvc.home.bean.DetailChapterItemBean
import com.fenlator.mvc.home.bean.HomeInfoBean
import com.fenlator.offline.AssetKind
import com.fenlator.offline.OfflineAssetKey

class SaveBookOfflineSnapshotCoroutine(
    private val viewModel: ComicPlayerViewModel,
    private val snapshot: ComicPlayerState,
    private val detail: HomeInfoBean?,
    private val detailCount: DetailCountBean,
    private val chapters: List<DetailChapterItemBean>,
) {
    suspend fun run() {
        // The key uses chapter id 0 and COMIC_BOOK instead of a real chapter. When detail is null,
        // the manifest's detail is null and the title falls back to orEmpty.
        viewModel.offlineRepository.saveMetadata(
            key = OfflineAssetKey(
                businessType = snapshot.businessType,
                businessId = snapshot.businessId,
                chapterId = 0L,
                assetKind = AssetKind.COMIC_BOOK,
            ),
            title = detail?.businessName.orEmpty(),
            payload = ComicBookOfflineManifest(
                detail = detail,
                detailCount = detailCount,
                chapters = chapters,
            ),
        )
    }
}
