/*
 * Lets the user edit the selected image element's tiling, its colour mode (original, shake or
 * colourful) and the four numbers behind those modes, and records each edit as an undoable
 * ImageChangeCommand. initViews must run before initParams: it fetches the image view and the
 * command manager from the parent AttributeFragment, and initParams then copies the image's
 * settings into fields and wires the step views and their edit dialogs. An edit first snapshots
 * the current fields into oldComandValue, then updates the fields, then executes a command that
 * carries both the new values and that snapshot. Undo events on the main thread copy a command's
 * state back into the fields and views without issuing a command.
 */
package com.zebra.zy.ui.edit.attribute;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zebra.dlabellib.utils.AppLog;
import com.zebra.dlableprinter.EventMessage;
import com.zebra.zy.R;
import com.zebra.zy.base.BaseBackFragment;
import com.zebra.zy.command.CommandManager;
import com.zebra.zy.command.ImageChangeCommand;
import com.zebra.zy.ui.edit.AttributeFragment;
import com.zebra.zy.utils.KeybordS;
import com.zebra.zy.utils.Utils;
import com.zebra.zy.widget.AddAndSubStepView;
import com.zebra.zy.widget.EditTextDialog;
import com.zebra.zy.widget.editview.MyImageView;

import me.yokeyword.fragmentation.anim.DefaultNoAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//图片参数设置
public class ImageFragment extends BaseBackFragment {

    /**
     * Key under which newInstance stores its string in the fragment arguments.
     */
    private static final String ARG_MENU = "arg_menu";

    /**
     * The element being edited, set in initViews; every command executed here targets it.
     */
    private MyImageView mMyImageView;
    private AttributeFragment mAttributeFragment;

    // 图片属性
    @BindView(R.id.ai_not_have)
    TextView mTvNotHave;
    /**
     * The no-tile and tile views form a pair; initTile keeps exactly one of them selected.
     */
    @BindView(R.id.ai_tile)
    TextView mTvTile;

    // 图片各种处理
    @BindView(R.id.tv_pic_original)
    TextView mTvOriginal;
    /**
     * The shake and colourful views are also clicked from code by the step listeners, which routes
     * numeric changes through onPictureParamClick.
     */
    @BindView(R.id.tv_picture_shake)
    TextView mTvShake;
    @BindView(R.id.tv_picture_colorful)
    TextView mTvColorful;


    /**
     * These panels are shown only for their matching colour mode: shake for 1 and colourful for 2.
     * initConfig hides both for mode 0.
     */
    @BindView(R.id.ll_pic_config_shake)
    View mLl_ShakeConfig;//抖动的配置
    @BindView(R.id.ll_pic_config_colorful)
    View mLl_colorfulConfig;//彩色的配置


    /**
     * The shake stepper feeds mode 1; the bright, contrast and saturation steppers feed mode 2.
     */
    @BindView(R.id.aasv_pic_shake)
    AddAndSubStepView aasv_pic_shake;
    @BindView(R.id.aasv_pic_bright)
    AddAndSubStepView aasv_pic_bright;
    @BindView(R.id.aasv_pic_contrast)
    AddAndSubStepView aasv_pic_contrast;
    @BindView(R.id.aasv_pic_satur)
    AddAndSubStepView aasv_pic_satur;
    //原始值
    //这个是属性
    private boolean tile;//是否平铺
    //其余的是处理类型
    private int mColorMode = 0;//0:原 , 1：抖动 ：2：彩色
    /**
     * These defaults are the same values initParams falls back to when the image reports 0.
     */
    private int mShakeValue = 100;
    private int mBrightValue = 0;
    private int mContrastValue = 25;
    private int mSaturValue = 50;
    /**
     * The state before a pending change, built with a null view and a null previous command. It is
     * null when no change is in progress. A step listener fills it and onPictureParamClick
     * consumes it, so the command's old state comes from before the number changed.
     */
    private ImageChangeCommand oldComandValue;

    /**
     * The command manager of the editor fragment; every change goes through its executeCommand.
     */
    private CommandManager cm;

    public ImageFragment() {
    }


    /**
     * Stores str in the arguments under ARG_MENU before the fragment is returned.
     */
    public static ImageFragment newInstance(String str) {
        Bundle args = new Bundle();
        args.putString(ARG_MENU, str);
        ImageFragment fragment = new ImageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_image_attributes;
    }


    @Override
    protected void initViews() {
        // The casts require the parent to be an AttributeFragment and the editor's current view to
        // be a MyImageView.
        mAttributeFragment = (AttributeFragment) getParentFragment();
        mMyImageView = (MyImageView) mAttributeFragment.getEditorFragment().getCurrentview();
        cm = mAttributeFragment.getEditorFragment().getCm();
    }

    @Override
    protected void initParams() {

        // The tile flag is copied as is, with no default applied.
        tile = mMyImageView.isIstile();

        mColorMode = mMyImageView.getColorMode();
        // A zero from the image counts as unset and is replaced by the default. For example, a
        // shake of 0 becomes 100, while 40 stays 40.
        mShakeValue = mMyImageView.getShakeValue() != 0 ? mMyImageView.getShakeValue() : 100;
        // Both branches yield the image's value here, so brightness is copied unchanged, zero
        // included.
        mBrightValue = mMyImageView.getBrightValue() != 0 ? mMyImageView.getBrightValue() : 0;
        mContrastValue = mMyImageView.getContrastValue() != 0 ? mMyImageView.getContrastValue() : 25;
        mSaturValue = mMyImageView.getSaturValue() != 0 ? mMyImageView.getSaturValue() : 50;


        aasv_pic_shake.setNum(mShakeValue);
        // The snapshot is taken before the field changes, and the shake view is then clicked so
        // the shake branch reuses it. For example, a step from 100 to 101 records 100 as the old
        // value and 101 as the new one.
        aasv_pic_shake.setOnNumChangeListener((view, oldValue, newNumber) -> {

            oldComandValue = new ImageChangeCommand(null, tile, mColorMode, mShakeValue, mBrightValue, mContrastValue, mSaturValue, null);
            mShakeValue = newNumber;
            view.setNum(mShakeValue);
            mTvShake.performClick();

        });
        // Tapping the count opens a dialog to type the shake value directly.
        aasv_pic_shake.getTvCount().setOnClickListener((view) -> {

            String currentValue = "" + mShakeValue;
            EditTextDialog dialog = new EditTextDialog(false);
            dialog.show(getActivity().getSupportFragmentManager());

            // Setup is posted so it runs after this click handler returns, once show has had a
            // chance to create the dialog's content.
            view.post(() -> {
                EditText mEditText = dialog.getEditText();
                // At most three characters, digits only, with no sign. parseInt therefore sees at
                // most "999" and cannot overflow.
                mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                mEditText.setText(currentValue);
                mEditText.setSelection(currentValue.length());
                dialog.setOnConfirmListener((dialogInput) -> {

                    // Empty input shows a hint and returns without touching any field or issuing a
                    // command.
                    if (TextUtils.isEmpty(dialogInput)) {
                        Utils.showToast(getContext(), getContext().getString(R.string.hint20));
                        return;
                    }
                    int newValue = Integer.parseInt(dialogInput);
                    // The value is clamped to 5..255. For example, "3" becomes 5 and "300" becomes
                    // 255.
                    if (newValue < 5) {
                        newValue = 5;
                    }
                    if (newValue > 255) {
                        newValue = 255;
                    }

                    oldComandValue = new ImageChangeCommand(null, tile, mColorMode, mShakeValue, mBrightValue, mContrastValue, mSaturValue, null);

                    mShakeValue = newValue;
                    // The assignments inside the arguments also update the fields: tiling is
                    // switched off and the mode is forced to shake (1).
                    cm.executeCommand(new ImageChangeCommand(mMyImageView, tile = false, mColorMode = 1, mShakeValue, mBrightValue, mContrastValue, mSaturValue, oldComandValue));
                    AppLog.d(oldComandValue.toStringOld());
                    // Clearing the snapshot makes the next direct click on a mode view take a
                    // fresh one.
                    oldComandValue = null;
                    // Only the tile views are redrawn here. The stepper is then set to the clamped
                    // value, so a typed 300 shows as 255.
                    initTile(tile);
                    aasv_pic_shake.setNum(mShakeValue);

                    KeybordS.closeKeyBoard2(getActivity());

                });
            });
        });


        aasv_pic_bright.setNum(mBrightValue);
        // This works like the shake stepper, but clicks the colourful view, so any brightness step
        // switches the mode to 2.
        aasv_pic_bright.setOnNumChangeListener((view, oldValue, newNumber) -> {
            oldComandValue = new ImageChangeCommand(null, tile, mColorMode, mShakeValue, mBrightValue, mContrastValue, mSaturValue, null);
            mBrightValue = newNumber;
            view.setNum(mBrightValue);
            mTvColorful.performClick();
        });
        aasv_pic_bright.getTvCount().setOnClickListener((view) -> {

            String currentValue = "" + mBrightValue;
            EditTextDialog dialog = new EditTextDialog(false);
            dialog.show(getActivity().getSupportFragmentManager());

            view.post(() -> {
                EditText mEditText = dialog.getEditText();
                // Four characters and a signed number type leave room for a minus sign plus three
                // digits, for example "-100".
                mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                mEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                mEditText.setText(currentValue);
                mEditText.setSelection(currentValue.length());
                dialog.setOnConfirmListener((dialogInput) -> {

                    if (TextUtils.isEmpty(dialogInput)) {
                        Utils.showToast(getContext(), getContext().getString(R.string.hint20));
                        return;
                    }
                    int newValue;
                    // Signed input can be a lone "-", which parseInt rejects; that case shows the
                    // same hint and changes nothing.
                    try {
                        newValue = Integer.parseInt(dialogInput);
                    } catch (NumberFormatException e) {
                        Utils.showToast(getContext(), getContext().getString(R.string.hint20));
                        return;
                    }
                    // Brightness is clamped to -100..100. For example, "-250" becomes -100.
                    if (newValue < -100) {
                        newValue = -100;
                    }
                    if (newValue > 100) {
                        newValue = 100;
                    }

                    oldComandValue = new ImageChangeCommand(null, tile, mColorMode, mShakeValue, mBrightValue, mContrastValue, mSaturValue, null);

                    mBrightValue = newValue;
                    // Tiling is forced off and the mode to colourful (2), the same as for a
                    // stepper change.
                    cm.executeCommand(new ImageChangeCommand(mMyImageView, tile = false, mColorMode = 2, mShakeValue, mBrightValue, mContrastValue, mSaturValue, oldComandValue));
                    AppLog.d(oldComandValue.toStringOld());
                    initTile(tile);
                    aasv_pic_bright.setNum(mBrightValue);
                    // The snapshot is cleared after use. initTile does not read it, so the order
                    // of these steps makes no difference here.
                    oldComandValue = null;
                    KeybordS.closeKeyBoard2(getActivity());

                });
            });
        });

        aasv_pic_contrast.setNum(mContrastValue);
        // A contrast step records the old state and then goes through the colourful branch, just
        // like brightness.
        aasv_pic_contrast.setOnNumChangeListener((view, oldValue, newNumber) -> {
            oldComandValue = new ImageChangeCommand(null, tile, mColorMode, mShakeValue, mBrightValue, mContrastValue, mSaturValue, null);
            mContrastValue = newNumber;
            view.setNum(mContrastValue);
            mTvColorful.performClick();

        });
        aasv_pic_contrast.getTvCount().setOnClickListener((view) -> {

            String currentValue = "" + mContrastValue;
            EditTextDialog dialog = new EditTextDialog(false);
            dialog.show(getActivity().getSupportFragmentManager());
            view.post(() -> {
                EditText mEditText = dialog.getEditText();
                // Contrast accepts up to three unsigned digits.
                mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                mEditText.setText(currentValue);
                mEditText.setSelection(currentValue.length());
                dialog.setOnConfirmListener((dialogInput) -> {

                    if (TextUtils.isEmpty(dialogInput)) {
                        Utils.showToast(getContext(), getContext().getString(R.string.hint20));
                        return;
                    }
                    int newValue = Integer.parseInt(dialogInput);
                    // Contrast is clamped to 0..100. For example, "250" becomes 100.
                    if (newValue < 0) {
                        newValue = 0;
                    }
                    if (newValue > 100) {
                        newValue = 100;
                    }

                    oldComandValue = new ImageChangeCommand(null, tile, mColorMode, mShakeValue, mBrightValue, mContrastValue, mSaturValue, null);

                    mContrastValue = newValue;
                    cm.executeCommand(new ImageChangeCommand(mMyImageView, tile = false, mColorMode = 2, mShakeValue, mBrightValue, mContrastValue, mSaturValue, oldComandValue));
                    AppLog.d(oldComandValue.toStringOld());
                    oldComandValue = null;
                    initTile(tile);
                    aasv_pic_contrast.setNum(mContrastValue);

                    KeybordS.closeKeyBoard2(getActivity());

                });
            });
        });


        aasv_pic_satur.setNum(mSaturValue);
        // A saturation step records the old state and then goes through the colourful branch, just
        // like brightness.
        aasv_pic_satur.setOnNumChangeListener((view, oldValue, newNumber) -> {
            oldComandValue = new ImageChangeCommand(null, tile, mColorMode, mShakeValue, mBrightValue, mContrastValue, mSaturValue, null);
            mSaturValue = newNumber;
            view.setNum(mSaturValue);
            mTvColorful.performClick();

        });
        aasv_pic_satur.getTvCount().setOnClickListener((view) -> {

            String currentValue = "" + mSaturValue;
            EditTextDialog dialog = new EditTextDialog(false);
            dialog.show(getActivity().getSupportFragmentManager());

            view.post(() -> {
                EditText mEditText = dialog.getEditText();
                // 首位不允许输入 "0" 或 "."
                mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3), new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        // The check applies only to text inserted at position 0. It compares the
                        // inserted text with "0" and "." and returns an empty string to drop it.
                        if (dstart == 0) {
                            if ("0".equals(source) || ".".equals(source)) {
                                return "";
                            }
                        }
                        // Returning null keeps the inserted text unchanged.
                        return null;
                    }
                }});
                mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                mEditText.setText(currentValue);
                mEditText.setSelection(currentValue.length());
                dialog.setOnConfirmListener((dialogInput) -> {

                    if (TextUtils.isEmpty(dialogInput)) {
                        Utils.showToast(getContext(), getContext().getString(R.string.hint20));
                        return;
                    }
                    int newValue = Integer.parseInt(dialogInput);
                    // Saturation is clamped to 0..100. For example, "150" becomes 100.
                    if (newValue < 0) {
                        newValue = 0;
                    }
                    if (newValue > 100) {
                        newValue = 100;
                    }

                    oldComandValue = new ImageChangeCommand(null, tile, mColorMode, mShakeValue, mBrightValue, mContrastValue, mSaturValue, null);

                    mSaturValue = newValue;
                    cm.executeCommand(new ImageChangeCommand(mMyImageView, tile = false, mColorMode = 2, mShakeValue, mBrightValue, mContrastValue, mSaturValue, oldComandValue));
                    AppLog.d(oldComandValue.toStringOld());
                    oldComandValue = null;
                    initTile(tile);
                    aasv_pic_satur.setNum(mSaturValue);

                    KeybordS.closeKeyBoard2(getActivity());

                });
            });
        });

        // Syncs the tile views and the mode views and panels with the loaded state once, after all
        // listeners are wired.
        initTile(tile);
        initConfig(mColorMode);

    }


    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        // 不实现返回动画
        return new DefaultNoAnimator();
    }

    /**
     * Each branch builds or reuses a snapshot, updates the fields and views, executes one command,
     * logs the old state and clears the snapshot.
     */
    @OnClick({R.id.ai_not_have, R.id.ai_tile, R.id.tv_pic_original, R.id.tv_picture_shake, R.id.tv_picture_colorful})
    public void onPictureParamClick(View v) {
        switch (v.getId()) {

            //图片属性
            case R.id.ai_not_have:

                // The no-tile branch always takes a fresh snapshot, overwriting any pending one.
                oldComandValue = new ImageChangeCommand(null, tile, mColorMode, mShakeValue, mBrightValue, mContrastValue, mSaturValue, null);

                initTile(false);
                // Only tiling changes here; the colour mode and the four values are passed through
                // as they are.
                cm.executeCommand(new ImageChangeCommand(mMyImageView, tile = false, mColorMode, mShakeValue, mBrightValue, mContrastValue, mSaturValue, oldComandValue));

                AppLog.d(oldComandValue.toStringOld());
                oldComandValue = null;

                break;
            case R.id.ai_tile:

                // The tile branch mirrors the no-tile branch with tiling switched on.
                oldComandValue = new ImageChangeCommand(null, tile, mColorMode, mShakeValue, mBrightValue, mContrastValue, mSaturValue, null);

                initTile(true);
                cm.executeCommand(new ImageChangeCommand(mMyImageView, tile = true, mColorMode, mShakeValue, mBrightValue, mContrastValue, mSaturValue, oldComandValue));

                AppLog.d(oldComandValue.toStringOld());
                oldComandValue = null;

                break;

            //图片颜色处理
            case R.id.tv_pic_original:

                // Choosing original always starts from a fresh snapshot; initConfig(0) hides both
                // config panels.
                oldComandValue = new ImageChangeCommand(null, tile, mColorMode, mShakeValue, mBrightValue, mContrastValue, mSaturValue, null);

                mColorMode = 0;
                initConfig(0);
                cm.executeCommand(new ImageChangeCommand(mMyImageView, tile, mColorMode, mShakeValue, mBrightValue, mContrastValue, mSaturValue, oldComandValue));

                AppLog.d(oldComandValue.toStringOld());
                oldComandValue = null;

                break;
            case R.id.tv_picture_shake:

                // 数值调节时已记录了旧状态
                if (oldComandValue == null) {
                    oldComandValue = new ImageChangeCommand(null, tile, mColorMode, mShakeValue, mBrightValue, mContrastValue, mSaturValue, null);
                }

                // Setting the mode before building the command makes the command carry mode 1
                // together with the current values.
                mColorMode = 1;
                initConfig(1);
                cm.executeCommand(new ImageChangeCommand(mMyImageView, tile, mColorMode, mShakeValue, mBrightValue, mContrastValue, mSaturValue, oldComandValue));


                AppLog.d(oldComandValue.toStringOld());
                oldComandValue = null;

                break;
            case R.id.tv_picture_colorful:

                // 数值调节时已记录了旧状态
                if (oldComandValue == null) {
                    oldComandValue = new ImageChangeCommand(null, tile, mColorMode, mShakeValue, mBrightValue, mContrastValue, mSaturValue, null);
                }

                // The command carries mode 2 together with the current brightness, contrast and
                // saturation.
                mColorMode = 2;
                initConfig(2);
                cm.executeCommand(new ImageChangeCommand(mMyImageView, tile, mColorMode, mShakeValue, mBrightValue, mContrastValue, mSaturValue, oldComandValue));

                AppLog.d(oldComandValue.toStringOld());
                oldComandValue = null;

                break;

        }
    }

    //==============   图片撤回处理
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageUndoChange(EventMessage<ImageChangeCommand> eventMessage) {
        // Only events of type image_mode are handled here. The fields and the selection views are
        // reset from the command's state without issuing a new command.
        if (eventMessage.getType() == EventMessage.image_mode) {

            // The command from the event supplies every value restored below.
            ImageChangeCommand command = eventMessage.getData();

            tile = command.isTile();
            initTile(tile);

            // The mode defaults to 0, and the checks run in order. If none of the three flags is
            // set, the mode stays original.
            mColorMode = 0;
            if (command.isOriginal()) {
                mColorMode = 0;
            } else if (command.isShake()) {
                mColorMode = 1;
            } else if (command.isColorful()) {
                mColorMode = 2;
            }
            initConfig(mColorMode);

            // The fields are updated along with the steppers, so the snapshot taken by the next
            // edit matches the restored state.
            mShakeValue = command.getShakeValue();
            aasv_pic_shake.setNum(mShakeValue);

            mBrightValue = command.getBrightValue();
            aasv_pic_bright.setNum(mBrightValue);

            mContrastValue = command.getContrastValue();
            aasv_pic_contrast.setNum(mContrastValue);

            mSaturValue = command.getSaturValue();
            aasv_pic_satur.setNum(mSaturValue);

        }
    }


    /**
     * 初始化平铺效果
     */
    private void initTile(boolean isTile) {
        // true selects the tile view and false selects the no-tile view; the other view is always
        // deselected.
        if (isTile) {
            mTvTile.setSelected(true);
            mTvNotHave.setSelected(false);
        } else {
            mTvNotHave.setSelected(true);
            mTvTile.setSelected(false);
        }
    }


    /**
     * 初始化项目配置
     */
    private void initConfig(int position) {
        // Positions 0, 1 and 2 select the matching mode view and show at most one config panel.
        // Any other value leaves all views unchanged.
        if (position == 0) {
            mTvOriginal.setSelected(true);
            mTvShake.setSelected(false);
            mTvColorful.setSelected(false);

            mLl_ShakeConfig.setVisibility(View.GONE);
            mLl_colorfulConfig.setVisibility(View.GONE);
        } else if (position == 1) {
            mTvOriginal.setSelected(false);
            mTvShake.setSelected(true);
            mTvColorful.setSelected(false);

            mLl_ShakeConfig.setVisibility(View.VISIBLE);
            mLl_colorfulConfig.setVisibility(View.GONE);
        } else if (position == 2) {
            mTvOriginal.setSelected(false);
            mTvShake.setSelected(false);
            mTvColorful.setSelected(true);

            mLl_ShakeConfig.setVisibility(View.GONE);
            mLl_colorfulConfig.setVisibility(View.VISIBLE);
        }
    }

}
