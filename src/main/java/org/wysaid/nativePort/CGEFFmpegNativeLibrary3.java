package org.wysaid.nativePort;

public class CGEFFmpegNativeLibrary3 {

    static {
        // Runs on first use of the class, so the native library is loaded before any native method
        // is called.
        NativeLibraryLoader.load();
    }

    /**
     * Passes the arguments straight to the native video generator.
     * @return the native call's result
     */
    public static boolean generateVideoWithFilter3(final String dstVideoFilePath, final String[] audioFilePaths, final float[] awals, final float[] durations){
        // The arguments are not checked here before the native call.
        return nativeGenerateVideoWithFilter(dstVideoFilePath, audioFilePaths, awals, durations);
    }

    public static native void avRegisterAll();

    private static native boolean nativeGenerateVideoWithFilter(final String dstVideoFilePath, final String[] audioFilePaths, final float[] awals, final float[] durations);
}
