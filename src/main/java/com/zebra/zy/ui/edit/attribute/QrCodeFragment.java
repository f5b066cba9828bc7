/*
 * Edits the attributes of the 2D barcode element selected in the editor: content source (fixed
 * text, Excel column or serial number), body, prefix and suffix text, barcode format and step
 * value. initViews takes the QrCodeView and command manager from the parent AttributeFragment's
 * editor, and initParams then reads that view's state through mQrCodeView. Text edits write in
 * place into the view's three-entry list (0 prefix, 1 body, 2 suffix) and are recorded as a
 * QrChangeTextCommand together with a snapshot of the list from before the change. After each
 * command, mOldTextList is replaced by a copy of the new list so the next command starts from it;
 * format changes follow the same pattern with oldformat.
 */
package com.zebra.zy.ui.edit.attribute;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.zxing.BarcodeFormat;
import com.zebra.dlabellib.utils.DDLFormatUtil;
import com.zebra.dlabellib.utils.PreferenceUtils;
import com.zebra.zy.R;
import com.zebra.zy.base.BaseBackFragment;
import com.zebra.zy.command.CommandManager;
import com.zebra.zy.command.qrcode.QrChangeTextCommand;
import com.zebra.zy.command.qrcode.QrFormatCommand;
import com.zebra.zy.ui.edit.AttributeFragment;
import com.zebra.zy.utils.ExcelParseUtil;
import com.zebra.zy.utils.KeybordS;
import com.zebra.zy.utils.Navigator;
import com.zebra.zy.utils.Utils;
import com.zebra.zy.widget.AddAndSubView;
import com.zebra.zy.widget.EditTextDialog;
import com.zebra.zy.widget.editview.BaseView;
import com.zebra.zy.widget.editview.QrCodeView;

import java.io.IOException;
import java.util.ArrayList;

import me.yokeyword.fragmentation.anim.DefaultNoAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class QrCodeFragment extends BaseBackFragment {

    private static final String ARG_MENU = "arg_menu";
    /** 固定内容 */
    @BindView(R.id.qr_fixed_content) TextView mFixedContent;

    /** 流水号 */
    @BindView(R.id.qr_serial_number) TextView mSerialNumber;
    /** excel */
    @BindView(R.id.qr_excel) TextView mTvExcel;
    @BindView(R.id.qr_ll_excel) LinearLayout mLlExcel;
    @BindView(R.id.qr_ll_serial_number) LinearLayout mLlSerialNumber;
    @BindView(R.id.fq_tv_text) TextView tvText;
    @BindView(R.id.fq_format) TextView tvFormat;
    @BindView(R.id.text_colsel) TextView textColsel;
    private EditTextDialog mEditTextDialog;
    private QrCodeView mQrCodeView;
    /**
     * The three content-source selector views, filled by addView; changeSelected marks one of them
     * selected by comparing ids.
     */
    private ArrayList<View> mViewList = new ArrayList<>();
    private String mText;
    /**
     * 0 fixed text, 1 Excel column, 2 serial number, matching the cases in addView and the values
     * the init methods assign.
     */
    private int mContentType;
    private BarcodeFormat mBarcodeFormat;
    /**
     * State before the next change, handed to each command as the previous value, so it has to be
     * a separate list from mTextList.
     */
    private ArrayList<String> mOldTextList;
    /**
     * List returned by mQrCodeView.getTextlist() and passed to every command; index 0 is the
     * prefix, 1 the body, 2 the suffix.
     */
    private ArrayList<String> mTextList;
    private AttributeFragment mAttributeFragment;
    private CommandManager cm;
    /**
     * Format in effect before the next change, passed to QrFormatCommand as the previous value.
     */
    private BarcodeFormat oldformat;
    /**
     * Request code for the local Excel picker that initExcel opens when no column titles are
     * loaded.
     */
    private static final int RESULT_EXCEL = 11;
    private ArrayList<String> titlelist;
    private int formatnum;

    private static final int RESULT_PROVIDE_EXCEL = 21;

    @BindView(R.id.tv_qrcode_prefix) TextView tvPrefix;
    @BindView(R.id.tv_qrcode_suffix) TextView tvSuffix;

    /**
     * Step value shown in aasvStep and passed to mQrCodeView.setVariable; it is 1 until initParams
     * loads the view's value.
     */
    private int mVariable = 1;
    @BindView(R.id.aasv_text_step) AddAndSubView aasvStep;


    public static QrCodeFragment newInstance(String menu) {
        Bundle args = new Bundle();
        args.putString(ARG_MENU, menu);
        QrCodeFragment fragment = new QrCodeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultNoAnimator();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_qr_code_attributes_layout;
    }

    @Override protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews() {
        // The editor's current view is cast to QrCodeView, so this throws ClassCastException if
        // the selected element is any other kind of view.
        mAttributeFragment = (AttributeFragment) getParentFragment();
        mQrCodeView = (QrCodeView) mAttributeFragment.getEditorFragment().getCurrentview();
        cm = mAttributeFragment.getEditorFragment().getCm();
        // Tapping the count opens a numeric dialog for typing the step directly instead of using
        // the plus and minus buttons.
        aasvStep.getTvCount().setOnClickListener(v -> {
            String text = mVariable + "";
            EditTextDialog editTextDialog = new EditTextDialog(false);
            editTextDialog.show(getActivity().getSupportFragmentManager());
            // Posted so the setup runs after show() has been handled and the dialog's EditText can
            // be reached.
            v.post(() -> {
                EditText mEditText = editTextDialog.getEditText();
                // Six characters at most, so a digit-only entry is at most 999999 and parseInt
                // stays within int range.
                InputFilter[] filters = {new InputFilter.LengthFilter(6)};
                mEditText.setFilters(filters);
                mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                mEditText.setText(text);
                mEditText.setSelection(text.length());
                editTextDialog.setOnConfirmListener( n -> {
                    // An empty entry only shows a hint toast and keeps the current step.
                    if (TextUtils.isEmpty(n)) {
                        Utils.showToast(getContext(), getContext().getString(R.string.hint20));
                    } else {
                        mVariable = Integer.parseInt(n);
                        mQrCodeView.setVariable(mVariable);
                        aasvStep.setNum(mVariable);
                    }
                });
            });
        });
        // Plus and minus changes go straight to the view; unlike text and format edits, no command
        // is recorded for them.
        aasvStep.setOnNumChangeListener((view1, add, num) -> {
            mVariable = num;
            mQrCodeView.setVariable(mVariable);
        });
    }

    @Override protected void initParams() {
        mTextList = mQrCodeView.getTextlist();
        mOldTextList = new ArrayList<>();
        try {
            // Deep copy so later in-place writes to mTextList leave the snapshot alone; if copying
            // throws, mOldTextList stays the empty list created above.
            mOldTextList = Utils.deepCopy(mTextList);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // The list needs at least three entries, or these reads throw IndexOutOfBoundsException.
        mText = mTextList.get(1);
        tvText.setText(mText);
        prefixText = mTextList.get(0);
        tvPrefix.setText(prefixText);
        suffixText = mTextList.get(2);
        tvSuffix.setText(suffixText);
        mBarcodeFormat= mQrCodeView.getFormat();
        oldformat=mBarcodeFormat;
        tvFormat.setText(mBarcodeFormat + "");
        mContentType = mQrCodeView.getContentType();
        mVariable = mQrCodeView.getVariable();
        aasvStep.setNum(mVariable);
        // Column index stored on the view; initExcel reads it again and adjusts it.
        titlenum=mQrCodeView.getCurrentdata();
        addView();
    }

    /**
     * Registers the selectors, applies the loaded content type without recording a command, and
     * fills the format picker. The entry order 0 QR, 1 Data Matrix, 2 PDF417 must match the index
     * mapping in setFormat.
     */
    private void addView() {
        mViewList.add(mFixedContent);
        mViewList.add(mSerialNumber);
        mViewList.add(mTvExcel);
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
        formatlist.add("QRCODE");
        formatlist.add("DATA_MATRIX");
        formatlist.add("PDF_417(" +getString(R.string.not_support_chinese) + ")");
    }

    /**
     * After the chosen init method rewrites mTextList, a single command records the whole change
     * from the previous snapshot.
     */
    @OnClick({R.id.qr_fixed_content, R.id.qr_serial_number, R.id.qr_excel}) void switchContent(View view) {
        switch (view.getId()) {
            case R.id.qr_fixed_content:
                initFixed(view);
                break;
            case R.id.qr_serial_number:
                initSerialNumber(view);
                break;
            case R.id.qr_excel:
                initExcel(view);
                break;
        }
        cm.executeCommand(new QrChangeTextCommand(mQrCodeView, mTextList, mOldTextList));
        // A new list is needed because mTextList is changed in place; copying the references is
        // enough since strings are immutable.
        mOldTextList = new ArrayList<>(mTextList);
    }

    /** 初始化固定内容 */
    private void initFixed(View view) {
        // Blanks prefix and suffix only in the list; prefixText and suffixText keep them for a
        // later switch back to serial number.
        mContentType = 0;
        mLlExcel.setVisibility(View.GONE);
        mLlSerialNumber.setVisibility(View.GONE);
        changeSelected(view);
        mQrCodeView.setContentType(BaseView.CONTENT_TYPE_REGULAR);
        mTextList.set(0,"");
        mTextList.set(2,"");
        tvText.setText(mTextList.get(1));
        tvText.setTextColor(getResources().getColor(R.color.main_color_black));
    }
    /**
     * With no column titles loaded, it opens the local Excel picker instead and leaves selection,
     * view and list untouched, though mContentType is already 1.
     */
    private void initExcel(View view) {
        titlelist = ExcelParseUtil.getInstance().getNameRowStringArray();
        mContentType = 1;
        if (titlelist.size() != 0) {
            mLlExcel.setVisibility(View.VISIBLE);
            mLlSerialNumber.setVisibility(View.GONE);
            changeSelected(view);
            mQrCodeView.setContentType(BaseView.CONTENT_TYPE_DATABASE);
            mTextList.set(0,"");
            mTextList.set(2,"");

            // The stored value is lowered by one with a floor of 0. It is raised again, up to the
            // last column, only when the saved DDL version number is positive and below that of
            // 3.2.3. Example with five columns: stored 3 gives index 2, or 3 for such a version;
            // stored 0 gives 0, or 1.
            titlenum=mQrCodeView.getCurrentdata();
            titlenum = Math.max(titlenum - 1, 0);
            String ddlversion=PreferenceUtils.getString(mContext,"SAVE_DDL_VERSION","");
            if(DDLFormatUtil.getVersionNum(ddlversion)>0 &&DDLFormatUtil.getVersionNum(ddlversion)<DDLFormatUtil.getVersionNum("3.2.3")){
                titlenum=Math.min(titlelist.size()-1,++titlenum);
            }
            textColsel.setText(titlelist.get(titlenum));

            try {
                // The first value of the column becomes the body text. For an empty column,
                // list.get(0) throws after the view already has the list and title; the exception
                // is caught and printed, and the body keeps its old value.
                ArrayList<String> list  =   ExcelParseUtil.getInstance().getColumnDataArray(titlelist.get(titlenum));
                mQrCodeView.setExcellist(list);
                mQrCodeView.setTitle(titlelist.get(titlenum));
                mText = list.get(0);
                mTextList.set(1,mText);
                tvText.setText(mTextList.get(1));
                // Uses a different colour from the editable modes, since setText ignores taps
                // while the content type is database.
                tvText.setTextColor(getResources().getColor(R.color.textcolor3));

            }catch (Exception e){
                e.printStackTrace();
            }
        } else {
            Navigator.Edit.toLocalExcelActivityForResult(mAttributeFragment.getEditorFragment(), RESULT_EXCEL);
        }
    }

    /** 初始化序列号 */
    private void initSerialNumber(View view) {
        mContentType = 2;
        mLlExcel.setVisibility(View.GONE);
        mLlSerialNumber.setVisibility(View.VISIBLE);
        changeSelected(view);
        mQrCodeView.setContentType(BaseView.CONTENT_TYPE_COUNTER);
        // Restores the remembered prefix and suffix that initFixed and initExcel blanked in the
        // list.
        mTextList.set(0,prefixText);
        tvText.setText(mTextList.get(1));
        mTextList.set(2,suffixText);
        tvText.setText(mTextList.get(1));
        mText = mTextList.get(1);
        tvText.setTextColor(getResources().getColor(R.color.main_color_black));
    }

    /** 控件选中状态更变 */
    private void changeSelected(View view) {
        for (View v : mViewList) {
            if (v.getId() == view.getId()) {
                v.setSelected(true);
            } else {
                v.setSelected(false);
            }
        }
    }


    @OnClick(R.id.fq_tv_text) void setText(View view) {
        // The body text can be edited only when it is not fed from an Excel column.
        if (mQrCodeView.getContentType() != BaseView.CONTENT_TYPE_DATABASE){
            mEditTextDialog = new EditTextDialog(false);
            mEditTextDialog.show(getActivity().getSupportFragmentManager());
            mEditTextDialog.setText(tvText.getText().toString().trim());
            mEditTextDialog.setOnConfirmListener(new EditTextDialog.OnConfirmListener() {
                @Override
                public void onConfirmListener(String text) {
                    // Empty input is ignored, with no change and no command.
                    if (!TextUtils.isEmpty(text)) {
                        // The list stores the result of setContent2, while the label shows
                        // setContent applied to that stored value.
                        text = Utils.setContent2(getContext().getString(R.string.texthint),text);
                        mTextList.set(1,text);
                        mText = Utils.setContent(getContext().getString(R.string.texthint), mTextList.get(1));
                        tvText.setText(mText);
                        cm.executeCommand(new QrChangeTextCommand(mQrCodeView, mTextList, mOldTextList));
                        mOldTextList = new ArrayList<>(mTextList);
                        KeybordS.closeKeyBoard2(getActivity());
                    }
                }
            });
        }

    }
    @OnClick(R.id.tv_qrcode_prefix) void setPrefixText(View view){
        mEditTextDialog = new EditTextDialog(false);
        mEditTextDialog.show(getActivity().getSupportFragmentManager());
        mEditTextDialog.setText(tvPrefix.getText().toString().trim());
        mEditTextDialog.setOnConfirmListener(new EditTextDialog.OnConfirmListener() {
            @Override
            public void onConfirmListener(String text) {
                // An empty prefix is accepted and stored, clearing it, unlike the body text, which
                // ignores empty input.
                if (TextUtils.isEmpty(text)){
                    mTextList.set(0,"");
                }
                mTextList.set(0,text);
                // Remembered so initSerialNumber can restore it after a switch to another content
                // type.
                prefixText = text;
                tvPrefix.setText(prefixText);
                cm.executeCommand(new QrChangeTextCommand(mQrCodeView, mTextList, mOldTextList));
                mOldTextList = new ArrayList<>(mTextList);
                KeybordS.closeKeyBoard2(getActivity());
            }
        });
    }
    @OnClick(R.id.tv_qrcode_suffix) void setSuffixText(View view){
        mEditTextDialog = new EditTextDialog(false);
        mEditTextDialog.show(getActivity().getSupportFragmentManager());
        mEditTextDialog.setText(tvSuffix.getText().toString().trim());
        mEditTextDialog.setOnConfirmListener(new EditTextDialog.OnConfirmListener() {
            @Override
            public void onConfirmListener(String text) {
                // As with the prefix, an empty suffix is stored and clears it.
                if (TextUtils.isEmpty(text)){
                    mTextList.set(2,"");
                }
                mTextList.set(2,text);
                suffixText = text;
                tvSuffix.setText(text);
                cm.executeCommand(new QrChangeTextCommand(mQrCodeView, mTextList, mOldTextList));
                mOldTextList = new ArrayList<>(mTextList);
                KeybordS.closeKeyBoard2(getActivity());
            }
        });
    }

    /**
     * Picker labels in index order 0 QR_CODE, 1 DATA_MATRIX, 2 PDF_417, added by addView.
     */
    private ArrayList<String> formatlist = new ArrayList<>();
    @OnClick(R.id.fq_format) void setFormat() {
        // Maps the current format to its picker index so the picker opens on it; any other format
        // leaves formatnum at its previous value, 0 by default.
        switch (mBarcodeFormat) {
            case QR_CODE:
                formatnum=0;
                break;
            case DATA_MATRIX:
                formatnum=1;
                break;
            case PDF_417:
                formatnum=2;
                break;
        }

        OptionsPickerView formatView = new OptionsPickerBuilder(getContext(), (options1, option2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            formatnum=options1;
            // Maps the chosen index back to a format; only this order has to match the labels.
            switch (formatnum) {
                case 0:
                    changeFormat(BarcodeFormat.QR_CODE);
                    break;
                case 1:
                    changeFormat(BarcodeFormat.DATA_MATRIX);
                    break;
                case 2:
                    changeFormat(BarcodeFormat.PDF_417);
                    break;

            }

        }).build();
        formatView.setNPicker(formatlist, null, null);
        formatView.setSelectOptions(formatnum);//设置选择的三级单位
        formatView.show();  //弹出选择器

    }

    /**
     * Records one command from oldformat to the new format, then makes the new format the previous
     * value for the next change.
     */
    private void changeFormat(BarcodeFormat format) {
        mBarcodeFormat = format;
        tvFormat.setText(mBarcodeFormat + "");
        cm.executeCommand(new QrFormatCommand(mQrCodeView, mBarcodeFormat,oldformat));
        oldformat=mBarcodeFormat;
    }


    @Override
    public boolean onBackPressedSupport() {
        return super.onBackPressedSupport();

    }

    /**
     * Index into titlelist of the selected column.
     */
    private int titlenum = 0;
    /**
     * Last prefix and suffix entered, restored by initSerialNumber; both start empty.
     */
    private String prefixText = "";
    private String suffixText = "";

    @OnClick(R.id.text_colsel) void pick(){
        fieldPick();
    }

    /**text栏名字选择*/
    public void fieldPick(){
        // Returns early because there is nothing to choose when no column titles are loaded.
        if (titlelist.size()==0){
            return;
        }
        OptionsPickerView optionPicker = new OptionsPickerBuilder(getContext(), (options1, l, l1, v) -> {
            titlenum=options1;
            textColsel.setText(titlelist.get(titlenum));
            // Stores the picked 0-based index on the view; initExcel later reads it back through
            // getCurrentdata and lowers it by one.
            mQrCodeView.setCurrentdata(titlenum);
            try {
                ArrayList<String> list  =   ExcelParseUtil.getInstance().getColumnDataArray(titlelist.get(titlenum));
                // An empty column throws here, before the view or list changes, and the exception
                // is caught.
                mText = list.get(0);
                mQrCodeView.setExcellist(list);
                mQrCodeView.setTitle(titlelist.get(titlenum));
                mTextList.set(1,mText);
                // Recorded before the label is updated; the snapshot is refreshed afterwards for
                // the next command.
                cm.executeCommand(new QrChangeTextCommand(mQrCodeView, mTextList, mOldTextList));
                tvText.setText(mTextList.get(1));
                mOldTextList = new ArrayList<>(mTextList);
            }catch (Exception e){
                e.printStackTrace();
            }

        }).build();
        optionPicker.setNPicker(titlelist, null, null);
        optionPicker.setSelectOptions(titlenum);//设置选择的三级单位
        optionPicker.show();
    }




}
