/*
 * Stand-in for the FlyVerify SDK's error (cn.fly.verify.common.exception; closed sign-in service,
 * not served): a code and a message.
 */
package cn.fly.verify.common.exception;

public class VerifyException extends Exception {
    private final int code;

    public VerifyException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
