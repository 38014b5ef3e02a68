/*
 * Stand-in for the FlyVerify SDK's pre-verification answer (cn.fly.verify.pure.entity; closed
 * sign-in service, not served): the masked number, its operator and the operator's texts.
 */
package cn.fly.verify.pure.entity;

public class PreVerifyResult {
    private String securityPhone;
    private String operator;
    private UiElement uiElement;

    public String getSecurityPhone() {
        return securityPhone;
    }

    public String getOperator() {
        return operator;
    }

    public UiElement getUiElement() {
        return uiElement;
    }
}
