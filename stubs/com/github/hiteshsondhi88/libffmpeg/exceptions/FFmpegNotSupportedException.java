// Stand-in for the libffmpeg Android wrapper (its served build lacks what the app calls): it hands on
// to the ffmpeg installed on this machine. Thrown when this machine has no ffmpeg.
package com.github.hiteshsondhi88.libffmpeg.exceptions;

public class FFmpegNotSupportedException extends Exception {
    public FFmpegNotSupportedException(String message) {
        super(message);
    }
}
