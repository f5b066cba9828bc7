/*
 * Horizontal scroll container for a swipe-to-reveal row. It expects a single LinearLayout child
 * holding the row content first and a menu view second. On first measure the content is set to the
 * full screen width, which pushes the menu off-screen to the right. openMenu scrolls by the menu's
 * width to show it and notifies the listener; closeMenu scrolls back to 0.
 */
package com.zebra.zy.printer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class ItemView extends HorizontalScrollView{
    private View view;
    private Context mContext;
    /**
     * Guards the one-time width change in onMeasure, since measure runs many times.
     */
    private boolean islayout=false;
    /**
     * Width of the menu child, refreshed on every layout; openMenu scrolls by this amount.
     */
    private int viewWidth;
    private int mScreenWidth;
    private LinearLayout vg;
    private Mylistener mylistener;
    public ItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
        init();
    }


    public ItemView(Context context) {
        this(context,null);
    }

    public void setOnMyListener(Mylistener mylistener){
        this.mylistener=mylistener;
    }

    /**
     * Reads the default display's width in pixels once, at construction.
     */
    private void init(){
        WindowManager _wm=(WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display _display=_wm.getDefaultDisplay();
        DisplayMetrics _dm=new DisplayMetrics();
        _display.getMetrics(_dm);
        mScreenWidth=_dm.widthPixels;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if(!islayout) {
            vg=(LinearLayout)getChildAt(0);
             view=vg.getChildAt(0);
            // Making the content exactly as wide as the screen means the menu can only be seen by
            // scrolling.
            LinearLayout.LayoutParams lp= new LinearLayout.LayoutParams(mScreenWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(lp);
            islayout=true;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

        super.onLayout(changed, left, top, right, bottom);
        viewWidth=vg.getChildAt(1).getWidth();

    }

    public void openMenu(){
        LinearLayout.LayoutParams lp= (LinearLayout.LayoutParams)view.getLayoutParams();
        // The right margin becomes minus half the menu width minus 50 pixels; for example, a
        // 200-px menu gives -150.
        lp.rightMargin=-(viewWidth/2 +50);
        view.setLayoutParams(lp);
        smoothScrollTo(viewWidth,0);

        // setOnMyListener must have been called first; the listener receives this row.
        mylistener.open(ItemView.this);
    }
    public void closeMenu(){
        LinearLayout.LayoutParams lp= (LinearLayout.LayoutParams)view.getLayoutParams();
        lp.rightMargin=0;
        view.setLayoutParams(lp);
        this.smoothScrollTo(0,0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    public interface Mylistener{
        public void onlick(ItemView itemView);
        public void open(ItemView itemView);
    }

}
