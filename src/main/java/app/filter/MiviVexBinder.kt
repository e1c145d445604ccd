/*
 * Fills a drama row from a MediaBean: cover, title, a subtitle built from download progress and
 * synopsis, play count, update status, VIP badge and a newly inflated row of tags. A click goes
 * through DispatchClickListener with actionType 0, which calls listener.onItemClick with the bound
 * position. Each view whose content depends on the item is either set or hidden on every bind, so
 * a view bound before keeps nothing from the earlier item.
 */
package app.filter

import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import binder.ItemBinder
import app.media2.MediaBean
import app.util.AppUtils
import util.DensityUtils
import com.fenlator.databinding.ItemDramaBinding
import com.fenlator.databinding.ItemDramaTagBinding
import com.fenlator.mvc.category.filter.CategoryFilter
import com.fenlator.utils.RoundedCornersConfig
import top.lanrolia.common.ext.loadRoundedImage

/**
 * Binds drama items with cover, title, subtitle, play count, update status, VIP badge and tags.
 */
class MiviVexBinder(val listener: CategoryFilter.ItemListener, val fallbackCategoryId: Int?) : ItemBinder() {
    override fun bind(viewBinding: ViewBinding, data: Any, position: Int) {
        val binding = viewBinding as ItemDramaBinding
        val item = data as MediaBean
        val root = binding.root
        root.setOnClickListener(DispatchClickListener(this, item, position, 0))
        // setPadding takes pixels, so these values are raw px, while the cover corner radius is
        // converted from 6 dp.
        root.setPadding(38, 8, 38, 8)

        // Cover image
        val coverImage = binding.ivCover
        coverImage.loadRoundedImage(item.coverImgUrl, RoundedCornersConfig(DensityUtils.dpToPx(6.0f)))

        // 作品名称
        binding.tvTitle.setText(item.name)

        // 下载进度与作品简介
        val context = root.getContext()
        val downloadProgress = run {
            // A positive businessType is used; otherwise the type comes from fallbackCategoryId,
            // which may be null.
            val effectiveType = item.businessType?.takeIf { it > 0 } ?: fallbackCategoryId
            AppUtils.getDownloadProgressText(context, effectiveType, item.businessId)
        }
        val synopsisValue = item.synopsis
        // A blank synopsis is dropped just like a null one. With both parts null the subtitle is
        // an empty string; with both present it reads "progress · synopsis".
        val synopsisContent = if (synopsisValue.isNullOrBlank()) null else synopsisValue
        val subtitlePostList = listOfNotNull(
            downloadProgress,
            synopsisContent
        )
        binding.tvSubtitle.setText(subtitlePostList.joinToString(" · "))

        // 播放次数，一万以上按万显示
        val tvPlayNumValue = item.playNum
        if (tvPlayNumValue > 0L) {
            // Counts from 1 to 9999 are shown as they are. A count of 25000 passes 2 to the format
            // string, since integer division drops the remainder.
            val playNum = item.playNum.toInt()
            val playNumText = if (playNum < 10000) {
                playNum.toString()
            } else {
                context.getString(2131952094, playNum / 10000)
            }
            binding.tvPlayNum.setText(playNumText)
            binding.ivPlayIcon.setVisibility(View.VISIBLE)
            binding.tvPlayNum.setVisibility(View.VISIBLE)
        } else {
            binding.ivPlayIcon.setVisibility(View.GONE)
            binding.tvPlayNum.setVisibility(View.GONE)
        }

        // 作品更新状态
        val updateStatusValue = item.updateStatus
        // Status 1 uses a fixed string. Any other status shows the last chapter number, or 0 when
        // lastChapterVo or its number is missing.
        if (updateStatusValue == 1) {
            binding.tvStatus.setText(context.getString(2131952048))
        } else {
            val lastChapterNum = item.lastChapterVo?.lastChapterNum
            val chapterDesc = (lastChapterNum ?: 0)
            binding.tvStatus.setText(context.getString(2131953914, chapterDesc.toString()))
        }

        // 1 为 VIP，2 为 SVIP
        val permission = item.permission
        when (permission) {
            1 -> {
                binding.vipBadge.setText("VIP")
                binding.vipBadge.setVisibility(View.VISIBLE)
            }
            2 -> {
                binding.vipBadge.setText("SVIP")
                binding.vipBadge.setVisibility(View.VISIBLE)
            }
            else -> {
                // The badge is hidden for every other permission value.
                binding.vipBadge.setVisibility(View.GONE)
            }
        }

        // 标签
        val tagContainer = binding.llTags
        // Old tags are removed first so they do not pile up across binds. A null labelList leaves
        // the row empty, and each inflate call attaches its new tag to the container.
        tagContainer.removeAllViews()
        val labels = item.labelList ?: emptyList()
        for (label in labels) {
            val tagBinding = ItemDramaTagBinding.inflate(LayoutInflater.from(context), tagContainer, true)
            tagBinding.root.setText(label)
        }
    }
}
