/*
 * Lazily created singleton: the JVM builds Holder.INSTANCE on the first getInstance call.
 */
package com.zebra.zy.utils;

public class LoginManager {
    private LoginManager() {
    }

    private static class Holder {
        private static LoginManager INSTANCE = new LoginManager();
    }

    public static LoginManager getInstance() {
        return Holder.INSTANCE;
    }
}
