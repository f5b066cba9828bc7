/*
 * Binds HomeActivity's fields to views found under one root view, and sends clicks on the three
 * tab views to clickTab and clicks on the delete and rename layouts to clickEditBar. The
 * one-argument constructor uses the window's decor view as that root, so the activity's content
 * view must already be set when it runs. unbind reverses everything: it nulls each bound field,
 * detaches each listener and drops the stored views. It can run only once, since the second call
 * finds no target and throws.
 */
package com.zebra.zy.ui.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.zebra.zy.R;

/**
 * Butter Knife binding for HomeActivity: the tab bar and edit bar views, with their clicks routed to
 * clickTab and clickEditBar.
 */
public class HomeActivity_ViewBinding implements Unbinder {
    private HomeActivity target;

    /**
     * The clickable views, kept so that unbind can detach their listeners.
     */
    private View tabLabelView;
    private View tabMineView;
    private View tabCreateNewView;
    private View flDeleteLayoutView;
    private View flRenameLayoutView;

    public HomeActivity_ViewBinding(HomeActivity target) {
        // The decor view holds the whole window, so every id below is searched in the activity's
        // content; a lookup that finds nothing makes Utils throw rather than leave a null field.
        this(target, target.getWindow().getDecorView());
    }

    public HomeActivity_ViewBinding(final HomeActivity target, View source) {
        this.target = target;

        // One local is reused for each clickable view, and each is stored in its own field before
        // its listener is set so that unbind can reach it again.
        View view;
        target.mLabelEditBar = Utils.findRequiredViewAsType(source, R.id.label_edit_bar, "field 'mLabelEditBar'", LinearLayout.class);
        target.mTabCreateIcon = Utils.findRequiredViewAsType(source, R.id.tab_create_icon, "field 'mTabCreateIcon'", ImageView.class);
        // The description string only appears in the exception message when the id is missing from
        // the layout.
        view = Utils.findRequiredView(source, R.id.tab_label, "field 'mTabDoc' and method 'clickTab'");
        target.mTabDoc = Utils.castView(view, R.id.tab_label, "field 'mTabDoc'", RelativeLayout.class);
        tabLabelView = view;
        // The debouncing listener drops a click that follows another too closely, so a quick
        // double tap on a tab calls clickTab once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The tapped view is passed on, so clickTab can tell the three tabs apart by its
                // id.
                target.clickTab(p0);
            }
        });
        target.mTabLabelIcon = Utils.findRequiredViewAsType(source, R.id.tab_doc_icon, "field 'mTabLabelIcon'", ImageView.class);
        target.mTabLabelTitle = Utils.findRequiredViewAsType(source, R.id.tab_doc_title, "field 'mTabLabelTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tab_mine, "field 'mTabMine' and method 'clickTab'");
        target.mTabMine = Utils.castView(view, R.id.tab_mine, "field 'mTabMine'", RelativeLayout.class);
        tabMineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickTab(p0);
            }
        });
        target.mTabMineIcon = Utils.findRequiredViewAsType(source, R.id.tab_mine_icon, "field 'mTabMineIcon'", ImageView.class);
        target.mTabMineTitle = Utils.findRequiredViewAsType(source, R.id.tab_mine_title, "field 'mTabMineTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tab_create_new, "field 'mTabCreateNew' and method 'clickTab'");
        target.mTabCreateNew = Utils.castView(view, R.id.tab_create_new, "field 'mTabCreateNew'", RelativeLayout.class);
        tabCreateNewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickTab(p0);
            }
        });
        // The delete and rename layouts of the edit bar share one handler, clickEditBar, which
        // likewise tells them apart by the view's id.
        view = Utils.findRequiredView(source, R.id.fl_delete_layout, "field 'mFlDeleteLayout' and method 'clickEditBar'");
        target.mFlDeleteLayout = Utils.castView(view, R.id.fl_delete_layout, "field 'mFlDeleteLayout'", FrameLayout.class);
        flDeleteLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickEditBar(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_rename_layout, "field 'mFlRenameLayout' and method 'clickEditBar'");
        target.mFlRenameLayout = Utils.castView(view, R.id.fl_rename_layout, "field 'mFlRenameLayout'", FrameLayout.class);
        flRenameLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickEditBar(p0);
            }
        });
    }

    @Override
    public void unbind() {
        HomeActivity target = this.target;
        // A second call to unbind ends here, as the target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before any other work, so a repeat call is caught even if the
        // steps below throw.
        this.target = null;

        // Nulling the fields keeps the activity from holding views from a layout that is no longer
        // bound.
        target.mLabelEditBar = null;
        target.mTabCreateIcon = null;
        target.mTabDoc = null;
        target.mTabLabelIcon = null;
        target.mTabLabelTitle = null;
        target.mTabMine = null;
        target.mTabMineIcon = null;
        target.mTabMineTitle = null;
        target.mTabCreateNew = null;
        target.mFlDeleteLayout = null;
        target.mFlRenameLayout = null;

        // The anonymous listeners capture the target activity, so each is detached before its view
        // reference is dropped.
        tabLabelView.setOnClickListener(null);
        tabLabelView = null;
        tabMineView.setOnClickListener(null);
        tabMineView = null;
        tabCreateNewView.setOnClickListener(null);
        tabCreateNewView = null;
        flDeleteLayoutView.setOnClickListener(null);
        flDeleteLayoutView = null;
        flRenameLayoutView.setOnClickListener(null);
        flRenameLayoutView = null;
    }
}
