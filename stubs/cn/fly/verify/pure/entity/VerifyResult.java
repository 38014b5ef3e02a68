/*
 * Stand-in for the FlyVerify SDK's verification answer (cn.fly.verify.pure.entity; closed sign-in
 * service, not served): the operator and the tokens the app's server checks.
 */
package cn.fly.verify.pure.entity;

public class VerifyResult {
    private String operator;
    private String opToken;
    private String token;

    public String getOperator() {
        return operator;
    }

    public String getOpToken() {
        return opToken;
    }

    public String getToken() {
        return token;
    }
}
