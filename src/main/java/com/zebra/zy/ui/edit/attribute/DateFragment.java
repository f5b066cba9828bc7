/*
 * Shows and edits the attributes of the date element selected in the editor: day offset, date and
 * time format, text size, character and line spacing, style flags and font. initViews takes the
 * DateView and the CommandManager from the parent AttributeFragment's editor and wires the stepper
 * controls. initParams then copies the view's current values into the controls, so it relies on
 * mDateView already being set by initViews. Most edits become command objects run through the
 * shared CommandManager. A font chosen elsewhere arrives as an EventMessage and is written
 * straight onto the view.
 */
package com.zebra.zy.ui.edit.attribute;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.zebra.dlableprinter.EventMessage;
import com.zebra.zy.R;
import com.zebra.zy.base.BaseBackFragment;
import com.zebra.zy.command.CommandManager;
import com.zebra.zy.command.date.DateChangedTextCommand;
import com.zebra.zy.command.date.DateCharSpaceCommand;
import com.zebra.zy.command.date.DateFontSizeCommand;
import com.zebra.zy.command.date.DateLineSpaceCommand;
import com.zebra.zy.command.date.DateStyleCommand;
import com.zebra.zy.ui.edit.AttributeFragment;
import com.zebra.zy.ui.font.model.FontModel;
import com.zebra.zy.utils.EditViewParamProvider;
import com.zebra.zy.utils.KeybordS;
import com.zebra.zy.utils.Utils;
import com.zebra.zy.widget.AddAndSubView;
import com.zebra.zy.widget.AddAndSubView2;
import com.zebra.zy.widget.EditTextDialog;
import com.zebra.zy.widget.editview.DateView;

import java.util.ArrayList;

import me.yokeyword.fragmentation.anim.DefaultNoAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DateFragment extends BaseBackFragment {

    /**
     * Bundle key under which newInstance stores the title argument.
     */
    private static final String ARG_MENU = "arg_menu";
    @BindView(R.id.fd_date)
    TextView tvDate;
    @BindView(R.id.fd_time)
    TextView tvTime;
    @BindView(R.id.ass_date_offset)
    AddAndSubView assDateOffset;//日期偏移
    @BindView(R.id.text_aas_textsize)
    AddAndSubView assTextsize;
    @BindView(R.id.ass_charspace)
    AddAndSubView2 assCharspace;
    @BindView(R.id.ass_linespace)
    AddAndSubView2 assLinespace;
    @BindView(R.id.fd_bold)
    ImageView ivBold;
    @BindView(R.id.fd_italic)
    ImageView ivItalic;
    @BindView(R.id.fd_underline)
    ImageView ivUnderline;
    @BindView(R.id.fd_deleteline)
    ImageView ivDeleteline;
    @BindView(R.id.fd_reversal)
    ImageView ivReversal;
    @BindView(R.id.fd_font)
    TextView tvFont;

    private DateView mDateView;
    private ArrayList<String> mDatelist;
    private ArrayList<String> mTextList;
    private ArrayList<String> mTimelist;
    /**
     * Style flags in the order bold, italic, underline, deleteline, reversal; indexes 0 and 1 come
     * from the view's combined font style, the other three from separate view getters.
     */
    private boolean[] mFontstyle_types = new boolean[]{false, false, false, false, false};

    private String mFont;
    private int mFontstyle;
    /**
     * These defaults are replaced in initParams by the values read from the view.
     */
    private int mDateFormat = 1;
    private int mTimeFormat = 0;
    private int mDayOffset = 0;

    //样式相关
    private boolean mBold;
    private boolean mItalic;
    private boolean mUnderline;
    private boolean mDeleteline;
    private boolean misblack;

    private AttributeFragment mAttributeFragment;
    /**
     * Size last applied to the view; starts from the view's size in initViews and is kept within
     * 10 to 100 by both size inputs.
     */
    private int textsize = 22;
    private CommandManager cm;
    /**
     * Size in effect before the next size change, passed to DateFontSizeCommand as the previous
     * value and then moved up to the new size.
     */
    private int oldtextsize;
    private String mOldfont;

    public static DateFragment newInstance(String title) {
        Bundle args = new Bundle();
        args.putString(ARG_MENU, title);
        DateFragment fragment = new DateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_date_attributes;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }

    @Override
    protected void initViews() {
        mAttributeFragment = (AttributeFragment) getParentFragment();

        // The cast assumes the editor's current view is a DateView; any other view type throws
        // ClassCastException here.
        mDateView = (DateView) mAttributeFragment.getEditorFragment().getCurrentview();
        textsize = mDateView.getTextsizef();
        oldtextsize = textsize;
        cm = mAttributeFragment.getEditorFragment().getCm();
        //移动日期
        assDateOffset.setOnNumChangeListener((view1, type, num) -> {
            // Only the offset changes; the date and time formats are read back from the view so
            // they stay as they are.
            mDayOffset = num;
            // The command sets the offset on the view, so undo can put the old one back.
            cm.executeCommand(new DateChangedTextCommand(mDateView, mDayOffset, mDateView.getDateformat(), mDateView.getTimeformat()));
        });
        // Tapping the count opens a dialog for typing the offset directly instead of stepping it.
        assDateOffset.getTvCount().setOnClickListener(view1 -> {
            String offset = assDateOffset.getTvCount().getText().toString();
            EditTextDialog dialog = new EditTextDialog(false);
            dialog.show(getActivity().getSupportFragmentManager());
            // The EditText is set up in a posted runnable, which runs after the show() call has
            // been handed to the fragment manager.
            view1.post(() -> {
                EditText editText = dialog.getEditText();
                // With a three-character limit and numeric input, the typed offset is at most 999.
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                editText.setText(offset);
                editText.setSelection(offset.length());
                dialog.setOnConfirmListener(value -> {
                    // Empty input only shows a hint toast; the offset and the view stay unchanged.
                    if (TextUtils.isEmpty(value)) {
                        Utils.showToast(getContext(), getContext().getString(R.string.hint20));
                    } else {
                        mDayOffset = Integer.parseInt(value);
                        cm.executeCommand(new DateChangedTextCommand(mDateView, mDayOffset, mDateView.getDateformat(), mDateView.getTimeformat()));
                        // Puts the stepper in line with the typed value so later steps start from
                        // it.
                        assDateOffset.setNum(mDayOffset);
                        KeybordS.closeKeyBoard2(getActivity());
                    }
                });
            });
        });
        //文本大小
        assTextsize.getTvCount().setOnClickListener(view1 -> {
            String size = textsize + "";
            EditTextDialog dialog = new EditTextDialog(false);
            dialog.show(getActivity().getSupportFragmentManager());
            view1.post(() -> {
                EditText editText = dialog.getEditText();
                // Five digits at most, so parseInt cannot overflow; the result is then clamped,
                // e.g. 150 becomes 100, 4 becomes 10 and 55 stays 55.
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                editText.setText(size);
                editText.setSelection(size.length());
                dialog.setOnConfirmListener(value -> {
                    if (TextUtils.isEmpty(value)) {
                        Utils.showToast(getContext(), getContext().getString(R.string.hint20));
                    } else {
                        textsize = Integer.parseInt(value);
                        if (textsize < 10) {
                            textsize = 10;
                        } else if (textsize > 100) {
                            textsize = 100;
                        }
                        assTextsize.setNum(textsize);
                        cm.executeCommand(new DateFontSizeCommand(mDateView, textsize, oldtextsize));
                        // Moving the old size up here means the next command gets this size as its
                        // previous value, e.g. 22 to 30 sends (30, 22), then 30 to 40 sends (40,
                        // 30).
                        oldtextsize = textsize;
                        KeybordS.closeKeyBoard2(getActivity());
                    }
                });
            });
        });
        assTextsize.setOnNumChangeListener((view1, type, num) -> {
            // Stepper values are clamped to 10 to 100 inclusive, and the clamped value is written
            // back to the stepper before the command runs.
            if (num <= 10) {
                num = 10;
            } else if (num >= 100) {
                num = 100;
            }
            textsize = num;
            // The old size is the size applied before this step.
            view1.setNum(num);
            cm.executeCommand(new DateFontSizeCommand(mDateView, textsize, oldtextsize));
            oldtextsize = textsize;
        });
        //字间距
        assCharspace.setOnNumChangeListener((view1, type, num) -> {
            // Character spacing is not allowed below 0 and the stepper is reset to 0; the step
            // type goes to the command unchanged.
            if (num <= 0) {
                num = 0f;
                view1.setNum(num);
            }
            cm.executeCommand(new DateCharSpaceCommand(mDateView, num, type));
        });
        //行间距
        assLinespace.setOnNumChangeListener((view1, type, num) -> {
            // Line spacing is not allowed below 1, with the same reset of the stepper.
            if (num <= 1) {
                num = 1f;
                view1.setNum(num);
            }
            cm.executeCommand(new DateLineSpaceCommand(mDateView, num, type));
        });
    }

    @Override
    protected void initParams() {
        //日期格式化选项
        mDatelist = EditViewParamProvider.getFormatDateList();
        //时间格式化选项
        mTimelist = EditViewParamProvider.getmFormatTimeList(getContext());
        //选择日期
        mDateFormat = mDateView.getDateformat();
        // The format index read from the view is used directly as a list position, so it must lie
        // within the list built just above.
        tvDate.setText(mDatelist.get(mDateFormat));
        //选择的时间
        mTimeFormat = mDateView.getTimeformat();
        tvTime.setText(mTimelist.get(mTimeFormat));
        mDayOffset = mDateView.getDaySetoff();
        assDateOffset.setNum(mDayOffset);
        mTextList = mDateView.getTextlist();
        //设置字体style
        mFontstyle = mDateView.getFontstyle();

        // Maps the combined style number to the bold and italic flags, e.g. 3 sets both; a value
        // outside 0 to 3 leaves both flags as they were.
        switch (mFontstyle) {
            case 0:
                mFontstyle_types[0] = false;
                mFontstyle_types[1] = false;
                break;
            case 1:
                mFontstyle_types[0] = true;
                mFontstyle_types[1] = false;
                break;
            case 2:
                mFontstyle_types[0] = false;
                mFontstyle_types[1] = true;
                break;
            case 3:
                mFontstyle_types[0] = true;
                mFontstyle_types[1] = true;
                break;
        }
        mFontstyle_types[2] = mDateView.isUnderline();
        mFontstyle_types[3] = mDateView.isDeleteline();
        mFontstyle_types[4] = mDateView.isBlack();
        ivBold.setSelected(mFontstyle_types[0]);
        ivItalic.setSelected(mFontstyle_types[1]);
        ivUnderline.setSelected(mFontstyle_types[2]);
        ivDeleteline.setSelected(mFontstyle_types[3]);
        ivReversal.setSelected(mFontstyle_types[4]);


        // The steppers are filled from the view last, after the style icons.
        assCharspace.setNum(mDateView.getSpacing());
        assLinespace.setNum(mDateView.getSpacingmult());
        assTextsize.setNum(mDateView.getTextsizef());
        //设置字体类型
        tvFont.setText(mDateView.getFont());
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultNoAnimator();
    }


    @OnClick(R.id.fd_date)
    void setDateFormat() {
        // The chosen picker index becomes the date format; the label is taken from the same list
        // position, and the command keeps the current offset and the view's time format.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getContext(), (options1, options2, options3, v) -> {
            mDateFormat = options1;
            tvDate.setText(mDatelist.get(options1));
            cm.executeCommand(new DateChangedTextCommand(mDateView, mDayOffset, options1, mDateView.getTimeformat()));
        }).build();
        pvOptions.setNPicker(mDatelist, null, null);
        // Opens the picker on the current format so an unchanged confirm re-applies it.
        pvOptions.setSelectOptions(mDateFormat);
        pvOptions.show();
    }

    @OnClick(R.id.fd_time)
    void setTimeFormat() {

        // Same flow as the date picker, except the chosen index is the time format and the date
        // format is read from the view.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getContext(), (options1, options2, options3, v) -> {
            mTimeFormat = options1;
            tvTime.setText(mTimelist.get(options1));
            cm.executeCommand(new DateChangedTextCommand(mDateView, mDayOffset, mDateView.getDateformat(), options1));
        }).build();
        pvOptions.setNPicker(mTimelist, null, null);
        pvOptions.setSelectOptions(mTimeFormat);
        pvOptions.show();
    }

    /**
     * 改变样式
     *
     * @param view
     */
    @OnClick({R.id.fd_bold, R.id.fd_italic, R.id.fd_underline, R.id.fd_deleteline, R.id.fd_reversal})
    void changStyle(View view) {
        // Each case flips one flag, mirrors it on its icon and records its index in styletype; the
        // command then gets the whole flag array plus that index, e.g. tapping bold while off sets
        // flags[0] to true and styletype to 0.
        switch (view.getId()) {
            case R.id.fd_bold:
                styletype = 0;
                mBold = !mFontstyle_types[0];
                ivBold.setSelected(mBold);
                mFontstyle_types[0] = mBold;
                break;
            case R.id.fd_italic:
                styletype = 1;
                mItalic = !mFontstyle_types[1];
                ivItalic.setSelected(mItalic);
                mFontstyle_types[1] = mItalic;
                break;
            case R.id.fd_underline:
                styletype = 2;
                mUnderline = !mFontstyle_types[2];
                ivUnderline.setSelected(mUnderline);
                mFontstyle_types[2] = mUnderline;
                break;
            case R.id.fd_deleteline:
                styletype = 3;
                mDeleteline = !mFontstyle_types[3];
                ivDeleteline.setSelected(mDeleteline);
                mFontstyle_types[3] = mDeleteline;
                break;
            case R.id.fd_reversal:
                styletype = 4;
                misblack = !mFontstyle_types[4];
                ivReversal.setSelected(misblack);
                mFontstyle_types[4] = misblack;
                break;
        }
        cm.executeCommand(new DateStyleCommand(mDateView, mFontstyle_types, styletype));
    }

    /**
     * Index of the flag toggled last, set in changStyle before each DateStyleCommand.
     */
    private int styletype;

    @OnClick(R.id.fd_font)
    void setFont() {
        // The current label is passed as the selected font; the choice comes back through
        // onMessageEvent.
        mAttributeFragment.openFont(tvFont.getText().toString());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage eventMessage) {
        // Only events of type date_font whose subtype equals this date view's id are handled. All
        // others are ignored.
        if (eventMessage.getType() == EventMessage.date_font && eventMessage.getSubType() == mDateView.getId()) {
            // The new font is set on the view and redrawn with upData directly, bypassing the
            // CommandManager.
            FontModel model = (FontModel) eventMessage.getData();
            tvFont.setText(model.getFontName());
            mDateView.setFont(model.getFontName());
            mDateView.upData();
        }
    }
}
