/*
 * Static Android view helpers: adding one item decoration, setting gravity, filling
 * BaseQuickAdapter lists page by page or with an empty layout, checking a NestedScrollView's
 * scroll range, rounding dp to pixels, status icons and title colors, opening a banner's target
 * and reporting the click, and reading strings through a locale-wrapped application context. No
 * state is kept. setListData builds on refreshListData, dp2px on dpToPx and openBanner on
 * handleBannerClick.
 */
package badge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.fenlator.R;
import com.fenlator.common.HomeBannerClickCoroutine;
import com.fenlator.common.HomeViewModel;
import com.fenlator.main.BrowserV2Activity;
import com.fenlator.main.goods.BuyActivity;
import com.fenlator.main.more.MoreDramaActivity;
import com.fenlator.main.other.InvitationActivity;
import com.fenlator.mvc.home.bean.BannerDataBean;
import com.fenlator.utils.RouterKt;

import locale.LocaleHelper;

import adapter.BaseItemAdapter;

import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.route.RouteBuilder;
import app.route.Router;
import app.util.AppUtils;

public final class UiUtils {

    /**
     * Checks the total count, not this decoration, so a list that already has any decoration gets
     * nothing added, and repeated calls on the same RecyclerView add at most one.
     */
    public static void addItemDecorationOnce(RecyclerView recyclerView, RecyclerView.ItemDecoration itemDecoration) {
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(itemDecoration);
        }
    }

    /**
     * Only LinearLayout and FrameLayout params change, and at most one branch matches since
     * neither class extends the other. Other params, or none, leave the view untouched.
     * setLayoutParams is called again so the new gravity is laid out.
     */
    public static void setLayoutGravity(int gravity, View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) layoutParams;
            linearLayoutParams.gravity = gravity;
            view.setLayoutParams(linearLayoutParams);
        }
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) layoutParams;
            frameLayoutParams.gravity = gravity;
            view.setLayoutParams(frameLayoutParams);
        }
    }

    /**
     * An empty page with a layout id other than -1 only shows that empty view and keeps the old
     * rows. A fresh load (isNew) replaces all rows. Otherwise rows are appended, or set when the
     * list is empty. Example: isNew false, 10 rows plus 5 new gives 15.
     */
    @SuppressLint("NotifyDataSetChanged")
    public static void refreshListData(com.chad.library.adapter.base.BaseQuickAdapter adapter, List<?> newData, int noDataLayoutId, boolean isNew) {
        if (newData.isEmpty() && noDataLayoutId != -1) {
            adapter.setUseEmpty(true);
            adapter.setEmptyView(noDataLayoutId);
        } else {
            if (isNew) {
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                adapter.setList(newData);
            } else {
                if (adapter.getData().isEmpty()) {
                    adapter.setList(newData);
                } else {
                    // Appends into the adapter's own list and redraws every row, so earlier rows
                    // stay.
                    adapter.getData().addAll(newData);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * True when the scroll range, content height minus viewport height, is at most
     * remainScrollHeight. It uses measured heights, so it means something only after measuring,
     * and it expects a first child. Example: content 1200, viewport 1000, remain 300 gives 200 <=
     * 300, true. Any other view gives false.
     */
    public static boolean isNearBottom(
            int remainScrollHeight,
            View root) {
        if (root instanceof NestedScrollView) {
            int nestedScrollViewHeight = root.getMeasuredHeight();
            NestedScrollView nestedScrollView = (NestedScrollView) root;
            int contentViewHeight = nestedScrollView.getChildAt(0).getMeasuredHeight();
            return (contentViewHeight - nestedScrollViewHeight) <= remainScrollHeight;
        }
        return false;
    }


    /**
     * Adding 0.5 before the int cast rounds positive values to nearest. Example: density 2.75 and
     * 10dp give 27.5 + 0.5 = 28.
     */
    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * The icon is shown first. Status 0 then hides it, 1 and 2 set their icons, and any other
     * status leaves it visible with its old image.
     */
    public static void setIconByStatus(ImageView ivStart, int status) {
        if (ivStart == null) return;
        ivStart.setVisibility(View.VISIBLE);
        if (status == 0) {
            ivStart.setVisibility(View.GONE);
        }
        if (status == 1) {
            //顺利进行
            ivStart.setImageResource(R.drawable.common_ic_smooth_progress);
        }
        if (status == 2) {
            //即将上线
            ivStart.setImageResource(R.drawable.common_ic_coming_soon);
        }
    }

    /**
     * ivStart must not be null; tvTitle may be. Statuses 0 and 1 hide the icon, 2 and 3 show their
     * own icons, each with a fixed title color. Other values only make the icon visible.
     */
    public static void setStatusStyle(int status, ImageView ivStart, TextView tvTitle) {
        ivStart.setVisibility(View.VISIBLE);
        if (status == 0 || status == 1) {
            ivStart.setVisibility(View.GONE);
            // 改为普通
            if (tvTitle != null) {
                tvTitle.setTextColor(Color.parseColor("#FF46495A"));
            }
        }
        if (status == 2) {
            //即将上线
            ivStart.setImageResource(R.mipmap.ic_status_soon);
            if (tvTitle != null) {
                tvTitle.setTextColor(Color.parseColor("#FF21BFB2"));
            }
        }
        if (status == 3) {
            //已完结
            ivStart.setImageResource(R.mipmap.ic_status_finished);
            if (tvTitle != null) {
                tvTitle.setTextColor(Color.parseColor("#FF9070FF"));
            }
        }
    }

    /**
     * The redirect type picks the screen. details and player both open the player. An unknown type
     * opens nothing.
     */
    public static void handleBannerClick(Context context, BannerDataBean data) {
        if (data == null) return;
        switch (data.getRedirectType()) {

            case "url":
                ActivityUtils.startActivity(new Intent(context, BrowserV2Activity.class)
                        .putExtra("url", data.getRedirectUrl()));
                break;

            case "notice": {
                RouteBuilder builder = Router.with(context);
                builder.path("/system/notice/detail");
                builder.param(data.getRedirectObjectId(), "noticeId");
                builder.navigate();
                break;
            }

            case "details": {
                RouterKt.openPlayer(context, data.getBusinessType(), data.getRedirectObjectId());
                break;
            }
            case "player": {
                RouterKt.openPlayer(context, data.getBusinessType(), data.getRedirectObjectId());
                break;
            }
            case "special": {
                ActivityUtils.startActivity(new Intent(context, MoreDramaActivity.class)
                        .putExtra("loadsType", 1)
                        .putExtra("columnType", data.getBusinessType())
                        .putExtra("columnStr", data.getTitle())
                        .putExtra("columnId", data.getRedirectObjectId()));
                break;
            }
            case "invite":
                ActivityUtils.startActivity(new Intent(context, InvitationActivity.class));
                break;
            case "wabi":
                ActivityUtils.startActivity(new Intent(context, BuyActivity.class)
                        .putExtra("showType", "coin"));
                break;
            case "svip":
                ActivityUtils.startActivity(new Intent(context, BuyActivity.class)
                        .putExtra("showType", "svip"));
                break;
            case "vip":
                ActivityUtils.startActivity(new Intent(context, BuyActivity.class)
                        .putExtra("showType", "vip"));
                break;
        }
        // The click is reported whenever a banner id exists, even if no case matched. It runs in
        // the scope of a HomeViewModel made for this call, and a missing business type is sent as
        // 0.
        Long bannerId = data.getBannerId();
        if (bannerId != null) {
            Integer businessType = data.getBusinessType();
            HomeViewModel viewModel = new HomeViewModel();
            BuildersKt.launch(AppUtils.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new HomeBannerClickCoroutine(businessType != null ? businessType : 0, bannerId, null));
        }
    }

     /**
      * Resolves through the context LocaleHelper.wrap returns for the application, not the
      * caller's. With no args getString(id) returns the raw text unformatted.
      */
     public static String getFormattedString(int baseResId, Object... formatArgs) {
        //返回Context对象，有了context对象就能拿到resource 对象
        Context context = LocaleHelper.wrap(Utils.getApp());
        return formatArgs.length == 0 ? context.getString(baseResId) : context.getString(baseResId, formatArgs);
    }

    /**
     * Fills a list as refreshListData does; a fresh (isNew) empty page also drops the rows shown
     * before, so only the empty layout is left.
     */
    public static void setListData(com.chad.library.adapter.base.BaseQuickAdapter adapter, List<?> newData, int emptyLayoutId, boolean isNew) {
        // Setting the empty list first drops the old rows; refreshListData then only adds the
        // empty view, or with id -1 clears the empty list again.
        if (isNew && newData.isEmpty()) {
            adapter.setList(newData);
        }
        refreshListData(adapter, newData, emptyLayoutId, isNew);
    }

    /** Same as dpToPx. */
    public static int dp2px(Context context, float dpValue) {
        return dpToPx(context, dpValue);
    }

    /** Opens what a banner points at, as a banner click does. */
    public static void openBanner(Context context, BannerDataBean data) {
        handleBannerClick(context, data);
    }
}
