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

import com.melritec.nwdn.databinding.FragmentCustomWebViewBinding;
import com.vellalio.base.utils.LogUtils;
import com.vellalio.base.utils.NetworkUtils;
import com.jalritra.library.BaseFragment;

public class CustomWebViewFragment extends BaseFragment {

    private FragmentCustomWebViewBinding binding;

    private String webUrl;

    private void initWebView() {
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                binding.errorView.setVisibility(View.GONE);
                binding.webView.setVisibility(View.VISIBLE);
            }

            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                LogUtils.d("web load error", error.getDescription().toString());
                binding.errorView.setVisibility(View.VISIBLE);
                binding.webView.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                LogUtils.d("web load error", error.toString());
                binding.errorView.setVisibility(View.VISIBLE);
                binding.webView.setVisibility(View.GONE);
            }
        });
        binding.webView.getSettings().setGeolocationEnabled(false);
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setDomStorageEnabled(true);
        if (NetworkUtils.isNetworkAvailable(getHostContext())) {
            binding.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            binding.webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        binding.webView.getSettings().setSupportMultipleWindows(true);
        binding.webView.getSettings().setLoadWithOverviewMode(true);
        binding.webView.getSettings().setUseWideViewPort(true);
        binding.webView.getSettings().setSupportZoom(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            binding.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        binding.errorView.setOnReloadListener(() -> binding.webView.reload());
        binding.webView.loadUrl(webUrl);
    }

    public static CustomWebViewFragment newInstance(String url){
        CustomWebViewFragment fragment = new CustomWebViewFragment();
        Bundle args = new Bundle();
        args.putString("web_url", url);
        fragment.setArguments(args);
        return fragment;
    }

    public boolean handleBackPress(){
        if(binding != null && binding.webView != null){
            if(binding.webView.canGoBack()){
                binding.webView.goBack();
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webUrl = getArguments().getString("web_url");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentCustomWebViewBinding.c(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initWebView();
    }
}
