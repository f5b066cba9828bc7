package com.zebra.zy.widget.form.matrix;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.zebra.zy.widget.form.component.TableProvider;
import com.zebra.zy.widget.form.core.CommonTableView;
import com.zebra.zy.widget.form.data.TableInfo;
import com.zebra.zy.widget.form.data.table.TableData;
import com.zebra.zy.widget.form.listener.OnTableChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Touch handling of a table view: places the (zoomed) table in the view, hands single clicks to the
 * registered providers, and, when zooming is on, turns a pinch into a zoom between the minimum and
 * maximum, told to the OnTableChangeListener.
 */
public class GestureHelper {
    private final ScaleGestureDetector scaleDetector;
    private final List<TableProvider<?>> providers = new ArrayList<>();
    private final Rect zoomRect = new Rect();
    private final Rect originalRect = new Rect();
    private final RectF providerRect = new RectF();
    private OnTableChangeListener onTableChangeListener;
    private OnInterceptListener onInterceptListener;
    private boolean canZoom;
    private float zoom = 1;
    private float minZoom = 1;
    private float maxZoom = 5;

    public GestureHelper(Context context) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom = Math.max(minZoom, Math.min(maxZoom, zoom * detector.getScaleFactor()));
                if (onTableChangeListener != null) {
                    onTableChangeListener.onTableChanged(zoom, detector.getFocusX(), detector.getFocusY());
                }
                return true;
            }
        });
    }

    /**
     * The rect the table is drawn in: from the top-left of showRect, the table's size times its
     * zoom. Also keeps showRect as the original rect and the result, rounded, as the zoom rect.
     */
    public RectF getZoomProviderRect(Rect showRect, RectF tableRect, TableInfo tableInfo) {
        originalRect.set(showRect);
        providerRect.set(showRect.left, showRect.top, showRect.left + tableRect.width() * tableInfo.getZoom(),
                showRect.top + tableRect.height() * tableInfo.getZoom());
        providerRect.round(zoomRect);
        return providerRect;
    }

    public void handleSingleClick(MotionEvent event, CommonTableView<?> tableView) {
        TableData<?> tableData = tableView.getTableData();
        if (tableData == null) {
            return;
        }
        RectF area = getZoomProviderRect(tableView.getShowRect(), tableData.getTableInfo().getTableRect(),
                tableData.getTableInfo());
        for (TableProvider<?> provider : providers) {
            if (provider.onClick(tableData, tableView.getConfig(), area, event.getX(), event.getY())) {
                tableView.invalidate();
            }
        }
    }

    /**
     * Feeds a pinch to the zoom, and keeps the parent from taking a touch that starts on the table.
     */
    public void onDisallowInterceptEvent(CommonTableView<?> tableView, MotionEvent event) {
        if (canZoom) {
            scaleDetector.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && onInterceptListener != null
                && tableView.getParent() != null && onInterceptListener.isIntercept(event.getX(), event.getY())) {
            tableView.getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    public void register(TableProvider<?> provider) {
        providers.add(provider);
    }

    public void unRegisterAll() {
        providers.clear();
    }

    public Rect getZoomRect() {
        return zoomRect;
    }

    public Rect getOriginalRect() {
        return originalRect;
    }

    public void setCanZoom(boolean canZoom) {
        this.canZoom = canZoom;
    }

    public void setMinZoom(float minZoom) {
        this.minZoom = minZoom;
    }

    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }

    public void setOnTableChangeListener(OnTableChangeListener onTableChangeListener) {
        this.onTableChangeListener = onTableChangeListener;
    }

    public void setOnInterceptListener(OnInterceptListener onInterceptListener) {
        this.onInterceptListener = onInterceptListener;
    }

    public interface OnInterceptListener {
        boolean isIntercept(float x, float y);
    }
}
