/*
 * Private constructor plus Holder yield one instance, created when Holder is first initialized.
 */
package com.mivorio.dev706158.app755495;

public final class AppSingleton {
    private AppSingleton() {
    }

    static final class Holder {
        public static final AppSingleton INSTANCE = new AppSingleton();
    }
}
