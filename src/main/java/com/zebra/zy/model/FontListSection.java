/*
 * List row for a font list adapter, either a header with a title or a data row wrapping a font
 * entry. For data rows it tracks a three-state download status (prepare, downloading, finish) plus
 * a progress percent and a local-use flag.
 */
package com.zebra.zy.model;

import com.chad.library.adapter.base.entity.SectionEntity;

public class FontListSection extends SectionEntity<FontListBean.DataBean> {
    private FontListBean.DataBean mDataBean;
    private boolean finish;
    private boolean downloading;
    private boolean prepare;
    private boolean localIsUsed;
    private float percent;

    /**
     * Header rows get no data bean, so getDataBean returns null and every status flag is false.
     */
    public FontListSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    /**
     * The bean goes to the superclass and is also kept in mDataBean; prepare and downloading start
     * false.
     */
    public FontListSection(FontListBean.DataBean dataBean, boolean finish, boolean localIsUsed) {
        super(dataBean);
        this.mDataBean = dataBean;
        this.finish = finish;
        this.localIsUsed = localIsUsed;

    }

    public boolean isFinish() {
        return finish;
    }

    /**
     * Each of the three status setters clears the other two first, so setFinish(true) leaves only
     * finish set, and setFinish(false) clears all three.
     */
    public void setFinish(boolean finish) {
        this.prepare = false;
        this.downloading = false;
        this.finish = finish;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void setDownloading(boolean downloading) {
        this.prepare = false;
        this.finish = false;
        this.downloading = downloading;
    }

    public boolean isPrepare() {
        return prepare;
    }

    public void setPrepare(boolean prepare) {
        this.finish = false;
        this.downloading = false;
        this.prepare = prepare;
    }

    public float getPercent() {
        return percent;
    }

    /**
     * Progress is independent of the status flags; no status setter resets it.
     */
    public void setPercent(float percent) {
        this.percent = percent;
    }

    public FontListBean.DataBean getDataBean() {
        return mDataBean;
    }

    /**
     * Changes only this class's own reference; the object passed to the superclass constructor is
     * not touched here.
     */
    public void setmDataBean(FontListBean.DataBean mDataBean) {
        this.mDataBean = mDataBean;
    }

    public boolean isLocalIsUsed() {
        return localIsUsed;
    }

    public void setLocalIsUsed(boolean localIsUsed) {
        this.localIsUsed = localIsUsed;
    }
}
