/*
 * Binds FontListSection entries to font rows holding a preview image, a selected mark, a download
 * button, a circular progress bar and a swipe layout. Header rows without a font bean get the
 * default image and a fixed non-swipeable state. Non-header rows without a bean are left as
 * recycled. Rows with a bean take their state from the used, finished and downloading flags,
 * checked in that order.
 */
package com.zebra.zy.ui.edit.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zebra.dlabellib.imageload.ImageLoader;
import com.zebra.zy.R;
import com.zebra.zy.model.FontListBean;
import com.zebra.zy.model.FontListSection;
import com.zebra.zy.widget.CircleProgressBar;
import com.zebra.zy.widget.swipe.SwipeLayout;

import java.util.List;

public class FontListAdapter extends BaseQuickAdapter<FontListSection, BaseViewHolder> {


    public FontListAdapter(int layoutResId, List<FontListSection> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, FontListSection item) {

        FontListBean.DataBean fontListBean = item.t;

        SwipeLayout swipeLayout = helper.getView(R.id.swipe_layout);
        //防止加载中重用,复位ImageViwe
        ImageView imageViewTmp = helper.getView(R.id.iv_font_img);
        // This runs before any early return, so even a skipped row without a bean ends with no
        // image.
        imageViewTmp.setImageDrawable(null);

        if (fontListBean == null) {
            if (!item.isHeader) {
                // Returning here keeps the visibility flags, swipe state and click listeners the
                // recycled holder already had.
                return;
            }

            ImageLoader.loadImage(mContext, R.mipmap.font_ic_default, (ImageView) helper.getView(R.id.iv_font_img));

            if (item.isLocalIsUsed()) {//如果使用
                helper.setVisible(R.id.iv_selected, true)
                        .setVisible(R.id.iv_download, false)
                        .setVisible(R.id.progress_bar, false);
            } else {
                helper.setVisible(R.id.iv_selected, false)
                        .setVisible(R.id.iv_download, false)
                        .setVisible(R.id.progress_bar, false);
            }

            // A header row never swipes and never shows download or progress; only the selected
            // mark follows isLocalIsUsed.
            swipeLayout.setCanSwipe(false);
            helper.addOnClickListener(R.id.iv_download,
                    R.id.iv_delete,
                    R.id.rl_container);
            return;
        }


        // The first adapter position always shows the default image, even if the bean has an image
        // path.
        if (helper.getAdapterPosition() == 0) {
            ImageLoader.loadImage(mContext, R.mipmap.font_ic_default, (ImageView) helper.getView(R.id.iv_font_img));
        } else {
            ImageLoader.loadImage(mContext, fontListBean.getImgPath(), (ImageView) helper.getView(R.id.iv_font_img));
        }

        // Used takes priority over finished, and finished over downloading. Swiping is allowed
        // only for used or finished fonts.
        if (item.isLocalIsUsed()) {//如果使用
            helper.setVisible(R.id.iv_selected, true)
                    .setVisible(R.id.iv_download, false)
                    .setVisible(R.id.progress_bar, false);
            swipeLayout.setCanSwipe(true);
        } else {
            if (item.isFinish()) {//如果下载完成,如果没有使用
                helper.setVisible(R.id.iv_selected, false)
                        .setVisible(R.id.iv_download, false)
                        .setVisible(R.id.progress_bar, false);
                swipeLayout.setCanSwipe(true);
            } else {
                if (item.isDownloading()) {//如果正在下载
                    swipeLayout.setCanSwipe(false);
                    helper.setVisible(R.id.iv_selected, false)
                            .setVisible(R.id.iv_download, false)
                            .setVisible(R.id.progress_bar, true);
                    CircleProgressBar progress_bar = helper.getView(R.id.progress_bar);
                    float percent = item.getPercent();
                    // The percent is scaled by the bar's maximum and truncated: if the maximum is
                    // 100, a percent of 0.459 gives 45.
                    progress_bar.setProgress((int) (percent * progress_bar.getMaxProgress()));
                } else {//如果没有下载,没有使用
                    swipeLayout.setCanSwipe(false);
                    helper.setVisible(R.id.iv_selected, false)
                            .setVisible(R.id.iv_download, true)
                            .setVisible(R.id.progress_bar, false);
                }
            }
        }


        // Listeners are registered again on every bind for the three child views.
        helper.addOnClickListener(R.id.iv_download,
                R.id.iv_delete,
                R.id.rl_container);
    }
}
