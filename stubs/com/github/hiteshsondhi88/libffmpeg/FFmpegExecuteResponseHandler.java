// Stand-in for the libffmpeg Android wrapper (its served build lacks what the app calls): it hands on
// to the ffmpeg installed on this machine. The result of execute, with ffmpeg's output.
package com.github.hiteshsondhi88.libffmpeg;

public interface FFmpegExecuteResponseHandler {
    void onSuccess(String message);

    void onFailure(String message);
}
