/*
 * Connects QrCodeFragment's @BindView fields and @OnClick methods to views inside the source
 * layout. The constructor looks up each required id, casts the view and stores it in the fragment.
 * For clickable views it also keeps the view in a field and attaches a DebouncingOnClickListener
 * that forwards the click to the matching fragment method. unbind reverses this: it nulls the
 * fragment's view fields and removes the listeners, and it can run only once per binding.
 */
package com.zebra.zy.ui.edit.attribute;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zebra.zy.R;
import com.zebra.zy.widget.AddAndSubView;

public class QrCodeFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null target marks the binding as already cleared.
     */
    private QrCodeFragment target;

    /**
     * Views that received click listeners, kept so unbind can detach them.
     */
    private View view2131296915;
    private View view2131296918;
    private View view2131296914;
    private View view2131297080;
    private View view2131296575;
    private View view2131297171;
    private View view2131297172;
    private View view2131296576;

    public QrCodeFragment_ViewBinding(final QrCodeFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an error naming the given field and method when the id is
        // not in the layout; the same view is then cast to TextView and stored.
        view = Utils.findRequiredView(source, R.id.qr_fixed_content, "field 'mFixedContent' and method 'switchContent'");
        target.mFixedContent = Utils.castView(view, R.id.qr_fixed_content, "field 'mFixedContent'", TextView.class);
        view2131296915 = view;
        // Debounced so rapid repeat taps are filtered before reaching switchContent; all three
        // selectors share that handler, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.switchContent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.qr_serial_number, "field 'mSerialNumber' and method 'switchContent'");
        target.mSerialNumber = Utils.castView(view, R.id.qr_serial_number, "field 'mSerialNumber'", TextView.class);
        view2131296918 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.switchContent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.qr_excel, "field 'mTvExcel' and method 'switchContent'");
        target.mTvExcel = Utils.castView(view, R.id.qr_excel, "field 'mTvExcel'", TextView.class);
        view2131296914 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.switchContent(p0);
            }
        });
        // The two option panels are only stored; the fragment toggles their visibility itself, so
        // they get no listener.
        target.mLlExcel = Utils.findRequiredViewAsType(source, R.id.qr_ll_excel, "field 'mLlExcel'", LinearLayout.class);
        target.mLlSerialNumber = Utils.findRequiredViewAsType(source, R.id.qr_ll_serial_number, "field 'mLlSerialNumber'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.fq_tv_text, "field 'tvText' and method 'setText'");
        target.tvText = Utils.castView(view, R.id.fq_tv_text, "field 'tvText'", TextView.class);
        view2131296576 = view;
        // Forwards to setText, which itself ignores taps while the content comes from an Excel
        // column.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setText(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fq_format, "field 'tvFormat' and method 'setFormat'");
        target.tvFormat = Utils.castView(view, R.id.fq_format, "field 'tvFormat'", TextView.class);
        view2131296575 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setFormat();
            }
        });
        view = Utils.findRequiredView(source, R.id.text_colsel, "field 'textColsel' and method 'pick'");
        target.textColsel = Utils.castView(view, R.id.text_colsel, "field 'textColsel'", TextView.class);
        view2131297080 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_qrcode_prefix, "field 'tvPrefix' and method 'setPrefixText'");
        target.tvPrefix = Utils.castView(view, R.id.tv_qrcode_prefix, "field 'tvPrefix'", TextView.class);
        view2131297171 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setPrefixText(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_qrcode_suffix,"field 'tvSuffix' and method 'setSuffixText'");
        target.tvSuffix = Utils.castView(view, R.id.tv_qrcode_suffix, "field 'tvSuffix'", TextView.class);
        view2131297172 =view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setSuffixText(p0);
            }
        });
        // The step control gets no click binding here; the fragment attaches its own listeners in
        // initViews.
        target.aasvStep = Utils.findRequiredViewAsType(source, R.id.aasv_text_step, "field 'aasvStep'", AddAndSubView.class);
    }

    @Override
    public void unbind() {
        QrCodeFragment t = target;
        // A second unbind finds target null and throws instead of clearing again.
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Cleared before the fields so the check above catches any later call.
        target = null;

        t.mFixedContent = null;
        t.mSerialNumber = null;
        t.mTvExcel = null;
        t.mLlExcel = null;
        t.mLlSerialNumber = null;
        t.tvText = null;
        t.tvFormat = null;
        t.textColsel = null;
        t.tvPrefix = null;
        t.tvSuffix = null;
        t.aasvStep = null;

        // Removing the listeners drops the anonymous listeners' references to the fragment.
        view2131296915.setOnClickListener(null);
        view2131296915 = null;
        view2131296918.setOnClickListener(null);
        view2131296918 = null;
        view2131296914.setOnClickListener(null);
        view2131296914 = null;
        view2131296576.setOnClickListener(null);
        view2131296576 =null;
        view2131296575.setOnClickListener(null);
        view2131296575 = null;
        view2131297080.setOnClickListener(null);
        view2131297080 = null;
        view2131297171.setOnClickListener(null);
        view2131297171 = null;
        view2131297172.setOnClickListener(null);
        view2131297172 = null;
    }
}
