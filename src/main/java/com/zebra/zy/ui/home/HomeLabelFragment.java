/*
 * Lists the saved labels from the database, newest first, and reruns the query whenever the search
 * text changes or the tab becomes visible. In list mode a tap on a row opens that label in the
 * editor at its stored width and height; in edit mode a tap toggles the row's selection flag on
 * its bean. Entering or leaving edit mode is posted as a FragmentLabelEditPopEvent so HomeActivity
 * can show or hide its edit bar. That bar answers with an ActivityLabelEditPopEvent, which deletes
 * or renames the selected labels; each change touches the file first, then the database row, then
 * leaves edit mode and reloads.
 */
package com.zebra.zy.ui.home;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.greendao.LabelDataBeanDao;
import com.mylhyl.circledialog.CircleDialog;
import com.zebra.dlabellib.file.FileManager;
import com.zebra.dlabellib.greeddao.LabelDataBean;
import com.zebra.dlabellib.utils.GreenDaoManager;
import com.zebra.zy.R;
import com.zebra.zy.base.BaseTabFragment;
import com.zebra.zy.event.ActivityLabelEditPopEvent;
import com.zebra.zy.event.FragmentLabelEditPopEvent;
import com.zebra.zy.helper.RxSchedulers;
import com.zebra.zy.ui.edit.LabelEditorActivity;
import com.zebra.zy.ui.home.adapter.LabelAdapter;
import com.zebra.zy.utils.Navigator;
import com.zebra.zy.utils.RxBusHelper;
import com.zebra.zy.utils.Utils;

import org.greenrobot.greendao.query.QueryBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Labels tab: the saved labels from the database, newest first, filtered by the search text. A tap
 * opens a label in the editor. In edit mode the rows are selected, and HomeActivity's edit bar
 * deletes or renames them, file and row together.
 */
public class HomeLabelFragment extends BaseTabFragment {

  /**
   * Key under which newInstance stores its parameter in the arguments.
   */
  public static final String TAG = "HomeLabelFragment";

  /**
   * Bound from fragment_home_label; they are null until the fragment's view is bound.
   */
  @BindView(R.id.rv_label_list)
  RecyclerView mRvLabelList;
  @BindView(R.id.iv_more_setting)
  ImageView mIvMoreSetting;
  @BindView(R.id.ll_label_search_bar)
  LinearLayout mLlLabelSearchBar;
  @BindView(R.id.rl_label_edit_bar)
  RelativeLayout mRlLabelEditBar;
  @BindView(R.id.et_label_content)
  EditText mEtLabel;
  @BindView(R.id.btn_all_select)
  TextView mBtnAllSelect;
  /**
   * Holds the rows and the list or edit style; selection lives in each row's localSelected flag,
   * not in the adapter.
   */
  private LabelAdapter mAdapter;

  public static HomeLabelFragment newInstance(String param1) {
    HomeLabelFragment fragment = new HomeLabelFragment();
    Bundle args = new Bundle();
    args.putString(TAG, param1);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_home_label;
  }

  @Override
  protected void initView() {
    // The list starts empty and is filled by loadLabels when the tab becomes visible.
    mAdapter = new LabelAdapter(R.layout.item_home_label, new ArrayList<>());
    mRvLabelList.setLayoutManager(new LinearLayoutManager(mContext));
    mRvLabelList.setAdapter(mAdapter);
    // In edit mode a click on any child view toggles the row; in list mode only the row's root
    // view opens the editor.
    mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
      LabelDataBean bean = mAdapter.getData().get(position);
      if (mAdapter.getStyleMode() == LabelAdapter.STYLE_LIST_EDIT) {
        bean.setLocalSelected(!bean.isLocalSelected());
        mAdapter.notifyItemChanged(position);
      } else if (view.getId() == R.id.root_item_label) {
        // Width and height are stored as text and must be plain integers here, or parseInt throws
        // NumberFormatException.
        Navigator.Edit.toLabelEditorActivity(mSupportActivity, bean.getLabelName(),
            Integer.parseInt(bean.getWidth()), Integer.parseInt(bean.getHeight()),
            LabelEditorActivity.TYPE_BACK_LOCAL, null, LabelEditorActivity.MODE_LABEL_SIMPLE);
      }
    });
    mEtLabel.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // Each edit of the search box reruns the query, so the list follows the text keystroke by
        // keystroke.
        loadLabels();
      }
    });
    // The subscription is kept in mDisposable with the fragment's other subscriptions.
    mDisposable.add(RxBusHelper.get().toObservable(ActivityLabelEditPopEvent.class)
        .compose(RxSchedulers.io_main())
        .subscribe(event -> {
          // If an event carries both flags, only the delete runs.
          if (event.isDelete()) {
            deleteSelected();
          } else if (event.isRename()) {
            renameSelected();
          }
        }));
  }

  /**
   * Runs on every show of the tab and on return from the editor, so saved changes appear.
   */
  @Override
  public void onSupportVisible() {
    super.onSupportVisible();
    loadLabels();
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    // Leaving the tab also takes HomeActivity's edit bar away.
    if (hidden && mAdapter.getStyleMode() == LabelAdapter.STYLE_LIST_EDIT) {
      setEditMode(false);
    }
  }

  @OnClick({R.id.iv_more_setting, R.id.btn_all_select, R.id.btn_edit_cancel})
  public void onViewClick(View view) {
    switch (view.getId()) {
      case R.id.iv_more_setting:
        setEditMode(true);
        break;
      case R.id.btn_all_select:
        // Selects every row, or clears them all when every row is already selected.
        boolean select = getSelected().size() < mAdapter.getData().size();
        // With 5 rows and 3 selected, 3 < 5 gives true and all 5 become selected; with all 5
        // selected it gives false and all are cleared. An empty list gives 0 < 0, false, and
        // changes nothing.
        for (LabelDataBean bean : mAdapter.getData()) {
          bean.setLocalSelected(select);
        }
        mAdapter.notifyDataSetChanged();
        break;
      case R.id.btn_edit_cancel:
        setEditMode(false);
        break;
      default:
        break;
    }
  }

  /**
   * The key is trimmed, so a search of only spaces lists every label. Otherwise it matches names
   * containing the key through SQL LIKE, where % or _ typed by the user also act as wildcards.
   */
  private void loadLabels() {
    String key = mEtLabel.getText().toString().trim();
    QueryBuilder<LabelDataBean> builder = GreenDaoManager.getInstance().getLabelDataBeanDao().queryBuilder();
    if (!TextUtils.isEmpty(key)) {
      builder.where(LabelDataBeanDao.Properties.LabelName.like("%" + key + "%"));
    }
    mAdapter.setNewData(builder.orderDesc(LabelDataBeanDao.Properties.LongDate).list());
  }

  private void setEditMode(boolean edit) {
    // Selections are cleared on leaving edit mode, so entering it again starts with nothing
    // selected.
    if (!edit) {
      for (LabelDataBean bean : mAdapter.getData()) {
        bean.setLocalSelected(false);
      }
    }
    mAdapter.setStyleMode(edit ? LabelAdapter.STYLE_LIST_EDIT : LabelAdapter.STYLE_LIST);
    mAdapter.notifyDataSetChanged();
    mLlLabelSearchBar.setVisibility(edit ? View.GONE : View.VISIBLE);
    mIvMoreSetting.setVisibility(edit ? View.GONE : View.VISIBLE);
    mRlLabelEditBar.setVisibility(edit ? View.VISIBLE : View.GONE);
    // HomeActivity shows or hides its edit bar in response to this event.
    RxBusHelper.get().post(new FragmentLabelEditPopEvent(edit, false, false));
  }

  /**
   * Rows come back in list order, that is, newest first.
   */
  private List<LabelDataBean> getSelected() {
    List<LabelDataBean> selected = new ArrayList<>();
    for (LabelDataBean bean : mAdapter.getData()) {
      if (bean.isLocalSelected()) {
        selected.add(bean);
      }
    }
    return selected;
  }

  private void deleteSelected() {
    List<LabelDataBean> selected = getSelected();
    // With nothing selected the delete does nothing and edit mode stays on.
    if (selected.isEmpty()) {
      return;
    }
    for (LabelDataBean bean : selected) {
      new File(bean.getFilePath()).delete();
    }
    // All selected rows are removed in one transaction after their files.
    GreenDaoManager.getInstance().getLabelDataBeanDao().deleteInTx(selected);
    setEditMode(false);
    loadLabels();
  }

  /**
   * Renames the one selected label. A name taken by another label asks first, as the editor does,
   * and covering it replaces that label's file and row.
   */
  private void renameSelected() {
    List<LabelDataBean> selected = getSelected();
    // Zero or several selected rows leave the rename without a dialog or a message.
    if (selected.size() != 1) {
      return;
    }
    LabelDataBean bean = selected.get(0);
    new CircleDialog.Builder()
        .setCanceledOnTouchOutside(false)
        .setCancelable(true)
        .setTitle(getString(R.string.label_name))
        .setInputText(bean.getLabelName())
        .setNegative(getString(R.string.cancel), null)
        .setPositiveInput(getString(R.string.confirm), (text, v) -> {
          // An empty name is refused with a toast.
          if (TextUtils.isEmpty(text)) {
            Utils.showToast(mContext, getString(R.string.hint20));
            return false;
          }
          // The new file goes in the label folder, named after the text with the .ddl extension.
          File target = new File(FileManager.get(mContext).getLabelPath(text + ".ddl"));
          // The comparison is exact, so the same name leaves edit mode without touching the file,
          // while a name that differs only in case or spaces goes on to the checks below.
          if (text.equals(bean.getLabelName())) {
            setEditMode(false);
          } else if (target.exists()) {
            new CircleDialog.Builder()
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .setTitle(getString(R.string.hints))
                .setText(getString(R.string.hint13))
                .setNegative(getString(R.string.cancel), null)
                .setPositive(getString(R.string.cover), v1 -> renameLabel(bean, text, target))
                .show(mSupportActivity.getSupportFragmentManager());
          } else {
            renameLabel(bean, text, target);
          }
          return true;
        })
        .show(mSupportActivity.getSupportFragmentManager());
  }

  private void renameLabel(LabelDataBean bean, String name, File target) {
    // If the file cannot be moved, the database is left alone and edit mode stays on.
    if (!new File(bean.getFilePath()).renameTo(target)) {
      Utils.showToast(mContext, getString(R.string.save_fail));
      return;
    }
    LabelDataBeanDao dao = GreenDaoManager.getInstance().getLabelDataBeanDao();
    // A covered label's row goes with its file.
    dao.deleteInTx(dao.queryBuilder().where(LabelDataBeanDao.Properties.LabelName.eq(name)).list());
    // The bean keeps its row, now updated with the new name and the new file's absolute path.
    bean.setLabelName(name);
    bean.setFilePath(target.getAbsolutePath());
    dao.update(bean);
    setEditMode(false);
    // Reloading shows the new name in its place within the current search.
    loadLabels();
  }
}
