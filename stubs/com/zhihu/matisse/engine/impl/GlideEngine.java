// Stand-in for Matisse (com.zhihu.matisse, not served by any registry): the thumbnail engine named to the picker; the system picker used here draws its own thumbnails.
package com.zhihu.matisse.engine.impl;

public class GlideEngine {
}
