// Stand-in for the JieLi RCSP SDK (not served): a TaskListener with empty callbacks.
package com.jieli.jl_rcsp.task;

public class SimpleTaskListener implements TaskListener {
    @Override
    public void onBegin() {
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onError(int code, String message) {
    }

    @Override
    public void onCancel(int reason) {
    }
}
