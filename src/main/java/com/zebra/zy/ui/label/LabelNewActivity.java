/*
 * Collects the settings for a new label (name, size, rank, space, optional background image) and
 * opens the label editor with them. afterCreate builds a free default name, creates the background
 * popup once and sets up the number controls. The popup starts the image picker, whose result goes
 * through onActivityResult and, before Android 11, through a crop step that writes into the file
 * chosen when the popup was tapped. createLabel checks the input, saves the sizes and background
 * path to preferences, opens the editor in simple or background mode depending on whether bgPath
 * is set, and then finishes.
 */
package com.zebra.zy.ui.label;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.zebra.dlabellib.file.FileManager;
import com.zebra.dlabellib.utils.PreferenceUtils;
import com.zebra.zy.R;
import com.zebra.zy.base.BaseActivity;
import com.zebra.zy.ui.edit.LabelEditorActivity;
import com.zebra.zy.utils.ExcelParseUtil;
import com.zebra.zy.utils.FileOperations;
import com.zebra.zy.utils.GetImagePath;
import com.zebra.zy.utils.KeybordS;
import com.zebra.zy.utils.Navigator;
import com.zebra.zy.utils.Utils;
import com.zebra.zy.widget.CircleAddAndSubView;
import com.zebra.zy.widget.EasyTitleBar.TitleBar;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.List;

public class LabelNewActivity extends BaseActivity {
    private static final String ARG_SHOW_TEXT = "text";
    /**
     * The request codes let onActivityResult tell apart the crop, picker and content-pick results.
     */
    private static final int RESULT_REQUEST_CODE = 150;
    private static final int IMAGE_REQUEST_CODE = 153;
    private static final int SELECT_PIC_N = 152;
    private static final int REQ_BACKGROUND = 0x100;

    private Uri imageUri;
    /**
     * Path of the crop output file; it is chosen when "set background" is tapped and becomes
     * bgPath when the crop returns.
     */
    private String filename;
    // 标签默认名称
    private String mDefaultLabelName;
    // 标签名称
    private String mLabelname;
    private String bgName;
    private String showBgName;
    /**
     * Background image path; null or empty means no background, and createLabel then opens the
     * editor in simple mode.
     */
    private String bgPath;

    /**
     * Minimum time in milliseconds between two accepted taps on the create button.
     */
    public static final long TIME_INTERVAL = 2000;// # 两次按键最短间隔
    @BindView(R.id.fs_more_setting_ll)
    LinearLayout llMore;
    @BindView(R.id.fs_more_setting)
    TextView buttonMore;
    @BindView(R.id.button_create)
    Button buttonCreate;
    @BindView(R.id.newlabel_titleBar)
    TitleBar mEasyTitleBar;
    @BindView(R.id.aasv_width)
    CircleAddAndSubView mAasvLabelWidth;
    @BindView(R.id.aasv_height)
    CircleAddAndSubView mAasvLabelHeight;
    @BindView(R.id.ass_num_rank)
    CircleAddAndSubView assRank;
    @BindView(R.id.ass_num_space)
    CircleAddAndSubView assSpace;
    @BindView(R.id.ll_space)
    LinearLayout llSpace;

    @BindView(R.id.et_labelname)
    EditText mEtLabelName;
    @BindView(R.id.btn_select_bg)
    TextView mBtnLabelBg;
    private long mLastClickTime = 0;
    private int labelWidth;
    private int labelHeight;

    private PopupWindow popupWindow;
    private View mContentView;

    @Override
    protected boolean setupRenderFinishListener() {
        KeybordS.showKeyBoard2(mEtLabelName);
        return false;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        String labelPath = FileManager.get(mContext).getLabelPath();
        File[] res = FileOperations.getTypeFile(labelPath, ".ddl");
        int count = 1;
        // Tries "<create_new_label><count>.ddl" from count 1 upward and stops at the first name
        // not on disk, or once count passes the number of .ddl files. For example, with two .ddl
        // files named 1 and 2, count goes 1 → 2 → 3, and at 3 > 2 the loop stops, giving name 3.
        // The bound limits the loop to at most one pass more than the file count.
        while (new File(labelPath + getString(R.string.create_new_label) + count + ".ddl").exists()) {
            count++;
            if (count > res.length) {
                break;
            }
        }
        mDefaultLabelName = getString(R.string.create_new_label) + count;
        // These starting sizes match the values put into the width and height controls in
        // initParams.
        labelWidth = 40;
        labelHeight = 30;
        mLabelname = mDefaultLabelName;
        mEasyTitleBar.getBackLayout().setOnClickListener((v) -> finish());
        showPopwindow();
        initParams();
    }

    private void initParams() {
        // 初始化数值
        assRank.setNum(1);
        assSpace.setNum(2);
        llSpace.setVisibility(View.GONE);

        // Keeps the space value inside 1..10 by writing the limit back into the control.
        assSpace.setOnNumChangeListener((view, oldNum, newNum) -> {
            if (newNum <= 1) {
                view.setNum(1);
            } else if (newNum >= 10) {
                view.setNum(10);
            }
        });
        // Keeps the rank inside 1..10; the space row is shown only when the rank is 2 or more and
        // is hidden again when it drops to 1.
        assRank.setOnNumChangeListener((view, oldNum, newNum) -> {
            if (newNum <= 1) {
                view.setNum(1);
                llSpace.setVisibility(View.GONE);
            } else if (newNum >= 10) {
                view.setNum(10);
            }
            if (newNum >= 2) {
                llSpace.setVisibility(View.VISIBLE);
            }
        });
        mAasvLabelWidth.setNum(40);
        mAasvLabelHeight.setNum(30);
        // Mirrors the controls into the fields; createLabel reads the controls again before using
        // the values.
        mAasvLabelWidth.setOnNumChangeListener((view, oldNum, newNum) -> {
            labelWidth = newNum;
        });
        mAasvLabelHeight.setOnNumChangeListener((view, oldNum, newNum) -> {
            labelHeight = newNum;
        });
    }

    @OnFocusChange(R.id.et_labelname)
    public void onEditFocusChange(View v, boolean hasFocus) {
        // 修改默认标签名称
        int id = v.getId();
        if(id == R.id.et_labelname) {
            // On focus, the untouched default name is cleared so the user can type at once; on
            // losing focus, an empty field gets the default back.
            if (hasFocus) {
                if (mDefaultLabelName.equals(mEtLabelName.getText().toString())) {
                    mEtLabelName.setText("");
                }
            } else {
                if (mEtLabelName.getText().toString().length() == 0) {
                    mEtLabelName.setText(mDefaultLabelName);
                }
            }
        }
    }

    @OnClick(R.id.button_create)
    void createLabel() {
        long currentTime = System.currentTimeMillis();
        // Taps within TIME_INTERVAL of the last accepted tap are ignored. The time is not recorded
        // when the empty-name check returns early.
        if ((currentTime - mLastClickTime) > TIME_INTERVAL) {
            int width = mAasvLabelWidth.getNum();
            int height = mAasvLabelHeight.getNum();
            mLabelname = mEtLabelName.getText().toString().trim();
            if (TextUtils.isEmpty(mLabelname)) {
                Utils.showToast(LabelNewActivity.this, getString(R.string.hint1));
                return;
            }

            if (mLabelname == null || mLabelname.length() == 0) {
                mLabelname = mDefaultLabelName;
            }

            // Both sides must be in 9..190; for example, width 8 shows toast12 and height 200
            // shows toast2, and neither leaves the screen.
            if (width < 9 || height < 9) {
                Utils.showToast(LabelNewActivity.this, getString(R.string.toast12));
            } else if (width > 190 || height > 190) {
                Utils.showToast(LabelNewActivity.this, getString(R.string.toast2));
            } else {
                // Clears the shared Excel state before the new label's settings are stored.
                ExcelParseUtil.clearNormalExcel();
                PreferenceUtils.setString(this, "labelwidth", width + "");
                PreferenceUtils.setString(this, "labelheight", height + "");
                PreferenceUtils.setString(this, "rank", assRank.getNum() + "");
                PreferenceUtils.setString(this, "space", assSpace.getNum() + "");

                // The seconds timestamp makes the key "labelbg" + name + ts unique for each
                // creation. labelbg_suffix records that suffix so onActivityResult can later store
                // a background under the same key.
                long ts = System.currentTimeMillis() / 1000;
                PreferenceUtils.setString(this, "labelbg_suffix", mLabelname + ts);
                PreferenceUtils.setString(this, "labelbg" + mLabelname + ts, bgPath);
                labelWidth = mAasvLabelWidth.getNum();
                labelHeight = mAasvLabelHeight.getNum();
                // An empty bgPath means no background was chosen or it was removed, so the editor
                // opens in simple mode.
                if (TextUtils.isEmpty(bgPath)) {
                    Navigator.Edit.toLabelEditorActivity(this, mLabelname, labelWidth, labelHeight, 0, null, LabelEditorActivity.MODE_LABEL_SIMPLE);
                } else {
                    Navigator.Edit.toLabelEditorActivity(this, mLabelname, labelWidth, labelHeight, 0, bgPath, LabelEditorActivity.MODE_LABEL_BACKGROUND);
                }
                LabelNewActivity.this.finish();

            }
            mLastClickTime = currentTime;
        }

        // Reached on ignored taps and on size errors too, but not after the empty-name return.
        KeybordS.closeKeyBoard2(this);
    }

    @OnClick(R.id.btn_select_bg)
    void setBg() {
        openPopWindow();
    }

    private void showPopwindow() {
        // The popup is built once in afterCreate and reused each time the background button is
        // tapped.
        mContentView = LayoutInflater.from(LabelNewActivity.this).inflate(R.layout.pop_bg, null);
        // 创建一个PopuWidow对象
        popupWindow = new PopupWindow(mContentView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // 使其聚集
        popupWindow.setFocusable(true);
        // 设置允许在外点击消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置允许在外点击消失
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);

        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);

        TextView cancel = (TextView) mContentView.findViewById(R.id.pop_bg_cancel);
        TextView setBg = (TextView) mContentView.findViewById(R.id.pop_tv_setbg);
        TextView removeBg = (TextView) mContentView.findViewById(R.id.pop_tv_removebg);

        cancel.setOnClickListener((v) -> {
            closePopWindow();
        });

        setBg.setOnClickListener((v) -> {
            // Chooses the crop output file, bg_<seconds>.png in the image folder, before the
            // picker starts. imageUri points at that file and startPhotoZoom uses it as the crop
            // output.
            filename = FileManager.get(mContext).getImgPath("bg_" + System.currentTimeMillis() / 1000 + ".png");
            File imgFile = new File(filename);
            imageUri = Uri.fromFile(imgFile);
            bgName = filename;
            showBgName = imgFile.getName();

            // 选择图片
            Navigator.Media.toImagePicker(this, 1, REQ_BACKGROUND);
            closePopWindow();
        });

        removeBg.setOnClickListener((v) -> {
            // 移出背景
            mBtnLabelBg.setText("");
            // Clearing bgPath here makes createLabel fall back to simple mode.
            mBtnLabelBg.setHint(getString(R.string.label_new_background));
            bgPath = "";
            closePopWindow();
        });

        // Restores full brightness however the popup closes, including by a touch outside it.
        popupWindow.setOnDismissListener(() -> {
            Utils.setBackgroundAlpha(LabelNewActivity.this, 1f);
        });
    }

    private void openPopWindow() {
        //关闭键盘
        KeybordS.closeKeyBoard2(this);
        // Dims the activity to half opacity while the popup is shown; closePopWindow and the
        // dismiss listener undo this.
        Utils.setBackgroundAlpha(LabelNewActivity.this, 0.5f);
        // 设置Poppupwindow显示的位置
        popupWindow.showAtLocation(mBtnLabelBg, Gravity.BOTTOM, 0, 0);
    }

    public void closePopWindow() {
        Utils.setBackgroundAlpha(LabelNewActivity.this, 1f);
        // 让poppupwindow消失
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private void xiangce(File imgFile) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        if (Build.VERSION.SDK_INT >= 24) {
            Uri imageUri = FileProvider.getUriForFile(LabelNewActivity.this, getPackageName() + ".fileprovider", imgFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(intent, SELECT_PIC_N);
        } else {
            startActivityForResult(intent, IMAGE_REQUEST_CODE);
        }
    }

    public void startPhotoZoom(Uri uri) {

        // With a null uri nothing is launched and bgPath stays as it was.
        if (uri == null) {
            return;
        }

        Intent intent = new Intent("com.android.camera.action.CROP");

        // From API 24 the content URI is passed on with read and write grants. Older versions
        // resolve the real path and pass a file URI instead.
        if (Build.VERSION.SDK_INT >= 24) {
            intent.setDataAndType(uri, "image/*");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            intent.putExtra("noFaceDetection", false);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            String path = GetImagePath.getPath(this,uri );
            intent.setDataAndType(Uri.fromFile(new File(path)), "image/*");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        }

        intent.putExtra("crop", "true");

        // With return-data false the crop result is written to imageUri rather than returned in
        // the Intent.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, RESULT_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed result leaves bgPath and the button text unchanged.
        if (resultCode != RESULT_OK)
            return;

        switch (requestCode) {
            case SELECT_PIC_N:
                Uri uri = data.getData();
                // Turns the picked content URI into a file path, then into this app's FileProvider
                // URI, so the crop activity can read it.
                File out = new File(GetImagePath.getPath(this, uri));
                Uri outUri = FileProvider.getUriForFile(LabelNewActivity.this, getPackageName() + ".fileprovider", out);
                startPhotoZoom(outUri);
                break;
            case RESULT_REQUEST_CODE:
                // The cropped image was written to filename (imageUri).
                bgPath = filename;
                showBgName = new File(bgPath).getName();
                mBtnLabelBg.setText(showBgName);
                break;
            case REQ_BACKGROUND:
                if (data == null) return;
                List<String> paths = Matisse.obtainPathResult(data);
                Matisse.obtainResult(data);
                bgPath = paths.get(0);
                // Before Android 11 the picked image is cropped, and the crop result later
                // replaces bgPath with the crop file. From Android 11 the picked path is used as
                // is.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    if (!TextUtils.isEmpty(bgPath)) {
                        File file = new File(bgPath);
                        if (file.exists()) {
                            Uri fromFile = Build.VERSION.SDK_INT >= 24
                                    ? FileProvider.getUriForFile(LabelNewActivity.this, getPackageName() + ".fileprovider", file)
                                    : Uri.fromFile(file);
                            startPhotoZoom(fromFile);
                        }
                    }
                } else {
                    // 安卓11及以上：按当前标签后缀保存背景路径
                    String label = PreferenceUtils.getString(mContext, "labelbg_suffix", "_");
                    PreferenceUtils.setString(mContext, "labelbg" + label, bgPath);
                }

                // The button shows the picked file's name right away; before Android 11 it changes
                // to the crop file's name once the crop returns.
                File file = new File(bgPath);
                showBgName = file.getName();
                mBtnLabelBg.setText(showBgName);

                break;
        }
    }

    public void openLabelFragment() {
        // Finishes with result code 2 for whichever screen started this one.
        setResult(2);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_label_new;
    }
}
