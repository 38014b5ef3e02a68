/*
 * Stand-in for the FlyVerify one-tap login SDK (cn.fly.verify.FlyVerify; closed sign-in service,
 * not served). One-tap login needs the mobile operator to confirm the SIM's number, which cannot
 * be reached here: every request is refused through the callback's onFailure.
 */
package cn.fly.verify;

import cn.fly.verify.common.callback.OperationCallback;
import cn.fly.verify.common.exception.VerifyException;
import cn.fly.verify.pure.entity.PreVerifyResult;
import cn.fly.verify.pure.entity.VerifyResult;

public class FlyVerify {
    /** Code of the refusal: the operator's number check is not available. */
    public static final int CODE_UNAVAILABLE = -1;

    public static void preVerify(OperationCallback<PreVerifyResult> callback) {
        callback.onFailure(new VerifyException(CODE_UNAVAILABLE, "One-tap login is not available: the operator cannot be reached"));
    }

    public static void verify(OperationCallback<VerifyResult> callback) {
        callback.onFailure(new VerifyException(CODE_UNAVAILABLE, "One-tap login is not available: the operator cannot be reached"));
    }
}
