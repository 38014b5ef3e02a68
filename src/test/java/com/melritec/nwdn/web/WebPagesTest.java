/*
 * Opens the agreement screen and the in-app web view screen by their routes against a local API
 * server, then checks what their web views load and how the JavaScript bridge answers.
 * callFromPage takes the bridge object the DWebView registered, calls a handler with a JSON body,
 * runs the main looper, and returns the last script the web view evaluated, which carries the
 * handler's answer. fetch confirms that a loaded URL is really served. Tests that expect a token
 * log in first, so the token read back from AccountManager is the one the screen should put on
 * URLs and in answers.
 */
package com.melritec.nwdn.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.viewpager.widget.ViewPager;

import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.ApiTestSupport;
import com.melritec.nwdn.R;
import com.melritec.nwdn.Screens;
import com.melritec.nwdn.pages.privacy.AgreementActivity;
import com.melritec.nwdn.pages.task.TaskJumpUtil;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ApiServer;
import wendu.dsbridge.DWebView;

/** The agreement screen and the in-app web view with its JS bridge, started from their routes. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    /** A 1x1 PNG picture, for the save-image handler to download. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");
    private ApiServer server;

    @Before
    public void setUp() {
        // A fresh server per test; the page URLs below are built from its base URL.
        server = ApiTestSupport.startServer();
    }

    @After
    public void tearDown() {
        // Closes the screens each test opened, then stops the server.
        ApiTestSupport.closeAll();
        server.stop();
    }

    /** Calls a bridge handler as the page's script would; returns the script the answer ran. */
    private String callFromPage(CustomWebViewActivity screen, String method, String dataJson) {
        DWebView web = screen.findViewById(R.id.web_view);
        DWebView.Bridge bridge = (DWebView.Bridge) shadowOf((WebView) web).getJavascriptInterface(DWebView.BRIDGE_NAME);
        // The arguments go under data and a callback name under _dscbstub, the body shape the
        // page's script sends to the bridge.
        bridge.call(method, "{\"data\":" + dataJson + ",\"_dscbstub\":\"cb\"}");
        // Handlers can post their answer to the main thread; idling runs it before the evaluated
        // script is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Only the latest evaluated script is returned, so each call's answer must be checked
        // before the next call.
        return shadowOf((WebView) web).getLastEvaluatedJavascript();
    }

    /** The page the stand-in serves at the URL; fails unless it answers 200. */
    private static String fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // The URL is the assertion message, so a failure shows which page was not served.
        assertEquals(url, 200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void agreementScreenShowsTheUserAgreementAndThePrivacyPolicy() throws Exception {
        AgreementActivity screen = ApiTestSupport.openRoute("/agreement");
        ViewPager pages = screen.findViewById(R.id.cvpPrivacy);
        // Two pages in the pager: the user agreement first, the privacy policy second.
        assertEquals(2, pages.getAdapter().getCount());
        String first = shadowOf((WebView) screen.findViewById(R.id.wbContent)).getLastLoadedUrl();
        assertEquals(server.baseUrl() + "useragreement_ch", first);
        assertTrue(fetch(first).contains("User Agreement"));
        pages.setCurrentItem(1);
        // Waits 200 ms so the pager creates the second page's web view and loads it.
        Screens.idleUntil(() -> false, 200);
        String policy = null;
        // The pager may hold several web views; scanning all of them and keeping any URL that ends
        // in policy makes it irrelevant which view loaded it.
        for (android.view.View v : ApiTestSupport.allViews(screen, WebView.class)) {
            String url = shadowOf((WebView) v).getLastLoadedUrl();
            policy = url != null && url.endsWith("policy") ? url : policy;
        }
        assertEquals(server.baseUrl() + "policy", policy);
        assertTrue(fetch(policy).contains("Privacy Policy"));
    }

    @Test
    public void webViewLoadsThePageAndTheBridgeHandlersAnswer() throws Exception {
        // Logging in gives AccountManager the token the URL and the bridge answers must carry.
        ApiTestSupport.loginWithSms(server, "13812345678");
        String page = server.baseUrl() + "policy";
        // as the app's task and banner jumps open a web page, with the user's token on the URL
        TaskJumpUtil.goWeb(RuntimeEnvironment.getApplication(), page, true);
        // goWeb only starts an intent; opening that intent builds the web view screen.
        CustomWebViewActivity screen = ApiTestSupport.open(ApiTestSupport.nextStarted());
        // The token is appended to the page URL as the appToken query parameter.
        assertEquals(page + "?appToken=" + AccountManager.getInstance().getToken(),
                shadowOf((WebView) screen.findViewById(R.id.web_view)).getLastLoadedUrl());

        String ready = callFromPage(screen, "PageReady", "{}");
        // The PageReady answer on the app's own server page includes the user's token.
        assertTrue(ready, ready.contains(AccountManager.getInstance().getToken()));

        callFromPage(screen, "PageToPath", "{\"path\":\"/home/page\"}");
        // PageToPath maps the route to an activity: /home/page starts MainActivity.
        assertEquals("com.melritec.nwdn.pages.home.MainActivity", ApiTestSupport.nextStarted().getComponent().getClassName());

        callFromPage(screen, "OpenShare", "{\"share_title\":\"t\",\"share_url\":\"" + page + "\"}");
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // The share sheet is dismissed so the save-image dialog later is the latest one.
        sheet.dismiss();

        // Port 0 lets the system choose a free port, read back for the URL; /qr.png answers with
        // the PNG bytes and their length.
        HttpServer images = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        images.createContext("/qr.png", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, PNG.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(PNG);
            }
        });
        images.start();
        try {
            // Granted before the call, so the save goes ahead without a permission request.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            String url = "http://127.0.0.1:" + images.getAddress().getPort() + "/qr.png";
            String saved = callFromPage(screen, "SaveImageToPhotosAlbum", "{\"url\":\"" + url + "\"}");
            // The answer carries 200 once the image is fetched; the dialog's first button then
            // starts the save.
            assertTrue(saved, saved.contains("200"));
            ShadowDialog.getLatestDialog().findViewById(R.id.tvBtn1).performClick();
            ShadowContentResolver resolver = shadowOf(screen.getContentResolver());
            // The save finishes asynchronously, so the test waits up to 5 s for the first insert
            // and checks it went to the media store's images authority.
            Screens.idleUntil(() -> !resolver.getInsertStatements().isEmpty(), 5_000);
            assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.getAuthority(),
                    resolver.getInsertStatements().get(0).getUri().getAuthority());
        } finally {
            // Stopped in finally with no delay, so the port is released even when an assertion
            // fails.
            images.stop(0);
        }
    }

    @Test
    public void aPageOfAnotherSiteGetsNoTokenFromTheBridge() {
        ApiTestSupport.loginWithSms(server, "13812345678");
        TaskJumpUtil.goWeb(RuntimeEnvironment.getApplication(), server.baseUrl() + "policy", false);
        CustomWebViewActivity screen = ApiTestSupport.open(ApiTestSupport.nextStarted());
        // as a link on the app's page leads to another site inside the web view
        ((WebView) screen.findViewById(R.id.web_view)).loadUrl("https://example.com/offer");
        String ready = callFromPage(screen, "PageReady", "{}");
        // On a page of another host the bridge still answers with status 200 but leaves the token
        // out.
        assertTrue(ready, ready.contains("200"));
        assertFalse(ready, ready.contains(AccountManager.getInstance().getToken()));
    }

    @Test
    public void aServerLinkToAnotherSiteOpensWithoutTheToken() {
        ApiTestSupport.loginWithSms(server, "13812345678");
        TaskJumpUtil.goWeb(RuntimeEnvironment.getApplication(), "https://example.com/offer", true);
        // With the token flag set, a link to another host is started with its URL unchanged and no
        // appToken added.
        assertEquals("https://example.com/offer", ApiTestSupport.nextStarted().getStringExtra("web_url"));
    }

    @Test
    public void aMissingWebUrlLoadsTheTextNullAsTheCodeDoes() {
        CustomWebViewActivity screen = ApiTestSupport.openRoute("/custom/web/view/page");
        // Opened by route with no web_url extra, the screen loads the four-character text null.
        assertEquals("null", shadowOf((WebView) screen.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void theBridgeOpensTheBrowserAndTellsWhetherAnAppIsInstalled() {
        TaskJumpUtil.goWeb(RuntimeEnvironment.getApplication(), server.baseUrl() + "policy", false);
        CustomWebViewActivity screen = ApiTestSupport.open(ApiTestSupport.nextStarted());
        callFromPage(screen, "OpenBrowser", "{\"url\":\"https://example.com/offer\"}");
        android.content.Intent browser = ApiTestSupport.nextStarted();
        // OpenBrowser leaves the web view and starts a VIEW intent with the URL as its data.
        assertEquals(android.content.Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.com/offer", browser.getDataString());

        String wechat = callFromPage(screen, "CheckOpenApp", "{\"app\":\"com.tencent.mm\"}");
        // A package Robolectric has not installed answers status 1; the backslashes the answer
        // script puts before quotes are removed before matching.
        assertTrue(wechat, wechat.replace("\\", "").contains("\"status\":1"));
        String self = callFromPage(screen, "CheckOpenApp", "{\"app\":\"" + screen.getPackageName() + "\"}");
        // The screen's own package is installed, so it answers status 200.
        assertTrue(self, self.replace("\\", "").contains("\"status\":200"));
    }

    @Test
    public void aPageThatFailsToLoadShowsTheErrorView() {
        String page = server.baseUrl() + "policy";
        TaskJumpUtil.goWeb(RuntimeEnvironment.getApplication(), page, false);
        CustomWebViewActivity screen = ApiTestSupport.open(ApiTestSupport.nextStarted());
        WebView web = screen.findViewById(R.id.web_view);
        // The client's callbacks are called directly, as the web view's engine would call them.
        WebViewClient client = shadowOf(web).getWebViewClient();
        // as the web view reports a page it could not reach, e.g. with no network
        client.onPageStarted(web, page, null);
        // A main-frame error for the page's own URL; the screen answers by hiding the web view and
        // showing its error view.
        client.onReceivedError(web, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(page); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        }, new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "net::ERR_INTERNET_DISCONNECTED"; }
        });
        assertEquals(View.VISIBLE, screen.findViewById(R.id.web_error).getVisibility());
        assertEquals(View.GONE, web.getVisibility());
    }
}
