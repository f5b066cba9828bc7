/*
 * Fragment that edits the table currently selected in the editor. It has two tabs: a text tab for
 * size, spacing, bold/italic/underline/strike, alignment, font and cell content, and an attribute
 * tab for select mode, merge/split, row and column counts, line width, and per-row heights and
 * per-column widths. The TableView is taken from the parent AttributeFragment's editor, and every
 * setting is pushed straight to it. Lengths are shown divided by Config's scale and sent back
 * multiplied by it. RxBusHelper events for font choice and cell clicks keep the panel in step with
 * the table.
 */
package com.zebra.zy.ui.edit.attribute;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zebra.zy.R;
import com.zebra.zy.base.BaseBackFragment;
import com.zebra.zy.command.CommandManager;
import com.zebra.zy.ui.edit.AttributeFragment;
import com.zebra.zy.ui.font.model.FontModel;
import com.zebra.zy.utils.Config;
import com.zebra.zy.utils.KeybordS;
import com.zebra.zy.utils.RxBusHelper;
import com.zebra.zy.utils.Utils;
import com.zebra.zy.widget.AddAndSubView;
import com.zebra.zy.widget.AddAndSubView2;
import com.zebra.zy.widget.EditTextDialog;
import com.zebra.zy.widget.editview.BaseView;
import com.zebra.zy.widget.form.core.TableView;
import com.zebra.zy.widget.form.data.style.FontStyle;

import java.util.List;

import me.yokeyword.fragmentation.anim.DefaultNoAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Panel for one TableView; both UI builders re-fetch the view from the parent each time they run,
 * so the panel always targets the editor's current selection.
 */
public class TableAttrFragment extends BaseBackFragment {

    @BindView(R.id.tv_title_text)
    TextView mTvTitleText;
    @BindView(R.id.tv_title_form)
    TextView mTvTitleForm;
    @BindView(R.id.ll_form_text)
    LinearLayout mLlFormTextContainer;
    @BindView(R.id.ll_form_attr)
    LinearLayout mLlFormAttrContainer;
    @BindView(R.id.tv_multi_select)
    TextView mTvMultiSelect;
    @BindView(R.id.tv_single_select)
    TextView mTvSingleSelect;
    @BindView(R.id.tv_merge)
    TextView mTvMerge;
    @BindView(R.id.tv_split)
    TextView mTvSplit;
    @BindView(R.id.aasv_row_num)
    AddAndSubView mAasvRowNum;
    @BindView(R.id.aasv_col_num)
    AddAndSubView mAasvColNum;
    @BindView(R.id.aasv_line_width)
    AddAndSubView2 mAasvLineWidth;
    @BindView(R.id.ll_container_row)
    LinearLayout mLlRowContainer;
    @BindView(R.id.ll_container_col)
    LinearLayout mLlColContainer;
    @BindView(R.id.at_fixed_content)
    TextView mFixedContent;
    @BindView(R.id.iv_bold)
    ImageView ivBold;
    @BindView(R.id.iv_italic)
    ImageView ivItalic;
    @BindView(R.id.iv_underline)
    ImageView ivUnderline;
    @BindView(R.id.iv_deleteline)
    ImageView ivDeleteLine;
    @BindView(R.id.ass_linespace)
    AddAndSubView2 assLineSpacing;
    @BindView(R.id.text_aas_textsize)
    AddAndSubView assTextSize;
    @BindView(R.id.ass_charspace)
    AddAndSubView2 assFontSpacing;
    @BindView(R.id.tv_form_content)
    TextView mTvFormContent;
    @BindView(R.id.text_align_left)
    ImageButton mAlignLeft;
    @BindView(R.id.text_align_center)
    ImageButton mAlignCenter;
    @BindView(R.id.text_align_right)
    ImageButton mAlignRight;
    @BindView(R.id.text_align_stretch)
    ImageButton mAlignStretch;
    @BindView(R.id.tv_font)
    TextView tvFont;

    /**
     * Parent panel; it supplies the table through its editor fragment and opens the font picker.
     */
    private AttributeFragment mAttributeFragment;
    private EditTextDialog mEditTextDialog;
    /**
     * Assigned in setTableTextUi and setTableAttrUi; every listener and event handler below
     * dereferences it, so those builders must run first.
     */
    private TableView tableView;
    /**
     * Content pre-filled into the edit dialog, derived from the table's cell content through
     * Utils.setContent with the hint string.
     */
    private String mText;
    /**
     * Alignment code: 0 left, 1 center, 2 right, 3 stretch, matching setAlignUi.
     */
    private int align;
    /**
     * Local copies of the style toggles; changStyle flips them and sends all four to the table
     * together.
     */
    private boolean mBold, mItalic, mDeleteline, mUnderline, misblack;
    private String mOldfont;
    private String mFont;
    private int mFontstyle;
    private int mContentType;
    private int oldtextsize;
    /**
     * Previous alignment, seeded from the table's first style and updated after each alignment
     * click.
     */
    private int oldalign;
    /**
     * Starts at 22 and is overwritten with the clamped value on each text-size change.
     */
    private int textsize = 22;
    /**
     * Index of the style button last pressed: 0 bold, 1 italic, 2 underline, 3 strike.
     */
    private int styletype;
    private CommandManager cm;
    /**
     * Slots 0 to 3 mirror bold, italic, underline and strike in changStyle; slot 4 is not written
     * in this class.
     */
    private final boolean[] mFontStyleTypes = new boolean[]{false, false, false, false, false};//初始化为一个默认值

    public static TableAttrFragment newInstance(String name) {
        TableAttrFragment fragment = new TableAttrFragment();
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_form_attr_layout;
    }

    @Override
    protected void initViews() {
        // Opens on the text tab. setTableTextUi assigns tableView before the attribute UI and the
        // listeners use it.
        clickTextTitle();
        setTableTextUi();
        setTableAttrUi();
        setTableTextListener();
        setTableAttrListener();
    }

    private void setTableAttrListener() {
        // Direction 1 adds a row and any other value removes one. The row list is then rebuilt,
        // because each row control captures its index when it is created.
        mAasvRowNum.setOnNumChangeListener((addAndSubView, direction, num) -> {
            if (direction == 1) {
                tableView.addRow();
            } else {
                tableView.removeRow();
            }
            inflateRowContainer();
        });

        mAasvColNum.setOnNumChangeListener((addAndSubView, direction, num) -> {
            if (direction == 1) {
                tableView.addCol();
            } else {
                tableView.removeCol();
            }
            inflateColContainer();

        });

        // Called by the table when its borders change. In each row or column item, the first
        // AddAndSubView2 child gets the new size converted to units. For example, a height of 100
        // with scale 5 shows 20. Rows read getColumnHeight and columns read getColumnWidth.
        tableView.setOnChangeBorderListener(() -> {
            for (int i = 0; i < mLlRowContainer.getChildCount(); i++) {
                ViewGroup viewGroup = (ViewGroup) mLlRowContainer.getChildAt(i);
                for (int j = 0; j < viewGroup.getChildCount(); j++) {
                    if (viewGroup.getChildAt(j) instanceof AddAndSubView2) {
                        ((AddAndSubView2) viewGroup.getChildAt(j)).setNum(tableView.getColumnHeight(i)
                                / Config.getSingleInstance().getScale());
                        break;
                    }
                }
            }

            for (int i = 0; i < mLlColContainer.getChildCount(); i++) {
                ViewGroup viewGroup = (ViewGroup) mLlColContainer.getChildAt(i);
                for (int j = 0; j < viewGroup.getChildCount(); j++) {
                    if (viewGroup.getChildAt(j) instanceof AddAndSubView2) {
                        ((AddAndSubView2) viewGroup.getChildAt(j)).setNum(tableView.getColumnWidth(i)
                                / Config.getSingleInstance().getScale());
                        break;
                    }
                }
            }
        });

        // Width is floored at 0.2 units. An input of 0.1 resets the control to 0.2 and sends 0.2 ×
        // scale. An input of 0.5 with scale 8 sends 4.0.
        mAasvLineWidth.setOnNumChangeListener((addAndSubView, direction, num) -> {
            if (num <= 0.2) {
                mAasvLineWidth.setNum(0.2f);
                tableView.changeLineWidth(0.2f * Config.getSingleInstance().getScale());
            } else {
                tableView.changeLineWidth(num * Config.getSingleInstance().getScale());
            }
        });
    }


    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void initParams() {
        // A font chosen in the picker shows its name here and is applied to the table's text.
        mDisposable.add(RxBusHelper.get().toObservable(SelectFontTextEvent.class)
                .subscribe(event -> {
                    tvFont.setText(event.fontModel.getFontName());
                    tableView.setFormTextType(event.fontModel.getFontName());
                })
        );

        // A single tap on a cell refreshes the cached content. The text tab is redrawn only while
        // this fragment is visible.
        mDisposable.add(RxBusHelper.get().toObservable(TableView.TableSingleClickEvent.class)
                .subscribe(event -> {
                    mText = Utils.setContent(getString(R.string.texthint), tableView.getFormContent());
                    if (isSupportVisible()) {
                        setTableTextUi();
                    }
                })
        );

        // A double tap skips the panel and opens the content dialog straight away.
        mDisposable.add(RxBusHelper.get().toObservable(TableView.TableDoubleClickEvent.class)
                .subscribe(event -> {
                    mText = Utils.setContent(getString(R.string.texthint), tableView.getFormContent());
                    setFormContent();
                })
        );

        // Seeds the dialog text from the current cell content. This needs tableView to be assigned
        // already.
        mText = Utils.setContent(getString(R.string.texthint), tableView.getFormContent());
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        // The panel appears without a transition animation.
        return new DefaultNoAnimator();
    }

    /**
     * 切换文本/表格属性选项卡
     */
    @OnClick({R.id.tv_title_form, R.id.tv_title_text})
    public void switchTab(View view) {
        // Shows one tab container and hides the other, and marks the matching title as selected.
        switch (view.getId()) {
            case R.id.tv_title_text:
                clickTextTitle();
                break;
            case R.id.tv_title_form:
                clickAttrTitle();
                break;
        }
    }

    /**
     * 切换到文本选项
     */
    private void clickTextTitle() {
        mTvTitleText.setSelected(true);
        mTvTitleForm.setSelected(false);
        mLlFormTextContainer.setVisibility(View.VISIBLE);
        mLlFormAttrContainer.setVisibility(View.GONE);
    }

    /**
     * 切换到表格属性选项
     */
    private void clickAttrTitle() {
        mTvTitleForm.setSelected(true);
        mTvTitleText.setSelected(false);
        mLlFormTextContainer.setVisibility(View.GONE);
        mLlFormAttrContainer.setVisibility(View.VISIBLE);
    }

    /**
     * 选择多选时合并按钮可用
     */
    @OnClick({R.id.tv_single_select, R.id.tv_multi_select, R.id.tv_merge, R.id.tv_split})
    public void onClick(View view) {
        // Select mode 0 is single and 1 is multi. Merge is enabled only in multi mode, since
        // merging needs several selected cells.
        switch (view.getId()) {
            case R.id.tv_single_select:
                mTvSingleSelect.setSelected(true);
                mTvMultiSelect.setSelected(false);
                mTvMerge.setEnabled(false);
                tableView.getConfig().setSelectMode(0);
                break;
            case R.id.tv_multi_select:
                mTvSingleSelect.setSelected(false);
                mTvMultiSelect.setSelected(true);
                mTvMerge.setEnabled(true);
                mTvMerge.setClickable(true);
                tableView.getConfig().setSelectMode(1);
                break;
            case R.id.tv_merge:
                tableView.mergeForm();
                break;
            case R.id.tv_split:
                tableView.splitForm();
                break;
        }
    }

    /**
     * 动态填充行容器
     */
    private void inflateRowContainer() {
        // Clears and rebuilds the rows so there is exactly one control per table row, indexed from
        // 0.
        mLlRowContainer.removeAllViews();
        int rowSize = tableView.getRowSize();
        for (int i = 0; i < rowSize; i++) {
            mLlRowContainer.addView(createControlHeightView(i));
        }
    }

    /**
     * 动态填充列容器
     */
    private void inflateColContainer() {
        // Same rebuild for columns, one control per table column.
        mLlColContainer.removeAllViews();
        int colSize = tableView.getColSize();
        for (int i = 0; i < colSize; i++) {
            mLlColContainer.addView(createControlWidthView(i));
        }
    }

    /**
     * 创建控制第i行高度的控件
     */
    private View createControlHeightView(int i) {
        // Inflated with attachToRoot false because the caller adds it. The title shows the 1-based
        // ordinal, so i = 0 reads as row 1.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_form_border_setting, mLlRowContainer, false);
        TextView tvTitle = view.findViewById(R.id.tv_attr_title);
        tvTitle.setText(getString(R.string.table_attr_sort) + (i + 1) + getString(R.string.table_attr_row_height));
        AddAndSubView2 aasvBorderHeight = view.findViewById(R.id.aasv_border_num);
        aasvBorderHeight.setNumDegrees(2f);
        aasvBorderHeight.setNum(tableView.getColumnHeight(i) / Config.getSingleInstance().getScale());
        aasvBorderHeight.setOnNumChangeListener((addAndSubView, direction, newHeight) -> {
            // Converts units to pixels and rounds half up by adding 0.5 before the int cast. For
            // example, 10.07 × 10 = 100.7, plus 0.5 is 101.2, which gives 101.
            tableView.makeNewRowHeight((int) (newHeight * Config.getSingleInstance().getScale() + 0.5f), i);
        });
        // Tapping the number opens a dialog for typing an exact value.
        aasvBorderHeight.getCountView().setOnClickListener(v -> {
            mEditTextDialog = new EditTextDialog(false);
            mEditTextDialog.show(getActivity().getSupportFragmentManager());
            // Configures the dialog in a later pass of the UI thread, after show() has been
            // issued, then sets decimal number input and pre-fills the shown value.
            v.post(() -> {
                mEditTextDialog.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                mEditTextDialog.setText(aasvBorderHeight.getCountView().getText().toString());
                mEditTextDialog.setOnConfirmListener(obj -> {
                    // Empty input shows a toast and leaves the height unchanged.
                    if (TextUtils.isEmpty(obj)) {
                        Utils.showToast(getContext(), getContext().getString(R.string.hint20));
                        return;
                    }
                    String c = Utils.setContent2(getString(R.string.texthint), obj);
                    float k;
                    // Input that does not parse as a float, such as "1.2.3", shows the same toast
                    // and changes nothing.
                    try {
                        k = Float.parseFloat(c);
                    } catch (NumberFormatException e) {
                        Utils.showToast(getContext(), getContext().getString(R.string.hint20));
                        return;
                    }
                    tableView.makeNewRowHeight((int) (k * Config.getSingleInstance().getScale() + 0.5f), i);
                    // The control shows the typed unit value, while the table got the rounded
                    // pixel value. The keyboard is then closed.
                    aasvBorderHeight.setNum(k);
                    KeybordS.closeKeyBoard2(getActivity());
                });
            });
        });
        return view;
    }

    /**
     * 创建控制第i列宽度的控件
     */
    private View createControlWidthView(int i) {
        // Mirror of createControlHeightView for column i, using column widths and
        // makeNewColumnWidth.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_form_border_setting, mLlRowContainer, false);
        TextView tvTitle = view.findViewById(R.id.tv_attr_title);
        tvTitle.setText(getString(R.string.table_attr_sort) + (i + 1) + getString(R.string.table_attr_col_width));
        AddAndSubView2 aasvBorderHeight = view.findViewById(R.id.aasv_border_num);
        aasvBorderHeight.setNumDegrees(2f);
        aasvBorderHeight.setNum(tableView.getColumnWidth(i) / Config.getSingleInstance().getScale());
        aasvBorderHeight.setOnNumChangeListener((addAndSubView, direction, newWidth) -> {
            // Same half-up rounding: 7.25 units at scale 4 gives 29.0 + 0.5, which casts to 29.
            tableView.makeNewColumnWidth((int) (newWidth * Config.getSingleInstance().getScale() + 0.5f), i);
        });
        aasvBorderHeight.getCountView().setOnClickListener(v -> {
            mEditTextDialog = new EditTextDialog(false);
            mEditTextDialog.show(getActivity().getSupportFragmentManager());
            v.post(() -> {
                mEditTextDialog.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                mEditTextDialog.setText(aasvBorderHeight.getCountView().getText().toString());
                // Same validation as the row dialog: an empty or unparsable entry shows a toast
                // and is dropped.
                mEditTextDialog.setOnConfirmListener(obj -> {
                    if (TextUtils.isEmpty(obj)) {
                        Utils.showToast(getContext(), getContext().getString(R.string.hint20));
                        return;
                    }
                    String c = Utils.setContent2(getString(R.string.texthint), obj);
                    float k;
                    try {
                        k = Float.parseFloat(c);
                    } catch (NumberFormatException e) {
                        Utils.showToast(getContext(), getContext().getString(R.string.hint20));
                        return;
                    }
                    tableView.makeNewColumnWidth((int) (k * Config.getSingleInstance().getScale() + 0.5f), i);
                    aasvBorderHeight.setNum(k);
                    KeybordS.closeKeyBoard2(getActivity());
                });
            });
        });
        return view;
    }

    /**
     * Also assigns mAttributeFragment, which setFont later needs. Only the first FontStyle fills
     * the controls; an empty list leaves them as they are.
     */
    private void setTableTextUi() {
        mAttributeFragment = (AttributeFragment) getParentFragment();
        tableView = (TableView) mAttributeFragment.getEditorFragment().getCurrentview();
        List<FontStyle> fontStyles = tableView.getFontStyle();
        if (!fontStyles.isEmpty()) {
            //字体样式
            FontStyle fontStyle = fontStyles.get(0);
            // The cast truncates, so a size of 22.7 shows as 22.
            assTextSize.setNum((int) fontStyle.getTextSpSize());

            // Seeds both the current and previous alignment from the table.
            oldalign = align = fontStyle.getAlign();
            setAlignUi(align);
            setFontTypeUi(fontStyle);
            assFontSpacing.setNum(fontStyle.getFontSpacingMulti());
            assLineSpacing.setNum(fontStyle.getLineSpacingMulti());
        }
        mTvFormContent.setText(tableView.getFormContent());
        // Listeners are set again on every refresh, including the refreshes caused by single-tap
        // events.
        setTableTextListener();

        //显示第一个样式的字体
        if (!tableView.getFontStyle().isEmpty()) {
            tvFont.setText(tableView.getFontStyle().get(0).getFontFamily());
        }
    }

    /**
     * Sets the select-mode buttons from the table's stored mode, so reopening the panel keeps
     * multi mode and the merge button in step.
     */
    private void setTableAttrUi() {
        mTvSingleSelect.setSelected(true);
        mTvMultiSelect.setSelected(false);
        tableView = (TableView) ((AttributeFragment) getParentFragment()).getEditorFragment().getCurrentview();

        if (tableView.getConfig().getSelectMode() == 1) {
            mTvMultiSelect.setSelected(true);
            mTvSingleSelect.setSelected(false);
            mTvMerge.setEnabled(true);
            mTvMerge.setClickable(true);
        } else {
            mTvMultiSelect.setSelected(false);
            mTvSingleSelect.setSelected(true);
            mTvMerge.setEnabled(false);
            mTvMerge.setClickable(false);
        }
        // The row and column lists are built from the current table size before the counters below
        // are set.
        inflateRowContainer();
        inflateColContainer();
        // Adding 0.0f makes the division happen in float, so a width of 4 with scale 8 gives 0.5.
        float lineWidth = tableView.getConfig().getLineStyle().getWidth() / (Config.getSingleInstance().getScale() + 0.0f);
        mAasvLineWidth.setMinNum(0.2f);
        mAasvLineWidth.setNum(lineWidth);
        mAasvLineWidth.setNumDegrees(0.1f);
        // The counters show the actual row and column counts; their change listeners call
        // addRow/removeRow and addCol/removeCol.
        mAasvRowNum.setNum(tableView.getRowSize());
        mAasvColNum.setNum(tableView.getColSize());
    }

    private void setTableTextListener() {
        // Size is clamped to 6..99, so 5 becomes 6 and 100 becomes 99. The previous size is
        // inferred from the direction: one below after an increase, one above after a decrease. At
        // the floor of 6, a decrease therefore records 7.
        assTextSize.setOnNumChangeListener((addAndSubView, direction, num) -> {
            if (num <= 6) {
                num = 6;
            } else if (num >= 99) {
                num = 99;
            }
            textsize = num;
            if (direction == 1) {
                oldtextsize = num - 1;
            } else {
                oldtextsize = num + 1;
            }
            addAndSubView.setNum(num);
            tableView.setFormTextSize(num, false);
        });

        // Character spacing cannot go below 0: −0.1 becomes 0, and the control is reset to match.
        assFontSpacing.setOnNumChangeListener((aasv2, direction, num) -> {
            assFontSpacing.setAddBtnImageResource(R.drawable.icon_add);
            if (num <= 0) {
                num = 0;
                aasv2.setNum(0);
            }
            tableView.setFontSpacing(num);
        });

        // Line spacing has a floor of 1: 0.9 becomes 1, and the control is reset before the table
        // is updated.
        assLineSpacing.setOnNumChangeListener((addAndSubView, direction, num) -> {
            if (num <= 1) {
                num = 1;
                addAndSubView.setNum(1);
            }
            tableView.setLineSpacing(num);
        });
    }

    /**
     * 设置对齐UI
     */
    private void setAlignUi(int align) {
        // Exactly one button is selected for codes 0 to 3; any other value leaves all four
        // unselected.
        mAlignLeft.setSelected(align == 0);
        mAlignCenter.setSelected(align == 1);
        mAlignRight.setSelected(align == 2);
        mAlignStretch.setSelected(align == 3);
    }

    /**
     * 设置字体样式Ui
     */
    private void setFontTypeUi(FontStyle fontStyle) {
        // Shows the style's flags on the buttons and copies them into the local toggles that
        // changStyle flips.
        ivBold.setSelected(fontStyle.isBold());
        ivItalic.setSelected(fontStyle.isItalic());
        ivDeleteLine.setSelected(fontStyle.isDeleteLine());
        ivUnderline.setSelected(fontStyle.isUnLine());
        mBold = fontStyle.isBold();
        mItalic = fontStyle.isItalic();
        mDeleteline = fontStyle.isDeleteLine();
        mUnderline = fontStyle.isUnLine();
    }

    /**
     * 选择文本加粗、斜体、删除线、下划线
     */
    @OnClick({R.id.iv_bold, R.id.iv_italic, R.id.iv_deleteline, R.id.iv_underline})
    void changStyle(View view) {
        // Each case flips one flag and updates its button and array slot. The table then receives
        // all four flags in the order bold, italic, underline, strike, so the whole combination is
        // sent, not just the change.
        switch (view.getId()) {
            case R.id.iv_bold:
                styletype = 0;
                mBold = !mBold;
                ivBold.setSelected(mBold);
                mFontStyleTypes[0] = mBold;
                break;
            case R.id.iv_italic:
                styletype = 1;
                mItalic = !mItalic;
                ivItalic.setSelected(mItalic);
                mFontStyleTypes[1] = mItalic;
                break;
            case R.id.iv_underline:
                styletype = 2;
                mUnderline = !mUnderline;
                ivUnderline.setSelected(mUnderline);
                mFontStyleTypes[2] = mUnderline;
                break;
            case R.id.iv_deleteline:
                styletype = 3;
                mDeleteline = !mDeleteline;
                ivDeleteLine.setSelected(mDeleteline);
                mFontStyleTypes[3] = mDeleteline;
                break;

        }
        tableView.setFontStyle(mBold, mItalic, mUnderline, mDeleteline);
    }

    /**
     * 文本字体对齐方式
     */
    @OnClick({R.id.text_align_left, R.id.text_align_center, R.id.text_align_right, R.id.text_align_stretch})
    void setAlign(View view) {
        // Stretch (3) calls setIsopen(false) on the character-spacing control; left, center and
        // right call it with true.
        switch (view.getId()) {
            case R.id.text_align_left:
                align = 0;
                assFontSpacing.setIsopen(true);
                break;
            case R.id.text_align_center:
                align = 1;
                assFontSpacing.setIsopen(true);
                break;
            case R.id.text_align_right:
                align = 2;
                assFontSpacing.setIsopen(true);
                break;
            case R.id.text_align_stretch:
                align = 3;
                assFontSpacing.setIsopen(false);
                break;

        }
        // The buttons are updated first, then the table's alignment; oldalign then matches the new
        // value.
        setAlignUi(align);
        tableView.setAlign(align);
        oldalign = align;
    }

    @OnClick(R.id.tv_font)
    void setFont() {
        // Opens the font picker with the current font name; the choice comes back as a
        // SelectFontTextEvent handled in initParams.
        mAttributeFragment.openFont(tvFont.getText().toString());
    }

    @OnClick(R.id.text_content)
    void setText(View view) {
        setFormContent();
    }

    private void setFormContent() {
        // Database-bound content cannot be edited here. Without a selected cell, a hint toast is
        // shown instead of the dialog.
        if (tableView.getContentType() == BaseView.CONTENT_TYPE_DATABASE) {
            return;
        }
        if (!tableView.isCellSelected()) {
            Utils.showToast(mContext, getString(R.string.hint21));
            return;
        }
        mEditTextDialog = new EditTextDialog(false);
        mEditTextDialog.show(getActivity().getSupportFragmentManager());
        // Pre-fills the dialog with the cached content, which may be the hint text.
        mEditTextDialog.setText(mText);
        mEditTextDialog.setOnConfirmListener(obj -> {
            // The converted text goes to both the table and the content label. mText is re-derived
            // from it so the next dialog opens with this value.
            String c = Utils.setContent2("", obj);
            mText = Utils.setContent("", c);
            tableView.setFormContent(c);
            mTvFormContent.setText(c);
            KeybordS.closeKeyBoard2(getActivity());
        });
    }

    /**
     * 字体改变
     */
    public static class SelectFontTextEvent {
        public int id;
        public FontModel fontModel;

        public SelectFontTextEvent(int id, FontModel fontModel) {
            this.id = id;
            this.fontModel = fontModel;
        }
    }
}
