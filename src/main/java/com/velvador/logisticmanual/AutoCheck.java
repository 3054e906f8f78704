/*
 * Runs the speech-recognition checks synchronously in checkAsr and stores the joined notes in
 * errorMessage before posting, so a receiver reading obtainErrorMessage sees this run's result; an
 * empty string means no check failed.
 */
package com.velvador.logisticmanual;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;

import java.io.File;
import java.util.Map;

// checks what speech recognition needs and posts itself to the handler (what 100) with what it found
public class AutoCheck {
    private Context context;
    private Handler handler;
    private boolean enableOffline;
    private String errorMessage = "";

    public AutoCheck(Context context, Handler handler, boolean enableOffline) {
        this.context = context;
        this.handler = handler;
        this.enableOffline = enableOffline;
    }

    public void checkAsr(Map<String, Object> params) {
        StringBuilder found = new StringBuilder();
        // Each failed check appends its own note ending in a full-width semicolon, so two failures
        // give two notes joined end to end.
        if (context.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            found.append("缺少录音权限；");
        }
        Object outfile = params.get("outfile");
        if (outfile != null && !new File(outfile.toString()).getParentFile().isDirectory()) {
            found.append("录音保存目录不存在：").append(outfile).append("；");
        }
        // Requesting offline mode always counts as a failure here.
        if (enableOffline) {
            found.append("不支持离线识别；");
        }
        errorMessage = found.toString();
        handler.obtainMessage(100, this).sendToTarget();
    }

    public String obtainErrorMessage() {
        return errorMessage;
    }
}
