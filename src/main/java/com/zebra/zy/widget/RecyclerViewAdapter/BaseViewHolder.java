/*
 * Wraps an item view for the adapter and caches child views by id, so repeated lookups while
 * binding avoid findViewById. Each setter returns the holder, so calls can be chained. The holder
 * also records the view type it was created for, which BaseRecyclerViewAdapter checks before
 * binding, and keeps the item view's Context for resources and image loading.
 */
package com.zebra.zy.widget.RecyclerViewAdapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zebra.dlabellib.imageload.ImageLoader;
import com.zebra.zy.R;

/**
 * <p>封装了一些根据id获取View的操作</p>
 */
@SuppressWarnings("UnusedReturnValue")
public class BaseViewHolder extends RecyclerView.ViewHolder {
    //按id缓存已查找到的View
    private final SparseArray<View> views;
    private final Context context;
    /**
     * Set only in the constructor; the adapter compares it with DEFAULT to tell item holders from
     * header and footer holders.
     */
    private int viewType;

    public int getViewType() {
        return viewType;
    }

    public BaseViewHolder setLayoutParams(@IdRes int viewId, ViewGroup.LayoutParams layoutParams) {
        this.<View>getView(viewId).setLayoutParams(layoutParams);
        return this;
    }

    public BaseViewHolder setTag(@IdRes int viewId, Object object) {
        this.<View>getView(viewId).setTag(object);
        return this;
    }

    public BaseViewHolder setText(@IdRes int viewId, CharSequence text) {
        TextView view = getView(viewId);
        // A null text clears the previous text, which may come from a recycled row.
        if (text != null) {
            view.setText(text);
        } else {
            view.setText("");
        }
        return this;
    }

    public BaseViewHolder setCompoundDrawablesWithIntrinsicBounds(@IdRes int viewId, @DrawableRes int k1, @DrawableRes int k2, @DrawableRes int k3, @DrawableRes int k4) {
        TextView view = getView(viewId);
        view.setCompoundDrawablesWithIntrinsicBounds(k1, k2, k3, k4);
        return this;
    }

    /**
     * colorId is a color resource id, resolved through the holder's Context.
     */
    public BaseViewHolder setTextColor(@IdRes int viewId, @ColorRes int colorId) {
        TextView view = getView(viewId);
        view.setTextColor(context.getResources().getColor(colorId));
        return this;
    }

    public BaseViewHolder setTextTypeface(@IdRes int viewId, Typeface typeface) {
        TextView view = getView(viewId);
        view.setTypeface(typeface);
        return this;
    }

    /**
     * Only setVisibility, setOnClickListener and setOnLongClickListener check for a missing view.
     * The other setters expect viewId to exist in the item layout.
     */
    public BaseViewHolder setVisibility(@IdRes int viewId, int visibility) {
        View view = getView(viewId);
        if (view != null) {
            view.setVisibility(visibility);
        }
        return this;
    }

    /**
     * Loads the URL through ImageLoader into the view, passing a default mipmap resource along
     * with it.
     */
    public BaseViewHolder setImage(@IdRes int viewId, String imageUrl) {
        ImageView view = getView(viewId);
        ImageLoader.loadImage(context, imageUrl, R.mipmap.icon_printer_default, view);
        return this;
    }

    public BaseViewHolder setImageCenterInside(@IdRes int viewId, String imageUrl) {
        ImageView view = getView(viewId);
        ImageLoader.loadImage(context, imageUrl, R.mipmap.icon_printer_default, view);
        return this;
    }

    public BaseViewHolder setImageCenter(@IdRes int viewId, String imageUrl) {
        ImageView view = getView(viewId);
        return this;
    }

    public BaseViewHolder setImage(@IdRes int viewId, @DrawableRes int drawable) {
        ImageView view = getView(viewId);
        view.setImageResource(drawable);
        return this;
    }

    public BaseViewHolder setImage(@IdRes int viewId, String imageUrl, int width, int height) {
        ImageView view = getView(viewId);
        return this;
    }

    public BaseViewHolder setAvatarImage(@IdRes int viewId, String imageUrl) {
        ImageView view = getView(viewId);
        return this;
    }

    /**
     * The view must be a CompoundButton, or the cast throws ClassCastException.
     */
    public BaseViewHolder setChecked(@IdRes int viewId, boolean isChecked) {
        ((CompoundButton) this.getView(viewId)).setChecked(isChecked);
        return this;
    }

    public BaseViewHolder setEnabled(@IdRes int viewId, boolean isEnabled) {
        this.<View>getView(viewId).setEnabled(isEnabled);
        return this;
    }

    public BaseViewHolder setBackgroundResource(@IdRes int viewId, @DrawableRes int r) {
        this.<View>getView(viewId).setBackgroundResource(r);
        return this;
    }

    /**
     * color is a color resource id resolved through ContextCompat, not a packed color value.
     */
    public BaseViewHolder setBackgroundColor(@IdRes int viewId, @ColorRes int color) {
        View view = this.getView(viewId);
        view.setBackgroundColor(ContextCompat.getColor(context, color));
        return this;
    }

    public BaseViewHolder setOnClickListener(@IdRes int viewId, View.OnClickListener l) {
        View view = getView(viewId);
        if (view != null) {
            // A null listener removes any earlier listener on the view.
            if (l != null) {
                view.setOnClickListener(l);
            } else {
                view.setOnClickListener(null);
            }
        }
        return this;
    }

    public BaseViewHolder setOnLongClickListener(@IdRes int viewId, View.OnLongClickListener l) {
        View view = getView(viewId);
        if (view != null) {
            if (l != null) {
                view.setOnLongClickListener(l);
            } else {
                view.setOnLongClickListener(null);
            }
        }
        return this;
    }

    public BaseViewHolder setOnCheckedChangeListener(int resId, CompoundButton.OnCheckedChangeListener listener) {
        CompoundButton compoundButton = getView(resId);
        compoundButton.setOnCheckedChangeListener(listener);
        return this;
    }

    /**
     * Looks in the cache first and falls back to findViewById under itemView, storing the result.
     * A missing id is stored as null, which the next lookup treats as a miss and searches again.
     * The result type is inferred at the call site, so a wrong expected type fails with
     * ClassCastException there.
     */
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * The Context comes from the item view, so resource and image calls use the Context that
     * inflated it.
     */
    public BaseViewHolder(View view, int viewType) {
        super(view);
        views = new SparseArray<>();
        this.viewType = viewType;
        context = view.getContext();
    }
}
