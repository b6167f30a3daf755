package com.google.android.gms.tasks;

/**
 * Stand-in for Google Play services' task completion listener, for local builds and tests: called
 * once with the completed task.
 */
public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
