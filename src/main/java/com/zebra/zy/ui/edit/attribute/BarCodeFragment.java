/*
 * Provides the attribute panel for the barcode currently selected in the editor: its content
 * source, text, prefix and suffix, symbology, caption size, alignment, caption position, counter
 * step and font. The panel reads its starting state from the NewBarCodeView in initViews and
 * initParams. Each later edit is applied by running a command on the editor's CommandManager,
 * built from the new value and a remembered previous value. Each old* field and mOldTextList is
 * moved forward once its command has run, so the next command gets the right "before" value. The
 * text list mTextList holds the prefix at index 0, the content at index 1 and the suffix at index
 * 2.
 */
package com.zebra.zy.ui.edit.attribute;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.zxing.BarcodeFormat;
import com.zebra.dlabellib.utils.DDLFormatUtil;
import com.zebra.dlabellib.utils.PreferenceUtils;
import com.zebra.dlabellib.widget.Ean13Barcode;
import com.zebra.dlabellib.widget.Ean8Barcode;
import com.zebra.dlabellib.widget.UpcABarcode;
import com.zebra.dlabellib.widget.UpcEBarcode;
import com.zebra.dlableprinter.EventMessage;
import com.zebra.zy.R;
import com.zebra.zy.base.BaseBackFragment;
import com.zebra.zy.command.CommandManager;
import com.zebra.zy.command.barcode.BcChangeTextCommand;
import com.zebra.zy.command.barcode.BcFontSizeCommand;
import com.zebra.zy.command.barcode.BcFormatCommand;
import com.zebra.zy.command.barcode.BcTextAlginCommand;
import com.zebra.zy.command.barcode.BcTextPositionCommand;
import com.zebra.zy.event.BarCodeEvent;
import com.zebra.zy.helper.RxSchedulers;
import com.zebra.zy.ui.edit.AttributeFragment;
import com.zebra.zy.ui.font.model.FontModel;
import com.zebra.zy.utils.ExcelParseUtil;
import com.zebra.zy.utils.KeybordS;
import com.zebra.zy.utils.Navigator;
import com.zebra.zy.utils.QRCodeUtil;
import com.zebra.zy.utils.RxBusHelper;
import com.zebra.zy.utils.Utils;
import com.zebra.zy.widget.AddAndSubView;
import com.zebra.zy.widget.EditTextDialog;
import com.zebra.zy.widget.editview.BaseView;
import com.zebra.zy.widget.editview.NewBarCodeView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Pattern;

import me.yokeyword.fragmentation.anim.DefaultNoAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BarCodeFragment extends BaseBackFragment {
    @BindView(R.id.text_colsel)
    TextView textColsel;
    @BindView(R.id.barcode_fixed_content)
    TextView mFixedContent;
    @BindView(R.id.barcode_serial_number)
    TextView mSerialNumber;
    @BindView(R.id.barcode_tv_excel)
    TextView mTvExcel;
    @BindView(R.id.ass_bc_textsize)
    AddAndSubView assTextsize;
    @BindView(R.id.ab_align_left)
    ImageButton mAlignLeft;
    @BindView(R.id.ab_align_center)
    ImageButton mAlignCenter;
    @BindView(R.id.ab_align_right)
    ImageButton mAlignRight;
    @BindView(R.id.ab_align_stretch)
    ImageButton mAlignStretch;
    @BindView(R.id.aasv_text_step)
    AddAndSubView aasvStep;
    @BindView(R.id.fb_format)
    TextView tvFormat;
    @BindView(R.id.fb_tv_text)
    TextView tvText;
    @BindView(R.id.ab_barcode_bottom)
    TextView tvBottom;
    @BindView(R.id.ab_barcode_top)
    TextView tvTop;
    @BindView(R.id.ab_not_have)
    TextView tvNot;
    @BindView(R.id.barcode_font)
    TextView tvFont;
    @BindView(R.id.ll_barcode_serial_number)
    LinearLayout mLlSerialNumber;
    @BindView(R.id.barcode_excel)
    LinearLayout mLlExcel;
    @BindView(R.id.tv_barcode_prefix)
    TextView tvPrefix;
    @BindView(R.id.tv_barcode_suffix)
    TextView tvSuffix;
    private static final String ARG_MENU = "arg_menu";
    /**
     * Request code used when the spreadsheet has no column titles and the user is sent to pick a
     * local spreadsheet file.
     */
    private static final int RESULT_EXCEL = 11;
    private NewBarCodeView mBarCodeView;
    private EditTextDialog mEditTextDialog;
    private ArrayList<String> mTextList;
    /**
     * Snapshot of mTextList as it was last applied. Every BcChangeTextCommand and BcFormatCommand
     * gets this as its "before" state.
     */
    private ArrayList<String> mOldTextList;
    private BarcodeFormat mBarcodeFormat;
    /**
     * Format last applied through a command. It is passed to BcFormatCommand as the previous
     * value, then replaced by the new format.
     */
    private BarcodeFormat oldformat;
    private String mText;
    private CommandManager cm;
    private int mContentType;


    private ArrayList<View> mViewList = new ArrayList<>();//内容部件的容器
    private ArrayList<View> mAlign = new ArrayList<>();//文本对齐方式的容器
    private AttributeFragment mAttributeFragment;
    private String align;
    private int textposition;
    private int oldTextposition;
    private String oldalign;
    private ArrayList<View> positionlist = new ArrayList<>();//文本位置选择容器
    private int titlenum = 0;//当前标题位置
    private ArrayList<String> titlelist;//表头容器
    private int mVariable = 1;//变量
    private String mFont;
    private String prefixText = "";
    private String suffixText = "";
    private int textsize = 18;
    /**
     * Caption size last applied. It is paired with textsize in each BcFontSizeCommand.
     */
    private int oldtextsize;
    private static final int RESULT_PROVIDE_EXCEL = 21;//内部Excel


    public static BarCodeFragment newInstance(String menu) {
        Bundle args = new Bundle();
        args.putString(ARG_MENU, menu);
        BarCodeFragment fragment = new BarCodeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultNoAnimator();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_bar_code_attributes_layout;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }


    @Override
    protected void initViews() {
        // Everything here depends on the parent being an AttributeFragment whose editor's current
        // view is a NewBarCodeView. initParams uses mBarCodeView, so this method must run before
        // it.
        mAttributeFragment = (AttributeFragment) getParentFragment();
        mBarCodeView = (NewBarCodeView) mAttributeFragment.getEditorFragment().getCurrentview();
        textsize = mBarCodeView.getTextsizef();
        oldtextsize = textsize;
        cm = mAttributeFragment.getEditorFragment().getCm();
        // Tapping the size number opens a numeric dialog. The length filter allows at most three
        // digits, so parseInt cannot overflow. The typed value is clamped to 10..500. For example,
        // "7" becomes 10, "650" becomes 500 and "42" stays 42. Empty input only shows a toast.
        assTextsize.getTvCount().setOnClickListener(v -> {
            String count = textsize + "";
            EditTextDialog dialog = new EditTextDialog(false);
            dialog.show(getActivity().getSupportFragmentManager());
            // show() only queues the dialog fragment, so its EditText is read and set up in a
            // runnable posted after the show call.
            v.post(() -> {
                EditText editText = dialog.getEditText();
                editText.setFilters(new InputFilter[]{
                        new InputFilter.LengthFilter(3)});
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                editText.setText(count);
                editText.setSelection(count.length());

                dialog.setOnConfirmListener(text -> {
                    if (TextUtils.isEmpty(text)) {
                        Utils.showToast(getContext(), getContext().getString(R.string.hint20));
                    } else {
                        textsize = Integer.parseInt(text);
                        if (textsize < 10) {
                            textsize = 10;
                        } else if (textsize > 500) {
                            textsize = 500;
                        }
                        assTextsize.setNum(textsize);
                        // The command receives the new size and the size last applied. oldtextsize
                        // is then advanced, so the next change records this one as its "before"
                        // value.
                        cm.executeCommand(new BcFontSizeCommand(mBarCodeView, textsize, oldtextsize));
                        oldtextsize = textsize;
                    }
                });
            });
        });
        // The stepper clamps to its own range before applying. For example, a step down from 10
        // gives num 9, which is raised to 10, so the command then carries 10 as both the new and
        // the previous size.
        assTextsize.setOnNumChangeListener((view, action, num) -> {
            if (num <= 10) {
                num = 10;
            } else if (num >= 100) {
                num = 100;
            }
            // The previous size is the one last applied, so at a clamped edge it equals the new
            // size. The stepper range is 10 to 100, while the typed-value dialog allows 10 to 500.
            oldtextsize = textsize;
            textsize = num;
            view.setNum(num);
            cm.executeCommand(new BcFontSizeCommand(mBarCodeView, num, oldtextsize));
        });
        // The step dialog accepts up to six digits, which always fit in an int. Unlike the size
        // dialog, this value is not clamped. It is pushed straight to the view and to the stepper,
        // without a command.
        aasvStep.getTvCount().setOnClickListener(v -> {
            String count = mVariable + "";
            EditTextDialog dialog = new EditTextDialog(false);
            dialog.show(getActivity().getSupportFragmentManager());
            v.post(() -> {
                EditText editText = dialog.getEditText();
                editText.setFilters(new InputFilter[]{
                        new InputFilter.LengthFilter(6)});
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                editText.setText(count);
                editText.setSelection(count.length());

                dialog.setOnConfirmListener(text -> {
                    if (TextUtils.isEmpty(text)) {
                        Utils.showToast(getContext(), getContext().getString(R.string.hint20));
                    } else {
                        mVariable = Integer.parseInt(text);
                        mBarCodeView.setVariable(mVariable);
                        aasvStep.setNum(mVariable);
                    }
                });
            });
        });
        // Stepper changes to the counter step are also applied directly to the view, not through
        // cm.
        aasvStep.setOnNumChangeListener((view, action, num) -> {
            mVariable = num;
            mBarCodeView.setVariable(mVariable);
        });

        // Any BarCodeEvent refreshes the content label from index 1 of the view's text list. The
        // event's own data is not read. The io_main scheduler pair delivers the update on the main
        // thread.
        mDisposable.add(RxBusHelper.get()
            .toObservable(BarCodeEvent.class)
            .compose(RxSchedulers.io_main())
            .subscribe(b -> {
                if (mBarCodeView!=null && mBarCodeView.getTextlist()!=null){
                    tvText.setText(mBarCodeView.getTextlist().get(1));
                }
            }));
    }

    @Override
    protected void initParams() {
        // The list is the one the view returns, so later set() calls on mTextList edit that list
        // in place, and commands are given it as the "after" state.
        mTextList = mBarCodeView.getTextlist();//条形码内容的集合
        mOldTextList = new ArrayList<>();//缓存条形码内容的集合
        try {
            // A deep copy keeps the snapshot independent of later in-place edits. If the copy
            // throws, the snapshot stays the empty list created just above.
            mOldTextList = Utils.deepCopy(mTextList);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        mText = mTextList.get(1);//条形码内容
        tvText.setText(mText);

        prefixText = mTextList.get(0);//条形码前置
        tvPrefix.setText(prefixText);

        suffixText = mTextList.get(2);//条形码后置
        tvSuffix.setText(suffixText);

        mBarcodeFormat = mBarCodeView.getFormat();//条形码格式
        oldformat = mBarcodeFormat;
        tvFormat.setText(mBarcodeFormat + "");
        assTextsize.setNum(mBarCodeView.getTextsizef());
        mContentType = mBarCodeView.getContentType();//条形码输入类型
        mVariable = mBarCodeView.getVariable();//变量步长
        aasvStep.setNum(mVariable);
        // This holds the stored column value as-is. initExcel later turns it into a zero-based
        // title index.
        titlenum = mBarCodeView.getCurrentdata();
        addView();
    }

    /**
     * Fills the view groups that changeSelected works on and the symbology names for the format
     * picker. It then selects the controls that match the view's stored content type, caption
     * position and alignment.
     */
    private void addView() {
        //待更改背景图片的容器
        mAlign.add(mAlignCenter);
        mAlign.add(mAlignLeft);
        mAlign.add(mAlignRight);
        mAlign.add(mAlignStretch);

        mViewList.add(mFixedContent);
        mViewList.add(mSerialNumber);
        mViewList.add(mTvExcel);

        positionlist.add(tvBottom);
        positionlist.add(tvTop);
        positionlist.add(tvNot);

        // The order of these names must match the formatnum indices 0..8 used in changeFormat(),
        // both when preselecting the picker and when mapping the picked index back to a
        // BarcodeFormat.
        formatlist.add("CODE_128");
        formatlist.add("CODE_39");
        formatlist.add("CODE_93");
        formatlist.add("EAN_8");
        formatlist.add("EAN_13");
        formatlist.add("UPC_A");
        formatlist.add("UPC_E");
        formatlist.add("ITF-14");
        formatlist.add("CODABAR");

        // Content types are 0 for fixed text, 1 for spreadsheet and 2 for serial number. With type
        // 1, initExcel may leave this screen for the file picker when no column titles are loaded.
        // Any other value leaves no content button selected.
        switch (mContentType){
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
        textposition = mBarCodeView.getTextposition();//文本位置
        oldTextposition = textposition;
        switch (textposition){
            case 0:
                initTextPositionBottom();
                break;
            case 1:
                initTextPositionTop();
                break;
            case 2:
                initTextPositionNot();
                break;
        }
        // Alignment is stored as a string code: "0" left, "1" centre, "2" right, "3" stretch. The
        // value read here is also kept as oldalign for the first alignment command.
        switch ((align = mBarCodeView.getAlign())) {
            case "0":
                changeSelected(mAlign, mAlignLeft);
                break;
            case "1":
                changeSelected(mAlign, mAlignCenter);
                break;
            case "2":
                changeSelected(mAlign, mAlignRight);
                break;
            case "3":
                changeSelected(mAlign, mAlignStretch);
                break;
        }
        oldalign = align;
        tvFont.setText(mBarCodeView.getFont());
    }


    @OnClick(R.id.barcode_fixed_content)
    void onFixedContent(View view) {
        // The switch to fixed text has already edited mTextList in place. The command records the
        // list against the snapshot, and then the snapshot becomes a new list holding the current
        // entries.
        initFixed(view);
        cm.executeCommand(new BcChangeTextCommand(mBarCodeView, mTextList, mOldTextList));
        mOldTextList = new ArrayList<>(mTextList);
    }

    @OnClick(R.id.barcode_tv_excel)
    void onExcel(View view) {
        initExcel(view);
        cm.executeCommand(new BcChangeTextCommand(mBarCodeView, mTextList, mOldTextList));
        mOldTextList = new ArrayList<>(mTextList);
    }
    @OnClick(R.id.barcode_serial_number)
    void onSerialNumber(View view) {
        initSerialNumber(view);
        cm.executeCommand(new BcChangeTextCommand(mBarCodeView, mTextList, mOldTextList));
        mOldTextList = new ArrayList<>(mTextList);
    }

    /**
     * Shows neither the spreadsheet row nor the serial-number row, and marks the view as regular
     * content. Prefix and suffix are cleared in the list only. prefixText and suffixText are kept,
     * so switching back to serial number restores them.
     */
    private void initFixed(View view){
        mContentType = 0;//0固定文字,1,excel,2流水号
        mLlExcel.setVisibility(View.GONE);
        mLlSerialNumber.setVisibility(View.GONE);
        changeSelected(mViewList, view);
        mBarCodeView.setContentType(BaseView.CONTENT_TYPE_REGULAR);
        mTextList.set(0, "");//前置文本内容
        mTextList.set(2, "");//后置文本内容
        tvText.setText(mTextList.get(1));
        tvText.setTextColor(getResources().getColor(R.color.main_color_black));
    }

    private void initExcel(View view){
        // The column titles come from the spreadsheet that ExcelParseUtil currently holds. An
        // empty list means no data is loaded.
        titlelist = ExcelParseUtil.getInstance().getNameRowStringArray();
        mContentType = 1;
        if (titlelist.size() != 0) {
            mLlExcel.setVisibility(View.VISIBLE);
            mLlSerialNumber.setVisibility(View.GONE);
            changeSelected(mViewList, view);
            mBarCodeView.setContentType(BaseView.CONTENT_TYPE_DATABASE);
            mTextList.set(0, "");//前置文本内容
            mTextList.set(2, "");//后置文本内容
            titlenum = mBarCodeView.getCurrentdata();
            // The stored column value is treated as one-based. For example, a stored 3 gives index
            // 2, and a stored 0 is floored to index 0.
            titlenum = Math.max(titlenum - 1, 0);
            String ddlVersion= PreferenceUtils.getString(mContext, "SAVE_DDL_VERSION", "");
            // When a DDL version saved in preferences is above zero and below that of "3.2.3", the
            // index moves forward by one, capped at the last title. For example, with 5 titles,
            // index 2 becomes 3 and index 4 stays 4.
            if (DDLFormatUtil.getVersionNum(ddlVersion)>0 && DDLFormatUtil.getVersionNum(ddlVersion)<DDLFormatUtil.getVersionNum("3.2.3")) {
                titlenum=Math.min(titlelist.size()-1,++titlenum);
            }
            textColsel.setText(titlelist.get(titlenum));
            try {
                // The first cell of the chosen column becomes the displayed content, and the whole
                // column is handed to the view. If loading throws, the error is printed, and the
                // text and label keep their earlier values.
                ArrayList<String> columnList = ExcelParseUtil.getInstance().getColumnDataArray(titlelist.get(titlenum));
                mText = columnList.get(0);
                mBarCodeView.setExcellist(columnList);
                mBarCodeView.setTitle(titlelist.get(titlenum));
                mTextList.set(1, mText);
                tvText.setText(mTextList.get(1));
                tvText.setTextColor(getResources().getColor(R.color.textcolor3));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // No titles are loaded, so the editor fragment opens the local spreadsheet picker with
            // RESULT_EXCEL. mContentType is still set to 1 above, even though the view's content
            // type is left unchanged.
            Navigator.Edit.toLocalExcelActivityForResult(mAttributeFragment.getEditorFragment(),RESULT_EXCEL);
        }
    }

    /**
     * Marks the view as a counter and puts the remembered prefix and suffix back into slots 0 and
     * 2. The content in slot 1 is kept and shown.
     */
    private void initSerialNumber(View view){
        mContentType = 2;
        mLlExcel.setVisibility(View.GONE);
        mLlSerialNumber.setVisibility(View.VISIBLE);
        changeSelected(mViewList, view);
        mBarCodeView.setContentType(BaseView.CONTENT_TYPE_COUNTER);
        mTextList.set(0, prefixText);//前置文本内容
        tvText.setText(mTextList.get(1));
        mTextList.set(2, suffixText);//后置文本内容
        tvText.setText(mTextList.get(1));
        mText = mTextList.get(1);
        tvText.setTextColor(getResources().getColor(R.color.main_color_black));
    }

    @OnClick({R.id.ab_align_left, R.id.ab_align_center, R.id.ab_align_right, R.id.ab_align_stretch})
    void setAlign(View view) {
        // Alignment is changed only for CODE_128, CODE_39, CODE_93, ITF and CODABAR. Taps are
        // ignored for the EAN and UPC formats.
        if (mBarcodeFormat == BarcodeFormat.CODE_128 || mBarcodeFormat == BarcodeFormat.CODE_39
                || mBarcodeFormat == BarcodeFormat.CODE_93|| mBarcodeFormat == BarcodeFormat.ITF
                || mBarcodeFormat == BarcodeFormat.CODABAR) {
            switch (view.getId()) {
                case R.id.ab_align_left:
                    align = "0";
                    break;
                case R.id.ab_align_center:
                    align = "1";
                    break;
                case R.id.ab_align_right:
                    align = "2";
                    break;
                case R.id.ab_align_stretch:
                    align = "3";
                    break;
            }
            changeSelected(mAlign, view);
            cm.executeCommand(new BcTextAlginCommand(mBarCodeView, align, oldalign));
            oldalign = align;
        }
    }

    @OnClick(R.id.fb_tv_text)
    void setText(View view) {
        // Content taken from a spreadsheet column cannot be typed over. Taps are ignored while the
        // view's content type is database.
        if(mBarCodeView.getContentType() != BaseView.CONTENT_TYPE_DATABASE){
            getBarcodeLen(mBarcodeFormat);
            mEditTextDialog = new EditTextDialog(false);
            mEditTextDialog.show(getActivity().getSupportFragmentManager());
            mEditTextDialog.setText(tvText.getText().toString().trim());

            // Empty input is ignored. Otherwise the text goes into slot 1 and the whole list is
            // checked against the current format by Utils.checktext. Only a passing list is
            // normalised by initBarCode and recorded as a command. On success, only slot 1 of the
            // snapshot is updated.
            mEditTextDialog.setOnConfirmListener(text -> {
                if (!TextUtils.isEmpty(text)) {
                    text = Utils.setContent2(getString(R.string.texthint), text);
                    mTextList.set(1, text);
                    if (Utils.checktext(mBarcodeFormat, mTextList)) {
                        mText = Utils.setContent(getString(R.string.texthint), mTextList.get(1));
                        initBarCode();
                        tvText.setText(mText);
                        cm.executeCommand(new BcChangeTextCommand(mBarCodeView, mTextList, mOldTextList));
                        mOldTextList.set(1, mText);
                    }else {
                        // On rejection, initDefaultCode writes the format's all-zero placeholder
                        // into mText and slot 1, and then slot 1 is put back to the snapshot's
                        // content.
                        initDefaultCode();
                        mTextList.set(1, mOldTextList.get(1));
                    }
                    KeybordS.closeKeyBoard2(getActivity());
                }
            });
        }
    }

    //不合规格时将条码内容设为默认
    private void initDefaultCode(){
        // The placeholder lengths are 8 for EAN_8 and UPC_E, 13 for EAN_13, 12 for UPC_A and 14
        // for ITF. For CODE_128, CODE_39, CODE_93 and CODABAR, mText and the list are left
        // unchanged.
        switch (mBarcodeFormat) {
            case EAN_8:
                mText="00000000";
                mTextList.set(1, mText);
                break;
            case EAN_13:
                mText="0000000000000";
                mTextList.set(1, mText);
                break;
            case UPC_A:
                mText="000000000000";
                mTextList.set(1, mText);
                break;
            case UPC_E:
                mText="00000000";
                mTextList.set(1, mText);
                break;
            case ITF:
                mText="00000000000000";
                mTextList.set(1, mText);
                break;
            default:
                break;
        }
    }

    //截取或填充条形码内容至合适长度
    private void initBarCode(){
        // Fits mText to the symbology's data length and stores the result in slot 1. For the EAN
        // and UPC formats, the final string is built by that format's helper from the digits and
        // the values its InitializeBarCode returns. For example, EAN_8 input "123456789" is cut to
        // "1234567" before the helper runs. Formats with no case here are left unchanged.
        switch (mBarcodeFormat) {
            case EAN_8:
                if (mText.length() > 7) {
                    mText = mText.substring(0, 7);
                } else {
                    mText = QRCodeUtil.genericCode(mText, 7);
                }
                int[] ean8Value = Ean8Barcode.InitializeBarCode(mText);
                mText = Ean8Barcode.getFullCodeString(mText, ean8Value);
                mTextList.set(1, mText);
                break;
            case EAN_13:
                if (mText.length() > 12) {
                    mText = mText.substring(0, 12);
                } else {
                    mText = QRCodeUtil.genericCode(mText, 12);
                }
                int[] ean13Value = Ean13Barcode.InitializeBarCode(mText);
                mText = Ean13Barcode.getFullCodeString(mText, ean13Value);
                mTextList.set(1, mText);
                break;
            case UPC_A:
                if (mText.length() > 11) {
                    mText = mText.substring(0, 11);
                } else {
                    mText = QRCodeUtil.genericCode(mText, 11);
                }
                int[] upcaValue = UpcABarcode.InitializeBarCode(mText);
                mText = UpcABarcode.getFullCodeString(mText, upcaValue);
                mTextList.set(1, mText);
                break;
            case UPC_E:
                String upceText;
                // UPC_E keeps the six characters after the first and puts a leading "0" in front
                // of them. For example, "12345678" gives "234567", which becomes "0234567".
                // Shorter input is first passed through genericCode to length 7, which the
                // substring(1, 7) call relies on.
                if (mText.length() > 7) {
                    upceText=mText.substring(1, 7);
                } else {
                    mText = QRCodeUtil.genericCode(mText, 7);
                    upceText=mText.substring(1, 7);
                }
                mText="0"+upceText;
                int[] upceValue = UpcEBarcode.InitializeBarCode(mText);
                mText = UpcEBarcode.getFullCodeString(mText, upceValue);
                mTextList.set(1, mText);
                break;
            case ITF:
                // ITF keeps 13 data characters and appends the integer from
                // QRCodeUtil.getCheckCode(mText, 3). For example, "12345678901234" is cut to
                // "1234567890123" before the check code is added.
                if(mText.length() >13){
                    mText =mText.substring(0,13);
                }else {
                    mText =QRCodeUtil.genericCode(mText, 13);
                }
                int itfCheckCode = QRCodeUtil.getCheckCode(mText, 3);
                mText = new StringBuffer().append(mText).append(itfCheckCode).toString();
                mTextList.set(1, mText);
                break;
            case CODABAR:
                // Empty content is left as is, because the substring calls below need at least one
                // character.
                if(TextUtils.isEmpty(mText)){
                    break;
                }
                // The pattern tests single characters against A–D, in either case, as CODABAR
                // start and stop characters. A missing start or stop character is filled with "A".
                // For example, "12345" becomes "A12345A" and "B123" becomes "B123A". A single "c"
                // counts as both the start and the stop, so it is left unchanged.
                Pattern pattern = Pattern.compile("^[A-Da-d]");
                String firstcode = mText.substring(0, 1);
                String endcode = mText.substring(mText.length() - 1);
                if(pattern.matcher(firstcode).matches() && pattern.matcher(endcode).matches()){
                    //符合规格
                }else if(!pattern.matcher(firstcode).matches() && pattern.matcher(endcode).matches()){
                    //开头不符合规格
                    mText ="A" +mText;
                    mTextList.set(1, mText);
                }else if(pattern.matcher(firstcode).matches() && !pattern.matcher(endcode).matches()){
                    //结尾不符合规格
                    mText +="A";
                    mTextList.set(1, mText);
                }else if(!pattern.matcher(firstcode).matches() && !pattern.matcher(endcode).matches()){
                    //首尾都不符合格式
                    mText ="A" + mText +"A";
                    mTextList.set(1, mText);
                }
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.tv_barcode_prefix)
    void setPrefixText(View view) {
        mEditTextDialog = new EditTextDialog(false);
        mEditTextDialog.show(getActivity().getSupportFragmentManager());
        mEditTextDialog.setText(tvPrefix.getText().toString().trim());
        mEditTextDialog.setOnConfirmListener(new EditTextDialog.OnConfirmListener() {
            @Override
            public void onConfirmListener(String text) {
                // The typed prefix, which may be empty, is put into slot 0, and the whole list is
                // checked against the current format. If it passes, prefixText, the label, a
                // command and a full snapshot copy are all updated. Otherwise slot 0 is put back
                // from the snapshot.
                if (TextUtils.isEmpty(text)){
                    mTextList.set(0, "");
                }
                    mTextList.set(0, text);
                if (Utils.checktext(mBarcodeFormat, mTextList)) {
                    prefixText = text;
                    tvPrefix.setText(prefixText);
                    cm.executeCommand(new BcChangeTextCommand(mBarCodeView, mTextList, mOldTextList));
                    mOldTextList = new ArrayList<>(mTextList);
                }else {
                    initDefaultCode();
                    mTextList.set(0, mOldTextList.get(0));
                }
                KeybordS.closeKeyBoard2(getActivity());
            }
        });
    }

    @OnClick(R.id.tv_barcode_suffix)
    void setSuffixText(View view) {
        mEditTextDialog = new EditTextDialog(false);
        mEditTextDialog.show(getActivity().getSupportFragmentManager());
        mEditTextDialog.setText(tvSuffix.getText().toString().trim());
        mEditTextDialog.setOnConfirmListener(new EditTextDialog.OnConfirmListener() {
            @Override
            public void onConfirmListener(String text) {
                // The suffix is handled the same way as the prefix, but in slot 2. suffixText is
                // what initSerialNumber puts back when the content type is switched to serial
                // number again.
                if (TextUtils.isEmpty(text)){
                    mTextList.set(2, "");
                }
                mTextList.set(2, text);
                if (Utils.checktext(mBarcodeFormat, mTextList)) {
                    suffixText = text;
                    tvSuffix.setText(suffixText);
                    cm.executeCommand(new BcChangeTextCommand(mBarCodeView, mTextList, mOldTextList));
                    mOldTextList = new ArrayList<>(mTextList);
                }else {
                    initDefaultCode();
                    mTextList.set(2, mOldTextList.get(2));
                }
                KeybordS.closeKeyBoard2(getActivity());
            }
        });
    }

    @OnClick(R.id.fb_format)
    void setFormat() {
        changeFormat();
    }

    @OnClick(R.id.ab_barcode_bottom)
    void bottom() {
        // The caption can be moved only for the linear formats listed here. For EAN and UPC,
        // changeFormat(BarcodeFormat) pins the caption to the bottom.
        if (mBarcodeFormat == BarcodeFormat.CODE_128 || mBarcodeFormat == BarcodeFormat.CODE_39
                || mBarcodeFormat == BarcodeFormat.CODE_93|| mBarcodeFormat == BarcodeFormat.ITF
                || mBarcodeFormat == BarcodeFormat.CODABAR) {
            initTextPositionBottom();
            textposition =0;
            cm.executeCommand(new BcTextPositionCommand(mBarCodeView, textposition, oldTextposition));
            oldTextposition =textposition;
        }
    }

    @OnClick(R.id.ab_barcode_top)
    void top() {
        if (mBarcodeFormat == BarcodeFormat.CODE_128 || mBarcodeFormat == BarcodeFormat.CODE_39
                || mBarcodeFormat == BarcodeFormat.CODE_93|| mBarcodeFormat == BarcodeFormat.ITF
                || mBarcodeFormat == BarcodeFormat.CODABAR) {
            initTextPositionTop();
            textposition =1;
            cm.executeCommand(new BcTextPositionCommand(mBarCodeView, textposition, oldTextposition));
            oldTextposition =textposition;
        }
    }

    @OnClick(R.id.ab_not_have)
    void notHave() {
        if (mBarcodeFormat == BarcodeFormat.CODE_128 || mBarcodeFormat == BarcodeFormat.CODE_39
                || mBarcodeFormat == BarcodeFormat.CODE_93|| mBarcodeFormat == BarcodeFormat.ITF
                || mBarcodeFormat == BarcodeFormat.CODABAR) {
            // The codes are 0 for below, 1 for above and 2 for no caption, as in addView. The
            // previous position goes into the command and is then advanced.
            textposition = 2;
            initTextPositionNot();
            cm.executeCommand(new BcTextPositionCommand(mBarCodeView, textposition, oldTextposition));
            oldTextposition =textposition;
        }
    }

    /**
     * Selects the view in the group whose id matches and deselects every other view in it. If no
     * id matches, the whole group ends up deselected.
     */
    private void changeSelected(ArrayList<View> list, View view) {
        for (View tag : list) {
            if (tag.getId() == view.getId()) {
                tag.setSelected(true);
            } else {
                tag.setSelected(false);
            }
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        return super.onBackPressedSupport();
    }

    /**
     * 根据不同类型条形码返回最大长度
     */
    private int getBarcodeLen(BarcodeFormat barcodeFormat) {
        // This gives the maximum content length for each format. CODABAR and any format not listed
        // fall back to 128.
        int len = 128;
        switch (barcodeFormat) {
            case CODE_128:
                len = 128;
                break;
            case CODE_39:
                len = 40;
                break;
            case CODE_93:
                len = 93;
                break;
            case EAN_8:
                len = 8;
                break;
            case EAN_13:
                len = 13;
                break;
            case UPC_A:
                len = 12;
                break;
            case UPC_E:
                len = 8;
                break;
            case ITF:
                len = 14;
                break;
        }
        return len;
    }

    private int formatnum;
    private ArrayList<String> formatlist = new ArrayList<>();

    /**
     * Turns the current format into its index in formatlist, so the picker opens on it. If the
     * format has no case here, formatnum keeps its last value.
     */
    public void changeFormat() {
        switch (mBarcodeFormat) {
            case CODE_128:
                formatnum = 0;
                break;
            case CODE_39:
                formatnum = 1;
                break;
            case CODE_93:
                formatnum = 2;
                break;
            case EAN_8:
                formatnum = 3;
                break;
            case EAN_13:
                formatnum = 4;
                break;
            case UPC_A:
                formatnum = 5;
                break;
            case UPC_E:
                formatnum = 6;
                break;
            case ITF:
                formatnum = 7;
                break;
            case CODABAR:
                formatnum = 8;
                break;
        }
        // The picked index is turned back into a BarcodeFormat in the same 0..8 order that addView
        // used for formatlist. For example, option 7, shown as "ITF-14", selects
        // BarcodeFormat.ITF.
        OptionsPickerView formatPickerView = new OptionsPickerBuilder(getContext(), (options1, option2, options3, v) -> {
            formatnum = options1;
            switch (formatnum) {
                case 0:
                    changeFormat(BarcodeFormat.CODE_128);
                    break;
                case 1:
                    changeFormat(BarcodeFormat.CODE_39);
                    break;
                case 2:
                    changeFormat(BarcodeFormat.CODE_93);
                    break;
                case 3:
                    changeFormat(BarcodeFormat.EAN_8);
                    break;
                case 4:
                    changeFormat(BarcodeFormat.EAN_13);
                    break;
                case 5:
                    changeFormat(BarcodeFormat.UPC_A);
                    break;
                case 6:
                    changeFormat(BarcodeFormat.UPC_E);
                    break;
                case 7:
                    changeFormat(BarcodeFormat.ITF);
                    break;
                case 8:
                    changeFormat(BarcodeFormat.CODABAR);
                    break;
            }
        }).build();
        formatPickerView.setNPicker(formatlist, null, null);
        formatPickerView.setSelectOptions(formatnum);
        formatPickerView.show();
    }

    private void changeFormat(BarcodeFormat newformat){
        // The current text list is checked against the new format before anything is applied. If
        // it passes, the format is adopted, the content is normalised, the caption controls are
        // updated and a BcFormatCommand is run. That command carries the new and old formats and
        // the new and old text lists.
        if (Utils.checktext(newformat, mTextList)){
            mBarcodeFormat = newformat;
            initBarCode();
            //让EAN_8，EAN_13，UPC_A，UPC_E只能设置文本在下方
            if (newformat == BarcodeFormat.EAN_8 || newformat == BarcodeFormat.EAN_13
                    || newformat == BarcodeFormat.UPC_A || newformat == BarcodeFormat.UPC_E) {
                // For EAN and UPC, the above and none controls stop responding and "below" is
                // shown as selected. The view's caption position is also set to 0 directly, not
                // through a BcTextPositionCommand.
                tvTop.setClickable(false);
                tvNot.setClickable(false);
                tvBottom.setSelected(true);
                tvTop.setSelected(false);
                tvNot.setSelected(false);
                mBarCodeView.changeCodeTextPosition(0);
            }else {
                tvTop.setEnabled(true);
                tvTop.setClickable(true);
                tvNot.setEnabled(true);
                tvNot.setClickable(true);
            }
            if (newformat == BarcodeFormat.ITF) {
                tvFormat.setText("ITF-14");
            } else {
                tvFormat.setText(newformat.toString());
            }
            cm.executeCommand(new BcFormatCommand(mBarCodeView, mBarcodeFormat, oldformat, mTextList, mOldTextList));
            oldformat = mBarcodeFormat;
            // Only slot 1 of the snapshot is refreshed, to match the content that initBarCode just
            // normalised.
            mOldTextList.set(1,mText);
        }else {
            // On rejection the field still takes the new format and initDefaultCode fills the
            // placeholder. No command is run, and the format label keeps its old text.
            mBarcodeFormat = newformat;
            initDefaultCode();
        }
        // Both paths show mText. After a rejection, that is the all-zero placeholder for the
        // fixed-length formats.
        tvText.setText(mText);
    }

    /** 初始化文本位置在下方 */
    private void initTextPositionBottom(){
        // Only the selection and the field are updated here. The callers decide whether to run a
        // BcTextPositionCommand.
        changeSelected(positionlist, tvBottom);
        textposition = 0;
    }

    /** 初始化文本位置在上方 */
    private void initTextPositionTop(){
        changeSelected(positionlist, tvTop);
        textposition = 1;
    }

    /** 初始化文本位置为无 */
    private void initTextPositionNot(){
        changeSelected(positionlist, tvNot);
        textposition = 2;
    }

    @OnClick(R.id.text_colsel)
    void pick() {
        fieldPick();
    }

    public void fieldPick() {
        // With no column titles, nothing opens. The picker is preselected with the current
        // titlenum field, not the lambda parameter of the same name.
        if (titlelist.size() != 0) {
            // The picked zero-based index is stored both on this fragment and on the view. The
            // chosen column's first cell becomes the content and is recorded as a text-change
            // command. If loading the column throws, the error is printed and no command is run.
            OptionsPickerView formatPickerView = new OptionsPickerBuilder(getContext(), (titlenum, option2, options3, v) -> {
                this.titlenum = titlenum;
                textColsel.setText(titlelist.get(this.titlenum));
                mBarCodeView.setCurrentdata(this.titlenum);
                try {
                    ArrayList<String> columnList = ExcelParseUtil.getInstance().getColumnDataArray(titlelist.get(this.titlenum));
                    mText = columnList.get(0);
                    mBarCodeView.setExcellist(columnList);
                    mBarCodeView.setTitle(titlelist.get(this.titlenum));
                    mTextList.set(1, mText);
                    cm.executeCommand(new BcChangeTextCommand(mBarCodeView, mTextList, mOldTextList));
                    tvText.setText(mTextList.get(1));
                    mOldTextList = new ArrayList<>(mTextList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).build();
            formatPickerView.setNPicker(titlelist, null, null);
            formatPickerView.setSelectOptions(titlenum);
            formatPickerView.show();
        }

    }

    @OnClick(R.id.barcode_font)
    void setFont(){
        // The font choice is handed to the parent fragment with the current font name. The result
        // comes back through onMessageEvent.
        mAttributeFragment.openFont(tvFont.getText().toString());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event){
        // barcode_font: font selected for the view with this id
        if (event.getType() == EventMessage.barcode_font
                && event.getSubType() == mBarCodeView.getId()){
            // The event data must be a FontModel. Its name is applied to the view directly, not
            // through cm, and the barcode is rebuilt so the new font is drawn.
            FontModel fontModel = (FontModel) event.getData();
            tvFont.setText(fontModel.getFontName());
            mBarCodeView.setFont(fontModel.getFontName());
            mBarCodeView.createBarCode();
        }
    }

}
