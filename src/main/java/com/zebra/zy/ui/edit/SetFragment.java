/*
 * Shows and edits the print settings of the label open in the parent LabelEditorFragment: name,
 * width and height, paper type, direction, the rank, space and gap counters, density, speed and
 * background image. initViews gets the parent, builds the background popup and attaches the
 * counter listeners. initParams then fills every control from PreferenceUtils, and it needs the
 * parent reference that initViews sets, so initViews must run first. Each click or picker handler
 * writes its choice straight back to the same preference keys, and name, size and background
 * changes are also passed to the parent fragment. An RxBus subscription and an EventBus handler
 * refresh the name and background text when other code changes them.
 */
package com.zebra.zy.ui.edit;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.mylhyl.circledialog.BaseCircleDialog;
import com.mylhyl.circledialog.CircleDialog;
import com.zebra.dlabellib.file.FileManager;
import com.zebra.dlabellib.utils.AppLog;
import com.zebra.dlabellib.utils.PreferenceUtils;
import com.zebra.dlableprinter.EventMessage;
import com.zebra.zy.R;
import com.zebra.zy.base.BaseBackFragment;
import com.zebra.zy.utils.KeybordS;
import com.zebra.zy.utils.RxBusHelper;
import com.zebra.zy.utils.Utils;
import com.zebra.zy.widget.AddAndSubView;
import com.zebra.zy.widget.EditTextDialog;

import java.util.ArrayList;

import me.yokeyword.fragmentation.anim.DefaultNoAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SetFragment extends BaseBackFragment {

    /**
     * Bundle key under which newInstance stores its argument; onCreate reads it back into mMenu.
     */
    private static final String ARG_MENU = "arg_menu";

    private View mContentView;
    /**
     * Background-options popup, built once by showPopwindow3 from initViews and then reused by
     * openPopWindow and closePopWindow.
     */
    private PopupWindow popupWindow3;

    private String mMenu;
    /**
     * Current values as displayed. The name comes from the parent fragment or the rename dialog.
     * Width, height, rank and space are the string forms kept in preferences, with width and
     * height in millimetres and no unit.
     */
    private String name;
    private String width;
    private String height;
    private String rank;
    private String space;
    /**
     * Background text read from the preference key made of labelbg plus the stored suffix; an
     * empty value means no background, and the hint is shown instead.
     */
    private String bg;

    /**
     * The three paper-type views, filled by addView; changeSelected walks this list so that only
     * the tapped one is selected.
     */
    private ArrayList<View> mViewList = new ArrayList<>();
    /**
     * Speed labels in picker order. The speed preference stores an index into this list, so index
     * 3 shows 127mm/s.
     */
    private ArrayList<String> speeds = new ArrayList<>();
    /**
     * Density labels 0 to 15. The density preference is also an index, and here the index equals
     * the number shown.
     */
    private ArrayList<String> mDensitys = new ArrayList<>();

    @BindView(R.id.fvs_clearance_paper)
    TextView mClearance_paper;
    @BindView(R.id.fvs_continuous_paper)
    TextView mContinuous_paper;
    @BindView(R.id.fvs_black_paper)
    TextView mBlack_paper;
    @BindView(R.id.fvs_forward_direction)
    TextView mForward_direction;
    @BindView(R.id.fvs_reverse_direction)
    TextView mReverse_direction;
    @BindView(R.id.paper_name)
    TextView tvName;
    @BindView(R.id.paper_width)
    TextView tvWidth;
    @BindView(R.id.paper_height)
    TextView tvHeight;
    @BindView(R.id.ass_rank)
    AddAndSubView assRank;
    @BindView(R.id.ass_gap)
    AddAndSubView assGap;
    @BindView(R.id.tv_gap)
    TextView tvGap;
    @BindView(R.id.ass_space)
    AddAndSubView assSpace;
    @BindView(R.id.tv_densitys)
    TextView tvDensity;
    @BindView(R.id.tv_speed)
    TextView tvSpeed;
    @BindView(R.id.tv_bg)
    TextView tvBg;
    @BindView(R.id.tv_space)
    TextView tvspace;

    private int paper_type;//0断纸 1连续 2 标黑
    private int dorection;//0正 1反
    /**
     * Picker positions, not raw values, kept so that the next picker opens on the current choice.
     */
    private int mDensity;
    private int mSpeed;

    /**
     * The parent fragment, cast in initViews; every change that must reach the label being edited
     * goes through it.
     */
    LabelEditorFragment m_EditorFragment;

    /**
     * Creates the fragment with its one string argument stored in the Bundle, which onCreate reads
     * back.
     */
    public static SetFragment newInstance(String param1) {
        Bundle args = new Bundle();
        args.putString(ARG_MENU, param1);
        SetFragment fragment = new SetFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments can be absent, in which case mMenu stays null.
        Bundle args = getArguments();
        if (args != null)
            mMenu = args.getString(ARG_MENU);
    }


    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultNoAnimator();
    }

    @Override
    protected void afterCreate(Bundle saveInstanceState) {
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_setting_layout;
    }

    @Override
    protected void initViews() {
        // Must run before initParams, which reads the name and pushes edits through this
        // reference. The cast throws ClassCastException if the parent is of another type.
        m_EditorFragment = (LabelEditorFragment) getParentFragment();
        // The popup is built once here, so each tap on the background row only has to show it.
        showPopwindow3();

        // Clamps the rank to 1..10, writes the clamped value back to the counter, and shows the
        // space counter and its label only when the rank is at least 2. For example, a step to 11
        // stores 10, and a step to 0 stores 1 and hides the space controls.
        assRank.setOnNumChangeListener((view, oldNum, newNum) -> {
            if (newNum <= 1) {
                newNum = 1;
                assSpace.setVisibility(View.GONE);
                tvspace.setVisibility(View.GONE);
            } else {
                if (newNum >= 10)
                    newNum = 10;
            }
            if (newNum >= 2) {
                assSpace.setVisibility(View.VISIBLE);
                tvspace.setVisibility(View.VISIBLE);
            }
            assRank.setNum(newNum);
            // Stored as a string because initParams reads rank with getString and then parses it.
            PreferenceUtils.setString(getContext(), "rank", newNum + "");
        });
        // Space is clamped to 1..10 in the same way and stored as a string under space.
        assSpace.setOnNumChangeListener((view, oldNum, newNum) -> {
            if (newNum <= 1) {
                newNum = 1;
            } else {
                if (newNum >= 10)
                    newNum = 10;
            }
            assSpace.setNum(newNum);
            PreferenceUtils.setString(getContext(), "space", newNum + "");
        });
        // Gap may be 0 and is clamped to 0..10. Unlike rank and space, it is stored as an int,
        // matching the getInt read in initParams.
        assGap.setOnNumChangeListener((view, oldNum, newNum) -> {
            if (newNum <= 0) {
                newNum = 0;
            } else {
                if (newNum >= 10)
                    newNum = 10;
            }
            assGap.setNum(newNum);
            PreferenceUtils.setInt(getContext(), "gap", newNum);
        });

        // Keeps the name row in step when the parent announces a rename; the subscription is
        // collected in mDisposable.
        mDisposable.add(RxBusHelper.get().toObservable(LabelEditorFragment.LabelEditNameChange.class)
                .subscribe(d -> {
                    name = d.changedName;
                    // tvName becomes null once the view binding is cleared, so an event that
                    // arrives after that only updates the field.
                    if (tvName != null) {
                        tvName.setText(name);
                    }
                }, AppLog::wtf)
        );
    }

    /**
     * Fills the paper-type list and the speed and density label lists. initParams calls it before
     * any index lookup, because the get calls there would throw on empty lists.
     */
    private void addView() {
        mViewList.add(mClearance_paper);
        mViewList.add(mContinuous_paper);
        mViewList.add(mBlack_paper);
        speeds.add("50mm/s");
        speeds.add("75mm/s");
        speeds.add("100mm/s");
        speeds.add("127mm/s");
        speeds.add("150mm/s");
        speeds.add("200mm/s");
        mDensitys.add("0");
        mDensitys.add("1");
        mDensitys.add("2");
        mDensitys.add("3");
        mDensitys.add("4");
        mDensitys.add("5");
        mDensitys.add("6");
        mDensitys.add("7");
        mDensitys.add("8");
        mDensitys.add("9");
        mDensitys.add("10");
        mDensitys.add("11");
        mDensitys.add("12");
        mDensitys.add("13");
        mDensitys.add("14");
        mDensitys.add("15");
    }

    @Override
    protected void initParams() {
        addView();
        name = m_EditorFragment.getName();

        // The suffix selects which stored background belongs to the current label. setName
        // replaces it with the new name plus a seconds value; for example, name A at 1000 s gives
        // suffix A1000 and key labelbgA1000.
        String bg_suffix = PreferenceUtils.getString(mContext, "labelbg_suffix", "_");
        width = PreferenceUtils.getString(getContext(), "labelwidth", "40");
        height = PreferenceUtils.getString(getContext(), "labelheight", "30");
        rank = PreferenceUtils.getString(getContext(), "rank", "1");
        space = PreferenceUtils.getString(getContext(), "space", "2");

        tvName.setText(name);
        tvHeight.setText(height + "mm");
        tvWidth.setText(width + "mm");
        // parseInt throws NumberFormatException if the stored rank is not a number; the rank
        // listener stores only digits.
        int rank_i = Integer.parseInt(rank);
        assRank.setNum(rank_i);
        assSpace.setNum(Integer.parseInt(space));
        assGap.setNum(PreferenceUtils.getInt(getContext(), "gap", 2));
        // The space controls are hidden for a rank of 1, mirroring the rank listener.
        assSpace.setVisibility(rank_i > 1 ? View.VISIBLE : View.GONE);
        tvspace.setVisibility(rank_i > 1 ? View.VISIBLE : View.GONE);

        paper_type = PreferenceUtils.getInt(getContext(), "papertype", 0);       //0断纸 1连续纸
        // Only continuous paper hides the gap controls. Types 0 and 2 keep the layout's own
        // visibility, and any other stored value selects no paper view.
        switch (paper_type) {
            case 0:
                changeSelected(mClearance_paper);
                break;
            case 1:
                changeSelected(mContinuous_paper);
                assGap.setVisibility(View.GONE);
                tvGap.setVisibility(View.GONE);
                break;
            case 2:
                changeSelected(mBlack_paper);
                break;
        }

        dorection = PreferenceUtils.getInt(getContext(), "dorection", 0);       //0正 1反
        // Only the matching view is selected; the other keeps its layout state.
        if (dorection == 0)
            mForward_direction.setSelected(true);
        else
            mReverse_direction.setSelected(true);

        mDensity = PreferenceUtils.getInt(getContext(), "density", 8);
        // Index lookup, so the stored value must lie in 0..15; the default 8 shows 8.
        tvDensity.setText(mDensitys.get(mDensity));

        mSpeed = PreferenceUtils.getInt(getContext(), "speed", 3);
        // The default index 3 shows 127mm/s; the stored index must lie in 0..5.
        tvSpeed.setText(speeds.get(mSpeed));

        // The key is labelbg plus the suffix read above; with no saved suffix it is labelbg_.
        bg = PreferenceUtils.getString(getContext(), "labelbg" + bg_suffix, "");
        if (TextUtils.isEmpty(bg))
            tvBg.setText(getString(R.string.hint2));
        else
            tvBg.setText(bg);
    }

    /**
     * The clearance and black paper handlers show the gap controls and the continuous handler
     * hides them. Each handler stores 0, 2 or 1 respectively under papertype.
     */
    @OnClick({R.id.fvs_clearance_paper})
    void clearancePaper(View view) {
        changeSelected(view);
        assGap.setVisibility(View.VISIBLE);
        tvGap.setVisibility(View.VISIBLE);
        PreferenceUtils.setInt(getContext(), "papertype", 0);
    }

    @OnClick({R.id.fvs_continuous_paper})
    void continuousPaper(View view) {
        changeSelected(view);
        assGap.setVisibility(View.GONE);
        tvGap.setVisibility(View.GONE);
        PreferenceUtils.setInt(getContext(), "papertype", 1);
    }

    @OnClick({R.id.fvs_black_paper})
    void blackPaper(View view) {
        changeSelected(view);
        assGap.setVisibility(View.VISIBLE);
        tvGap.setVisibility(View.VISIBLE);
        PreferenceUtils.setInt(getContext(), "papertype", 2);
    }

    /**
     * Forward and reverse exclude each other: each handler selects one view, deselects the other
     * and stores 0 or 1 under dorection.
     */
    @OnClick({R.id.fvs_forward_direction})
    void forward() {
        mForward_direction.setSelected(true);
        mReverse_direction.setSelected(false);
        PreferenceUtils.setInt(getContext(), "dorection", 0);
    }

    @OnClick({R.id.fvs_reverse_direction})
    void reverse() {
        mForward_direction.setSelected(false);
        mReverse_direction.setSelected(true);
        PreferenceUtils.setInt(getContext(), "dorection", 1);
    }


    /**
     * Selects the list entry whose id equals the given view's id and deselects the other two.
     * Because ids are compared, initParams can pass the bound fields directly.
     */
    private void changeSelected(View view) {
        for (View mv : mViewList) {
            if (mv.getId() == view.getId())
                mv.setSelected(true);
            else
                mv.setSelected(false);
        }
    }

    @OnClick({R.id.paper_name})
    void setName(View view) {

        // The name before editing is captured so the parent can be told which name the label was
        // renamed from.
        String last_label_name = tvName.getText().toString();
        BaseCircleDialog dialog = new CircleDialog.Builder()
                .setCanceledOnTouchOutside(false)
                .setCancelable(true)
                .setTitle(getContext().getString(R.string.label_name))
                .setInputHeight(50)
                .setInputText(last_label_name)
                .setInputShowKeyboard(false)
                .setInputEmoji(true)
                .setInputCounter(40)
                .setNegative(getContext().getString(R.string.cancel), v -> {
                    KeybordS.closeKeyBoard2(getActivity());
                })
                .setPositiveInput(getContext().getString(R.string.confirm), (argument, v) -> {
                    // Returning false keeps the dialog open on empty input; returning true lets it
                    // close.
                    if (TextUtils.isEmpty(argument)) {
                        Utils.showToast(getContext(), getContext().getString(R.string.hint20));
                        return false;
                    } else {
                        // The parent receives the new name first and is then told, through
                        // setChangeName, that a rename from the old name took place.
                        m_EditorFragment.setName(argument);
                        tvName.setText(argument);
                        m_EditorFragment.setChangeName(true, last_label_name);
                        KeybordS.closeKeyBoard2(getActivity());

                        // A new suffix made of the name and the current epoch seconds means the
                        // renamed label looks up a fresh background key from now on.
                        long value = System.currentTimeMillis() / 1000;
                        PreferenceUtils.setString(mContext, "labelbg_suffix", argument + value);
                        return true;
                    }
                })
                .show(getActivity().getSupportFragmentManager());
        // The keyboard is raised 300 ms later, because the dialog was built with
        // setInputShowKeyboard(false).
        view.postDelayed(() -> KeybordS.showCircleDialogKeyBoard(dialog), 300);
    }

    @OnClick({R.id.paper_width})
    void setWidth(View view) {
        // The dialog's EditText is configured in a posted runnable after show. Input is limited to
        // at most three digits.
        EditTextDialog dialog = new EditTextDialog(false);
        dialog.show(getActivity().getSupportFragmentManager());
        view.post(() -> {
            EditText editText = dialog.getEditText();
            InputFilter[] filters = new InputFilter[1];
            filters[0] = new InputFilter.LengthFilter(3);
            editText.setFilters(filters);
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            editText.setText(width);
            editText.setSelection(width.length());
            dialog.setOnConfirmListener(data -> {
                if (TextUtils.isEmpty(data)) {
                    Utils.showToast(getContext(), getContext().getString(R.string.hint20));
                    return;
                }
                // Three digits cannot overflow parseInt. The value is clamped to 10..190 mm, so
                // entering 5 gives 10 and entering 250 gives 190.
                int dataI = Integer.parseInt(data);
                if (dataI > 190)
                    dataI = 190;
                else {
                    if (dataI < 10)
                        dataI = 10;
                }
                width = dataI + "";
                tvWidth.setText(width + "mm");
                PreferenceUtils.setString(getContext(), "labelwidth", width);
                // The parent rescales using the new width and the current height.
                m_EditorFragment.initScale(dataI, Integer.parseInt(height));
                KeybordS.closeKeyBoard2(getActivity());
            });
        });
    }

    @OnClick({R.id.paper_height})
    void setHeight(View view) {
        // Same flow as setWidth, applied to the height with the same 10..190 clamp; here initScale
        // runs before the preference is written.
        EditTextDialog dialog = new EditTextDialog(false);
        dialog.show(getActivity().getSupportFragmentManager());
        view.post(() -> {
            EditText editText = dialog.getEditText();
            InputFilter[] filters = new InputFilter[1];
            filters[0] = new InputFilter.LengthFilter(3);
            editText.setFilters(filters);
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            editText.setText(height);
            editText.setSelection(height.length());
            dialog.setOnConfirmListener(data -> {
                if (TextUtils.isEmpty(data)) {
                    Utils.showToast(getContext(), getContext().getString(R.string.hint20));
                    return;
                }
                int dataI = Integer.parseInt(data);
                if (dataI > 190)
                    dataI = 190;
                else {
                    if (dataI < 10)
                        dataI = 10;
                }
                height = dataI + "";
                tvHeight.setText(height + "mm");
                m_EditorFragment.initScale(Integer.parseInt(width), dataI);
                PreferenceUtils.setString(getContext(), "labelheight", height);
                KeybordS.closeKeyBoard2(getActivity());
            });
        });
    }

    @Override
    public boolean onBackPressedSupport() {
        return super.onBackPressedSupport();
    }

    @OnClick(R.id.tv_speed)
    void setSpeed() {
        // The picker returns a position in speeds, and that position, not the mm/s text, is saved
        // under speed.
        OptionsPickerView oPickersSpeed = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                mSpeed = options1;
                tvSpeed.setText(speeds.get(options1));
                PreferenceUtils.setInt(getContext(), "speed", mSpeed);
            }
        }).build();
        oPickersSpeed.setNPicker(speeds, null, null);
        // Opens the picker on the current choice.
        oPickersSpeed.setSelectOptions(mSpeed);
        oPickersSpeed.show();
    }

    @OnClick(R.id.tv_densitys)
    void setDensity() {
        // Same flow as setSpeed for density: the chosen position is saved under density.
        OptionsPickerView oPickersDen = new OptionsPickerBuilder(getContext(), (options1, options2, options3, v) -> {
            mDensity = options1;
            tvDensity.setText(mDensitys.get(options1));
            PreferenceUtils.setInt(getContext(), "density", mDensity);
        }).build();
        oPickersDen.setNPicker(mDensitys, null, null);
        oPickersDen.setSelectOptions(mDensity);
        oPickersDen.show();
    }

    @OnClick({R.id.tv_bg})
    void setBg() {
        openPopWindow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(EventMessage<String> event) {
        switch (event.getType()) {
            // Only event type setpaper_bg is handled. Its data replaces the background text but is
            // not persisted here.
            case EventMessage.setpaper_bg:
                tvBg.setText(event.getData());
                break;
        }
    }

    /**
     * Builds the full-width background popup and its three actions; it is created once and then
     * shown by openPopWindow.
     */
    private void showPopwindow3() {
        // 利用layoutInflater获得View
        mContentView = LayoutInflater.from(getContext()).inflate(R.layout.pop_bg, null);
        popupWindow3 = new PopupWindow(mContentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置可以获取焦点
        popupWindow3.setFocusable(true);
        // 设置点击窗口外可消失
        popupWindow3.setBackgroundDrawable(new BitmapDrawable());
        popupWindow3.setOutsideTouchable(true);
        popupWindow3.setTouchable(true);
        // 设置popupWindow的动画
        popupWindow3.setAnimationStyle(R.style.mypopwindow_anim_style);
        // 为按钮绑定事件
        TextView bg_cancel = mContentView.findViewById(R.id.pop_bg_cancel);
        TextView bg_setbg = mContentView.findViewById(R.id.pop_tv_setbg);
        TextView bg_removebg = mContentView.findViewById(R.id.pop_tv_removebg);
        bg_cancel.setOnClickListener(v -> closePopWindow());
        // Builds a new image path in FileManager's image folder, named bg_ plus epoch seconds (for
        // example bg_1000.png), and hands it to the parent. tvBg is not changed here.
        bg_setbg.setOnClickListener(v -> {
            long h = System.currentTimeMillis();
            long timebg = h / 1000;
            String bg_s = FileManager.get(mContext).getImgPath() + "bg_" + timebg + ".png";
            m_EditorFragment.setBg(bg_s);
            closePopWindow();
        });
        // Clears the row back to its hint and asks the parent to drop the background.
        bg_removebg.setOnClickListener(v -> {
            tvBg.setText("");
            tvBg.setHint(getString(R.string.hint2));
            m_EditorFragment.removeBg();
            closePopWindow();
        });
        // 弹窗消失时恢复背景透明度
        popupWindow3.setOnDismissListener(() -> Utils.setBackgroundAlpha(getActivity(), 1f));
    }

    //打开弹窗
    private void openPopWindow() {
        // Dims the activity to half alpha, then shows the popup at the bottom of the window that
        // holds tvBg.
        Utils.setBackgroundAlpha(getActivity(), 0.5f);
        popupWindow3.showAtLocation(tvBg, Gravity.BOTTOM, 0, 0);
    }

    //关闭弹窗
    public void closePopWindow() {
        // Alpha is restored before dismissing. The dismiss listener also restores it, which covers
        // a popup closed by an outside touch.
        Utils.setBackgroundAlpha(getActivity(), 1f);
        if (popupWindow3 != null && popupWindow3.isShowing()) {
            popupWindow3.dismiss();
        }
    }

}
