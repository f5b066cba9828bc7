/*
 * Edits the attributes of the text element selected in the label editor: its content source (fixed
 * text, an Excel column, or a serial number with prefix, suffix and step), font size, character
 * and line spacing, style flags, alignment and font. initViews takes the current NewTextView and
 * the shared CommandManager from the parent AttributeFragment and wires the steppers. initParams
 * then copies the view's state into this fragment's fields and widgets, so it relies on initViews
 * having run first. Most edits go through cm.executeCommand with both the new and the previous
 * value, while the step, content type, Excel column and font are written straight onto the view. A
 * font picked elsewhere comes back through onMessageEvent.
 */
package com.zebra.zy.ui.edit.attribute;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.zebra.dlabellib.utils.AppLog;
import com.zebra.dlabellib.utils.DDLFormatUtil;
import com.zebra.dlabellib.utils.PreferenceUtils;
import com.zebra.dlableprinter.EventMessage;
import com.zebra.zy.R;
import com.zebra.zy.base.BaseBackFragment;
import com.zebra.zy.command.CommandManager;
import com.zebra.zy.command.text.TextAlginCommand;
import com.zebra.zy.command.text.TvChangedTextCommand;
import com.zebra.zy.command.text.TvCharSpaceCommand;
import com.zebra.zy.command.text.TvFontSizeCommand;
import com.zebra.zy.command.text.TvLineSpaceCommand;
import com.zebra.zy.command.text.TvStyleCommand;
import com.zebra.zy.ui.edit.AttributeFragment;
import com.zebra.zy.ui.font.model.FontModel;
import com.zebra.zy.utils.ExcelParseUtil;
import com.zebra.zy.utils.KeybordS;
import com.zebra.zy.utils.Navigator;
import com.zebra.zy.utils.Utils;
import com.zebra.zy.widget.AddAndSubView;
import com.zebra.zy.widget.AddAndSubView2;
import com.zebra.zy.widget.EditTextDialog;
import com.zebra.zy.widget.editview.BaseView;
import com.zebra.zy.widget.editview.NewTextView;

import java.io.IOException;
import java.util.ArrayList;

import me.yokeyword.fragmentation.anim.DefaultNoAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TextFragment extends BaseBackFragment {

    private static final String ARG_MENU = "arg_menu";
    /**
     * Request code passed when no Excel data is loaded and the local Excel screen is opened from
     * initExcel.
     */
    private static final int RESULT_EXCEL = 11;
    private static final int RESULT_FONTLIST = 12;
    private static final int RESULT_PROVIDE_EXCEL = 21;
    @BindView(R.id.et_fta_text)
    TextView tvText;
    @BindView(R.id.tv_font_family)
    TextView tvFont;
    @BindView(R.id.at_fixed_content)
    TextView mFixedContent;
    @BindView(R.id.btn_excel)
    TextView mTvExcel;
    @BindView(R.id.at_serial_number)
    TextView mSerialNumber;
    @BindView(R.id.text_colsel)
    TextView textColsel;
    @BindView(R.id.text_align_left)
    ImageButton mAlignLeft;
    @BindView(R.id.text_align_right)
    ImageButton mAlignRight;
    @BindView(R.id.text_align_center)
    ImageButton mAlignCenter;
    @BindView(R.id.text_align_stretch)
    ImageButton mAlignStretch;
    @BindView(R.id.tv_text_prefix)
    TextView tvPrefix;
    @BindView(R.id.tv_text_suffix)
    TextView tvSuffix;
    @BindView(R.id.aasv_text_step)
    AddAndSubView aasvStep;
    @BindView(R.id.at_bold)
    ImageView ivBold;
    @BindView(R.id.at_italic)
    ImageView ivItalic;
    @BindView(R.id.at_underline)
    ImageView ivUnderline;
    @BindView(R.id.at_deleteline)
    ImageView ivDeleteline;
    @BindView(R.id.at_reversal)
    ImageView ivReversal;
    @BindView(R.id.text_aas_textsize)
    AddAndSubView assTextsize;
    @BindView(R.id.ass_charspace)
    AddAndSubView2 assCharspace;
    @BindView(R.id.ass_linespace)
    AddAndSubView2 assLinespace;
    @BindView(R.id.ll_text_excel)
    LinearLayout mLlExcel;
    @BindView(R.id.ll_text_serial_number)
    LinearLayout mLlSerialNumber;
    /**
     * Index into titlelist of the Excel column shown; also stored on the view as its current data.
     */
    private int titlenum = 0;
    /**
     * 0 fixed text, 1 Excel column, 2 serial number, matching the cases in addView and the init
     * methods.
     */
    private int mContentType;
    private EditTextDialog mEditTextDialog;
    /**
     * List taken from the view with three slots: prefix at 0, main text at 1, suffix at 2; every
     * get and set here assumes at least three entries.
     */
    private ArrayList<String> mTextList;
    private String mText;
    private String prefixText;
    private String suffixText;
    private int mVariable = 1;//流水号步长
    /**
     * The three content-type buttons, filled by addView, so that changeSelected can highlight one
     * of them.
     */
    private ArrayList<View> mViewList = new ArrayList<>();
    private ArrayList<String> titlelist;
    private int styletype; //风格类型
    private boolean mBold;
    private boolean mItalic;
    private boolean mUnderline;
    private boolean mDeleteline;
    private boolean misblack;
    private String mOldfont;
    private String mFont;
    private int mFontstyle;
    /**
     * Indexes 0 to 4 match styletype in changStyle, and the whole array is handed to
     * TvStyleCommand on each toggle.
     */
    private boolean[] mFontstyle_types = {false, false, false, false, false}; //风格(粗体，斜体，下划线，删除线,反向黑色)
    /**
     * The four alignment buttons, filled by addView, so that changeSelected can highlight one of
     * them.
     */
    private ArrayList<View> mAlign = new ArrayList<>();
    /**
     * Alignment code as the view stores it: "0" left, "1" center, "2" right, "3" stretch.
     */
    private String align;
    private String oldalign;
    private CommandManager cm;
    private NewTextView mNewTextView;
    private AttributeFragment mAttributeFragment;
    /**
     * Snapshot of mTextList passed as the previous state to TvChangedTextCommand, and replaced by
     * a fresh copy after each command.
     */
    private ArrayList<String> mOldTextList;
    /**
     * Overwritten from the view in initViews before any use; oldtextsize holds the last size sent
     * in a command.
     */
    private int textsize = 22;
    private int oldtextsize;

    public static TextFragment newInstance(String menu) {
        Bundle args = new Bundle();
        args.putString(ARG_MENU, menu);
        TextFragment fragment = new TextFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override//不要动画
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultNoAnimator();
    }

    @Override
    protected void initViews() {
        // The fragment must be a child of AttributeFragment, and the editor's current view must be
        // a NewTextView, or these casts throw.
        mAttributeFragment = (AttributeFragment) getParentFragment();
        mNewTextView = (NewTextView) mAttributeFragment.getEditorFragment().getCurrentview();
        textsize = mNewTextView.getTextsizef();
        oldtextsize = textsize;

        cm = mAttributeFragment.getEditorFragment().getCm();

        // Tapping the count opens a numeric dialog as an alternative to the plus and minus
        // buttons.
        assTextsize.getTvCount().setOnClickListener(v -> {
            String valueDialog = textsize + "";
            EditTextDialog dialog = new EditTextDialog(false);
            dialog.show(getActivity().getSupportFragmentManager());
            // The EditText is configured in a posted runnable, so it runs after show() has been
            // called and the dialog has had a chance to build its view.
            v.post(() -> {
                EditText et = dialog.getEditText();
                // Three digits of number-only input keep parseInt within int range; the result is
                // then clamped to 6..500, so "3" becomes 6 and "999" becomes 500.
                et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                et.setInputType(InputType.TYPE_CLASS_NUMBER);
                et.setText(valueDialog);
                et.setSelection(valueDialog.length());//定位光标到最后
                dialog.setOnConfirmListener(value -> {
                    if (TextUtils.isEmpty(value)) {
                        Utils.showToast(getContext(), getContext().getString(R.string.hint20));
                    } else {
                        textsize = Integer.parseInt(value);
                        if (textsize < 6) {
                            textsize = 6;
                        } else if (textsize > 500) {
                            textsize = 500;
                        }
                        assTextsize.setNum(textsize);
                        // The command gets the clamped size and the last applied size; oldtextsize
                        // is advanced only after the command, ready for the next change.
                        cm.executeCommand(new TvFontSizeCommand(mNewTextView, textsize, oldtextsize));
                        oldtextsize = textsize;
                        KeybordS.closeKeyBoard2(getActivity());
                    }
                });
            });
        });

        // Stepper changes are clamped to the same 6..500 range as the dialog, for example 5
        // becomes 6 and the widget is reset to show 6.
        assTextsize.setOnNumChangeListener((addAndSubView, type, num) -> {
            if (num <= 6) {
                num = 6;
            } else if (num >= 500) {
                num = 500;
            }
            // The previous size is the one last applied, so at a clamped edge it equals the new
            // size.
            oldtextsize = textsize;
            textsize = num;
            addAndSubView.setNum(num);
            cm.executeCommand(new TvFontSizeCommand(mNewTextView, num, oldtextsize));
        });

        // Character spacing has a floor of 0 and line spacing a floor of 1; on clamping, the
        // widget is reset so it matches the value sent.
        assCharspace.setOnNumChangeListener((addAndSubView, type, num) -> {
            // Resets the add button's icon on every change.
            assCharspace.setAddBtnImageResource(R.drawable.icon_add);
            if (num <= 0F) {
                num = 0F;
                addAndSubView.setNum(num);
            }
            // The stepper's type argument is forwarded unchanged to the command.
            cm.executeCommand(new TvCharSpaceCommand(mNewTextView, num, type));
        });

        assLinespace.setOnNumChangeListener((addAndSubView, type, num) -> {
            if (num <= 1f) {
                num = 1f;
                addAndSubView.setNum(num);
            }
            cm.executeCommand(new TvLineSpaceCommand(mNewTextView, num, type));
        });

        // Up to six digits, so at most 999999, which fits an int.
        aasvStep.getTvCount().setOnClickListener(v -> {
            String valueDialog = mVariable + "";
            EditTextDialog dialog = new EditTextDialog(false);
            dialog.show(getActivity().getSupportFragmentManager());
            v.post(() -> {
                EditText et = dialog.getEditText();
                et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                et.setInputType(InputType.TYPE_CLASS_NUMBER);
                et.setText(valueDialog);
                et.setSelection(valueDialog.length());//定位光标到最后
                dialog.setOnConfirmListener(value -> {
                    if (TextUtils.isEmpty(value)) {
                        Utils.showToast(getContext(), getContext().getString(R.string.hint20));
                    } else {
                        mVariable = Integer.parseInt(value);
                        // The serial step is written directly to the view and kept in mVariable,
                        // with no command, so it is not recorded in cm.
                        mNewTextView.setVariable(mVariable);
                        aasvStep.setNum(mVariable);
                    }
                });
            });
        });

        aasvStep.setOnNumChangeListener((addAndSubView, type, num) -> {
            mVariable = num;
            mNewTextView.setVariable(mVariable);
        });

    }

    @Override
    protected void initParams() {
        // Deep-copies the view's list to serve as the first previous state; if the copy fails,
        // mOldTextList stays the empty list created just above.
        mTextList = mNewTextView.getTextlist();
        mOldTextList = new ArrayList<>();
        try {
            mOldTextList = Utils.deepCopy(mTextList);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // The main text slot passes through Utils.setContent with the hint string before display;
        // setText uses the same helper.
        mText = Utils.setContent(getString(R.string.texthint), mTextList.get(1));
        tvText.setText(mText);

        prefixText = mTextList.get(0);//获取前缀
        tvPrefix.setText(prefixText);
        suffixText = mTextList.get(2);
        tvSuffix.setText(suffixText);
        assTextsize.setNum(mNewTextView.getTextsizef());

        mFontstyle = mNewTextView.getFontstyle();
        // Bold and italic come packed in one int: 1 bold, 2 italic, 3 both, 0 neither; any other
        // value leaves both flags false.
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
        mFontstyle_types[2] = mNewTextView.isUnderline();
        mFontstyle_types[3] = mNewTextView.isDeleteline();
        mFontstyle_types[4] = mNewTextView.isBlack();

        ivBold.setSelected(mFontstyle_types[0]);
        ivItalic.setSelected(mFontstyle_types[1]);
        ivUnderline.setSelected(mFontstyle_types[2]);
        ivDeleteline.setSelected(mFontstyle_types[3]);
        ivReversal.setSelected(mFontstyle_types[4]);
        // The separate booleans are what changStyle toggles, so they must start equal to the array
        // entries.
        mBold = mFontstyle_types[0];
        mItalic = mFontstyle_types[1];
        mUnderline = mFontstyle_types[2];
        mDeleteline = mFontstyle_types[3];
        misblack = mFontstyle_types[4];

        assCharspace.setNum(mNewTextView.getSpacing());
        assLinespace.setNum(mNewTextView.getSpacingmult());

        mContentType = mNewTextView.getContentType();
        // The serial step and the Excel column index are read before addView, because initExcel
        // reads the column index from the view.
        mVariable = mNewTextView.getVariable();
        aasvStep.setNum(mVariable);
        titlenum = mNewTextView.getCurrentdata();

        mFont = mNewTextView.getFont();
        tvFont.setText(mFont);

        // Must run after mContentType is read, because addView selects a content type from it.
        addView();

        align = mNewTextView.getAlign();

        // oldalign starts equal to the loaded code, so the first TextAlginCommand receives the
        // real previous alignment.
        oldalign = align;

        // An unknown code leaves -1, so no alignment button is highlighted.
        int alignButton = -1;
        // The stored codes are "0" left, "1" center, "2" right, "3" stretch. They pass through
        // alignButton before choosing a button.
        switch (align) { //左右居中拉伸
            case "0": //左
                alignButton = 0;
                break;
            case "1": //中
                alignButton = 2;
                break;
            case "2": //右
                alignButton = 1;
                break;
            case "3": //拉伸
                alignButton = 3;
                break;
        }
        // Code "2" (right) maps to button 1 and "1" (center) to button 2, and each lands on the
        // matching ImageButton.
        switch (alignButton) {
            case 0:
                changeSelected(mAlign, mAlignLeft);
                break;
            case 2:
                changeSelected(mAlign, mAlignCenter);
                break;
            case 1:
                changeSelected(mAlign, mAlignRight);
                break;
            case 3:
                changeSelected(mAlign, mAlignStretch);
                break;
        }

        // Character spacing is disabled while stretch is active, the same rule that setAlign
        // applies.
        if (align.equals("3")) {
            assCharspace.setIsopen(false);
        } else {
            assCharspace.setIsopen(true);
        }
    }

    /**
     * Fills both button lists and then applies the stored content type; with a type other than 0,
     * 1 or 2, no content button is selected and no panel is changed.
     */
    private void addView() {
        mViewList.add(mFixedContent);
        mViewList.add(mTvExcel);
        mViewList.add(mSerialNumber);

        mAlign.add(mAlignCenter);
        mAlign.add(mAlignLeft);
        mAlign.add(mAlignRight);
        mAlign.add(mAlignStretch);

        switch (mContentType) {
            case 0:
                initFixed(mFixedContent);
                break;
            case 1:
                initExcel(mTvExcel);
                break;
            case 2:
                initSerialNumber(mSerialNumber);
                break;
        }

    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_text_attributes_layout;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }

    @Override
    public boolean onBackPressedSupport() {
        return super.onBackPressedSupport();
    }

    /**
     * Shows a single-column picker of the Excel column names, starting at titlenum. Choosing one
     * loads that column's data, makes its first cell the main text and records the column on the
     * view.
     */
    public void fieldPick() {
        // With no column names there is nothing to pick; this returns quietly without opening the
        // import screen.
        if (titlelist.size() == 0) {
            return;
        }

        OptionsPickerView mOP = new OptionsPickerBuilder(getContext(), (options1, option2, options3, v) -> {
            AppLog.d("TextFragment fieldPick:" + options1);
            try {
                //传完整数据
                ArrayList<String> listtext = ExcelParseUtil.getInstance().getColumnDataArray(titlelist.get(options1));
                mText = listtext.get(0);
                titlenum = options1;
                textColsel.setText(titlelist.get(titlenum));
                mNewTextView.setCurrentdata(titlenum);
                mNewTextView.setExcellist(listtext);
                mNewTextView.setTitle(titlelist.get(titlenum));
                mTextList.set(1, mText);
                // The main text goes through a command, while the column index, data list and
                // title are set directly on the view.
                cm.executeCommand(new TvChangedTextCommand(mNewTextView, mTextList, mOldTextList));
                tvText.setText(mTextList.get(1));
                // A new list copy, so the next set() on mTextList cannot change this snapshot.
                mOldTextList = new ArrayList<>(mTextList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).build();
        mOP.setNPicker(titlelist, null, null);
        mOP.setSelectOptions(titlenum);
        mOP.show();
    }

    @OnClick(R.id.text_colsel)
    void pick() {
        fieldPick();
    }

    @OnClick(R.id.at_fixed_content)
    void onFixedContent(View v) {
        initFixed(v);
    }

    /**
     * Switches to fixed text. Prefix and suffix are blanked only inside mTextList; prefixText and
     * suffixText keep their values, so initSerialNumber can restore them later.
     */
    private void initFixed(View v) {
        mContentType = 0;
        mLlExcel.setVisibility(View.GONE);
        mLlSerialNumber.setVisibility(View.GONE);
        changeSelected(mViewList, v);
        mNewTextView.setContentType(BaseView.CONTENT_TYPE_REGULAR);
        // These writes go straight into the list without a command, so the previous snapshot is
        // left unchanged.
        mTextList.set(0, "");
        mTextList.set(2, "");
        tvText.setText(mTextList.get(1));
        //noinspection deprecation
        tvText.setTextColor(getResources().getColor(R.color.main_color_black));
    }

    @OnClick(R.id.btn_excel)
    void onExcel(View v) {
        initExcel(v);
    }

    /**
     * Switches to Excel content when column names are loaded; if none are loaded, it opens the
     * local Excel screen instead and changes neither the panels nor the view.
     */
    private void initExcel(View v) {
        mContentType = 1;

        titlelist = ExcelParseUtil.getInstance().getNameRowStringArray();
        if (titlelist.size() != 0) {//判断是否导入Excel内容
            mLlExcel.setVisibility(View.VISIBLE);
            mLlSerialNumber.setVisibility(View.GONE);
            changeSelected(mViewList, v);
            mNewTextView.setContentType(BaseView.CONTENT_TYPE_DATABASE);

            // The stored index is treated as one-based and lowered by one, floored at 0: stored 3
            // gives 2, stored 0 gives 0.
            titlenum = mNewTextView.getCurrentdata();
            titlenum = Math.max(titlenum - 1, 0);
            //低于3.2.3版本的DDL加载文本，index手动+1，需要选中文本内容
            String ddlVersionNum = PreferenceUtils.getString(mContext, "SAVE_DDL_VERSION", "");
            // The version saved in preferences is compared with "3.2.3"; a parsed number of 0 or
            // less skips this. For older files the index goes back up by one and is capped at the
            // last column: stored 3 with three columns gives 2, then 3, then min(2, 3) = 2.
            if (DDLFormatUtil.getVersionNum(ddlVersionNum) > 0 && DDLFormatUtil.getVersionNum(ddlVersionNum) < DDLFormatUtil.getVersionNum("3.2.3")) {
                titlenum++;
                titlenum = Math.min(titlelist.size() - 1, titlenum);
            }

            // Unlike fieldPick, the chosen index is not written back to the view here.
            textColsel.setText(titlelist.get(titlenum));

            try {
                //传完整数据
                ArrayList<String> listtext = ExcelParseUtil.getInstance().getColumnDataArray(titlelist.get(titlenum));
                mText = listtext.get(0);

                mNewTextView.setExcellist(listtext);
                mNewTextView.setTitle(titlelist.get(titlenum));
                // Excel mode shows only the cell value, so prefix and suffix are blanked, and the
                // text is shown in a different color to mark it as data.
                mTextList.set(0, "");
                mTextList.set(1, mText);
                mTextList.set(2, "");
                tvText.setText(mTextList.get(1));
                //noinspection deprecation
                tvText.setTextColor(getResources().getColor(R.color.textcolor3));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Goes through the editor fragment with RESULT_EXCEL, so the import result is
            // delivered there and not to this fragment.
            Navigator.Edit.toLocalExcelActivityForResult(mAttributeFragment.getEditorFragment(), RESULT_EXCEL);
        }
    }

    @OnClick(R.id.at_serial_number)
    void onSerialNumber(View v) {
        initSerialNumber(v);
    }

    /**
     * Switches to serial-number mode and puts the remembered prefix and suffix back into slots 0
     * and 2; the main text is kept as it is.
     */
    private void initSerialNumber(View v) {
        mContentType = 2;
        mLlExcel.setVisibility(View.GONE);
        mLlSerialNumber.setVisibility(View.VISIBLE);
        changeSelected(mViewList, v);
        mNewTextView.setContentType(BaseView.CONTENT_TYPE_COUNTER);
        mTextList.set(0, prefixText);
        tvText.setText(mTextList.get(1));
        mTextList.set(2, suffixText);
        tvText.setText(mTextList.get(1));
        mText = mTextList.get(1);
        //noinspection deprecation
        tvText.setTextColor(getResources().getColor(R.color.main_color_black));
    }

    /**
     * Editing is refused in database mode because the text there comes from the selected Excel
     * column.
     */
    @OnClick(R.id.et_fta_text)
    void setText(View view) {
        if (mNewTextView.getContentType() != BaseView.CONTENT_TYPE_DATABASE) { //如果是Excel模式不弹出对话框
            mEditTextDialog = new EditTextDialog(false);
            mEditTextDialog.show(getActivity().getSupportFragmentManager());
            mEditTextDialog.setText(mText);
            mEditTextDialog.setOnConfirmListener(value -> {
                if (TextUtils.isEmpty(value)) {
                    Utils.showToast(getContext(), getContext().getString(R.string.hint20));
                } else {
                    // The typed value is stored through setContent2, and the displayed text is
                    // rebuilt from it with setContent, the helper initParams uses.
                    String text = Utils.setContent2(getString(R.string.texthint), value);
                    mTextList.set(1, text);
                    mText = Utils.setContent(getString(R.string.texthint), mTextList.get(1));
                    tvText.setText(mText);
                    cm.executeCommand(new TvChangedTextCommand(mNewTextView, mTextList, mOldTextList));
                    mOldTextList = new ArrayList<>(mTextList);
                    KeybordS.closeKeyBoard2(getActivity());
                }
            });
        }
    }

    /**
     * Any confirmed value, including an empty one, becomes the prefix; the command gets the whole
     * list with the previous snapshot.
     */
    @OnClick(R.id.tv_text_prefix)
    void setPrefixText(View view) { //编辑前缀文本
        mEditTextDialog = new EditTextDialog(false);
        mEditTextDialog.show(getActivity().getSupportFragmentManager());
        mEditTextDialog.setText(prefixText);
        mEditTextDialog.setOnConfirmListener(value -> {
            if (TextUtils.isEmpty(value)) {
                mTextList.set(0, "");
            }
            mTextList.set(0, value);
            prefixText = value;
            tvPrefix.setText(prefixText);
            cm.executeCommand(new TvChangedTextCommand(mNewTextView, mTextList, mOldTextList));
            mOldTextList = new ArrayList<>(mTextList);
            KeybordS.closeKeyBoard2(getActivity());

        });
    }

    /**
     * Mirrors setPrefixText for slot 2; an empty confirmation stores an empty suffix.
     */
    @OnClick(R.id.tv_text_suffix)
    void setSuffixText(View view) { //编辑后缀文本
        mEditTextDialog = new EditTextDialog(false);
        mEditTextDialog.show(getActivity().getSupportFragmentManager());
        mEditTextDialog.setText(suffixText);
        mEditTextDialog.setOnConfirmListener(value -> {
            if (TextUtils.isEmpty(value)) {
                mTextList.set(2, "");
            }
            mTextList.set(2, value);
            suffixText = value;
            tvSuffix.setText(value);
            cm.executeCommand(new TvChangedTextCommand(mNewTextView, mTextList, mOldTextList));
            mOldTextList = new ArrayList<>(mTextList);
            KeybordS.closeKeyBoard2(getActivity());
        });
    }

    /**
     * Toggles one style flag, mirrors it into mFontstyle_types and sends the full array together
     * with the index of the flag that changed.
     */
    @OnClick({R.id.at_bold, R.id.at_italic, R.id.at_underline, R.id.at_deleteline, R.id.at_reversal})
    void changStyle(View view) {
        switch (view.getId()) {
            case R.id.at_bold: //加粗
                styletype = 0;
                mBold = !mBold;
                ivBold.setSelected(mBold);
                mFontstyle_types[0] = mBold;
                break;
            case R.id.at_italic: //斜体
                styletype = 1;
                mItalic = !mItalic;
                ivItalic.setSelected(mItalic);
                mFontstyle_types[1] = mItalic;
                break;
            case R.id.at_underline: //下划线
                styletype = 2;
                mUnderline = !mUnderline;
                ivUnderline.setSelected(mUnderline);
                mFontstyle_types[2] = mUnderline;
                break;
            case R.id.at_deleteline: //删除线
                styletype = 3;
                mDeleteline = !mDeleteline;
                ivDeleteline.setSelected(mDeleteline);
                mFontstyle_types[3] = mDeleteline;
                break;
            case R.id.at_reversal: //黑色反向
                styletype = 4;
                misblack = !misblack;
                ivReversal.setSelected(misblack);
                mFontstyle_types[4] = misblack;
                break;
        }

        cm.executeCommand(new TvStyleCommand(mNewTextView, mFontstyle_types, styletype));
    }

    /**
     * Codes match those decoded in initParams; stretch turns character spacing off and every other
     * alignment turns it back on.
     */
    @OnClick({R.id.text_align_left, R.id.text_align_right, R.id.text_align_center, R.id.text_align_stretch}) //拉伸的时候禁用间距
    void setAlign(View v) {
        switch (v.getId()) {
            case R.id.text_align_left:
                align = "0";
                assCharspace.setIsopen(true);
                break;
            case R.id.text_align_right:
                align = "2";
                assCharspace.setIsopen(true);
                break;
            case R.id.text_align_center:
                align = "1";
                assCharspace.setIsopen(true);
                break;
            case R.id.text_align_stretch:
                align = "3";
                assCharspace.setIsopen(false);
                break;
        }
        changeSelected(mAlign, v);
        // The command gets the new and the previous code, then oldalign advances so the next click
        // records this one as the previous value.
        cm.executeCommand(new TextAlginCommand(mNewTextView, align, oldalign));
        oldalign = align;
    }

    /**
     * Views are matched by id, so exactly the views sharing v's id are selected and all others are
     * cleared.
     */
    private void changeSelected(ArrayList<View> list, View v) {
        for (View view1 : list) {
            if (view1.getId() == v.getId()) {
                view1.setSelected(true);
            } else {
                view1.setSelected(false);
            }
        }
    }

    @OnClick(R.id.tv_font_family)
    void setFont() {
        mAttributeFragment.openFont(tvFont.getText().toString());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        // text_font: 选中字体
        if (event.getType() == EventMessage.text_font && event.getSubType() == mNewTextView.getId()) {
            FontModel msg = (FontModel) event.getData();
            tvFont.setText(msg.getFontName());

            // The font is applied directly and the view refreshed with upData; no command is
            // issued, so this change is not recorded in cm.
            mNewTextView.setFont(msg.getFontName());
            mNewTextView.upData();
        }
    }
}
