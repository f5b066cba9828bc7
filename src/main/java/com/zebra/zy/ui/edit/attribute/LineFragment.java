/*
 * Edits the selected line element's type (0 solid, 1 dashed), size, width and degree. initViews
 * takes the LineView, the command manager and the scale from the parent AttributeFragment's
 * editor. initParams uses those fields to fill the steppers with values divided by the scale, then
 * installs the listeners. Each change runs a LineChangedCommand through cm with a kind code (0
 * type, 1 width, 2 size, 3 degree), the new value and the previous one. Afterwards the matching
 * mOld* field is advanced, so the next command carries the right previous value. Typed entry goes
 * through an EditTextDialog, and events from elsewhere refresh the displayed size and width.
 */
package com.zebra.zy.ui.edit.attribute;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zebra.dlableprinter.EventMessage;
import com.zebra.zy.R;
import com.zebra.zy.base.BaseBackFragment;
import com.zebra.zy.command.CommandManager;
import com.zebra.zy.command.LineChangedCommand;
import com.zebra.zy.ui.edit.AttributeFragment;
import com.zebra.zy.utils.Config;
import com.zebra.zy.utils.KeybordS;
import com.zebra.zy.utils.MathHelper;
import com.zebra.zy.utils.Utils;
import com.zebra.zy.widget.AddAndSubView;
import com.zebra.zy.widget.AddAndSubView3;
import com.zebra.zy.widget.EditTextDialog;
import com.zebra.zy.widget.editview.LineView;

import me.yokeyword.fragmentation.anim.DefaultNoAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LineFragment extends BaseBackFragment {
    private CommandManager cm;//命令管理器
    private static final String ARG_MENU = "arg_menu";

    @BindView(R.id.al_full_line)
    TextView mTvFullLine;
    @BindView(R.id.al_imaginary_line)
    TextView mTvImaginaryLine;
    @BindView(R.id.ass_line_height)
    AddAndSubView3 assLineHeight;
    @BindView(R.id.ass_line_width)
    AddAndSubView3 assLineWidth;
    @BindView(R.id.ass_line_degree)
    AddAndSubView assLineDegree;

    /**
     * Last committed values. Each one is passed as the previous value of the next command of its
     * kind and then replaced by the new value.
     */
    private float mOldDegree, mOldSize, mOldWidth;
    /**
     * Working size in editor units, which is the stepper value times mScale. mWidth below works
     * the same way.
     */
    private float linesize;
    private float mWidth;
    private float lineDegree;
    /**
     * 实线虚线 0/1
     */
    private int mOldType;
    private int mType;
    /**
     * Kind code for type commands. It is set to 0 on both the solid and the dashed path.
     */
    private int changeType;
    private float mScale;
    private LineView mLineView;
    private AttributeFragment mAttributeFragment;

    /**
     * Stores the menu string in the arguments bundle under ARG_MENU.
     */
    public static LineFragment newInstance(String menu) {
        Bundle args = new Bundle();
        args.putString(ARG_MENU, menu);
        LineFragment fragment = new LineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        // The parent must be an AttributeFragment and its current view must be a LineView, or
        // these casts throw ClassCastException.
        mAttributeFragment = (AttributeFragment) getParentFragment();
        mLineView = (LineView) mAttributeFragment.getEditorFragment().getCurrentview();
        mScale = Config.getSingleInstance().getScale();
        cm = mAttributeFragment.getEditorFragment().getCm();
    }

    @Override
    protected void initParams() {
        // Every value is read twice, once as the old value and once as the working value, so the
        // first command sends matching before and after values.
        mOldType = mLineView.getType();
        mType = mOldType;
        mOldWidth = mLineView.getWidths();
        mWidth = mOldWidth;
        mOldSize = mLineView.getLinesize();
        linesize = mOldSize;
        mOldDegree = mLineView.getDegree();
        lineDegree = mOldDegree;
        assLineHeight.setNum(MathHelper.fround(linesize / mScale, 1));
        assLineWidth.setNum(MathHelper.fround(mWidth / mScale, 1));
        // The degree is cast to int for the integer stepper, so a fraction is dropped.
        assLineDegree.setNum((int) lineDegree);
        // Only the selection and mType are set here. No command is run while the fragment opens.
        if (mType == 0) {
            initFulLine();
        } else {
            initImaginaryLine();
        }
        //线宽
        assLineHeight.setOnNumChangeListener((view, oldnum, newnum) -> {
            // A value of zero or below is raised to 0.1, so the line size never reaches zero from
            // the stepper.
            if (newnum <= 0) {
                newnum = 0.1f;
            }
            linesize = MathHelper.fround(newnum * mScale, 1);
            // The command is run before mOldSize is advanced, so it records the size that was
            // replaced.
            cm.executeCommand(new LineChangedCommand(mLineView, 2, linesize, mOldSize));
            view.setNum(newnum);
            mOldSize = linesize;
            KeybordS.closeKeyBoard2(getActivity());
        });
        // Tapping the stepper's count opens a dialog for typed entry, seeded with the current
        // stepper value.
        assLineHeight.getTvCount().setOnClickListener(view -> {
            String input = "" + assLineHeight.getNum();
            EditTextDialog editTextDialog = new EditTextDialog(false);
            editTextDialog.show(getActivity().getSupportFragmentManager());
            // Setup is posted so the dialog's edit text is reached only after show() has been
            // handled on the main loop.
            view.post(() -> {
                EditText editText = editTextDialog.getEditText();
                // Input is limited to 5 characters. The second filter drops every insertion while
                // the existing text has exactly one character after its last point. For "1.2" the
                // point is at index 1 and length minus 2 is 1, so typing is blocked. A deletion
                // still goes through, because its source is already empty.
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5), new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        String text = dest.toString();
                        //找到小数点的位置
                        int location = text.lastIndexOf(".");
                        if (location != -1 && location == dest.length() - 1 - 1) {
                            return "";
                        }

                        return null;
                    }
                }});
                editText.setInputType(8194);
                editText.setText(input);
                editText.setSelection(input.length());
                editTextDialog.setOnConfirmListener(text -> {
                    // Empty input shows a hint toast and changes nothing.
                    if (TextUtils.isEmpty(text)) {
                        Utils.showToast(getContext(), getContext().getString(R.string.hint20));
                    } else {
                        float newnum;
                        try {
                            // Text that is not a number also shows the hint and returns without
                            // running a command.
                            newnum = Float.parseFloat(text);
                        } catch (NumberFormatException e) {
                            Utils.showToast(getContext(), getContext().getString(R.string.hint20));
                            return;
                        }
                        if (newnum <= 0) {
                            newnum = 0.1f;
                        }
                        // Typed sizes are capped at the label height. The stepper path above
                        // applies only the lower bound.
                        if (newnum > mAttributeFragment.getEditorFragment().getLabelHeight()) {
                          newnum = mAttributeFragment.getEditorFragment().getLabelHeight();
                        }
                        linesize = MathHelper.fround(newnum * mScale, 1);
                        cm.executeCommand(new LineChangedCommand(mLineView, 2, linesize, mOldSize));
                        // The stepper shows the clamped number, not the raw text that was typed.
                        assLineHeight.setNum(newnum);
                        mOldSize = linesize;
                        KeybordS.closeKeyBoard2(getActivity());
                    }
                });
            });
        });
        assLineWidth.setOnNumChangeListener((view, oldnum, newnum) -> {
            if (newnum <= 0) {
                newnum = 0.1f;
            }
            // The width is scaled without rounding. With mScale 8, a stepper value of 0.5 gives
            // mWidth 4.0.
            mWidth = newnum * mScale;
            cm.executeCommand(new LineChangedCommand(mLineView, 1, mWidth, mOldWidth));
            view.setNum(newnum);
            mOldWidth = mWidth;
            KeybordS.closeKeyBoard2(getActivity());
        });
        // Typed width entry uses the same dialog setup and decimal filter as typed size entry.
        assLineWidth.getTvCount().setOnClickListener(view -> {
            String input = "" + assLineWidth.getNum();
            EditTextDialog editTextDialog = new EditTextDialog(false);
            editTextDialog.show(getActivity().getSupportFragmentManager());
            view.post(() -> {
                EditText editText = editTextDialog.getEditText();
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5), new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        String text = dest.toString();
                        //找到小数点的位置
                        int location = text.lastIndexOf(".");
                        if (location != -1 && location == dest.length() - 1 - 1) {
                            return "";
                        }
                        return null;
                    }
                }});
                editText.setInputType(8194);
                editText.setText(input);
                editText.setSelection(input.length());
                editTextDialog.setOnConfirmListener(text -> {
                    if (TextUtils.isEmpty(text)) {
                        Utils.showToast(getContext(), getContext().getString(R.string.hint20));
                    } else {
                        float newnum;
                        try {
                            newnum = Float.parseFloat(text);
                        } catch (NumberFormatException e) {
                            Utils.showToast(getContext(), getContext().getString(R.string.hint20));
                            return;
                        }
                        if (newnum <= 0) {
                            newnum = 0.1f;
                        }
                        // Typed widths are capped at the label width.
                        if (newnum > mAttributeFragment.getEditorFragment().getLabelWidth()) {
                            newnum = mAttributeFragment.getEditorFragment().getLabelWidth();
                        }
                        mWidth = newnum * mScale;
                        cm.executeCommand(new LineChangedCommand(mLineView, 1, mWidth, mOldWidth));
                        assLineWidth.setNum(newnum);
                        mOldWidth = mWidth;
                        KeybordS.closeKeyBoard2(getActivity());
                    }
                });
            });
        });
        //线归角度
        assLineDegree.setOnNumChangeListener((view, oldnum, newnum) -> {
            // The stepper degree is kept within 0 to 360.
            if (newnum <= 0) {
                newnum = 0;
            }
            if (newnum > 360) {
                newnum = 360;
            }
            lineDegree = newnum;
            cm.executeCommand(new LineChangedCommand(mLineView, 3, lineDegree, mOldDegree));
            view.setNum(newnum);
            mOldDegree = lineDegree;
            KeybordS.closeKeyBoard2(getActivity());
            // Asks the editor's drawing view to redraw after the degree change.
            mAttributeFragment.getEditorFragment().getmDrawing().postInvalidate();
        });
        assLineDegree.getTvCount().setOnClickListener(view -> {
            String input = "" + assLineDegree.getNum();
            EditTextDialog editTextDialog = new EditTextDialog(false);
            editTextDialog.show(getActivity().getSupportFragmentManager());
            view.post(() -> {
                EditText editText = editTextDialog.getEditText();
                // Degree input is limited to 3 characters.
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                editText.setInputType(8194);
                editText.setText(input);
                editText.setSelection(input.length());
                editTextDialog.setOnConfirmListener(text -> {
                    if (TextUtils.isEmpty(text)) {
                        Utils.showToast(getContext(), getContext().getString(R.string.hint20));
                    } else {
                        // the field accepts a decimal point, so parse as float and truncate
                        int newnum;
                        try {
                            newnum = (int) Float.parseFloat(text);
                        } catch (NumberFormatException e) {
                            Utils.showToast(getContext(), getContext().getString(R.string.hint20));
                            return;
                        }
                        // Typed degrees are capped at 360.
                        if (newnum > 360) {
                            newnum = 360;
                        }
                        lineDegree = newnum;
                        //线归角度
                        cm.executeCommand(new LineChangedCommand(mLineView, 3, lineDegree, mOldDegree));
                        assLineDegree.setNum(newnum);
                        mOldDegree = lineDegree;
                        KeybordS.closeKeyBoard2(getActivity());
                    }
                });
            });
        });
    }

    /**
     * Runs a type command even when the type was already solid, with equal new and old values.
     */
    @OnClick(R.id.al_full_line)
    void setFullLine() {
        initFulLine();
        changeType = 0;
        // changeType is 0 here, so the command carries kind 0 with the new type and the old one.
        cm.executeCommand(new LineChangedCommand(mLineView, changeType, mType, mOldType));
        mOldType = mType;
    }

    private void initFulLine() {
        mTvFullLine.setSelected(true);
        mTvImaginaryLine.setSelected(false);
        mType = 0;
    }

    @OnClick(R.id.al_imaginary_line)
    void setImaginaryLine() {
        initImaginaryLine();
        // changeType was just set to 0 inside initImaginaryLine, before this command reads it.
        cm.executeCommand(new LineChangedCommand(mLineView, changeType, mType, mOldType));
        mOldType = mType;
    }

    private void initImaginaryLine() {
        changeType = 0;
        mTvFullLine.setSelected(false);
        mTvImaginaryLine.setSelected(true);
        mType = 1;
    }

    @Override
    protected int getLayout() {
        // The layout that holds the line type buttons and the three steppers.
        return R.layout.fragment_line_attributes;
    }

    @Override
    protected void afterCreate(Bundle saveInstanceState) {

    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        // The fragment switches in and out with no transition animation.
        return new DefaultNoAnimator();
    }


    @Override
    public boolean onBackPressedSupport() {
        // Back handling is left to BaseBackFragment.
        return super.onBackPressedSupport();
    }

    /**
     * Runs on the main thread when the line is changed elsewhere. Event line_width carries the
     * width and line_size the size. Only the working value and the display are updated; the mOld*
     * fields are left as they were. The width is truncated to an int, while the size keeps its
     * fraction.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLineChange(EventMessage<Number> event) {
        switch (event.getType()) {
            case EventMessage.line_width:
                mWidth = event.getData().intValue();
                // The scale is read again from Config instead of from mScale.
                assLineWidth.setNum(MathHelper.fround(mWidth / Config.getSingleInstance().getScale(), 1));
                break;
            case EventMessage.line_size:
                linesize = event.getData().floatValue();
                assLineHeight.setNum(MathHelper.fround(linesize / Config.getSingleInstance().getScale(), 1));
                break;
            default:
                break;
        }
    }
}
