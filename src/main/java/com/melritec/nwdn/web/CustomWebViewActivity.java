/*
 * Shows the page named by the "web_url" intent extra in a WebView and registers a JsBridge object
 * whose methods the page calls with a JSON argument and a CompletionHandler. Bridge methods run on
 * the WebView's bridge thread, not the main thread. They parse the argument, store the share
 * fields on the activity, and post UI work such as share dialogs, browser launches and the header
 * icon to the main thread. The stored share fields are read later by the dialogs and by the
 * header's share icon. Full-screen video, file picking and back navigation are coordinated through
 * customView, filePathCallback and the WebView history, all of which rely on onCreate having
 * created the binding first.
 */
package com.melritec.nwdn.web;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.melritec.nwdn.AppBaseActivity;
import com.melritec.nwdn.R;
import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.databinding.ActivityCustomWebBinding;
import com.melritec.nwdn.network.AppNetworkManager;
import com.melritec.nwdn.pages.fruit.shares.ShareResultReceiver;
import com.melritec.nwdn.pages.fruit.shares.dialog.ShareDialogData;
import com.melritec.nwdn.pages.fruit.shares.dialog.ShareDialogHelper;
import com.melritec.nwdn.pages.home.me.WechatKFDialog;
import com.melritec.nwdn.pages.home.newhome.MainActionItem;
import com.melritec.nwdn.pages.task.TaskJumpUtil;
import com.melritec.nwdn.cache.SPUtils;
import com.melritec.nwdn.web.jsbean.BaseReturn;
import com.melritec.nwdn.web.jsbean.OpenBrowserParam;
import com.melritec.nwdn.web.jsbean.PackageParam;
import com.melritec.nwdn.web.jsbean.PageReadyParam;
import com.melritec.nwdn.web.jsbean.PageReadyReturn;
import com.melritec.nwdn.web.jsbean.PageShareParam;
import com.melritec.nwdn.web.jsbean.PageToPathParam;
import com.melritec.nwdn.web.jsbean.SaveImageToPhotoAlbumParam;
import com.melritec.nwdn.wxapi.social.WechatSocial;
import com.vellalio.base.MVVM.application.AppContext;
import com.vellalio.base.utils.LogUtils;
import com.vellalio.base.utils.StringUtils;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.jalritra.library.widget.AppToast;
import com.jalritra.library.util.GsonUtils;
import com.vellalio.base.utils.DensityUtils;

import wendu.dsbridge.CompletionHandler;

@RouterUri(path = "/custom/web/view/page")
public class CustomWebViewActivity extends AppBaseActivity {

    /**
     * Full-screen view handed over by the page in onShowCustomView; while it is non-null the back
     * key leaves full screen instead of navigating.
     */
    private View customView;
    /**
     * Request code that onActivityResult matches to send the chooser result to filePathCallback.
     */
    private static final int FILE_CHOOSER_REQUEST_CODE = 100;

    private String webUrl;
    /**
     * Read from the "redirect_h5" extra; when it is present the floating task button is shown, and
     * when it is null the button is hidden.
     */
    private WebNativeRouterParams routerParams;

    /**
     * Share fields are written by bridge methods on the bridge thread and read on the main thread
     * when a share dialog is built, so they keep whatever the page sent last.
     */
    private String shareUrl;
    private String shareCover;
    private String shareTitle;
    private String shareDesc;
    /*** 用于自定义分享。标题 ***/
    private String dialogTitle;
    /*** 用于自定义分享。渠道 ***/
    private String shareChannels;
    /**
     * Registered in onCreate and unregistered in onDestroy; only a successful share gives visible
     * feedback.
     */
    private ShareResultReceiver shareResultReceiver;

    /**
     * Paired with customView; hideCustomView calls it so the WebView knows its full-screen view
     * was dismissed.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;

    private ActivityCustomWebBinding binding;

    /**
     * From the "action_data" extra; used only by the "nativeparam" redirect of the task button.
     */
    private MainActionItem actionItem;

    /**
     * Set by onShowFileChooser; it must receive exactly one onReceiveValue call and is then
     * cleared by onFileChooserResult.
     */
    private ValueCallback<Uri[]> filePathCallback;

    //处理选取文件的回调
    private void onFileChooserResult(int resultCode, Intent intent) {
        // Only an OK result whose intent carries a data URI yields a one-element array, so a
        // single picked image arrives as [uri]; a cancel, a missing intent or a missing URI each
        // pass null, which the WebView treats as no file chosen.
        if (RESULT_OK == resultCode) {
            if (intent != null) {
                Uri uri = intent.getData();
                if (uri != null) {
                    Uri[] uris = new Uri[]{uri};
                    filePathCallback.onReceiveValue(uris);
                } else {
                    filePathCallback.onReceiveValue(null);
                }
            } else {
                filePathCallback.onReceiveValue(null);
            }
        } else {
            filePathCallback.onReceiveValue(null);
        }
        // Clearing the callback makes the null check in onActivityResult skip later results, so a
        // callback that has been answered is not called a second time.
        filePathCallback = null;
    }


    /**
     * Reverses showCustomView: shows the status bar again, removes the video view from its
     * container, notifies the WebView, and shows the WebView again.
     */
    private void hideCustomView() {
        // Returns early when nothing is full screen, so both onHideCustomView and the back key can
        // call this without checking first.
        if (customView == null) {
            return;
        }
        setFullscreen(true);
        FrameLayout decorView = binding.flFullVideoContainer;
        decorView.removeView(customView);
        decorView.setVisibility(View.GONE);
        customView = null;
        customViewCallback.onCustomViewHidden();
        binding.webView.setVisibility(View.VISIBLE);
    }

    private void initShareReceiver() {
        // onError is left empty, so failed shares give no feedback; only success shows a toast.
        shareResultReceiver = ShareDialogHelper.registerShareReceiver(this, new ShareResultReceiver.ShareResultListener() {
            @Override
            public void onSuccess() {
                showToast(getString(R.string.share_success_tip));
            }

            @Override
            public void onError(int code) {

            }
        });
    }

    private void adjustWebViewHeight() {
        // Sizes the status bar spacer to the real status bar height so the header and page start
        // below the status bar.
        ViewGroup.LayoutParams layoutParams = binding.statusBarView.getLayoutParams();
        layoutParams.height = DensityUtils.getStatusBarHeight();
        binding.statusBarView.setLayoutParams(layoutParams);
    }

    /**
     * Installs both clients before the settings, and runs from onCreate before loadUrl, so the
     * first page already has the bridge, the error handling and the full-screen support.
     */
    private void initWebView() {
        setupWebChromeClient();
        setupWebViewClient();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);//硬件加速
        binding.webView.getSettings().setGeolocationEnabled(false);
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setDomStorageEnabled(true);
        // LOAD_NO_CACHE makes every load go to the network, so the page content is always fresh
        // and an offline load shows the error view.
        binding.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        binding.webView.getSettings().setSupportMultipleWindows(true);
        binding.webView.getSettings().setLoadWithOverviewMode(true);
        binding.webView.getSettings().setUseWideViewPort(true);
        binding.webView.getSettings().setSupportZoom(true);
        binding.webView.getSettings().setAllowFileAccess(true);
        binding.webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        String ua = binding.webView.getSettings().getUserAgentString();
        // The suffix appended to the default user agent lets pages detect that they are running
        // inside this app.
        binding.webView.getSettings().setUserAgentString(ua + ":Android nwdn");
        // A null namespace registers the bridge methods under dsbridge's default namespace, so the
        // page calls them by their bare names, such as PageReady.
        binding.webView.addJavascriptObject(new JsBridge(), null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            binding.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // The error view's reload button reloads the current page, and onPageStarted hides the
        // error view again once the reload begins.
        binding.webError.setOnReloadListener(() -> binding.webView.reload());
    }

    /**
     * Each method replies through the handler with a JSON BaseReturn, where code 200 means success
     * and code 1 means failure with a message. A null or unparseable argument produces the failure
     * reply.
     */
    public class JsBridge {
        @JavascriptInterface
        public void PageReady(Object paramJson, CompletionHandler handler) {
            // A null or unparseable argument skips the share setup, but the reply below is still
            // sent.
            if (paramJson != null) {
                PageReadyParam param = GsonUtils.gsonResolve(paramJson.toString(), PageReadyParam.class);
                if (param != null) {
                    // Only isShare == 1 stores the share fields and switches the header icon; any
                    // other value leaves the earlier share data in place.
                    if (param.isShare == 1) {
                        shareUrl = param.getShareUrl();
                        shareCover = param.shareCover;
                        shareTitle = param.shareTitle;
                        shareDesc = param.shareDesc;
                        postToMain(() -> showShareButton());
                    }
                }
            }
            // the token only for a page of the app's own server; the web view is read on the main thread
            postToMain(() -> {
                String token = AppNetworkManager.isAppUrl(binding.webView.getUrl()) ? AccountManager.getInstance().getToken() : "";
                handler.complete(GsonUtils.toJson(new PageReadyReturn(200, "", token)));
            });
        }

        @JavascriptInterface
        public void OpenShare(Object paramJson, CompletionHandler handler) {
            if (paramJson != null) {
                PageShareParam param = GsonUtils.gsonResolve(paramJson.toString(), PageShareParam.class);
                if (param != null) {
                    shareUrl = param.getShareUrl();
                    shareCover = param.shareCover;
                    shareTitle = param.shareTitle;
                    shareDesc = param.shareDesc;
                    dialogTitle = param.dialogTitle;
                    shareChannels = param.channels;
                    postToMain(() -> shareFromJs(handler));
                    return;
                }
            }
            handler.complete(GsonUtils.toJson(new BaseReturn(1, "参数不能为空")));
        }

        @JavascriptInterface
        public void PageToPath(Object paramJson, CompletionHandler handler) {
            if (paramJson != null) {
                PageToPathParam param = GsonUtils.gsonResolve(paramJson.toString(), PageToPathParam.class);
                if (param != null) {
                    if ("/home/page".equals(param.path)) {
                        com.sankuai.waimai.router.Router.startUri(CustomWebViewActivity.this, "/home/page");
                        handler.complete(GsonUtils.toJson(new BaseReturn(200, "")));
                        return;
                    }
                }
            }
            handler.complete(GsonUtils.toJson(new BaseReturn(1, "没有找到页面")));
        }

        @JavascriptInterface
        public void PageShare(Object paramJson, CompletionHandler handler) {
            if (paramJson != null) {
                PageShareParam param = GsonUtils.gsonResolve(paramJson.toString(), PageShareParam.class);
                if (param != null) {
                    shareUrl = param.getShareUrl();
                    shareCover = param.shareCover;
                    shareTitle = param.shareTitle;
                    shareDesc = param.shareDesc;
                    dialogTitle = null;
                    shareChannels = null;
                    postToMain(() -> shareFromPage(handler));
                    return;
                }
            }
            handler.complete(GsonUtils.toJson(new BaseReturn(1, "参数不能为空")));
        }

        @JavascriptInterface
        public void OpenBrowser(Object paramJson, CompletionHandler handler) {
            if (paramJson != null) {
                OpenBrowserParam param = GsonUtils.gsonResolve(paramJson.toString(), OpenBrowserParam.class);
                if (param != null) {
                    postToMain(() -> openUrlInBrowser(param));
                    handler.complete(GsonUtils.toJson(new BaseReturn(200, "")));
                    return;
                }
            }
            handler.complete(GsonUtils.toJson(new BaseReturn(1, "参数不能为空")));
        }

        @JavascriptInterface
        public void SaveImageToPhotosAlbum(Object paramJson, CompletionHandler handler) {
            if (paramJson != null) {
                SaveImageToPhotoAlbumParam param = GsonUtils.gsonResolve(paramJson.toString(), SaveImageToPhotoAlbumParam.class);
                if (param != null) {
                    postToMain(() -> saveImageToAlbum(param));
                    handler.complete(GsonUtils.toJson(new BaseReturn(200, "")));
                    return;
                }
            }
            handler.complete(GsonUtils.toJson(new BaseReturn(1, "请传有效URL")));
        }

        @JavascriptInterface
        public void CheckOpenApp(Object paramJson, CompletionHandler handler) {
            if (paramJson != null) {
                PackageParam param = GsonUtils.gsonResolve(paramJson.toString(), PackageParam.class);
                if (param != null) {
                    PackageManager packageManager = getPackageManager();
                    Intent intent = packageManager.getLaunchIntentForPackage(param.app);
                    if (intent != null) {
                        handler.complete(GsonUtils.toJson(new BaseReturn(200, "")));
                    } else {
                        handler.complete(GsonUtils.toJson(new BaseReturn(1, "")));
                    }
                    return;
                }
            }
            handler.complete(GsonUtils.toJson(new BaseReturn(1, "参数不能为空")));
        }

        /**
         * Builds the dialog from the share fields as they are when this posted runnable runs.
         * Choosing an item completes the page's handler with code 200 and the helper's share
         * result.
         */
        private void shareFromJs(CompletionHandler handler) {
            ShareDialogHelper shareDialogHelper = new ShareDialogHelper(CustomWebViewActivity.this, new ShareDialogData(
                    shareUrl,
                    shareCover,
                    shareTitle,
                    shareDesc,
                    dialogTitle,
                    shareChannels)
            );
            shareDialogHelper.setOnClickShareItemListener(dialogParam -> {
                String result = GsonUtils.toJson(new BaseReturn(200, shareDialogHelper.getShareResult(dialogParam)));
                handler.complete(result);
            });
            shareDialogHelper.show();
        }

        /**
         * Works like shareFromJs; the difference comes from PageShare having cleared dialogTitle
         * and shareChannels first.
         */
        private void shareFromPage(CompletionHandler handler) {
            ShareDialogHelper shareDialogHelper = new ShareDialogHelper(CustomWebViewActivity.this, new ShareDialogData(
                    shareUrl,
                    shareCover,
                    shareTitle,
                    shareDesc,
                    dialogTitle,
                    shareChannels));
            shareDialogHelper.setOnClickShareItemListener(dialogParam -> {
                String result = GsonUtils.toJson(new BaseReturn(200, shareDialogHelper.getShareResult(dialogParam)));
                handler.complete(result);
            });
            shareDialogHelper.show();
        }

        private void saveImageToAlbum(SaveImageToPhotoAlbumParam param) {
            WechatKFDialog dialog = new WechatKFDialog(CustomWebViewActivity.this);
            dialog.setData(param.url, AppContext.getString(R.string.save_photo));
            dialog.show();
        }

        private void openUrlInBrowser(OpenBrowserParam param) {
            TaskJumpUtil.openBrowser(CustomWebViewActivity.this, param.url);
        }

        private void showShareButton() {
            // The runnable may run after onDestroy has set binding to null, so the check avoids
            // touching a released view. Only the icon drawable is set here.
            if (binding != null) {
                binding.header.setRightMenuIconDrawable(R.drawable.icon_share_black_nav);
            }
        }
    }

    private void onBackClick(View view) {
        // The header back button steps back through the WebView history first and finishes the
        // activity only when there is no history left.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack();
        } else {
            finish();
        }
    }

    /**
     * The close text is shown only while there is history (see onPageFinished), giving the user a
     * way to leave in one tap.
     */
    private void onCloseClick(View view) {
        finish();
    }

    /**
     * Uses the last share fields the page supplied; before any supplied them, the dialog gets null
     * values.
     */
    private void onShareClick(View view) {
        showShareDialog();
    }

    private void setupWebChromeClient() {
        binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                hideCustomView();
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                showCustomView(view, callback);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                CustomWebViewActivity.this.filePathCallback = filePathCallback;
                CustomWebViewActivity.this.openFileChooser();
                return true;
            }
        });
    }

    private void setupWebViewClient() {
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                String title = binding.webView.getTitle();
                if (!StringUtils.notEmpty(title) || !title.startsWith("http")) {
                    binding.header.setTitle(title);
                } else {
                    binding.header.setTitle("");
                }
                // With history, the close text appears and the back icon switches to the in-page
                // style; on the first page both revert.
                if (binding.webView.canGoBack()) {
                    binding.header.setRightMenuTextVisible(true);
                    binding.header.setLeftIcon(R.drawable.icon_backh5_black_nav);
                } else {
                    binding.header.setRightMenuTextVisible(false);
                    binding.header.setLeftIcon(R.drawable.icon_back_black_nav);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Hides any earlier error view at the start of every load, so a successful reload
                // replaces the error screen.
                binding.webError.setVisibility(View.GONE);
                binding.webView.setVisibility(View.VISIBLE);
            }

            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                LogUtils.d("web load error", error.getDescription().toString());
                // Only a main-frame failure replaces the page with the error view; failed images
                // or scripts are only logged.
                if (request.isForMainFrame()) {
                    binding.webView.setVisibility(View.GONE);
                    binding.webError.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                LogUtils.d("web load error", error.toString());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // WeChat pay links cannot load inside the WebView. Without WeChat installed, the
                // link is consumed and a toast is shown; otherwise the link is handed to the
                // system with ACTION_VIEW. Returning true stops the WebView from loading it, and
                // all other URLs use the default handling.
                if (url.startsWith("weixin://wap/pay?")) {
                    if (!WechatSocial.isInstalledWx(CustomWebViewActivity.this)) {
                        AppToast.show(getString(R.string.wx_installed_tip));
                        return true;
                    }
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    private void setFullscreen(boolean statusBarVisible) {
        // 状态栏可见时清除全屏标志，否则进入全屏
        int flags = statusBarVisible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        // The mask limits the change to FLAG_FULLSCREEN, so other window flags such as hardware
        // acceleration stay as they are.
        getWindow().setFlags(flags, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // A second full-screen request while one is showing is refused at once through its own
        // callback instead of stacking views.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        binding.flFullVideoContainer.setVisibility(View.VISIBLE);
        binding.webView.setVisibility(View.GONE);
        binding.flFullVideoContainer.addView(view);
        // The cast relies on addView into the FrameLayout container having given the view
        // FrameLayout.LayoutParams; the view is then centred in that container.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        layoutParams.gravity = Gravity.CENTER;
        view.setLayoutParams(layoutParams);
        customView = view;
        customViewCallback = callback;
        setFullscreen(false);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The binding must be inflated before any helper runs, since every helper and callback
        // reads views through it.
        super.onCreate(savedInstanceState);
        binding = ActivityCustomWebBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        adjustWebViewHeight();
        initShareReceiver();
        binding.header.setOnClickBackListener(this::onBackClick);
        binding.header.setTitle("");
        binding.header.setRightMenuText(R.string.web_close);
        binding.header.setRightMenuTextOnClickListener(this::onCloseClick);
        binding.header.setRightMenuTextVisible(false);
        binding.header.setRightMenuIconOnClickListener(this::onShareClick);
        binding.header.setRightMenuIconVisible(false);
        initWebView();
        webUrl = getIntent().getStringExtra("web_url");
        routerParams = (WebNativeRouterParams) getIntent().getSerializableExtra("redirect_h5");
        actionItem = (MainActionItem) getIntent().getSerializableExtra("action_data");
        // Concatenating with an empty string turns a missing extra into the text "null" rather
        // than passing null to loadUrl.
        binding.webView.loadUrl(webUrl + "");
        if (routerParams != null) {
            binding.webTaskAction.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(routerParams.title)) {
                binding.tvFloat.setText(routerParams.title);
            }
            binding.webTaskAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // "native" routes to redirectUrl. "nativeparam" requires a non-empty
                    // redirectUrl, but it jumps using actionItem and does nothing when actionItem
                    // is null. "url" opens redirectUrl in a new web page. Any other redirect value
                    // makes the tap do nothing.
                    if ("native".equals(routerParams.redirect) && !TextUtils.isEmpty(routerParams.redirectUrl)) {
                        //未看过引导时，进入 /story 前先打开引导页
                        if ("/story".equals(routerParams.redirectUrl)) {
                            // A false "story_guide" flag sends the user to "/story/guide" instead,
                            // and "/story" itself is not opened on that tap.
                            if (!SPUtils.getInstance().decodeBoolean("story_guide")) {
                                com.sankuai.waimai.router.Router.startUri(getBaseActivity(), "/story/guide");
                                return;
                            }
                        }
                        com.sankuai.waimai.router.Router.startUri(getBaseActivity(), routerParams.redirectUrl);
                    } else if ("nativeparam".equals(routerParams.redirect) && !TextUtils.isEmpty(routerParams.redirectUrl) && actionItem != null) {
                        TaskJumpUtil.jump(getBaseActivity(), actionItem, null, "banner");
                    } else if ("url".equals(routerParams.redirect) && !TextUtils.isEmpty(routerParams.redirectUrl)) {
                        TaskJumpUtil.goWeb(getBaseActivity(), routerParams.redirectUrl, true);
                    }
                }
            });
        } else {
            binding.webTaskAction.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onDestroy() {
        // Destroys the WebView and nulls binding, so posted runnables that check binding skip
        // their work. The share receiver is unregistered even when binding was already null.
        super.onDestroy();
        if (binding != null && binding.webView != null) {
            binding.webView.destroy();
            customView = null;
            binding = null;
        }
        ShareDialogHelper.unregisterShareReceiver(this, shareResultReceiver);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key leaves full-screen video first, then steps back through history, then
        // finishes. It is always consumed; other keys fall through to the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (customView != null) {
                    hideCustomView();
                } else {
                    if (binding.webView.canGoBack()) {
                        binding.webView.goBack();
                    } else {
                        finish();
                    }
                }
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    private void openFileChooser() {
        // Offers openable images only and reads back a single URI, so multiple selection requested
        // by the page still returns at most one file.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Image Chooser"), FILE_CHOOSER_REQUEST_CODE);
    }

    private void showShareDialog() {
        // Unlike the bridge share paths, no item listener is set, so no page handler is notified
        // of the choice.
        ShareDialogHelper shareDialogHelper = new ShareDialogHelper(this, new ShareDialogData(
                shareUrl,
                shareCover,
                shareTitle,
                shareDesc,
                dialogTitle,
                shareChannels)
        );
        shareDialogHelper.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Answers the file chooser only while a callback is waiting. Every result is also passed
        // to the share helper, whatever its request code.
        if (requestCode == FILE_CHOOSER_REQUEST_CODE && filePathCallback != null) {
            onFileChooserResult(resultCode, data);
        }
        ShareDialogHelper.handleActivityResult(CustomWebViewActivity.this, requestCode, resultCode, data);
    }
}
