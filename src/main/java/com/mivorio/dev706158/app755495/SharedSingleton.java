/*
 * Private constructor plus Holder give one instance, made when Holder is first initialized.
 */
package com.mivorio.dev706158.app755495;

public final class SharedSingleton {
    private SharedSingleton() {
    }

    static final class Holder {
        public static final SharedSingleton INSTANCE = new SharedSingleton();
    }
}
