/*
 * Wraps a PopupWindow whose layout is inflated in the constructor from settings gathered by a
 * Builder. The ViewInterface gets the inflated content view before the popup is ever shown, so
 * listeners are wired once. The two show overloads set the window alpha before showing, and the
 * dismiss listener restores it, so dimming only lasts while the popup is up.
 */
package com.zebra.zy.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;

/**
 * Popup built from a layout. The ViewInterface gets the inflated view to wire its children; while
 * the popup is up the activity's window is dimmed to the background level, and dismissing it
 * brings the window back to full brightness. A tap outside dismisses it.
 */
public class CommonPopupWindow extends PopupWindow {

    private final Window window;
    private final float backGroundLevel;

    private CommonPopupWindow(Builder builder) {
        // The last argument makes the popup focusable, so it takes touch and key input while
        // shown.
        super(LayoutInflater.from(builder.activity).inflate(builder.layoutResId, null), builder.width, builder.height, true);
        // A background drawable set together with outside touchability lets a tap outside close
        // the popup.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        // 0 means no style was set, so the platform's default animation stays.
        if (builder.animationStyle != 0) {
            setAnimationStyle(builder.animationStyle);
        }
        if (builder.viewInterface != null) {
            // The content view is already inflated here, so the callback can find and wire its
            // children.
            builder.viewInterface.getChildView(getContentView(), builder.layoutResId);
        }
        window = builder.activity.getWindow();
        backGroundLevel = builder.backGroundLevel;
        // Dismissing always restores full alpha, whatever level was used for dimming.
        setOnDismissListener(() -> setWindowAlpha(window, 1.0f));
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        // Dims first, so the window is already dark when the popup appears.
        setWindowAlpha(window, backGroundLevel);
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        setWindowAlpha(window, backGroundLevel);
        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * The attributes are changed and set back on the window, since setting them again is what
     * makes the window manager apply the new alpha.
     */
    private static void setWindowAlpha(Window window, float alpha) {
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        window.setAttributes(params);
    }

    public interface ViewInterface {
        void getChildView(View view, int layoutResId);
    }

    public static class Builder {
        private final FragmentActivity activity;
        private int layoutResId;
        private int width;
        private int height;
        /**
         * 1.0f by default, so a popup leaves the window undimmed unless a level is set.
         */
        private float backGroundLevel = 1.0f;
        private int animationStyle;
        private ViewInterface viewInterface;

        public Builder(FragmentActivity activity) {
            this.activity = activity;
        }

        /**
         * The constructor inflates this resource, so it must be set before create.
         */
        public Builder setView(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        /**
         * Sizes in pixels, or ViewGroup.LayoutParams.MATCH_PARENT (-1) / WRAP_CONTENT (-2).
         */
        public Builder setWidthAndHeight(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * 1.0f leaves the window as it is; smaller values darken it.
         */
        public Builder setBackGroundLevel(float level) {
            this.backGroundLevel = level;
            return this;
        }

        public Builder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public Builder setViewOnclickListener(ViewInterface viewInterface) {
            this.viewInterface = viewInterface;
            return this;
        }

        /**
         * Each call inflates the layout anew and builds a separate popup.
         */
        public CommonPopupWindow create() {
            return new CommonPopupWindow(this);
        }
    }
}
