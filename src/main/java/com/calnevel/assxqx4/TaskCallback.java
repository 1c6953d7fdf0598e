/*
 * Typed form of HttpTaskCallback, used where the result type is known, such as String response
 * bodies.
 */
package com.calnevel.assxqx4;

/**
 * A task's start and its result.
 */
interface TaskCallback<T> {
    void launchNewHttpTask();

    void onTaskComplete(T result);
}
