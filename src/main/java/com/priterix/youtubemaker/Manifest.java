/*
 * Defines one string constant, this package's C2D_MESSAGE permission name, inside a nested
 * permission class.
 */
package com.priterix.youtubemaker;

public final class Manifest 
{
    public static final class permission 
    {
        public static final String C2D_MESSAGE="com.priterix.youtubemaker.permission.C2D_MESSAGE";
    }
}
