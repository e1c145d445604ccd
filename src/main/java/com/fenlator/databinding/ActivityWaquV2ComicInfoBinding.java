/*
 * Holds twenty-nine views of one layout as non-null public final fields, each set once by the
 * constructor, and provides static inflate and bind entry points that all use one layout resource
 * id. Each overload that takes no component first touches DataBindingUtil and then hands a null
 * component to its deprecated twin. The inflate twins call ViewDataBinding.inflateInternal, and
 * the bind twin calls ViewDataBinding's static bind. ActivityWaquV2ComicInfoBindingImpl supplies
 * the views by casting entries of its bindings array, in the order the constructor declares its
 * parameters.
 */
package com.fenlator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

public abstract class ActivityWaquV2ComicInfoBinding extends ViewDataBinding {

    /**
     * The subclass fills this from slot 6 of its bindings array. Like every field here it is
     * final, so a binding keeps the same view instances for its whole life.
     */
    @NonNull
    public final TextView comicAuthor;

    @NonNull
    public final LinearLayout comicBottomActions;

    @NonNull
    public final TabLayout comicCatalogLinkTabs;

    @NonNull
    public final RecyclerView comicCatalogList;

    @NonNull
    public final LinearLayout comicCatalogWhole;

    @NonNull
    public final LinearLayout comicCollect;

    @NonNull
    public final ImageView comicCollectIcon;

    @NonNull
    public final TextView comicCollectText;

    /**
     * A project view type, not a platform widget. The subclass casts slot 29 to it, so the view at
     * that slot must be this class or the cast fails at construction.
     */
    @NonNull
    public final com.fenlator.common.unit.CommentContentUnit comicContent;

    /**
     * This is the project's own ImageView class, separate from the android.widget.ImageView used
     * by comicCollectIcon, comicInfoReturn and comicInfoShare. The subclass casts slot 2 to it.
     */
    @NonNull
    public final com.fenlator.widget.view.ImageView comicCover;

    @NonNull
    public final LinearLayout comicFunction;

    @NonNull
    public final com.fenlator.widget.view.MenuBarView comicInfoBar;

    @NonNull
    public final TextView comicInfoCommHot;

    @NonNull
    public final TextView comicInfoCommTime;

    @NonNull
    public final LinearLayout comicInfoComment;

    @NonNull
    public final RecyclerView comicInfoCommentList;

    @NonNull
    public final com.fenlator.common.unit.GuessYouLikeUnit comicInfoGuess;

    @NonNull
    public final LinearLayout comicInfoMenu;

    @NonNull
    public final ImageView comicInfoReturn;

    /**
     * Comes from slot 1, the lowest slot after the root.
     */
    @NonNull
    public final androidx.core.widget.NestedScrollView comicInfoScroll;

    @NonNull
    public final ImageView comicInfoShare;

    @NonNull
    public final TabLayout comicInfoTab;

    @NonNull
    public final LinearLayout comicInfoWorks;

    @NonNull
    public final TextView comicPlayerText;

    @NonNull
    public final com.fenlator.widget.view.ShrinkTextView comicSynopsis;

    @NonNull
    public final RecyclerView comicTag;

    @NonNull
    public final TextView comicTips;

    @NonNull
    public final TextView comicTipsClick;

    @NonNull
    public final TextView comicTitle;

    /**
     * Receives views that the subclass has already resolved. The parameters are positional and
     * alphabetical by field name, so the subclass's super call must keep the same order and casts;
     * a swap of two views of the same type would compile and still bind the wrong view.
     */
    public ActivityWaquV2ComicInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView comicAuthor
        , LinearLayout comicBottomActions
        , TabLayout comicCatalogLinkTabs
        , RecyclerView comicCatalogList
        , LinearLayout comicCatalogWhole
        , LinearLayout comicCollect
        , ImageView comicCollectIcon
        , TextView comicCollectText
        , com.fenlator.common.unit.CommentContentUnit comicContent
        , com.fenlator.widget.view.ImageView comicCover
        , LinearLayout comicFunction
        , com.fenlator.widget.view.MenuBarView comicInfoBar
        , TextView comicInfoCommHot
        , TextView comicInfoCommTime
        , LinearLayout comicInfoComment
        , RecyclerView comicInfoCommentList
        , com.fenlator.common.unit.GuessYouLikeUnit comicInfoGuess
        , LinearLayout comicInfoMenu
        , ImageView comicInfoReturn
        , androidx.core.widget.NestedScrollView comicInfoScroll
        , ImageView comicInfoShare
        , TabLayout comicInfoTab
        , LinearLayout comicInfoWorks
        , TextView comicPlayerText
        , com.fenlator.widget.view.ShrinkTextView comicSynopsis
        , RecyclerView comicTag
        , TextView comicTips
        , TextView comicTipsClick
        , TextView comicTitle
    ) {
        // _localFieldCount is the number of observable fields ViewDataBinding tracks; the subclass
        // passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.comicAuthor = comicAuthor;
        this.comicBottomActions = comicBottomActions;
        this.comicCatalogLinkTabs = comicCatalogLinkTabs;
        this.comicCatalogList = comicCatalogList;
        this.comicCatalogWhole = comicCatalogWhole;
        this.comicCollect = comicCollect;
        this.comicCollectIcon = comicCollectIcon;
        this.comicCollectText = comicCollectText;
        this.comicContent = comicContent;
        this.comicCover = comicCover;
        this.comicFunction = comicFunction;
        this.comicInfoBar = comicInfoBar;
        this.comicInfoCommHot = comicInfoCommHot;
        this.comicInfoCommTime = comicInfoCommTime;
        this.comicInfoComment = comicInfoComment;
        this.comicInfoCommentList = comicInfoCommentList;
        this.comicInfoGuess = comicInfoGuess;
        this.comicInfoMenu = comicInfoMenu;
        this.comicInfoReturn = comicInfoReturn;
        this.comicInfoScroll = comicInfoScroll;
        this.comicInfoShare = comicInfoShare;
        this.comicInfoTab = comicInfoTab;
        this.comicInfoWorks = comicInfoWorks;
        this.comicPlayerText = comicPlayerText;
        this.comicSynopsis = comicSynopsis;
        this.comicTag = comicTag;
        this.comicTips = comicTips;
        this.comicTipsClick = comicTipsClick;
        this.comicTitle = comicTitle;
    }

    @NonNull
    public static ActivityWaquV2ComicInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // makes sure DataBindingUtil is initialized; the default component is null
        DataBindingUtil.getDefaultComponent();
        // Forwards an explicit null component so both no-parent paths end in the same
        // inflateInternal call.
        return inflate(inflater, null);
    }

    @Deprecated
    @NonNull
    public static ActivityWaquV2ComicInfoBinding inflate(@NonNull LayoutInflater inflater, Object bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the returned binding's root view is
        // detached and the caller must add it to a hierarchy.
        return ViewDataBinding.<ActivityWaquV2ComicInfoBinding>inflateInternal(inflater, 2131558486, null, false, bindingComponent);
    }
    @NonNull
    public static ActivityWaquV2ComicInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // makes sure DataBindingUtil is initialized; the default component is null
        DataBindingUtil.getDefaultComponent();
        // Passes root and attachToRoot on unchanged and adds only the null component.
        return inflate(inflater, root, attachToRoot, null);
    }

    @Deprecated
    @NonNull
    public static ActivityWaquV2ComicInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // Uses the same layout id as every other overload here; root and attachToRoot go to
        // inflateInternal as given.
        return ViewDataBinding.<ActivityWaquV2ComicInfoBinding>inflateInternal(inflater, 2131558486, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityWaquV2ComicInfoBinding bind(@NonNull View view) {
        // makes sure DataBindingUtil is initialized; the default component is null
        DataBindingUtil.getDefaultComponent();
        // Used for a view hierarchy that already exists rather than a new inflation, again with a
        // null component.
        return bind(view, null);
    }
    @Deprecated
    @NonNull
    public static ActivityWaquV2ComicInfoBinding bind(@NonNull View view, Object bindingComponent) {
        // Calls ViewDataBinding's static bind with this layout id and casts the result to this
        // class.
        return (ActivityWaquV2ComicInfoBinding)bind(bindingComponent, view, 2131558486);
    }
}
