// Stand-in for me.yokeyword.fragmentation.anim.DefaultNoAnimator (Fragmentation library, not served):
// a FragmentAnimator without any animation.
package me.yokeyword.fragmentation.anim;

public class DefaultNoAnimator extends FragmentAnimator {
}
