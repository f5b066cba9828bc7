/*
 * Shows a vertical list of menu titles passed in the arguments and keeps one row checked. When the
 * user picks another row, it tells its parent LabelEditorFragment which content to show. Titles
 * are read in onCreate, the adapter is built in onActivityCreated, and the checked position is
 * saved in onSaveInstanceState and restored on recreation, with the first row as the default.
 */
package com.zebra.zy.ui.edit;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zebra.zy.R;
import com.zebra.zy.base.MySupportFragment;
import com.zebra.zy.ui.edit.adapter.MenuAdapter;

import java.util.ArrayList;

import me.yokeyword.fragmentation.anim.DefaultNoAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class MenuListFragment extends MySupportFragment {


    private static final String ARG_MENUS = "arg_menus";
    private static final String SAVE_STATE_POSITION = "save_state_position";

    @BindView(R.id.recy)
    RecyclerView mRecy;

    private ArrayList<String> mMenus;
    private MenuAdapter mAdapter;

    /**
     * Stays -1 until onActivityCreated sets it; after that it mirrors the adapter's checked row.
     */
    private int mCurrentPosition = -1;


    public static MenuListFragment newInstance(ArrayList<String> menus) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(ARG_MENUS, menus);
        MenuListFragment fragment = new MenuListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_list_menu;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initParams() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            mMenus = args.getStringArrayList(ARG_MENUS);
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        // Disables transition animations for this fragment.
        return new DefaultNoAnimator();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        mRecy.setLayoutManager(linearLayoutManager);
        mAdapter = new MenuAdapter(_mActivity);
        mRecy.setAdapter(mAdapter);
        mAdapter.setDatas(mMenus);

        mAdapter.setOnItemClickListener((position, view) -> {
            showContent(position);
        });

        // 恢复之前选中的条目，否则默认选中第一个条目
        if (savedInstanceState != null) {
            mCurrentPosition = savedInstanceState.getInt(SAVE_STATE_POSITION);
            mAdapter.setItemChecked(mCurrentPosition);
        } else {
            mCurrentPosition = 0;
            mAdapter.setItemChecked(0);
        }
    }

    private void showContent(int position) {
        // Clicking the row that is already checked does nothing. For example, with 0 checked,
        // clicking 2 checks row 2 and asks the parent for content 2, and clicking 2 again returns
        // at once.
        if (position == mCurrentPosition) return;
        mCurrentPosition = position;

        // The parent fragment must be a LabelEditorFragment, or the cast below throws.
        mAdapter.setItemChecked(position);

        // 通知父Fragment切换内容
        ((LabelEditorFragment) getParentFragment()).showFragment(position);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(SAVE_STATE_POSITION, mCurrentPosition);
    }
}
