package pager

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.fenlator.main.goods.BuyActivity
import com.fenlator.main.goods.fragment.VipPurchaseFragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * The store's pages, one per tab of [buyActivity]: the coin packages (showType "coin"), or VIP and
 * SVIP (only SVIP when [highlight]). Each page is a VipPurchaseFragment for its goods class
 * (-1 coins, 0 VIP, 1 SVIP), told which goods to preselect.
 */
class TabPagerAdapter(private val buyActivity: BuyActivity) : FragmentStateAdapter(buyActivity) {
    var showType: String = "vip"
    var preferredProductId: String = ""
    var preferredProductName: String = ""
    var highlight: Boolean = false

    override fun getItemCount(): Int = buyActivity.tabTitles.size

    override fun createFragment(position: Int): Fragment {
        val productClass = when {
            showType == "coin" -> -1
            highlight -> 1
            else -> position
        }
        return VipPurchaseFragment().apply {
            arguments = Bundle().apply {
                putInt("product_class", productClass)
                putString("title", buyActivity.tabTitles.getOrNull(position))
                putString("preferredProductId", preferredProductId)
                putString("preferredProductName", preferredProductName)
            }
        }
    }
}
