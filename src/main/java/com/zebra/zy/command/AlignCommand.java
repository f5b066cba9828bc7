/*
 * Aligns or evenly spaces a group of editor views by rewriting their RelativeLayout margins, and
 * keeps enough of the earlier layout to reverse the change. The constructor records each view's
 * left and top before execute runs. execute branches on the type code: either it centers the views
 * on one shared vertical axis, or it spreads them so the gaps between neighbours are equal along x
 * or along y. The spreading branches sort a copy of the views and measure each one's extent: line
 * views through their visible frame points, other views through getViewLeft/Top and
 * getViewWidth/Height. They also back up each moved view's margins into mSortCoordArray. undo
 * restores either the constructor snapshot or those backups, depending on the type.
 */
package com.zebra.zy.command;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.widget.RelativeLayout;

import com.zebra.zy.R;
import com.zebra.zy.model.CoordBean;
import com.zebra.zy.utils.Utils;
import com.zebra.zy.widget.editview.BaseView;
import com.zebra.zy.widget.editview.LineView;
import com.zebra.zy.widget.editview.NewTextView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Comparator;

public class AlignCommand implements Command {

    /**
     * Left and top of each view as read in the constructor, index-matched to mlist; the centering
     * undo writes these back as margins.
     */
    private ArrayList<CoordBean> mCoordlist = new ArrayList<>();
    /**
     * Margins of the views moved by the last spreading run, refilled on every execute; the first
     * view in sorted order is never moved, so it is never backed up.
     */
    private ArrayList<CoordiBackup> mSortCoordArray = new ArrayList<>();
    private ArrayList<String> mAlignments = new ArrayList<String>();
    private ArrayList<BaseView> mlist = new ArrayList<>();
    /**
     * Type code fixed at construction; it selects both the execute branch and the undo branch.
     */
    private int mtype;

    public static final int ALIGN_CENTER_HORIZONTAL = 1;
    public static final int ALIGN_DIVIDER_CENTER_VERTICAL = 2;
    public static final int ALIGN_DIVIDER_CENTER_HORIZONTAL = 3;


    @Retention(RetentionPolicy.SOURCE)
    public @interface Style {

    }

    /**
     * Orders views by getLeft() plus the inner getViewLeft() offset, the same left edge the
     * horizontal spreading sort uses for non-line views.
     */
    public class ViewHSortComparator implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            BaseView v1 = (BaseView) lhs;
            BaseView v2 = (BaseView) rhs;
            return (v1.getLeft() + v1.getViewLeft()) - (v2.getLeft() + v2.getViewLeft());
        }
    }

    /**
     * Vertical counterpart of the comparator above, ordering views by getTop() plus getViewTop().
     */
    public class ViewVSortComparator implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            BaseView v1 = (BaseView) lhs;
            BaseView v2 = (BaseView) rhs;
            return (v1.getTop() + v1.getViewTop()) - (v2.getTop() + v2.getViewTop());
        }
    }

    /**
     * Copies the given views and reads each one's getLeft/getTop before its layout params pass
     * through Utils.cleanParams and are set back. Each view must carry
     * RelativeLayout.LayoutParams, or the cast throws ClassCastException.
     */
    public AlignCommand(ArrayList<BaseView> views, int type) {
        for (int i = 0; i < views.size(); i++) {
            mlist.add(views.get(i));
            CoordBean coord = new CoordBean();
            coord.setLeft(mlist.get(i).getLeft());
            coord.setTop(mlist.get(i).getTop());
            mCoordlist.add(coord);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mlist.get(i).getLayoutParams();
            Utils.cleanParams(lp);
            mlist.get(i).setLayoutParams(lp);
        }
        this.mtype = type;
    }

    @Override
    public void execute(Context ctx) {
        switch (mtype) {

            case ALIGN_CENTER_HORIZONTAL:
                // An empty selection only shows the hint21 toast and changes no margins.
                if (mlist == null || mlist.isEmpty()) {
                    Utils.showToast(ctx, ctx.getString(R.string.hint21));
                    return;
                }

                int horizontalMiddle = 0;
                // A single view is centered in its parent: a parent 400 wide gives the axis x =
                // 200.
                if (mlist.size() == 1) {
                    horizontalMiddle = ((View) mlist.get(0).getParent()).getWidth() / 2;
                } else {

                    // With several views, the axis is the midpoint of the union of all their
                    // horizontal extents, seeded from the first view's left and right.
                    int xmin, xmax;
                    xmin = mlist.get(0).getLeft();
                    xmax = mlist.get(0).getRight();
                    for (int i = 0; i < mlist.size(); i++) {
                        BaseView view = mlist.get(i);
                        int left = view.getLeft();
                        int right = view.getRight();

                        // For a line view the frame points replace getLeft/getRight. Which of
                        // point 0 and point 3 is the left end depends on the degree: for degrees
                        // 90 through 270 inclusive the two are swapped.
                        if (view instanceof LineView) {
                            LineView lv = (LineView) view;
                            ArrayList<Point> points = lv.getAbsoluteFramePoints(lv.getDegree());
                            if (points != null) {
                                if (lv.getDegree() >= 90 && lv.getDegree() <= 270) {
                                    left = points.get(3).x;
                                    right = points.get(0).x;

                                } else {
                                    left = points.get(0).x;
                                    right = points.get(3).x;
                                }
                            }
                        }

                        if (left < xmin) {
                            xmin = left;
                        }
                        if (right > xmax) {
                            xmax = right;
                        }
                    }
                    // Midpoint of the union: xmin 10 and xmax 110 give 100 / 2.0 + 10 = 60, and
                    // the int cast truncates any fraction.
                    horizontalMiddle = (int) ((xmax - xmin) / 2.0f + xmin);
                }

                // Each view's left margin is set so that its width straddles the axis: axis 60 and
                // width 80 give a margin of 60 - 40 = 20.
                for (int i = 0; i < mlist.size(); i++) {
                    BaseView view = mlist.get(i);
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)
                            view.getLayoutParams();
                    // Line views use the span between frame points 0 and 3 as their width when
                    // points exist; otherwise they use getWidths() like other views.
                    if (view instanceof LineView) {
                        ArrayList<Point> points = view.getAbsoluteFramePoints(((LineView) view).getDegree());
                        if (points != null) {
                            lp.leftMargin = horizontalMiddle - (points.get(3).x - points.get(0).x) / 2;
                        } else {
                            lp.leftMargin = (int) (horizontalMiddle - view.getWidths() / 2.0f);
                        }
                    } else {
                        lp.leftMargin = (int) (horizontalMiddle - view.getWidths() / 2.0f);
                    }
                    view.setLayoutParams(lp);
                    view.invalidate();
                }
                break;
            case ALIGN_DIVIDER_CENTER_HORIZONTAL:
                // Equal spacing needs at least three views. With fewer, the call returns without
                // changes and mSortCoordArray keeps whatever an earlier run stored.
                if (mlist.size() < 3) {
                    return;
                }
                // Sorting a copy leaves mlist, and so the order of the constructor snapshot,
                // untouched.
                ArrayList<BaseView> list_H = new ArrayList<BaseView>(mlist);
                // bubble sort by left edge
                for (int i = 0; i < list_H.size() - 1; i++) {
                    for (int j = 0; j < list_H.size() - i - 1; j++) {
                        BaseView v1 = list_H.get(j);
                        BaseView v2 = list_H.get(j + 1);

                        // Line views compare by the x of visible frame point 0, other views by
                        // getLeft() plus getViewLeft(). Equal edges are not swapped, so ties keep
                        // their input order.
                        int left1 = 0;
                        if (v1 instanceof LineView) {
                            LineView lv = (LineView) v1;
                            ArrayList<Point> points1 = lv.getVisiableFramePoints();
                            left1 = points1.get(0).x;
                        } else {
                            left1 = v1.getLeft() + v1.getViewLeft();
                        }

                        int left2 = 0;
                        if (v2 instanceof LineView) {
                            LineView lv = (LineView) v2;
                            ArrayList<Point> points2 = lv.getVisiableFramePoints();
                            left2 = points2.get(0).x;
                        } else {
                            left2 = v2.getLeft() + v2.getViewLeft();
                        }
                        if (left1 > left2) {
                            list_H.set(j, v2);
                            list_H.set(j + 1, v1);
                        }
                    }
                }

                // This pass covers views 1 to n-1. ObjectW_Count sums the widths of only the
                // middle views, because the last is excluded below. LeftRightEdge tracks the
                // largest right edge, which sets the far end of the span.
                int ObjectW_Count = 0;
                int LeftRightEdge = 0;

                for (int i = 1; i < list_H.size(); i++) {
                    BaseView view = list_H.get(i);
                    ArrayList<Point> points = view.getVisiableFramePoints();
                    int objectW = 0;

                    if (view instanceof LineView && points != null) {
                        objectW = points.get(3).x - points.get(0).x;
                        if (points.get(3).x > LeftRightEdge) {
                            LeftRightEdge = points.get(3).x;
                        }
                    } else {
                        objectW = view.getViewWidth();
                        int objectRight = view.getLeft() + view.getViewLeft() + objectW;
                        if (objectRight > LeftRightEdge) {
                            LeftRightEdge = objectRight;
                        }
                    }

                    if (i != list_H.size() - 1) {
                        ObjectW_Count += objectW;
                    }
                }

                // The first sorted view is the fixed anchor, and its right edge is where the first
                // gap starts.
                BaseView left_most_view = list_H.get(0);
                BaseView right_most_view = list_H.get(list_H.size() - 1);

                ArrayList<Point> left_points = left_most_view.getVisiableFramePoints();
                ArrayList<Point> right_points = right_most_view.getVisiableFramePoints();

                int get_left_most_view_vertex_x_min = 0;
                int get_left_most_view_vertex_x_max = 0;

                if (left_most_view instanceof LineView && left_points != null) {
                    get_left_most_view_vertex_x_min = left_points.get(0).x;
                    get_left_most_view_vertex_x_max = left_points.get(3).x;
                } else {
                    int left = left_most_view.getLeft() + left_most_view.getViewLeft();
                    int w = left_most_view.getViewWidth();
                    get_left_most_view_vertex_x_min = left;
                    get_left_most_view_vertex_x_max = left + w;
                }

                // Width of the last sorted view, subtracted so that the span counts only free
                // space.
                int right_most_view_vertex_w = 0;

                if (right_most_view instanceof LineView && right_points != null) {
                    right_most_view_vertex_w = right_points.get(3).x - right_points.get(0).x;
                } else {
                    right_most_view_vertex_w = right_most_view.getViewWidth();
                }
                // Free space split into n-1 gaps. Example: an anchor spanning 0..20, one middle
                // view 30 wide, and a last view at 100..140 (width 40), so LeftRightEdge is 140;
                // then (140 - 20 - 40 - 30) / 2 = 25. Integer division drops the remainder, so a
                // free space of 51 still gives 25, and the last view can land up to n-2 pixels
                // left of its old place.
                int left_div_right_space = (LeftRightEdge - get_left_most_view_vertex_x_max - right_most_view_vertex_w - ObjectW_Count) / (list_H.size() - 1);

                int tmp_viewW = 0;
                // Cursor for the next view's left edge, starting at the anchor's left.
                int tmp_start_x = get_left_most_view_vertex_x_min;
                mSortCoordArray.clear();
                // Each view starts one previous width plus one gap after the previous start.
                // Continuing the example: 0 + 20 + 25 = 45 for the middle view, then 45 + 30 + 25
                // = 100 for the last, so the last view stays where it was.
                for (int i = 1; i < list_H.size(); i++) {
                    BaseView prev_view = list_H.get(i - 1);
                    ArrayList<Point> prev_points = prev_view.getVisiableFramePoints();
                    if (prev_view instanceof LineView && prev_points != null) {
                        tmp_viewW = prev_points.get(3).x - prev_points.get(0).x;
                    } else {
                        tmp_viewW = prev_view.getViewWidth();
                    }

                    BaseView view = list_H.get(i);
                    ArrayList<Point> points = view.getVisiableFramePoints();

                    tmp_start_x = tmp_start_x + tmp_viewW + left_div_right_space;

                    // add backup of the coord
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
                    // The margins are captured before setMargins changes them, and undo writes
                    // this Rect back as left, top, right and bottom margins.
                    mSortCoordArray.add(new CoordiBackup(view, new Rect(lp.leftMargin, lp.topMargin, lp.rightMargin, lp.bottomMargin)));

                    // A line view is shifted from its existing left margin by the distance between
                    // its current visible point 0 and the cursor.
                    if (view instanceof LineView && points != null) {
                        int diff = tmp_start_x - points.get(0).x;
                        int w2x = points.get(3).x;
                        int w1x = points.get(0).x;

                        lp.setMargins(lp.leftMargin + diff, lp.topMargin, -1000, -1000);
                    } else {
                        view.getViewWidth();
                        // Other views get the cursor minus getViewLeft(), which cancels the inner
                        // offset that the sort adds to the view's left.
                        lp.setMargins(tmp_start_x - view.getViewLeft(), lp.topMargin, -1000, -1000);
                    }
                    view.setLayoutParams(lp);
                }

                break;
            case ALIGN_DIVIDER_CENTER_VERTICAL:
                // Vertical spreading mirrors the horizontal branch on the y axis: tops, heights
                // and point y values replace lefts, widths and x values, while the variables
                // declared for the horizontal case are reused under the same names.
                if (mlist.size() < 3) {
                    return;
                }
                ArrayList<BaseView> list_V = new ArrayList<BaseView>(mlist);
                // bubble sort by top edge
                for (int i = 0; i < list_V.size() - 1; i++) {
                    for (int j = 0; j < list_V.size() - i - 1; j++) {
                        BaseView v1 = list_V.get(j);
                        BaseView v2 = list_V.get(j + 1);

                        int top1 = 0;
                        if (v1 instanceof LineView) {
                            LineView lv = (LineView) v1;
                            ArrayList<Point> points1 = lv.getVisiableFramePoints();
                            top1 = points1.get(0).y;
                        } else {
                            top1 = v1.getTop() + v1.getViewTop();
                        }

                        int top2 = 0;
                        if (v2 instanceof LineView) {
                            LineView lv = (LineView) v2;
                            ArrayList<Point> points2 = lv.getVisiableFramePoints();
                            top2 = points2.get(0).y;
                        } else {
                            top2 = v2.getTop() + v2.getViewTop();
                        }

                        if (top1 > top2) {
                            list_V.set(j, v2);
                            list_V.set(j + 1, v1);
                        }
                    }
                }

                ObjectW_Count = 0;
                LeftRightEdge = 0;

                for (int i = 1; i < list_V.size(); i++) {
                    BaseView view = list_V.get(i);
                    ArrayList<Point> points = view.getVisiableFramePoints();

                    int objectW = 0;
                    if (view instanceof LineView && points != null) {
                        objectW = points.get(3).y - points.get(0).y;
                        LeftRightEdge = Math.max(points.get(3).y, LeftRightEdge);
                    } else {
                        objectW = view.getViewHeight();
                        int objectRight = view.getTop() + view.getViewTop() + objectW;
                        if (objectRight > LeftRightEdge) {
                            LeftRightEdge = objectRight;
                        }
                    }

                    if (i != list_V.size() - 1) {
                        ObjectW_Count += objectW;
                    }
                }

                left_most_view = list_V.get(0);
                right_most_view = list_V.get(list_V.size() - 1);

                left_points = left_most_view.getVisiableFramePoints();
                right_points = right_most_view.getVisiableFramePoints();

                get_left_most_view_vertex_x_min = 0;
                get_left_most_view_vertex_x_max = 0;

                if (left_most_view instanceof LineView && left_points != null) {
                    get_left_most_view_vertex_x_min = left_points.get(0).y;
                    get_left_most_view_vertex_x_max = left_points.get(3).y;
                } else {
                    int top = left_most_view.getTop() + left_most_view.getViewTop();
                    int h = left_most_view.getViewHeight();
                    get_left_most_view_vertex_x_min = top;
                    get_left_most_view_vertex_x_max = top + h;
                }

                right_most_view_vertex_w = 0;

                if (right_most_view instanceof LineView && right_points != null) {
                    right_most_view_vertex_w = right_points.get(3).y - right_points.get(0).y;
                } else {
                    right_most_view_vertex_w = right_most_view.getViewHeight();
                }
                // Same gap formula as the horizontal branch, built from bottom edges and heights;
                // for example, tops spanning 0..20, a middle view 30 high and a last view at
                // 100..140 give a gap of 25.
                left_div_right_space = (LeftRightEdge - get_left_most_view_vertex_x_max - right_most_view_vertex_w - ObjectW_Count) / (list_V.size() - 1);

                tmp_viewW = 0;
                tmp_start_x = get_left_most_view_vertex_x_min;
                mSortCoordArray.clear();
                for (int i = 1; i < list_V.size(); i++) {
                    BaseView prev_view = list_V.get(i - 1);
                    ArrayList<Point> prev_points = prev_view.getVisiableFramePoints();
                    if (prev_view instanceof LineView && prev_points != null) {
                        tmp_viewW = prev_points.get(3).y - prev_points.get(0).y;
                    } else {
                        tmp_viewW = prev_view.getViewHeight();
                    }

                    BaseView view = list_V.get(i);
                    ArrayList<Point> points = view.getVisiableFramePoints();

                    tmp_start_x = tmp_start_x + tmp_viewW + left_div_right_space;

                    // add backup of the coord
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
                    mSortCoordArray.add(new CoordiBackup(view, new Rect(lp.leftMargin, lp.topMargin, lp.rightMargin, lp.bottomMargin)));

                    if (view instanceof LineView && points != null) {
                        int diff = tmp_start_x - points.get(0).y;
                        int w2x = points.get(3).y;
                        int w1x = points.get(0).y;

                        // Only the top margin moves here; the left margin is kept.
                        lp.setMargins(lp.leftMargin, lp.topMargin + diff, -1000, -1000);
                    } else {
                        view.getViewHeight();
                        lp.setMargins(lp.leftMargin, tmp_start_x - view.getViewTop(), -1000, -1000);
                    }
                    view.setLayoutParams(lp);
                }
                break;
        }

    }

    /**
     * Undo branches on the same type code as execute, with type 0 sharing the centering path.
     */
    @Override
    public void undo() {
        switch (mtype) {
            case 0:
            case ALIGN_CENTER_HORIZONTAL:
                // Each view in mlist goes back to the left and top read in the constructor, after
                // its params pass through Utils.cleanParams again.
                for (int i = 0; i < mCoordlist.size(); i++) {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mlist.get(i).getLayoutParams();
                    Utils.cleanParams(lp);
                    lp.setMargins(mCoordlist.get(i).getLeft(), mCoordlist.get(i).getTop(), -1000, -1000);
                    mlist.get(i).setLayoutParams(lp);
                }
                break;
            case ALIGN_DIVIDER_CENTER_HORIZONTAL:
            case ALIGN_DIVIDER_CENTER_VERTICAL:
                // Restores each backed-up set of margins; a view already garbage-collected yields
                // null from its weak reference and is skipped.
                for (int i = 0; i < mSortCoordArray.size(); i++) {
                    CoordiBackup backup = mSortCoordArray.get(i);

                    BaseView bg = backup.target.get();

                    if (bg != null) {
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bg.getLayoutParams();
                        lp.setMargins(backup.coord.left, backup.coord.top, backup.coord.right, backup.coord.bottom);
                        bg.setLayoutParams(lp);
                    }
                }
                break;
            default:
                for (int i = 0; i < mlist.size(); i++) {
                    BaseView tv = mlist.get(i);
                    ((NewTextView) tv).setAlign(mAlignments.get(i));
                    tv.upData();
                }
                break;
        }
    }


    /**
     * Pairs a view with its four margins, held in the Rect's left, top, right and bottom fields;
     * the WeakReference lets the view be collected even while this backup is held.
     */
    static class CoordiBackup {
        Rect coord;// 存储坐标
        WeakReference<BaseView> target;

        public CoordiBackup(BaseView bg, Rect r) {
            coord = r;
            target = new WeakReference<>(bg);
        }
    }
}
