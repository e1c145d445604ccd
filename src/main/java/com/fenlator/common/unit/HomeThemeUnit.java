/*
 * Shows a home column as a vertical list of theme items, with a header and a more or change
 * control. The constructor runs field injection, picks the item layout and wires both more
 * buttons. bindView fills the header by column type and hands the items to the adapter, whose
 * clicks go through ItemClickListener to jumpToDetail once a session is active. For v3-managed
 * columns the more buttons defer to actionHandler; otherwise onClick opens the more screen or asks
 * the controller for another batch, and loadData subscribes ChangeBatchObserver to that
 * controller's homeChangeBatch.
 */
package com.fenlator.common.unit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.ThemeItemAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenlator.R;
import com.fenlator.common.HomeViewModel;
import com.fenlator.databinding.UnitHomeThemeBinding;
import com.fenlator.main.more.MoreDramaActivity;
import com.fenlator.mvc.account.service.UserService;
import com.fenlator.mvc.home.bean.HomeColumnListBean;
import com.fenlator.mvc.home.bean.HomeInfoBean;
import com.fenlator.mvc.home.v2.HomeColumnActionListener;
import com.fenlator.utils.RouterKt;
import decoration.GridSpacingItemDecoration;
import observer.ChangeBatchObserver;

import javax.inject.Inject;

@SuppressLint("ViewConstructor")
public final class HomeThemeUnit extends VariantInjectableUnit<UnitHomeThemeBinding, HomeColumnListBean> implements View.OnClickListener {

    public final HomeViewModel controller = new HomeViewModel();
    public final HomeColumnActionListener actionHandler;
    public final ItemClickListener listener;
    public final ThemeItemAdapter adapter;
    /**
     * Fixed paging for change batch requests: each request asks for page 1 with 9 items.
     */
    public final int page = 1;
    public final int pageSize = 9;

    /**
     * Set by the component's inject call in the constructor, before any click can read it.
     */
    @Inject
    public UserService userService;

    public HomeThemeUnit(Context context, HomeColumnListBean bean,
            HomeColumnActionListener actionHandler) {
        super(context, bean, 1);
        // Hilt field injection, done once
        if (!injected) {
            injected = true;
            ((HomeThemeUnitComponent) generatedComponent()).inject(this);
        }

        // true picks item_theme and false picks item_theme_v2; the flag is also copied onto the
        // adapter.
        boolean compact = context.getResources().getBoolean(R.bool.mime_theme_unit_item_compact);
        adapter = new ThemeItemAdapter(compact ? R.layout.item_theme : R.layout.item_theme_v2);
        adapter.compact = compact;

        listener = new ItemClickListener();

        this.actionHandler = actionHandler;
        // The more buttons of both header variants share onClick, so the same routing applies
        // whichever header is visible.
        this.binding.iconMore.setOnClickListener(this);
        this.binding.textMore.setOnClickListener(this);
    }

    /**
     * Business type precedence: the item's type if positive, else the column type if non-null and
     * positive, else 1. Example: item 0 and column 3 give 3; item 0 and column null give 1.
     * position must be a valid index into data.getData().
     */
    public final class ItemClickListener implements OnItemClickListener {
        final HomeThemeUnit outer = HomeThemeUnit.this;

        @Override
        public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
            // With no active session, logout gets a callback that opens the item once signed in.
            if (!userService.isSessionActive()) {
                // Returns without opening the item; ListItemAction carries this listener and the
                // position for later.
                userService.logout(activity, null, new ListItemAction(this, position), false);
                return;
            }
            jumpToDetail(HomeThemeUnit.this, position);
        }
    }

    public static void jumpToDetail(HomeThemeUnit unit, int position) {
        HomeInfoBean item = unit.data.getData().get(position);
        int businessType = item.getBusinessType() > 0 ? item.getBusinessType() :
                unit.data.getColumnType() != null && unit.data.getColumnType() > 0 ? unit.data.getColumnType() : 1;
        RouterKt.openPlayer(unit.getContext(), businessType, item.getBusinessId());
    }

    /**
     * moreType 1 shows the more text with a right arrow, and 2 shows the change text and icon; any
     * other value leaves both views as they were.
     */
    public static void setMoreLabel(int moreType, ImageView icon, TextView text) {
        if (moreType == 1) {
            text.setText(R.string.common_more);
            icon.setImageResource(R.mipmap.common_arrow_right_grey);
        }

        if (moreType == 2) {
            text.setText(R.string.common_change);
            icon.setImageResource(R.mipmap.common_change_grey);
        }
    }

    @Override
    public final void loadData() {
        // v3-managed columns handle change batch through actionHandler, so they skip the
        // homeChangeBatch subscription.
        if (data.getV3Managed()) {
            return;
        }
        controller.homeChangeBatch.observe(lifecycleOwner, new ChangeBatchObserver(2, this));
    }

    @Override
    public final void bindView() {
        if (data.getType() == 1) {
            binding.iconTop.setVisibility(VISIBLE);
            binding.icon.setDataSource(data.getIcon());
            setMoreLabel(data.getMoreType(), binding.iconMoreIcon, binding.iconMoreText);
        }
        if (data.getType() == 2) {
            binding.textTop.setVisibility(VISIBLE);
            binding.text.setText(data.getTitle());
            // An empty or null subtitle hides tips; the text is still set either way.
            if (null == data.getSubTitle() || data.getSubTitle().isEmpty()) binding.tips.setVisibility(GONE);
            binding.tips.setText(data.getSubTitle());
            setMoreLabel(data.getMoreType(), binding.textMoreIcon, binding.textMoreText);
        }

        binding.list.addItemDecoration(new GridSpacingItemDecoration(1, 20, false));
        binding.list.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        binding.list.setAdapter(adapter);
        adapter.setOnItemClickListener(listener);
        // The items come straight from the column bean, so the positions seen by jumpToDetail
        // index the same list.
        adapter.setList(data.getData());
    }

    @Override
    public final void onClick(View v) {
        if (data.getV3Managed() && actionHandler != null) {
            // moreType 2 or a moreAction of change_batch means change batch; e.g. moreType 1 with
            // action change_batch still calls onChangeBatch.
            if (data.getMoreType() == 2 || "change_batch".equals(data.getMoreAction())) {
                actionHandler.onChangeBatch(data);
            } else {
                actionHandler.onMore(data);
            }
            return;
        }

        // On the non-v3 path, moreType 1 opens MoreDramaActivity for a result with request code
        // 200; String.valueOf turns a null title into the text null.
        if (data.getMoreType() == 1) {
            Intent intent = new Intent(getContext(), MoreDramaActivity.class)
                    .putExtra("columnType", data.getColumnType())
                    .putExtra("columnStr", String.valueOf(data.getTitle()))
                    .putExtra("columnId", data.getColumnId());
            getActivity().startActivityForResult(intent, 200);
        }

        if (data.getMoreType() == 2) {
            // moreType 2 requests a new batch for this column using the fixed page and pageSize.
            controller.changeBatch(data.getColumnType(), data.getColumnId(), data.getMoreType(), page, pageSize);
        }
    }
}
