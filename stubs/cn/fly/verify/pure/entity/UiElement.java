/*
 * Stand-in for the FlyVerify SDK's operator texts (cn.fly.verify.pure.entity; closed sign-in
 * service, not served).
 */
package cn.fly.verify.pure.entity;

public class UiElement {
    private String privacyName;
    private String privacyUrl;
    private String slogan;

    public String getPrivacyName() {
        return privacyName;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public String getSlogan() {
        return slogan;
    }
}
