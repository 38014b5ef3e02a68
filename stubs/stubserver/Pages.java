/*
 * Stand-in for the app's API server (the HTTP API behind AppApiService): the two web pages the app
 * opens under its base URL (AppApiService.H5_AGREEMENT "useragreement_ch", H5_POLICY "policy").
 */
package stubserver;

final class Pages {

    Reply userAgreement(Request request) {
        return Reply.html("User Agreement",
                "By using this app you agree to use the photo restoration service lawfully, to upload "
                        + "only pictures you have the right to use, and to accept that results are "
                        + "produced automatically and may differ from the original.");
    }

    Reply privacyPolicy(Request request) {
        return Reply.html("Privacy Policy",
                "This app collects only what it needs to provide the service: your phone number for "
                        + "sign-in, the pictures you choose to restore, and basic device information. "
                        + "Your data is not sold and you may ask for your account to be deleted at any time.");
    }
}
