/*
 * Binds each FontModel to an item row: a preview image and a tick that shows only for the selected
 * font.
 */
package com.zebra.zy.ui.font;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zebra.zy.R;
import com.zebra.zy.ui.font.model.FontModel;

import java.util.List;

public class FontAdapter extends BaseQuickAdapter<FontModel, BaseViewHolder> {

    public FontAdapter(List<FontModel> data) {
        // All rows share the item_font_family layout, and the data list is the caller's own list.
        super(R.layout.item_font_family, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FontModel item) {
        ImageView ivIcon = helper.getView(R.id.iv_font_family);
        ivIcon.setImageResource(item.getFontDrawable());
        // Registers the row root for child clicks, so the activity's OnItemChildClickListener
        // receives taps with the id root_item_font.
        helper.addOnClickListener(R.id.root_item_font);
        ImageView ivSelected = helper.getView(R.id.iv_font_selected);
        if (item.isSelected()) {
            ivSelected.setVisibility(View.VISIBLE);
            ivSelected.setImageResource(R.drawable.font_icon_selected);
        } else {
            // GONE rather than INVISIBLE, because recycled rows must drop the tick left from a
            // previously bound selected item.
            ivSelected.setVisibility(View.GONE);
        }

    }
}
