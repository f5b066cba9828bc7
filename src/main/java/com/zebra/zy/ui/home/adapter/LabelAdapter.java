/*
 * Binds each LabelDataBean into a list or grid item: convert fills the name, date and
 * "width*height" text, decodes the item's image file into the icon, and shows the selection marker
 * only in the two edit styles. The host picks the style through setStyleMode, and convert reads it
 * on every bind, so a change only shows once items are bound again.
 */
package com.zebra.zy.ui.home.adapter;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zebra.dlabellib.greeddao.LabelDataBean;
import com.zebra.zy.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class LabelAdapter extends BaseQuickAdapter<LabelDataBean, BaseViewHolder> {


  @Retention(RetentionPolicy.SOURCE)
  public @interface StyleMode {

  }


  // 默认值
  public static final int STYLE_LIST = 0;
  public static final int STYLE_LIST_EDIT = 1;
  public static final int STYLE_GRID = 16;
  public static final int STYLE_GRID_EDIT = 17;
  /**
   * Holds one of the STYLE_ constants and starts as STYLE_LIST (0).
   */
  private @StyleMode
  int styleMode = 0;

  /**
   * @param layoutResId The layout resource id of each item.
   * @param data        The initial data.
   */
  public LabelAdapter(int layoutResId, List<LabelDataBean> data) {
    super(layoutResId, data);
  }

  @Override
  protected void convert(BaseViewHolder helper, LabelDataBean item) {
    // 填充数据和关联事件
    helper.setText(R.id.tv_label_name, item.getLabelName())
        .setText(R.id.tv_label_time, item.getDate())
        .setText(R.id.tv_label_size, item.getWidth() + "*" + item.getHeight());
    ImageView iv = helper.getView(R.id.iv_label_icon);
    // The file is decoded at full size on every bind; if it can't be decoded, decodeFile returns
    // null and the icon is cleared.
    iv.setImageBitmap(BitmapFactory.decodeFile(item.getImgPath()));


    // The marker's selected state comes from the item's isLocalSelected flag.
    if (getStyleMode() == STYLE_LIST_EDIT || getStyleMode() == STYLE_GRID_EDIT) {
      // 启用多选样式
      helper.getView(R.id.iv_label_select).setVisibility(View.VISIBLE);
      helper.getView(R.id.iv_label_select).setSelected(item.isLocalSelected());
    } else {
      helper.getView(R.id.iv_label_select).setVisibility(View.GONE);
    }

    // The whole item and the marker both report as child clicks, so the host tells them apart by
    // view id.
    helper.addOnClickListener(R.id.root_item_label, R.id.iv_label_select);
  }

  public void setStyleMode(@StyleMode int mode) {
    styleMode = mode;
  }

  @StyleMode
  public int getStyleMode() {
    return styleMode;
  }
}
