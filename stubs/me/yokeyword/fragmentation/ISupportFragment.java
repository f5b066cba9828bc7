// Stand-in for me.yokeyword.fragmentation.ISupportFragment (Fragmentation library, not served):
// the type that startForResult takes, with the result codes.
package me.yokeyword.fragmentation;

public interface ISupportFragment {
    int RESULT_CANCELED = 0;
    int RESULT_OK = -1;
}
