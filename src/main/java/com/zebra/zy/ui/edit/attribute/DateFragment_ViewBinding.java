/*
 * Binds the widgets in DateFragment's layout to its fields and routes their clicks to its handler
 * methods, then reverses all of it in unbind. The constructor looks up each view by id under the
 * given root, casts it to the field's type and assigns it. Clickable views are also kept in
 * private fields so unbind can detach their listeners. unbind may run only once per binding; after
 * it the fragment's widget fields are null.
 */
package com.zebra.zy.ui.edit.attribute;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zebra.zy.R;
import com.zebra.zy.widget.AddAndSubView;
import com.zebra.zy.widget.AddAndSubView2;

/**
 * Held until unbind, which sets it to null and uses that null to reject a second call.
 */
public class DateFragment_ViewBinding implements Unbinder {
    private DateFragment target;

    /**
     * The eight views that get click listeners, kept only so unbind can remove those listeners.
     */
    private View view2131296535;
    private View view2131296540;
    private View view2131296534;
    private View view2131296538;
    private View view2131296541;
    private View view2131296536;
    private View view2131296539;
    private View view2131296537;

    public DateFragment_ViewBinding(DateFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description when the id is missing from the
        // layout, so every id listed here must exist in the fragment's layout.
        view = Utils.findRequiredView(source, R.id.fd_date, "field 'tvDate' and method 'setDateFormat'");
        target.tvDate = Utils.castView(view, R.id.fd_date, "field 'tvDate'", TextView.class);
        view2131296535 = view;
        // ButterKnife's debouncing listener ignores repeated clicks in quick succession, so a fast
        // double tap does not open two pickers.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setDateFormat();
            }
        });
        view = Utils.findRequiredView(source, R.id.fd_time, "field 'tvTime' and method 'setTimeFormat'");
        target.tvTime = Utils.castView(view, R.id.fd_time, "field 'tvTime'", TextView.class);
        view2131296540 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setTimeFormat();
            }
        });
        // The four steppers are bound by type only; their listeners are set by the fragment
        // itself, so unbind does not touch them.
        target.assDateOffset = Utils.findRequiredViewAsType(source, R.id.ass_date_offset, "field 'assDateOffset'", AddAndSubView.class);
        target.assTextsize = Utils.findRequiredViewAsType(source, R.id.text_aas_textsize, "field 'assTextsize'", AddAndSubView.class);
        target.assCharspace = Utils.findRequiredViewAsType(source, R.id.ass_charspace, "field 'assCharspace'", AddAndSubView2.class);
        target.assLinespace = Utils.findRequiredViewAsType(source, R.id.ass_linespace, "field 'assLinespace'", AddAndSubView2.class);
        // All five style icons call changStyle with the clicked view, which picks the flag by the
        // view's id.
        view = Utils.findRequiredView(source, R.id.fd_bold, "field 'ivBold' and method 'changStyle'");
        target.ivBold = Utils.castView(view, R.id.fd_bold, "field 'ivBold'", ImageView.class);
        view2131296534 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changStyle(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fd_italic, "field 'ivItalic' and method 'changStyle'");
        target.ivItalic = Utils.castView(view, R.id.fd_italic, "field 'ivItalic'", ImageView.class);
        view2131296538 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changStyle(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fd_underline, "field 'ivUnderline' and method 'changStyle'");
        target.ivUnderline = Utils.castView(view, R.id.fd_underline, "field 'ivUnderline'", ImageView.class);
        view2131296541 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changStyle(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fd_deleteline, "field 'ivDeleteline' and method 'changStyle'");
        target.ivDeleteline = Utils.castView(view, R.id.fd_deleteline, "field 'ivDeleteline'", ImageView.class);
        view2131296536 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changStyle(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fd_reversal, "field 'ivReversal' and method 'changStyle'");
        target.ivReversal = Utils.castView(view, R.id.fd_reversal, "field 'ivReversal'", ImageView.class);
        view2131296539 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changStyle(p0);
            }
        });
        // The font label opens the font chooser through setFont.
        view = Utils.findRequiredView(source, R.id.fd_font, "field 'tvFont' and method 'setFont'");
        target.tvFont = Utils.castView(view, R.id.fd_font, "field 'tvFont'", TextView.class);
        view2131296537 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setFont();
            }
        });
    }

    @Override
    public void unbind() {
        // Reads the target into a local and then clears the field, so a second call sees null and
        // throws.
        DateFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the fragment's references to all twelve bound widgets.
        target.tvDate = null;
        target.tvTime = null;
        target.assDateOffset = null;
        target.assTextsize = null;
        target.assCharspace = null;
        target.assLinespace = null;
        target.ivBold = null;
        target.ivItalic = null;
        target.ivUnderline = null;
        target.ivDeleteline = null;
        target.ivReversal = null;
        target.tvFont = null;

        // Detaches each click listener before releasing the view it was set on.
        view2131296535.setOnClickListener(null);
        view2131296535 = null;
        view2131296540.setOnClickListener(null);
        view2131296540 = null;
        view2131296534.setOnClickListener(null);
        view2131296534 = null;
        view2131296538.setOnClickListener(null);
        view2131296538 = null;
        view2131296541.setOnClickListener(null);
        view2131296541 = null;
        view2131296536.setOnClickListener(null);
        view2131296536 = null;
        view2131296539.setOnClickListener(null);
        view2131296539 = null;
        view2131296537.setOnClickListener(null);
        view2131296537 = null;
    }
}
