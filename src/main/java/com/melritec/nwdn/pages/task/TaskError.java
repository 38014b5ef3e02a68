/*
 * Holds an error code and its message as two public, mutable fields.
 */
package com.melritec.nwdn.pages.task;

public class TaskError {
    public int code;
    public String message;

    public TaskError(int code, String message) {
        this.code = code;
        this.message = message;
    }


}
