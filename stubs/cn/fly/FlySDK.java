/*
 * Stand-in for the FlyVerify one-tap login SDK's setup class (cn.fly.FlySDK; closed sign-in
 * service, not served). It keeps the user's answer to the SDK's privacy policy.
 */
package cn.fly;

public class FlySDK {
    private static volatile boolean sPolicyGranted;

    public static void submitPolicyGrantResult(boolean granted) {
        sPolicyGranted = granted;
    }
}
