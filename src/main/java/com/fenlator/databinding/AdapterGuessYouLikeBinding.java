/*
 * Exposes fifteen views of one layout as final fields, with factories that inflate the layout or
 * bind a view already inflated from it. Most of the views form two parallel groups, guessGrid and
 * guessLine. Each group has a LinearLayout, a custom cover ImageView, title, tag and status texts,
 * and an update LinearLayout. Only the line group has a ranking text, and two further texts,
 * listCollectNum and listPlayNum, sit outside both groups. Every factory ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with one layout id and casts the result
 * to this type.
 */
package com.fenlator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenlator.widget.view.ImageView;

public abstract class AdapterGuessYouLikeBinding extends ViewDataBinding {

    /**
     * The grid group is guessGrid and the five fields after it, through guessGridUpdate.
     */
    @NonNull
    public final LinearLayout guessGrid;
    @NonNull
    public final com.fenlator.widget.view.ImageView guessGridCover;
    @NonNull
    public final TextView guessGridStatus;
    @NonNull
    public final TextView guessGridTag;
    @NonNull
    public final TextView guessGridTitle;
    @NonNull
    public final LinearLayout guessGridUpdate;
    /**
     * The line group is the seven fields from guessLine through guessLineUpdate, including
     * guessLineRanking, which the grid group lacks.
     */
    @NonNull
    public final LinearLayout guessLine;
    @NonNull
    public final com.fenlator.widget.view.ImageView guessLineCover;
    @NonNull
    public final TextView guessLineRanking;
    @NonNull
    public final TextView guessLineStatus;
    @NonNull
    public final TextView guessLineTag;
    @NonNull
    public final TextView guessLineTitle;
    @NonNull
    public final LinearLayout guessLineUpdate;
    @NonNull
    public final TextView listCollectNum;
    @NonNull
    public final TextView listPlayNum;

    /**
     * Both cover parameters take the custom ImageView, not android.widget.ImageView, so callers
     * must supply that type.
     */
    public AdapterGuessYouLikeBinding(Object bindingComponent, View root, int localFieldCount
            , LinearLayout guessGrid
            , com.fenlator.widget.view.ImageView guessGridCover
            , TextView guessGridStatus
            , TextView guessGridTag
            , TextView guessGridTitle
            , LinearLayout guessGridUpdate
            , LinearLayout guessLine
            , com.fenlator.widget.view.ImageView guessLineCover
            , TextView guessLineRanking
            , TextView guessLineStatus
            , TextView guessLineTag
            , TextView guessLineTitle
            , LinearLayout guessLineUpdate
            , TextView listCollectNum
            , TextView listPlayNum
    ) {
        super(bindingComponent, root, localFieldCount);
        this.guessGrid = guessGrid;
        this.guessGridCover = guessGridCover;
        this.guessGridStatus = guessGridStatus;
        this.guessGridTag = guessGridTag;
        this.guessGridTitle = guessGridTitle;
        this.guessGridUpdate = guessGridUpdate;
        this.guessLine = guessLine;
        this.guessLineCover = guessLineCover;
        this.guessLineRanking = guessLineRanking;
        this.guessLineStatus = guessLineStatus;
        this.guessLineTag = guessLineTag;
        this.guessLineTitle = guessLineTitle;
        this.guessLineUpdate = guessLineUpdate;
        this.listCollectNum = listCollectNum;
        this.listPlayNum = listPlayNum;
    }

    @NonNull
    public static AdapterGuessYouLikeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with a null binding component.
        return inflate(inflater, root, attachToRoot, null);
    }

    @Deprecated
    @NonNull
    public static AdapterGuessYouLikeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // attachToRoot true adds the inflated tree to root; false uses root only for layout
        // parameters.
        return (AdapterGuessYouLikeBinding) ViewDataBinding.inflateInternal(inflater, 2131558505, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static AdapterGuessYouLikeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null);
    }

    @Deprecated
    @NonNull
    public static AdapterGuessYouLikeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent, and the caller attaches the returned view.
        return (AdapterGuessYouLikeBinding) ViewDataBinding.inflateInternal(inflater, 2131558505, null, false, bindingComponent);
    }

    public static AdapterGuessYouLikeBinding bind(@NonNull View view) {
        return bind(view, null);
    }

    @Deprecated
    public static AdapterGuessYouLikeBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Wraps a view already inflated from this layout id instead of inflating a new tree.
        return (AdapterGuessYouLikeBinding) ViewDataBinding.bind(bindingComponent, view, 2131558505);
    }

}
