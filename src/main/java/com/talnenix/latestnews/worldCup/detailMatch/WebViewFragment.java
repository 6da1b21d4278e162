/*
 * Shows one web page for a match tab. The page loads only when the tab is both visible to the user
 * and resumed, or when the tab is already visible as its view is created. The URL travels in the
 * fragment arguments under "url" and is copied to a field at load time; the refresh button reuses
 * that field. A WebViewClient switches the progress and error views as pages start, finish or
 * fail, and checks whether the network is available. It also hands a link to an external app when
 * the link's address contains neither portal prefix.
 */
package com.talnenix.latestnews.worldCup.detailMatch;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.talnenix.latestnews.AppContext;
import com.talnenix.latestnews.R;
import com.talnenix.latestnews.widgets.YekanTextView;
import com.pnikosis.materialishprogress.ProgressWheel;

public class WebViewFragment extends Fragment {

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.llprogress)
    LinearLayout llprogress;
    @BindView(R.id.errorPage)
    LinearLayout errorPage;
    @BindView(R.id.checkNetwork)
    RelativeLayout checkNetwork;
    @BindView(R.id.message)
    YekanTextView message;
    @BindView(R.id.refreshbtn)
    Button refreshbtn;
    @BindView(R.id.progressWheel)
    ProgressWheel progressWheel;
    @BindView(R.id.img)
    ImageView img;
    private String url;
    /**
     * userVisible and resumed together gate loading. setUserVisibleHint checks both, while
     * onResume and onPause only update resumed.
     */
    private boolean userVisible = false;
    private boolean resumed = false;
    /**
     * Kept from onCreateView so that onDestroyView can release the bindings; it is null until the
     * first view is created.
     */
    private Unbinder unbinder = null;

    /**
     * Stores the URL in the arguments bundle, which outlives fragment recreation, rather than in a
     * field.
     */
    public static WebViewFragment newInstance(String url) {
        WebViewFragment f = new WebViewFragment();
        Bundle b = new Bundle();
        b.putString("url", url);
        f.setArguments(b);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_webview, container, false);
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // A load happens each time the hint turns true while the fragment is resumed, so switching
        // back to a tab reloads its page.
        userVisible = isVisibleToUser;
        if (userVisible && resumed) {
            loadWebPage();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();

        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Covers a hint that arrived before the view existed. Without this check, a page that was
        // already visible would stay blank.
        if (userVisible) {
            loadWebPage();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @OnClick(R.id.refreshbtn)
    public void onRefreshError(){
        // Reloads the address that loadWebPage last copied into url.
        webView.loadUrl(url);
    }

    private void loadWebPage() {
        // The URL is re-read from the arguments on every load; without arguments, the previous
        // value of url is used.
        Bundle arg = getArguments();
        if (arg != null) {
            url = arg.getString("url");
        }

        // LOAD_NO_CACHE always goes to the network, so each load fetches fresh content.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setJavaScriptEnabled(true);
        // Each call installs a new client, replacing the previous one.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    super.onPageFinished(view, url);
                    // Progress is hidden when a page finishes, whether or not it loaded. The error
                    // page is then shown only if the network is unavailable.
                    llprogress.setVisibility(View.GONE);
                    if (!AppContext.isNetworkAvailable(getActivity())) {
                        errorPage.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                try {
                    // Clearing the error view at each page start lets a successful retry hide an
                    // earlier error.
                    errorPage.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                try {
                    errorPage.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Links outside the site are opened in an external app
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest url) {
                try {
                    // The check is a substring test, so a link whose address contains either
                    // portal prefix anywhere stays in the WebView. Any other link, such as one to
                    // a different host, starts ACTION_VIEW and returns true to cancel the in-page
                    // load.
                    if (!url.getUrl().toString().contains("https://portal.example") && !url.getUrl().toString().contains("http://portal.example")) {
                        Intent myIntent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url.getUrl().toString()));
                        startActivity(myIntent);
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Portal links, and links whose external intent threw, fall through to the default
                // handling.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });


        // Without a network, nothing is requested and the error page appears at once; the refresh
        // button can retry later.
        if (AppContext.isNetworkAvailable(getActivity())) {
            webView.loadUrl(url);
        } else {
            errorPage.setVisibility(View.VISIBLE);
        }
    }
}
