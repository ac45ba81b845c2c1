/*
 * Stand-in for Google Play services Tasks, written for this project: an already completed task.
 */
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
