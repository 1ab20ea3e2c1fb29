/*
 * Extends the support FileProvider with no added behaviour, giving it a distinct class name of its
 * own.
 */
package com.priterix.youtubemaker.provider;

import android.support.v4.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
