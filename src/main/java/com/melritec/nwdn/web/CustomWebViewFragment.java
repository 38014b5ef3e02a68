/*
 * Shows the URL from its "web_url" argument in a WebView and swaps in an error view, with a reload
 * button, when the main page fails to load or hits a TLS error. newInstance stores the URL,
 * onCreate reads it, onCreateView inflates the binding, and onViewCreated configures the WebView
 * and loads the page, so the fragment must be created through newInstance. The host calls
 * handleBackPress to step back through the web history, and onDestroyView destroys the WebView and
 * drops the binding.
 */
package com.melritec.nwdn.web;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.melritec.nwdn.databinding.FragmentCustomWebBinding;
import com.vellalio.base.utils.LogUtils;
import com.vellalio.base.utils.NetworkUtils;
import com.jalritra.library.BaseFragment;

public class CustomWebViewFragment extends BaseFragment {

    private FragmentCustomWebBinding binding;

    private String webUrl;

    private void initWebView() {
        binding.wbContent.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                binding.webError.setVisibility(View.GONE);
                binding.wbContent.setVisibility(View.VISIBLE);
            }

            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                LogUtils.d("web load error", error.getDescription().toString());
                // Failed images or scripts are only logged; only a main-frame failure shows the
                // error view.
                if (!request.isForMainFrame()) {
                    return;
                }
                binding.webError.setVisibility(View.VISIBLE);
                binding.wbContent.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error also shows the error view, in addition to the default
                // handling in super.
                super.onReceivedSslError(view, handler, error);
                LogUtils.d("web load error", error.toString());
                binding.webError.setVisibility(View.VISIBLE);
                binding.wbContent.setVisibility(View.GONE);
            }
        });
        binding.wbContent.getSettings().setGeolocationEnabled(false);
        binding.wbContent.getSettings().setJavaScriptEnabled(true);
        binding.wbContent.getSettings().setDomStorageEnabled(true);
        // Online, every load bypasses the cache; offline, LOAD_CACHE_ELSE_NETWORK lets pages
        // cached earlier still be shown.
        if (NetworkUtils.isNetworkAvailable(getHostActivity())) {
            binding.wbContent.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            binding.wbContent.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        binding.wbContent.getSettings().setSupportMultipleWindows(true);
        binding.wbContent.getSettings().setLoadWithOverviewMode(true);
        binding.wbContent.getSettings().setUseWideViewPort(true);
        binding.wbContent.getSettings().setSupportZoom(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            binding.wbContent.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        binding.webError.setOnReloadListener(() -> binding.wbContent.reload());
        // Loads only after the client and settings are in place, so the first page already gets
        // the error handling.
        binding.wbContent.loadUrl(webUrl);
    }

    /**
     * Stores the URL in the arguments bundle, which onCreate reads.
     */
    public static CustomWebViewFragment newInstance(String url){
        CustomWebViewFragment fragment = new CustomWebViewFragment();
        Bundle args = new Bundle();
        args.putString("web_url", url);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns true when it stepped back through the web history. It returns false when there is no
     * history or the view is already destroyed, leaving the back action to the host.
     */
    public boolean handleBackPress(){
        if(binding != null && binding.wbContent != null){
            if(binding.wbContent.canGoBack()){
                binding.wbContent.goBack();
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is set only when the fragment was built with newInstance.
        webUrl = getArguments().getString("web_url");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentCustomWebBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initWebView();
    }

    @Override
    public void onDestroyView() {
        if (binding != null) {
            // Stops the pending load before destroying the WebView, and nulls binding so that
            // handleBackPress returns false afterwards.
            binding.wbContent.stopLoading();
            binding.wbContent.destroy();
            binding = null;
        }
        super.onDestroyView();
    }
}
