/*
 * Connects InsertFragment's eleven clickable views to its click methods with ButterKnife. The
 * constructor looks up each required id in the given root view and attaches a debounced listener
 * that calls the matching method on the fragment. Each view is also kept in a field of this class,
 * since the fragment has no bound view fields of its own. unbind detaches all eleven listeners and
 * may run only once.
 */
package com.zebra.zy.ui.edit;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zebra.zy.R;

public class InsertFragment_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind, which uses null to reject a second call.
     */
    private InsertFragment target;

    /**
     * These references are the only way unbind can reach the views, because nothing is assigned to
     * the target's fields.
     */
    private View insertTxtView;
    private View insertBarcodeView;
    private View insertQrcodeView;
    private View insertLineView;
    private View insertShapeView;
    private View insertDatetimeView;
    private View insertImageView;
    private View insertLogoView;
    private View insertTableView;
    private View insertVerifyView;
    private View insertExcelView;

    /**
     * The root view must contain all eleven ids; the first one missing makes findRequiredView
     * throw IllegalStateException naming its method, and the remaining listeners are never set.
     */
    public InsertFragment_ViewBinding(final InsertFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.insert_txt, "method 'clicktxt'");
        insertTxtView = view;
        // ButterKnife's debouncing flag is shared by all its debounced listeners, so a click on
        // one button also blocks a near-simultaneous click on any other until the main thread next
        // runs a posted task.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clicktxt(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.insert_barcode, "method 'clickbarcode'");
        insertBarcodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickbarcode(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.insert_qrcode, "method 'clickqrcode'");
        insertQrcodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickqrcode(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.insert_line, "method 'createline'");
        insertLineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.createline(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.insert_shape, "method 'createshape'");
        insertShapeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.createshape(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.insert_datetime, "method 'createdate'");
        insertDatetimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.createdate(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.insert_image, "method 'createimage'");
        insertImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.createimage(p0);
            }
        });
        // The logo button calls createlogo, which opens a picker fragment rather than inserting an
        // element directly.
        view = Utils.findRequiredView(source, R.id.insert_logo, "method 'createlogo'");
        insertLogoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.createlogo(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.insert_table, "method 'createTable'");
        insertTableView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.createTable(p0);
            }
        });
        // The verify button goes through a permission request before anything is inserted.
        view = Utils.findRequiredView(source, R.id.insert_verify, "method 'verify'");
        insertVerifyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.verify(p0);
            }
        });
        // On top of this listener's debounce, the fragment's excel method drops clicks that come
        // within 1000 ms of the last accepted one.
        view = Utils.findRequiredView(source, R.id.insert_excel, "method 'excel'");
        insertExcelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.excel(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Unlike the activity binding, this class has no target fields to clear; it only marks
        // itself unbound.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Removing the listeners drops the anonymous classes' hold on the fragment, so the views
        // stop keeping it alive after unbind.
        insertTxtView.setOnClickListener(null);
        insertTxtView = null;
        insertBarcodeView.setOnClickListener(null);
        insertBarcodeView = null;
        insertQrcodeView.setOnClickListener(null);
        insertQrcodeView = null;
        insertLineView.setOnClickListener(null);
        insertLineView = null;
        insertShapeView.setOnClickListener(null);
        insertShapeView = null;
        insertDatetimeView.setOnClickListener(null);
        insertDatetimeView = null;
        insertImageView.setOnClickListener(null);
        insertImageView = null;
        insertLogoView.setOnClickListener(null);
        insertLogoView = null;
        insertTableView.setOnClickListener(null);
        insertTableView = null;
        insertVerifyView.setOnClickListener(null);
        insertVerifyView = null;
        insertExcelView.setOnClickListener(null);
        insertExcelView = null;
    }
}
