// Stand-in for the libffmpeg Android wrapper (its served build lacks what the app calls): it hands on
// to the ffmpeg installed on this machine. The callbacks of loadBinary.
package com.github.hiteshsondhi88.libffmpeg;

public interface FFmpegLoadBinaryResponseHandler {
    void onStart();

    void onFailure();

    void onSuccess(String message);

    void onSuccess();

    void onFailure(String message);

    void onFinish();
}
