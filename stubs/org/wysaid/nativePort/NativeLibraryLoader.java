// Stand-in for org.wysaid's native library loader: the native video generator is not rebuilt, so nothing is loaded.
package org.wysaid.nativePort;

public class NativeLibraryLoader {
    public static void load() {
    }
}
