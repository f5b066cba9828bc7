/*
 * Shows the property panel for the label element selected in the parent LabelEditorFragment,
 * loading one child fragment per element type into fl_attribute_container. The mode string comes
 * from newInstance's arguments or from setMode, and it is held in a static field that every
 * instance shares. initView reads that mode whenever the fragment is shown again after being
 * hidden. openFont passes the parent editor as the caller, so font selection is driven from the
 * editor rather than from this panel.
 */
package com.zebra.zy.ui.edit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zebra.zy.R;
import com.zebra.zy.ui.edit.attribute.BarCodeFragment;
import com.zebra.zy.ui.edit.attribute.DateFragment;
import com.zebra.zy.ui.edit.attribute.ImageFragment;
import com.zebra.zy.ui.edit.attribute.LineFragment;
import com.zebra.zy.ui.edit.attribute.NullFragment;
import com.zebra.zy.ui.edit.attribute.QrCodeFragment;
import com.zebra.zy.ui.edit.attribute.RectangularFragment;
import com.zebra.zy.ui.edit.attribute.TableAttrFragment;
import com.zebra.zy.ui.edit.attribute.TextFragment;
import com.zebra.zy.utils.Navigator;

import me.yokeyword.fragmentation.SupportFragment;
import me.yokeyword.fragmentation.anim.DefaultNoAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class AttributeFragment extends SupportFragment {
    private static final String ARG_MENU = "arg_menu";
    private static final String ARG_ATTRIBUTE = "arg_attribute";
    /**
     * Because the field is static, setMode affects every instance, and each onCreate overwrites it
     * with that instance's argument; it stays null until one of them sets it.
     */
    private static String mCurrentMode;

    public static final String TEXT_ATTRIBUTE = "TEXT_ATTRIBUTE";
    public static final String BARCODE_ATTRIBUTE = "BARCODE_ATTRIBUTE";
    public static final String QRCODE_ATTRIBUTE = "QRCODE_ATTRIBUTE";
    public static final String RECTANGULAR_ATTRIBUTE = "RECTANGULAR_ATTRIBUTE";//矩形
    public static final String LINE_ATTRIBUTE = "LINE_ATTRIBUTE";//线条
    public static final String IMAGE_ATTRIBUTE = "IMAGE_ATTRIBUTE";//图像
    public static final String DATE_ATTRIBUTE = "DATE_ATTRIBUTE";//日期
    public static final String FORM_ATTRIBUTE = "FORM_ATTRIBUTE";//表格
    /**
     * Assigned in onCreateView from the parent fragment. It is null before that, and the cast
     * throws ClassCastException if the parent is any other type.
     */
    LabelEditorFragment m_EditorFragment;

    public static AttributeFragment newInstance(String attribute) {
        AttributeFragment fragment = new AttributeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ATTRIBUTE, attribute);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The new mode takes effect at the next initView, that is, the next time the fragment is
     * shown, not at once.
     */
    public static void setMode(String mode) {
        mCurrentMode = mode;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // If the arguments lack the key, getString gives null and the mode becomes null.
            mCurrentMode = args.getString(ARG_ATTRIBUTE);
        }
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultNoAnimator();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_attribute, container, false);
        m_EditorFragment = ((LabelEditorFragment) getParentFragment());
        return view;
    }


    /**
     * The mode must be non-null, or the first equals throws NullPointerException; an unrecognised
     * string loads NullFragment. Each call replaces the container's root fragment, with back stack
     * and animation both off.
     */
    public void initView() {
        // For example, setMode(LINE_ATTRIBUTE) followed by showing this fragment loads a
        // LineFragment.
        if (mCurrentMode.equals(TEXT_ATTRIBUTE)) {
            loadRootFragment(R.id.fl_attribute_container, TextFragment.newInstance("文本属性"), false, false);
        } else if (mCurrentMode.equals(BARCODE_ATTRIBUTE)) {
            loadRootFragment(R.id.fl_attribute_container, BarCodeFragment.newInstance("条形码属性"), false, false);
        } else if (mCurrentMode.equals(QRCODE_ATTRIBUTE)) {
            loadRootFragment(R.id.fl_attribute_container, QrCodeFragment.newInstance("二维码属性"), false, false);
        } else if (mCurrentMode.equals(RECTANGULAR_ATTRIBUTE)) {
            loadRootFragment(R.id.fl_attribute_container, RectangularFragment.newInstance("矩形属性"), false, false);
        } else if (mCurrentMode.equals(LINE_ATTRIBUTE)) {
            loadRootFragment(R.id.fl_attribute_container, LineFragment.newInstance("线条属性"), false, false);
        } else if (mCurrentMode.equals(IMAGE_ATTRIBUTE)) {
            loadRootFragment(R.id.fl_attribute_container, ImageFragment.newInstance("图像属性"), false, false);
        } else if (mCurrentMode.equals(DATE_ATTRIBUTE)) {
            loadRootFragment(R.id.fl_attribute_container, DateFragment.newInstance("日期属性"), false, false);
        } else if (mCurrentMode.equals(FORM_ATTRIBUTE)) {
            loadRootFragment(R.id.fl_attribute_container, TableAttrFragment.newInstance("表格属性"), false, false);
        } else {
            loadRootFragment(R.id.fl_attribute_container, NullFragment.newInstance("空"), false, false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // initView is not called from onCreate or onCreateView, so the panel content is loaded
        // only when the fragment is shown after being hidden.
        if (!hidden) {
            initView();
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        return super.onBackPressedSupport();
    }

    public LabelEditorFragment getEditorFragment() {
        return m_EditorFragment;
    }

    public void openFont(String mFont) {
        // Uses m_EditorFragment, which is null until onCreateView has run, together with request
        // code 273.
        Navigator.Edit.toFontActivityForResult(m_EditorFragment, mFont, 273);
    }
}
