package com.valtaria.ihome.callback2;

import com.valtaria.ihome.callback.LoadingView;

/**
 * Task screen callbacks: done, error message and hiding the list.
 */
public interface TaskView extends LoadingView {
    void showTaskDone();

    void onTaskError(String message);

    void hideTaskList();
}
