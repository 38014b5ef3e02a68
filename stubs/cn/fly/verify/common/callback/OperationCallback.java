/*
 * Stand-in for the FlyVerify SDK's result callback (cn.fly.verify.common.callback; closed sign-in
 * service, not served).
 */
package cn.fly.verify.common.callback;

import cn.fly.verify.common.exception.VerifyException;

public abstract class OperationCallback<T> {
    public abstract void onComplete(T data);

    public abstract void onFailure(VerifyException e);
}
