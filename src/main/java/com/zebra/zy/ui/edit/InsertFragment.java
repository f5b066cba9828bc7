/*
 * Provides the label editor's insert toolbar. Each button asks the parent LabelEditorFragment to
 * add an element through insertBaseView with an INSERT_ code. The logo button instead opens
 * LogoFragment, and the Excel button opens a local-file picker, both through the editor so their
 * results return there. onCreateView binds clicks, creates the disposable container and captures
 * the editor reference. onDestroyView disposes that container.
 */
package com.zebra.zy.ui.edit;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zebra.dlabellib.utils.AppLog;
import com.zebra.zy.R;
import com.zebra.zy.utils.Navigator;
import com.zebra.zy.utils.permissions.PermissionsManager;

import io.reactivex.disposables.CompositeDisposable;

import me.yokeyword.fragmentation.SupportFragment;
import me.yokeyword.fragmentation.anim.DefaultNoAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class InsertFragment extends SupportFragment {
    private static final String TAG = "InsertFragment";
    /**
     * Request codes passed along when the logo and Excel flows are started through the editor.
     */
    private static final int RESULT_EXCEL = 11;
    private static final int RESULT_PROVIDE_EXCEL = 21;
    private static final int RESULT_LOGO = 13;
    private static final String ARG_MENU = "arg_menu";
    private String mMenu;

    protected CompositeDisposable mDisposable;//消息管理类

    /**
     * Codes passed to LabelEditorFragment.insertBaseView; INSERT_LOGO is not passed anywhere here,
     * because the logo button goes through LogoFragment instead.
     */
    public static final int INSERT_TEXT = 0;
    public static final int INSERT_BARCODE = 1;
    public static final int INSERT_QRCODE = 2;
    public static final int INSERT_LINE = 3;
    public static final int INSERT_SHAPE = 4;
    public static final int INSERT_DATETIME = 5;
    public static final int INSERT_IMAGE = 6;
    public static final int INSERT_LOGO = 7;
    public static final int INSERT_TABLE = 8;

    public static final int INSERT_VERIFY = 9;

    // 防止重复点击的最小间隔(毫秒)
    private static final long ITEM_CLICK_INTERVAL_LIMIT = 1000;
    /**
     * Time of the last accepted Excel click. It starts at 0, so the first click always passes.
     */
    private long itemClickInterval;
    /**
     * Null until onCreateView, so every click handler below depends on the view having been
     * created.
     */
    LabelEditorFragment m_EditorFragment;

    public static InsertFragment newInstance(String mMenu) {
        Bundle args = new Bundle();
        args.putString(ARG_MENU, mMenu);
        InsertFragment fragment = new InsertFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mMenu = args.getString(ARG_MENU);
        }
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultNoAnimator();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_insert_layout, container, false);
        ButterKnife.bind(this, view);
        // A fresh container is made for each view creation, because the previous one is disposed
        // in onDestroyView and a disposed CompositeDisposable disposes anything added to it.
        mDisposable = new CompositeDisposable();
        initView(view);
        m_EditorFragment = ((LabelEditorFragment) getParentFragment());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != mDisposable) {
            mDisposable.dispose();
        }

        AppLog.d(TAG, "onDestroyView");
    }

    private void initView(View view) {

    }

    @Override
    public boolean onBackPressedSupport() {
        return super.onBackPressedSupport();
    }


    @OnClick(R.id.insert_txt)
    void clicktxt(View v) {
        m_EditorFragment.insertBaseView(INSERT_TEXT);
    }

    @OnClick(R.id.insert_barcode)
    void clickbarcode(View v) {
        m_EditorFragment.insertBaseView(INSERT_BARCODE);
    }

    @OnClick(R.id.insert_qrcode)
    void clickqrcode(View v) {
        m_EditorFragment.insertBaseView(INSERT_QRCODE);
    }

    @OnClick(R.id.insert_line)
    void createline(View v) {
        m_EditorFragment.insertBaseView(INSERT_LINE);
    }

    @OnClick(R.id.insert_shape)
    void createshape(View v) {
        m_EditorFragment.insertBaseView(INSERT_SHAPE);
    }

    @OnClick(R.id.insert_datetime)
    void createdate(View v) {
        m_EditorFragment.insertBaseView(INSERT_DATETIME);
    }

    @OnClick(R.id.insert_image)
    void createimage(View v) {
        m_EditorFragment.insertBaseView(INSERT_IMAGE);
    }

    @OnClick(R.id.insert_logo)
    void createlogo(View v) {
        // Uses startForResult on the editor with request code 13 (RESULT_LOGO), so the selected
        // logo is delivered to the editor, not to this fragment.
        m_EditorFragment.startForResult(LogoFragment.newInstance(getString(R.string.logo)), RESULT_LOGO);
    }

    @OnClick(R.id.insert_table)
    void createTable(View v) {
        AppLog.d(TAG, "insert_table");
        m_EditorFragment.insertBaseView(INSERT_TABLE);
    }

    @OnClick(R.id.insert_verify)
    void verify(View v) {
        // The insert runs inside the callback passed to PermissionsManager, after the camera and
        // storage request; the callback's permissions and all arguments are not consulted here.
        PermissionsManager.with(mSupportActivity).permission(
                Manifest.permission.CAMERA
                , Manifest.permission.MANAGE_EXTERNAL_STORAGE
        ).request((permissions, all) -> {
            m_EditorFragment.insertBaseView(INSERT_VERIFY);
        });
    }

    @OnClick(R.id.insert_excel)
    void excel(View v) {
        // Throttle: with clicks at 5000 ms and 5600 ms, the second gives 600 < 1000 and is
        // ignored; a click at 6100 ms gives 1100 and passes. Only accepted clicks move the
        // timestamp.
        if (System.currentTimeMillis() - itemClickInterval < ITEM_CLICK_INTERVAL_LIMIT) {
            return;
        }
        itemClickInterval = System.currentTimeMillis();
        Navigator.Edit.toLocalExcelActivityForResult(m_EditorFragment, RESULT_EXCEL);
    }


}
