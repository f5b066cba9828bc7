/*
 * Binds DeviceConnectActivity's views with ButterKnife: it looks up each required id in the
 * activity's view tree and assigns it to the matching target field. It also attaches debounced
 * click listeners to the search and connect-status buttons, both of which forward to
 * target.onViewClick. unbind clears those fields and listeners, and it may run only once.
 */
package com.zebra.zy.ui.edit;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zebra.zy.R;
import com.zebra.zy.widget.EasyTitleBar.TitleBar;

public class DeviceConnectActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind also uses null to detect a second call.
     */
    private DeviceConnectActivity target;

    /**
     * Own references to the two clickable views, so unbind can detach their listeners after
     * clearing the target's fields.
     */
    private View search;
    private View mBtnConnectStatus;

    public DeviceConnectActivity_ViewBinding(DeviceConnectActivity target) {
        // The window's decor view is used as the root, so any id anywhere in the activity's
        // content can be found.
        this(target, target.getWindow().getDecorView());
    }

    public DeviceConnectActivity_ViewBinding(final DeviceConnectActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException naming the described field if the id is
        // absent, so a layout change that drops a view fails here at bind time.
        target.root = Utils.findRequiredView(source, R.id.content, "field 'root'");
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
        target.mRvDeviceList = Utils.findRequiredViewAsType(source, R.id.device_conn_list, "field 'mRvDeviceList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.device_conn_search, "field 'search' and method 'onViewClick'");
        target.search = Utils.castView(view, R.id.device_conn_search, "field 'search'", Button.class);
        search = view;
        // The debouncing listener ignores rapid repeat clicks, and it passes the clicked view so
        // one handler can serve both buttons.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.mTvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'mTvDeviceName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_connect_status, "field 'mBtnConnectStatus' and method 'onViewClick'");
        target.mBtnConnectStatus = Utils.castView(view, R.id.btn_connect_status, "field 'mBtnConnectStatus'", Button.class);
        mBtnConnectStatus = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DeviceConnectActivity target = this.target;
        // A second unbind throws instead of failing later on the already-null view references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.root = null;
        target.mTitleBar = null;
        target.mRvDeviceList = null;
        target.search = null;
        target.mTvDeviceName = null;
        target.mBtnConnectStatus = null;

        // Removing the listeners drops the anonymous classes' hold on the activity, so the views
        // no longer keep it alive.
        search.setOnClickListener(null);
        search = null;
        mBtnConnectStatus.setOnClickListener(null);
        mBtnConnectStatus = null;
    }
}
