/*
 * Lets the user change the selected rectangle or oval on the label. initViews, which the base
 * class runs inside onCreateView, takes the view, the scale and the command manager from the
 * parent AttributeFragment's editor. onViewCreated runs after that, fills the controls from the
 * view and wires them, so it depends on those fields already being set. The @Subscribe method
 * makes the base class register the fragment on EventBus until onDestroyView.
 */
package com.zebra.zy.ui.edit.attribute;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.zebra.dlableprinter.EventMessage;
import com.zebra.zy.R;
import com.zebra.zy.base.BaseBackFragment;
import com.zebra.zy.command.CommandManager;
import com.zebra.zy.command.rect.RectAngleCommand;
import com.zebra.zy.command.rect.RectChangedCommand;
import com.zebra.zy.command.rect.RectLineSizeCommand;
import com.zebra.zy.ui.edit.AttributeFragment;
import com.zebra.zy.utils.Config;
import com.zebra.zy.utils.KeybordS;
import com.zebra.zy.utils.MathHelper;
import com.zebra.zy.widget.AddAndSubView3;
import com.zebra.zy.widget.editview.RectView;

import me.yokeyword.fragmentation.anim.DefaultNoAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Edits the current RectView: shape (rectangle or oval), outline or solid, line width, width,
 * height and corner radius. Each change goes to cm as a rect command carrying the new value and
 * the view's value before it, so undo returns to it. Sizes are shown in label units (stored /
 * scale).
 */
public class RectangularFragment extends BaseBackFragment {
    private CommandManager cm;//命令管理器
    private static final String ARG_MENU = "arg_menu";

    private TextView mTvRect, mTvOval, mTvOutline, mTvSolid;
    private AddAndSubView3 assLineSize, assWidth, assHeight, assRadius;

    /**
     * Stored units per label unit: shown values are stored / mScale to one decimal, so a width of
     * 200 at scale 8 shows 25.0.
     */
    private float mScale;
    private RectView mRectView;
    private AttributeFragment mAttributeFragment;

    public static RectangularFragment newInstance(String menu) {
        Bundle args = new Bundle();
        args.putString(ARG_MENU, menu);
        RectangularFragment fragment = new RectangularFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        // The parent must be the AttributeFragment, and its editor's current view must be a
        // RectView, otherwise these casts throw.
        mAttributeFragment = (AttributeFragment) getParentFragment();
        mRectView = (RectView) mAttributeFragment.getEditorFragment().getCurrentview();
        mScale = Config.getSingleInstance().getScale();
        cm = mAttributeFragment.getEditorFragment().getCm();
    }

    @Override
    protected void initParams() {

    }

    /**
     * The page has no ButterKnife binding, so its views are looked up here, once the layout
     * exists.
     */
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTvRect = view.findViewById(R.id.ar_rect);
        mTvOval = view.findViewById(R.id.ar_oval);
        mTvOutline = view.findViewById(R.id.ar_outline);
        mTvSolid = view.findViewById(R.id.ar_solid);
        assLineSize = view.findViewById(R.id.ass_line_height);
        assWidth = view.findViewById(R.id.ass_line_width);
        assHeight = view.findViewById(R.id.ass_rect_height);
        assRadius = view.findViewById(R.id.ass_rect_radius);

        // Shape type 0 is a rectangle, 2 an oval; fill 0 is the outline, 1 solid.
        showChoice(mTvRect, mTvOval, mRectView.getType() != 2);
        // Only Paint.Style.STROKE shows as outline; any other style highlights solid.
        showChoice(mTvOutline, mTvSolid, mRectView.getStyle() == Paint.Style.STROKE);
        assLineSize.setNum(MathHelper.fround(mRectView.getLinesize() / mScale, 1));
        assWidth.setNum(MathHelper.fround(mRectView.getWidths() / mScale, 1));
        assHeight.setNum(MathHelper.fround(mRectView.getHeights() / mScale, 1));
        assRadius.setNum(MathHelper.fround(mRectView.getAngle() / mScale, 1));

        mTvRect.setOnClickListener(v -> setType(0));
        mTvOval.setOnClickListener(v -> setType(2));
        mTvOutline.setOnClickListener(v -> setFill(0));
        mTvSolid.setOnClickListener(v -> setFill(1));
        // Each stepper reports newnum in label units. The handler clamps it, converts it back by
        // multiplying by mScale, runs the command, then writes the clamped value back so the field
        // shows what was applied.
        assLineSize.setOnNumChangeListener((v, type, newnum) -> {
            // Zero or a negative step becomes 0.1, so the line never disappears.
            if (newnum <= 0) {
                newnum = 0.1f;
            }
            // The old line size is read as an argument before executeCommand applies the new one,
            // which is what lets undo restore it; the new size goes through MathHelper.fround with
            // one decimal.
            cm.executeCommand(new RectLineSizeCommand(mRectView, MathHelper.fround(newnum * mScale, 1),
                    mRectView.getLinesize()));
            v.setNum(newnum);
            KeybordS.closeKeyBoard2(getActivity());
        });
        // Width and height share setSize, and the old size is read from the view when the listener
        // fires, before the command runs.
        assWidth.setOnNumChangeListener((v, type, newnum) -> setSize(v, 2, newnum, mRectView.getWidths()));
        assHeight.setOnNumChangeListener((v, type, newnum) -> setSize(v, 3, newnum, mRectView.getHeights()));
        assRadius.setOnNumChangeListener((v, type, newnum) -> {
            // Radius only clamps negatives to 0, so a zero radius is allowed, and unlike the line
            // size it is not rounded after scaling.
            if (newnum < 0) {
                newnum = 0;
            }
            cm.executeCommand(new RectAngleCommand(mRectView, newnum * mScale, mRectView.getAngle()));
            v.setNum(newnum);
            KeybordS.closeKeyBoard2(getActivity());
        });
    }

    /**
     * @param changeType 2 width, 3 height (RectChangedCommand)
     */
    private void setSize(AddAndSubView3 view, int changeType, float newnum, int oldSize) {
        // Zero or less becomes 0.1, the same floor as the line size, so the shape never gets a
        // zero or negative side.
        if (newnum <= 0) {
            newnum = 0.1f;
        }
        // The stored size is an int, so the product is truncated: 12.37 at scale 8 gives 98.96,
        // stored as 98.
        cm.executeCommand(new RectChangedCommand(mRectView, changeType, (int) (newnum * mScale), oldSize));
        view.setNum(newnum);
        KeybordS.closeKeyBoard2(getActivity());
    }

    private void setType(int type) {
        // The highlight is updated before the command runs. In this class RectChangedCommand gets
        // change type 0 for the shape, 1 for the fill, and 2 and 3 for width and height.
        showChoice(mTvRect, mTvOval, type == 0);
        cm.executeCommand(new RectChangedCommand(mRectView, 0, type, mRectView.getType()));
    }

    private void setFill(int fill) {
        showChoice(mTvOutline, mTvSolid, fill == 0);
        // The old fill is derived from the current style, STROKE as 0 and anything else as 1,
        // matching the values setFill sends.
        cm.executeCommand(new RectChangedCommand(mRectView, 1, fill,
                mRectView.getStyle() == Paint.Style.STROKE ? 0 : 1));
    }

    /**
     * Exactly one of the pair is selected and gold, and the other is black.
     */
    private void showChoice(TextView first, TextView second, boolean firstChosen) {
        first.setSelected(firstChosen);
        second.setSelected(!firstChosen);
        int chosen = ContextCompat.getColor(mContext, R.color.main_color_gold);
        int other = ContextCompat.getColor(mContext, R.color.main_color_black);
        first.setTextColor(firstChosen ? chosen : other);
        second.setTextColor(firstChosen ? other : chosen);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_rectangular_attributes;
    }

    @Override
    protected void afterCreate(Bundle saveInstanceState) {

    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        // The panel appears and leaves without a transition animation.
        return new DefaultNoAnimator();
    }

    /**
     * The rectangle posts its size while it is resized on the canvas: rectwidth the width,
     * rectheight the height.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRectChange(EventMessage<Number> event) {
        // Event data is in stored units and is converted like the initial values; only the shown
        // number changes, and no command is issued from here.
        switch (event.getType()) {
            case EventMessage.rectwidth:
                assWidth.setNum(MathHelper.fround(event.getData().intValue() / mScale, 1));
                break;
            case EventMessage.rectheight:
                assHeight.setNum(MathHelper.fround(event.getData().intValue() / mScale, 1));
                break;
            default:
                break;
        }
    }
}
