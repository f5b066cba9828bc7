/*
 * Holds a lazily created BtManager singleton inside a nested holder class.
 */
package com.zebra.zy.helper.bthelper;

public class BtManager {

    private static class SingletonHolder {
        private static final BtManager INSTANCE = new BtManager();
    }
}
