// Stand-in for me.yokeyword.fragmentation.SupportFragment (Fragmentation library, not served), over
// androidx fragments: child fragments are tagged with their class name, startForResult adds the new
// fragment over this one on the back stack and the result reaches onFragmentResult when it is popped,
// onSupportVisible/onLazyInitView follow resume, pause and show/hide (parents included).
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import me.yokeyword.fragmentation.anim.DefaultNoAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportFragment extends Fragment implements ISupportFragment {
    private static final String ARG_REQUEST_CODE = "fragmentation_arg_request_code";
    private static final String ARG_RESULT_FROM = "fragmentation_arg_result_from";
    private static final String ARG_RESULT_CODE = "fragmentation_arg_result_code";
    private static final String ARG_RESULT_DATA = "fragmentation_arg_result_data";

    protected FragmentActivity _mActivity;
    protected FragmentActivity mSupportActivity;
    private Bundle mSavedInstanceState;
    private boolean mSupportVisible;
    private boolean mLazyInitDone;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = requireActivity();
        mSupportActivity = _mActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSavedInstanceState = savedInstanceState;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden() && isParentVisible()) {
            dispatchVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) {
            dispatchVisible(!hidden && isParentVisible());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Popped (not merely destroyed with its activity) after startForResult: report back.
        Bundle args = getArguments();
        if (isRemoving() && args != null && args.containsKey(ARG_REQUEST_CODE)) {
            Fragment from = getParentFragmentManager().findFragmentByTag(args.getString(ARG_RESULT_FROM));
            if (from instanceof SupportFragment) {
                ((SupportFragment) from).onFragmentResult(args.getInt(ARG_REQUEST_CODE),
                        args.getInt(ARG_RESULT_CODE, RESULT_CANCELED), args.getBundle(ARG_RESULT_DATA));
            }
        }
    }

    private boolean isParentVisible() {
        Fragment parent = getParentFragment();
        if (parent instanceof SupportFragment) {
            return ((SupportFragment) parent).isSupportVisible();
        }
        return parent == null || !parent.isHidden();
    }

    private void dispatchVisible(boolean visible) {
        if (mSupportVisible == visible) {
            return;
        }
        mSupportVisible = visible;
        if (visible) {
            if (!mLazyInitDone) {
                mLazyInitDone = true;
                onLazyInitView(mSavedInstanceState);
            }
            onSupportVisible();
        }
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof SupportFragment && child.isResumed() && !child.isHidden()) {
                ((SupportFragment) child).dispatchVisible(visible);
            }
        }
    }

    public boolean isSupportVisible() {
        return mSupportVisible;
    }

    /** Called once, the first time the fragment becomes visible. */
    public void onLazyInitView(Bundle savedInstanceState) {
    }

    /** Called each time the fragment becomes visible to the user. */
    public void onSupportVisible() {
    }

    /** The animations used when this fragment is started. */
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultNoAnimator();
    }

    /** Return true when the back press was consumed. */
    public boolean onBackPressedSupport() {
        return false;
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        loadRootFragment(containerId, toFragment, false, false);
    }

    /** Puts toFragment in the container of this fragment's children, replacing what is there. */
    public void loadRootFragment(int containerId, ISupportFragment toFragment, boolean addToBackStack, boolean allowAnimation) {
        SupportFragment to = (SupportFragment) toFragment;
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (allowAnimation) {
            FragmentAnimator animator = to.onCreateFragmentAnimator();
            ft.setCustomAnimations(animator.getEnter(), animator.getExit(), animator.getPopEnter(), animator.getPopExit());
        }
        ft.replace(containerId, to, to.getClass().getName());
        if (addToBackStack) {
            ft.addToBackStack(to.getClass().getName());
        }
        ft.commitAllowingStateLoss();
    }

    /** Adds all fragments to the container, showing only the one at showPosition. */
    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < toFragments.length; i++) {
            Fragment to = (Fragment) toFragments[i];
            ft.add(containerId, to, to.getClass().getName());
            if (i != showPosition) {
                ft.hide(to);
            }
        }
        ft.commitAllowingStateLoss();
    }

    /** Shows showFragment and hides hideFragment; both are children of the same fragment. */
    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        Fragment show = (Fragment) showFragment;
        FragmentTransaction ft = show.getParentFragmentManager().beginTransaction().show(show);
        if (hideFragment != null && hideFragment != showFragment) {
            ft.hide((Fragment) hideFragment);
        }
        ft.commitAllowingStateLoss();
    }

    @SuppressWarnings("unchecked")
    public <T extends ISupportFragment> T findChildFragment(Class<T> fragmentClass) {
        return (T) getChildFragmentManager().findFragmentByTag(fragmentClass.getName());
    }

    /**
     * Adds toFragment over this one (same container, back stack); when it is popped, this
     * fragment's onFragmentResult gets requestCode and what toFragment passed to setFragmentResult.
     */
    public void startForResult(ISupportFragment toFragment, int requestCode) {
        SupportFragment to = (SupportFragment) toFragment;
        Bundle args = to.getArguments();
        if (args == null) {
            args = new Bundle();
            to.setArguments(args);
        }
        args.putInt(ARG_REQUEST_CODE, requestCode);
        args.putString(ARG_RESULT_FROM, getTag());
        FragmentAnimator animator = to.onCreateFragmentAnimator();
        String tag = to.getClass().getName();
        getParentFragmentManager().beginTransaction()
                .setCustomAnimations(animator.getEnter(), animator.getExit(), animator.getPopEnter(), animator.getPopExit())
                .add(getId(), to, tag)
                .hide(this)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    /** The result handed to the fragment that started this one for a result. */
    public void setFragmentResult(int resultCode, Bundle bundle) {
        Bundle args = getArguments();
        if (args != null) {
            args.putInt(ARG_RESULT_CODE, resultCode);
            args.putBundle(ARG_RESULT_DATA, bundle);
        }
    }

    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    /** Pops the top of the back stack this fragment is on. */
    public void pop() {
        getParentFragmentManager().popBackStack();
    }

    /** Offers a back press to the visible fragments of fm, deepest first; true when one consumed it. */
    static boolean dispatchBackPressed(FragmentManager fm) {
        for (int i = fm.getFragments().size() - 1; i >= 0; i--) {
            Fragment f = fm.getFragments().get(i);
            if (f instanceof SupportFragment && f.isResumed() && !f.isHidden()) {
                return dispatchBackPressed(f.getChildFragmentManager()) || ((SupportFragment) f).onBackPressedSupport();
            }
        }
        return false;
    }
}
