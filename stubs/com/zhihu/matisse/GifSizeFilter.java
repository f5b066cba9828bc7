// Stand-in for Matisse's sample GifSizeFilter (com.zhihu.matisse, not served by any registry): GIF size limits handed to the picker; the system picker used here has no filter hook, so they are dropped.
package com.zhihu.matisse;

public class GifSizeFilter {
    public GifSizeFilter(int minWidth, int minHeight, int maxSizeInBytes) {
    }
}
