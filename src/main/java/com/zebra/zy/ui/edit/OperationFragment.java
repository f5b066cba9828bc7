/*
 * Shows the label editor's control panel, a four-segment round pad plus a centre button and lock,
 * copy, rotate and select-all buttons, and turns each press into an integer operation code passed
 * to the parent LabelEditorFragment's operate method. The fragment keeps no editing state of its
 * own: it reads the editor's multiple-selection flag only to pick the centre icon and colour, and
 * reads the "lan" preference to choose English or default artwork. Click listeners reach the
 * editor through m_EditorFragment when they fire, so that field has to be set before the first
 * press, not before the menu is built.
 */
package com.zebra.zy.ui.edit;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zebra.dlabellib.utils.PreferenceUtils;
import com.zebra.zy.R;
import com.zebra.zy.base.BaseBackFragment;
import com.zebra.zy.utils.Utils;
import com.zebra.zy.widget.RoundMenuView;
import com.zebra.zy.widget.form.core.TableView;

import me.yokeyword.fragmentation.anim.DefaultNoAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class OperationFragment extends BaseBackFragment {

    /**
     * Operation codes 0 to 10, given to LabelEditorFragment.operate; the editor, not this class,
     * decides what each one does.
     */
    public static final int OPERATE_UP = 0;
    public static final int OPERATE_DOWN = 1;
    public static final int OPERATE_LEFT = 2;
    public static final int OPERATE_RIGHT = 3;
    public static final int OPERATE_ROTATE = 4;
    public static final int OPERATE_ENDO = 5;
    public static final int OPERATE_LOCK = 6;
    public static final int OPERATE_REDO = 7;
    public static final int OPERATE_MUI = 8;
    public static final int OPERATE_COPY = 9;
    public static final int OPERATE_SELALL = 10;
    private static final String TAG = OperationFragment.class.getSimpleName();
    /**
     * Bundle key under which newInstance stores the menu string that afterCreate reads back.
     */
    private static final String ARG_MENU="arg_menu";
    @BindView(R.id.roundmenu)
    RoundMenuView mRoundMenuView;
    @BindView(R.id.rotate)
    TextView mRotate;
    private String mMenu;
    /**
     * Parent editor that receives every operation; it is set in initViews from getParentFragment.
     */
    LabelEditorFragment m_EditorFragment;

    /**
     * Factory that carries the menu string in the arguments bundle, so it is restored from the
     * bundle if the system rebuilds the fragment.
     */
    public static OperationFragment newInstance(String menu) {
        Bundle args = new Bundle();
        args.putString(ARG_MENU, menu);
        OperationFragment fragment = new OperationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultNoAnimator();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // With no arguments bundle, mMenu stays null.
        Bundle args = getArguments();
        if (args != null) {
            mMenu = args.getString(ARG_MENU);
        }
    }

    @Override
    protected void initViews() {
        // This fragment has to be hosted as a child of LabelEditorFragment; any other parent makes
        // this cast throw ClassCastException.
        m_EditorFragment = (LabelEditorFragment) getParentFragment();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_operating_layout;
    }

    @Override
    protected void initParams() {
        initRoundMenu();
    }

    /**
     * Builds the four pad segments, all styled alike, then the centre button; each segment only
     * forwards one fixed code to the editor.
     */
    private void initRoundMenu() {
        RoundMenuView.RoundMenu left = new RoundMenuView.RoundMenu();
        left.solidColor = Color.parseColor("#FFFFFF");
        left.selectSolidColor = Color.parseColor("#DEDEDE");
        left.strokeColor = Color.parseColor("#DEDEDE");
        left.icon = Utils.drawable2Bitmap(getActivity(), R.drawable.right);
        // The first segment added sends OPERATE_DOWN, whatever its variable name says.
        left.onClickListener = view -> {
            m_EditorFragment.operate(OPERATE_DOWN);
        };
        mRoundMenuView.addRoundMenu(left);


        RoundMenuView.RoundMenu up = new RoundMenuView.RoundMenu();
        up.solidColor = Color.parseColor("#FFFFFF");
        up.selectSolidColor = Color.parseColor("#DEDEDE");
        up.strokeColor = Color.parseColor("#DEDEDE");
        up.icon = Utils.drawable2Bitmap(getActivity(), R.drawable.right);
        // The second segment added sends OPERATE_LEFT.
        up.onClickListener = view -> {
            m_EditorFragment.operate(OPERATE_LEFT);
        };
        mRoundMenuView.addRoundMenu(up);

        RoundMenuView.RoundMenu right = new RoundMenuView.RoundMenu();
        right.solidColor = Color.parseColor("#FFFFFF");
        right.selectSolidColor = Color.parseColor("#DEDEDE");
        right.strokeColor = Color.parseColor("#DEDEDE");
        right.icon = Utils.drawable2Bitmap(getActivity(), R.drawable.right);
        // The third segment added sends OPERATE_RIGHT... sends OPERATE_UP.
        right.onClickListener = view -> {
            m_EditorFragment.operate(OPERATE_UP);
        };
        mRoundMenuView.addRoundMenu(right);

        RoundMenuView.RoundMenu down = new RoundMenuView.RoundMenu();
        down.solidColor = Color.parseColor("#FFFFFF");
        down.selectSolidColor = Color.parseColor("#DEDEDE");
        down.strokeColor = Color.parseColor("#DEDEDE");
        down.icon = Utils.drawable2Bitmap(getActivity(), R.drawable.right);
        // The fourth segment added sends OPERATE_RIGHT.
        down.onClickListener = view -> {
            m_EditorFragment.operate(OPERATE_RIGHT);
        };
        mRoundMenuView.addRoundMenu(down);

        // Only the exact value "en" selects English artwork; a missing key defaults to "zh_CN",
        // and any other value uses the default icons.
        String lan= PreferenceUtils.getString(getContext(), "lan", "zh_CN");
        int iconId = lan.equals("en") ? R.drawable.menu_choose_en_normal : R.drawable.menu_choose_normal;
        // The centre button starts with the unselected icon for the current language; its listener
        // swaps the icon before sending OPERATE_MUI.
        mRoundMenuView.setCoreMenu(Color.parseColor("#ffffff"), Color.parseColor("#dedede"), Color.parseColor("#dedede"),1, 0.43, Utils.drawable2Bitmap(getActivity(), iconId), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon reflects the state after OPERATE_MUI toggles multiple selection
                if(lan.equals("en")){
                    if (!m_EditorFragment.isIsmultiple()){
                        mRoundMenuView.setCoreBitmap(Utils.drawable2Bitmap(getActivity(), R.drawable.menu_choose_en_selected));
                        mRoundMenuView.setCoreMenuColor(Color.parseColor("#DEDEDE"));
                    }else {
                        mRoundMenuView.setCoreBitmap(Utils.drawable2Bitmap(getActivity(), R.drawable.menu_choose_en_normal));
                        mRoundMenuView.setCoreMenuColor(Color.parseColor("#FFFFFF"));
                    }
                }else {
                    if (!m_EditorFragment.isIsmultiple()){
                        mRoundMenuView.setCoreBitmap(Utils.drawable2Bitmap(getActivity(), R.drawable.menu_choose_selected));
                        mRoundMenuView.setCoreMenuColor(Color.parseColor("#DEDEDE"));
                    }else {
                        mRoundMenuView.setCoreBitmap(Utils.drawable2Bitmap(getActivity(), R.drawable.menu_choose_normal));
                        mRoundMenuView.setCoreMenuColor(Color.parseColor("#FFFFFF"));
                    }
                }
                // Sent after the icon update, so isIsmultiple above still reports the state before
                // the toggle.
                m_EditorFragment.operate(OPERATE_MUI);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressedSupport() {
        return super.onBackPressedSupport();
    }

    @OnClick(R.id.lock)
    void lock() {
        // Each of lock and copy forwards a single code with no checks of its own.
        m_EditorFragment.operate(OPERATE_LOCK);
    }

    @OnClick(R.id.copy)
    void copy(){
        m_EditorFragment.operate(OPERATE_COPY);
    }

    @OnClick(R.id.rotate)
    void rotate(){
        // When the editor's current view is a TableView, rotation is refused with a toast and no
        // operation is sent.
        if (m_EditorFragment.getCurrentview() instanceof TableView) {
            Utils.showToast(mContext, getString(R.string.opear_tbale_not_support_rotate));
            return;
        }
        m_EditorFragment.operate(OPERATE_ROTATE);
    }
    @OnClick(R.id.tv_select_all)
    void selall(){
        // Updates the centre icon and colour from the current multiple-selection flag, just as the
        // centre button does, and then sends OPERATE_SELALL; the language is read again on each
        // click.
        String lan= PreferenceUtils.getString(getContext(), "lan", "zh_CN");
        if(lan.equals("en")){
            if (!m_EditorFragment.isIsmultiple()){
                mRoundMenuView.setCoreBitmap(Utils.drawable2Bitmap(getActivity(), R.drawable.menu_choose_en_selected));
                mRoundMenuView.setCoreMenuColor(Color.parseColor("#DEDEDE"));
            }else {
                mRoundMenuView.setCoreBitmap(Utils.drawable2Bitmap(getActivity(), R.drawable.menu_choose_en_normal));
                mRoundMenuView.setCoreMenuColor(Color.parseColor("#FFFFFF"));
            }
        }else {
            if (!m_EditorFragment.isIsmultiple()){
                mRoundMenuView.setCoreBitmap(Utils.drawable2Bitmap(getActivity(), R.drawable.menu_choose_selected));
                mRoundMenuView.setCoreMenuColor(Color.parseColor("#DEDEDE"));
            }else {
                mRoundMenuView.setCoreBitmap(Utils.drawable2Bitmap(getActivity(), R.drawable.menu_choose_normal));
                mRoundMenuView.setCoreMenuColor(Color.parseColor("#FFFFFF"));
            }
        }
        m_EditorFragment.operate(OPERATE_SELALL);
    }

}
