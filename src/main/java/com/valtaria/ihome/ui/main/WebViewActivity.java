/*
 * In-app browser page opened through start with a title and a URL in the intent extras. initData
 * shows the given title, turns on JavaScript, disables the cache and loads the URL. A progress bar
 * tracks loading and hides at 100. Links tapped in the page load in the same view when
 * StringUtil.isHttpUrl accepts them and are dropped otherwise. Back steps through the page history
 * before closing the page.
 */
package com.valtaria.ihome.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.valtaria.ihome.owner.R;
import com.valtaria.ihome.ui.BaseActivity;
import com.valtaria.ihome.util.StringUtil;

/**
 * @目的: 应用内置WebView窗口
 */
public class WebViewActivity extends BaseActivity {

    @BindView(R.id.tv_page_title)
    TextView tvPageTitle;
    @BindView(R.id.pb_web)
    ProgressBar progressWeb;
    @BindView(R.id.web)
    WebView webView;

    private static final String EXTRA_PAGE_TITLE = "page_title";
    private static final String EXTRA_PAGE_URL = "page_url";

    /**
     * 跳转到指定的WebView窗口
     */
    public static void start(Context context, String pageTitle, String url) {

        // start opens nothing for an empty URL, so this page is not launched through start without
        // something to load.
        if (StringUtil.isEmpty(url)) {
            return;
        }

        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_PAGE_TITLE, pageTitle);
        intent.putExtra(EXTRA_PAGE_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
    }

    @Override
    protected void initData() {

        String pageTitle = getIntent().getStringExtra(EXTRA_PAGE_TITLE);
        String pageUrl = getIntent().getStringExtra(EXTRA_PAGE_URL);

        // A missing extra becomes an empty string, so loadUrl below is not handed null.
        if (null == pageUrl) {
            pageUrl = "";
        }

        tvPageTitle.setText(pageTitle);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                // At 100 the bar is hidden; any lower value, such as 40 when a new page starts,
                // shows it again at that value.
                if (newProgress >= 100) {
                    progressWeb.setVisibility(View.GONE);
                } else {
                    progressWeb.setProgress(newProgress);
                    progressWeb.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {

                // The page's own title is used only when the intent gave no title or an empty one,
                // so a title from the caller takes precedence.
                if (StringUtil.isEmpty(tvPageTitle.getText())) {
                    tvPageTitle.setText(title);
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Returning true in every case stops the WebView from following links itself:
                // accepted links are reloaded here, and any other link is ignored.
                if (StringUtil.isHttpUrl(url)) {
                    webView.loadUrl(url);
                }

                return true;
            }
        });

        webView.loadUrl(pageUrl);
    }

    @Override
    public void onBackPressed() {

        // When the view is missing or has no history, back falls through to the default action and
        // the page closes.
        if (null != webView && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
