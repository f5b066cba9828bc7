/*
 * Connects TextFragment to its inflated layout. The constructor looks up each view by id inside
 * source and casts it into the matching field of target. For clickable views it also keeps the
 * view and installs a click listener that calls the target's handler, and unbind reverses all of
 * it. Several views share a handler: the four alignment buttons call setAlign and the five style
 * icons call changStyle, each receiving the clicked view. A binding is used once; after unbind the
 * target is gone and a second unbind throws.
 */
package com.zebra.zy.ui.edit.attribute;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.zebra.zy.R;
import com.zebra.zy.widget.AddAndSubView;
import com.zebra.zy.widget.AddAndSubView2;

/**
 * Butter Knife binding for TextFragment: binds its @BindView fields and routes the clicks of its @OnClick
 * methods.
 */
public class TextFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment; it is null once unbind has run, which is how a repeated unbind is
     * detected.
     */
    private TextFragment target;

    /**
     * The clickable views, kept so that unbind can detach their listeners.
     */
    private View etFtaTextView;
    private View tvFontFamilyView;
    private View atFixedContentView;
    private View btnExcelView;
    private View atSerialNumberView;
    private View textColselView;
    private View textAlignLeftView;
    private View textAlignRightView;
    private View textAlignCenterView;
    private View textAlignStretchView;
    private View tvTextPrefixView;
    private View tvTextSuffixView;
    private View atBoldView;
    private View atItalicView;
    private View atUnderlineView;
    private View atDeletelineView;
    private View atReversalView;

    /**
     * source is the view whose tree holds all these ids; target's fields must not be private,
     * since they are assigned directly here.
     */
    public TextFragment_ViewBinding(final TextFragment target, View source) {
        this.target = target;

        // One local is reused for each lookup, and each clickable view is also copied to its own
        // field so unbind can reach it.
        View view;
        // findRequiredView throws if the id is missing from source, and castView throws if the
        // view has another type, so the layout must contain every one of these ids with matching
        // types; the description string names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.et_fta_text, "field 'tvText' and method 'setText'");
        target.tvText = Utils.castView(view, R.id.et_fta_text, "field 'tvText'", TextView.class);
        etFtaTextView = view;
        // The debouncing listener lets one click through and drops further clicks that come before
        // it is re-enabled, so a fast double tap does not call the handler twice; every clickable
        // view below uses the same wrapper.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // setText, like most handlers here, receives the clicked view; setFont and pick
                // take no argument.
                target.setText(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_font_family, "field 'tvFont' and method 'setFont'");
        target.tvFont = Utils.castView(view, R.id.tv_font_family, "field 'tvFont'", TextView.class);
        tvFontFamilyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setFont();
            }
        });
        view = Utils.findRequiredView(source, R.id.at_fixed_content, "field 'mFixedContent' and method 'onFixedContent'");
        target.mFixedContent = Utils.castView(view, R.id.at_fixed_content, "field 'mFixedContent'", TextView.class);
        atFixedContentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFixedContent(p0);
            }
        });
        // btn_excel is cast to TextView, so in the layout it must be a TextView or a subclass such
        // as Button.
        view = Utils.findRequiredView(source, R.id.btn_excel, "field 'mTvExcel' and method 'onExcel'");
        target.mTvExcel = Utils.castView(view, R.id.btn_excel, "field 'mTvExcel'", TextView.class);
        btnExcelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onExcel(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.at_serial_number, "field 'mSerialNumber' and method 'onSerialNumber'");
        target.mSerialNumber = Utils.castView(view, R.id.at_serial_number, "field 'mSerialNumber'", TextView.class);
        atSerialNumberView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSerialNumber(p0);
            }
        });
        // pick is called without the view, and only text_colsel calls it.
        view = Utils.findRequiredView(source, R.id.text_colsel, "field 'textColsel' and method 'pick'");
        target.textColsel = Utils.castView(view, R.id.text_colsel, "field 'textColsel'", TextView.class);
        textColselView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pick();
            }
        });
        // The four alignment buttons must be ImageButtons; all four call setAlign, which gets the
        // pressed button as its argument.
        view = Utils.findRequiredView(source, R.id.text_align_left, "field 'mAlignLeft' and method 'setAlign'");
        target.mAlignLeft = Utils.castView(view, R.id.text_align_left, "field 'mAlignLeft'", ImageButton.class);
        textAlignLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setAlign(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.text_align_right, "field 'mAlignRight' and method 'setAlign'");
        target.mAlignRight = Utils.castView(view, R.id.text_align_right, "field 'mAlignRight'", ImageButton.class);
        textAlignRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setAlign(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.text_align_center, "field 'mAlignCenter' and method 'setAlign'");
        target.mAlignCenter = Utils.castView(view, R.id.text_align_center, "field 'mAlignCenter'", ImageButton.class);
        textAlignCenterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setAlign(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.text_align_stretch, "field 'mAlignStretch' and method 'setAlign'");
        target.mAlignStretch = Utils.castView(view, R.id.text_align_stretch, "field 'mAlignStretch'", ImageButton.class);
        textAlignStretchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setAlign(p0);
            }
        });
        // Prefix and suffix each have their own handler, and each handler is given its view.
        view = Utils.findRequiredView(source, R.id.tv_text_prefix, "field 'tvPrefix' and method 'setPrefixText'");
        target.tvPrefix = Utils.castView(view, R.id.tv_text_prefix, "field 'tvPrefix'", TextView.class);
        tvTextPrefixView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setPrefixText(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_text_suffix, "field 'tvSuffix' and method 'setSuffixText'");
        target.tvSuffix = Utils.castView(view, R.id.tv_text_suffix, "field 'tvSuffix'", TextView.class);
        tvTextSuffixView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setSuffixText(p0);
            }
        });
        // aasvStep has no click handler, so findRequiredViewAsType does lookup and cast in one
        // step and no View field is kept for it.
        target.aasvStep = Utils.findRequiredViewAsType(source, R.id.aasv_text_step, "field 'aasvStep'", AddAndSubView.class);
        // The five style icons all call changStyle with the tapped icon; they are cast to
        // ImageView, not ImageButton.
        view = Utils.findRequiredView(source, R.id.at_bold, "field 'ivBold' and method 'changStyle'");
        target.ivBold = Utils.castView(view, R.id.at_bold, "field 'ivBold'", ImageView.class);
        atBoldView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changStyle(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.at_italic, "field 'ivItalic' and method 'changStyle'");
        target.ivItalic = Utils.castView(view, R.id.at_italic, "field 'ivItalic'", ImageView.class);
        atItalicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changStyle(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.at_underline, "field 'ivUnderline' and method 'changStyle'");
        target.ivUnderline = Utils.castView(view, R.id.at_underline, "field 'ivUnderline'", ImageView.class);
        atUnderlineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changStyle(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.at_deleteline, "field 'ivDeleteline' and method 'changStyle'");
        target.ivDeleteline = Utils.castView(view, R.id.at_deleteline, "field 'ivDeleteline'", ImageView.class);
        atDeletelineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changStyle(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.at_reversal, "field 'ivReversal' and method 'changStyle'");
        target.ivReversal = Utils.castView(view, R.id.at_reversal, "field 'ivReversal'", ImageView.class);
        atReversalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changStyle(p0);
            }
        });
        // The remaining fields have no handlers and are only looked up and cast; assCharspace and
        // assLinespace are AddAndSubView2, the other steppers AddAndSubView.
        target.assTextsize = Utils.findRequiredViewAsType(source, R.id.text_aas_textsize, "field 'assTextsize'", AddAndSubView.class);
        target.assCharspace = Utils.findRequiredViewAsType(source, R.id.ass_charspace, "field 'assCharspace'", AddAndSubView2.class);
        target.assLinespace = Utils.findRequiredViewAsType(source, R.id.ass_linespace, "field 'assLinespace'", AddAndSubView2.class);
        target.mLlExcel = Utils.findRequiredViewAsType(source, R.id.ll_text_excel, "field 'mLlExcel'", LinearLayout.class);
        // mLlExcel and mLlSerialNumber are containers with no listeners, so unbind only nulls
        // them.
        target.mLlSerialNumber = Utils.findRequiredViewAsType(source, R.id.ll_text_serial_number, "field 'mLlSerialNumber'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local before the field is cleared, so the rest of unbind can
        // still reach the fragment.
        TextFragment target = this.target;
        // A second call, or any call after the target was cleared, throws instead of touching null
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound field is set to null, so the fragment holds no views after unbind and any
        // later use of them meets null.
        target.tvText = null;
        target.tvFont = null;
        target.mFixedContent = null;
        target.mTvExcel = null;
        target.mSerialNumber = null;
        target.textColsel = null;
        target.mAlignLeft = null;
        target.mAlignRight = null;
        target.mAlignCenter = null;
        target.mAlignStretch = null;
        target.tvPrefix = null;
        target.tvSuffix = null;
        target.aasvStep = null;
        target.ivBold = null;
        target.ivItalic = null;
        target.ivUnderline = null;
        target.ivDeleteline = null;
        target.ivReversal = null;
        target.assTextsize = null;
        target.assCharspace = null;
        target.assLinespace = null;
        target.mLlExcel = null;
        target.mLlSerialNumber = null;

        // Each listener is an anonymous class holding target, so it is removed from its view
        // before the view field is dropped; otherwise the views could keep the fragment reachable.
        etFtaTextView.setOnClickListener(null);
        etFtaTextView = null;
        tvFontFamilyView.setOnClickListener(null);
        tvFontFamilyView = null;
        atFixedContentView.setOnClickListener(null);
        atFixedContentView = null;
        btnExcelView.setOnClickListener(null);
        btnExcelView = null;
        atSerialNumberView.setOnClickListener(null);
        atSerialNumberView = null;
        textColselView.setOnClickListener(null);
        textColselView = null;
        textAlignLeftView.setOnClickListener(null);
        textAlignLeftView = null;
        textAlignRightView.setOnClickListener(null);
        textAlignRightView = null;
        textAlignCenterView.setOnClickListener(null);
        textAlignCenterView = null;
        textAlignStretchView.setOnClickListener(null);
        textAlignStretchView = null;
        tvTextPrefixView.setOnClickListener(null);
        tvTextPrefixView = null;
        tvTextSuffixView.setOnClickListener(null);
        tvTextSuffixView = null;
        atBoldView.setOnClickListener(null);
        atBoldView = null;
        atItalicView.setOnClickListener(null);
        atItalicView = null;
        atUnderlineView.setOnClickListener(null);
        atUnderlineView = null;
        atDeletelineView.setOnClickListener(null);
        atDeletelineView = null;
        // This is the last of the seventeen clickable views; each one kept in the constructor is
        // detached here.
        atReversalView.setOnClickListener(null);
        atReversalView = null;
    }
}
