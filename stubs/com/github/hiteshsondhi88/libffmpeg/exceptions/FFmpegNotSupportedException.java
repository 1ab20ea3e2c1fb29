// Stand-in for libffmpeg's exception declared by FFmpeg.loadBinary (never thrown here: Debian's ffmpeg is used).
package com.github.hiteshsondhi88.libffmpeg.exceptions;

public class FFmpegNotSupportedException extends Exception {
}
