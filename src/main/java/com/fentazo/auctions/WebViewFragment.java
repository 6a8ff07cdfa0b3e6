package com.fentazo.auctions;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fentazo.auctions.ui.widget.EmptyViewLayout;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.BaseFragment;
import com.fentazo.auctions.util.LogUtil;
import com.fentazo.auctions.util.ShareUtils;
import com.fentazo.auctions.util.TenantBuildRules;

/**
 * A fragment to display a responsive HTML website. It uses a single WebView
 * element to display the content.
 * <p>
 * A WebView requires the following permissions:
 * <ul>
 * <li>android.permission.INTERNET</li>
 * <li>android.permission.ACCESS_NETWORK_STATE</li>
 * </ul>
 * </p>
 */
public class WebViewFragment extends BaseFragment
        implements View.OnClickListener {

    public static final String TAG = "WebViewFragment";

    private static final String INTERNAL_SERVER_HOST = "vendorhost.example";

    public static final String UAT_PAGES_SERVER = "https://uat-app-pages.vendorhost.example/";
    public static final String UAT_AUTOMATION_PAGES_SERVER = "https://uat-app-pages-v2-automation.vendorhost.example/";
    public static final String PROD_PAGES_SERVER = "https://app-pages.vendorhost.example/";
    public static final String PROD_AUTOMATION_PAGES_SERVER = "https://app-pages-v2-automation.vendorhost.example/";

    public static final String CLUSTER4_UAT_PAGES_SERVER = "https://uat4-app-pages.vendorhost.example/";
    public static final String CLUSTER4_UAT_AUTOMATION_PAGES_SERVER = "https://uat4-app-pages-v2-automation.vendorhost.example/";
    public static final String CLUSTER4_PROD_PAGES_SERVER = "https://app-pages4.vendorhost.example/";
    public static final String CLUSTER4_PROD_AUTOMATION_PAGES_SERVER = "https://app-pages4-v2-automation.vendorhost.example/";

    public static final String ARG_URL = TAG + ".url";

    private WebView mWebView;
    private View mProgressContainer;
    private EmptyViewLayout mEmptyViewLayout;

    private Listener mListener;

    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

            Activity parent = getActivity();
            if(parent != null) {
                // WebView progress runs 0 to 100, but Activity.setProgress expects 0 to 10000, so
                // 50 becomes 5000.
                parent.setProgress(newProgress * 100);
            }
        }
    };

    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

            Log.e(TAG, "Error : " + errorCode + " : " + description);

            // The WebView and progress are hidden so only the connectivity error shows; tapping it
            // retries in onClick.
            mWebView.setVisibility(View.GONE);
            mProgressContainer.setVisibility(View.GONE);

            EmptyViewLayout.Helper.displayConnectivityError(mEmptyViewLayout);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (mListener != null) {
                mListener.onWebViewPageStarted(url);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mProgressContainer.setVisibility(View.GONE);

            if (mListener != null) {
                mListener.onWebViewPageFinished(url);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            boolean internalUrl = false;

            String host = Uri.parse(url).getHost();
            if (host != null) {
                // The leading dot makes this match only the host itself or a true subdomain, so a
                // host such as "othervendorhost.example" is treated as external.
                internalUrl = host.equals(INTERNAL_SERVER_HOST)
                        || host.endsWith("." + INTERNAL_SERVER_HOST);
            }

            if (internalUrl) {
                mProgressContainer.setVisibility(View.VISIBLE);
                // Returning false lets the WebView load internal pages itself; the progress shown
                // here is hidden again in onPageFinished.
                return false;
            } else {
                // External links go to whatever app handles ACTION_VIEW, and returning true keeps
                // the WebView on its current page even when no app can open them.
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

                if (ShareUtils.isIntentAvailable(getActivity(), intent)) {
                    startActivity(intent);
                }
                //else if no apps can open the URL, do nothing.
                return true;
            }
        }
    };

    /**
     * Initializes a new Fragment to display the given URL.
     *
     * @param urlOrPath a URL or path to display in the webview
     * @return the new fragment
     */
    public static WebViewFragment createInstance(String urlOrPath) {
        // prepareBundleArguments calls startsWith on the value, so null is rejected here with a
        // clearer message.
        if (urlOrPath == null) {
            throw new NullPointerException("A path or URL must be provided to initialize the fragment");
        }

        WebViewFragment fragment = new WebViewFragment();
        Bundle args =  prepareBundleArguments(urlOrPath);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    private static Bundle prepareBundleArguments(String urlOrPath) {
        // Reads the application instance, so this must run after the application has been created.
        final boolean brandingAutomationEnabled = BaseApplication.getAppInstance().getBrandingController().isBrandingAutomationEnabled();
        // build a full URL from a relative path
        if (!urlOrPath.startsWith("http")) {
            String server_url;
            // Only cluster 4 has its own server; clusters 1, 3 and any other number use the
            // default one.
            int clusterNumber = TenantBuildRules.getInstance().getClusterNumber();
            if (brandingAutomationEnabled) {
                switch (clusterNumber) {
                    case 1:
                        server_url = PROD_AUTOMATION_PAGES_SERVER;
                        break;
                    case 3:
                        server_url = PROD_AUTOMATION_PAGES_SERVER;
                        break;
                    case 4:
                        server_url = CLUSTER4_PROD_AUTOMATION_PAGES_SERVER;
                        break;
                    default:
                        server_url = PROD_AUTOMATION_PAGES_SERVER;
                        break;
                }
            } else {
                switch (clusterNumber) {
                    case 1:
                        server_url = PROD_PAGES_SERVER;
                        break;
                    case 3:
                        server_url = PROD_PAGES_SERVER;
                        break;
                    case 4:
                        server_url = CLUSTER4_PROD_PAGES_SERVER;
                        break;
                    default:
                        server_url = PROD_PAGES_SERVER;
                        break;
                }
            }
            urlOrPath = server_url + "exampletenant/" + urlOrPath;
        }


        Bundle args = new Bundle();
        args.putString(ARG_URL, urlOrPath);
        return args;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_webview, container, false);

        // Without arguments this stays empty, and the WebView is asked to load an empty URL.
        String url = "";
        final Bundle args = getArguments();
        if(args != null) {
            url = args.getString(ARG_URL);
        }

        mWebView = view.findViewById(R.id.webView);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebChromeClient(mWebChromeClient);
        mWebView.setWebViewClient(mWebViewClient);

        // After recreation, the history saved in onSaveInstanceState is restored instead of
        // reloading the argument URL, so back navigation survives.
        if (savedInstanceState != null) {
            mWebView.restoreState(savedInstanceState);
        } else {
            LogUtil.LOGD(TAG, "Loading url: " + url);
            mWebView.loadUrl(url);
        }

        mProgressContainer = view.findViewById(R.id.containerProgress);
        mEmptyViewLayout = view.findViewById(R.id.emptyViewLayout);
        mEmptyViewLayout.setOnClickListener(this);

        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The listener is optional; it is set only when the host activity implements Listener.
        if (activity instanceof Listener) {
            mListener = (Listener) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Cleared so page callbacks arriving after detach do not reach the old activity.
        mListener = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The WebView history goes into the same bundle that onCreateView later receives as
        // savedInstanceState.
        mWebView.saveState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected String getAnalyticsScreenName() {
        return WebViewFragment.TAG;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.emptyViewLayout) {
            EmptyViewLayout.Helper.hide(mEmptyViewLayout);
            // getOriginalUrl is the URL first requested for the current page, before any
            // redirects, so the retry starts from the same request.
            mWebView.loadUrl(mWebView.getOriginalUrl());
            mWebView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Updates the URL displayed by the Fragment so that a new WebView can be
     * loaded.
     * <p>
     * <strong>This method will not trigger a reload of the WebView</strong> it
     * will just replace the Arguments used by the Fragment. If the fragment is
     * <em>not</em> recreated, it will continue to use the same URL.
     * </p>
     *
     * @param newUrlOrPath the updated URL to replace the current configuration.
     */
    public void updateArgumentsForUrl(String newUrlOrPath) {
        // Arguments are rebuilt through the same path-to-URL rules as createInstance.
        setArguments(prepareBundleArguments(newUrlOrPath));
    }

    /**
     * A method to handle updating the WebView and canceling the back press
     * event.
     *
     * @return <code>true</code> if the WebView has displayed a page in its
     * history and the back press has been cancelled, <code>false</code> if
     * there is no history and the event should propagate to the parent
     * Activity.
     */
    public boolean handleBackButton() {
        if (mWebView.canGoBack()) { // if the user pressed back in the webview
            // navigate back before exiting
            mWebView.goBack();
            return true;
        }

        return false;
    }

    /**
     * Reports whether the WebView has history without navigating, unlike handleBackButton.
     */
    public boolean canGoBack(){
        return  mWebView.canGoBack();

    }

    /**
     * The host activity implements this to hear about page loads; both callbacks receive the page
     * URL.
     */
    public interface Listener {

        /**
         * Callback to report that a page in the WebView has been started.
         *
         * @param url the URL of the loading page.
         */
        void onWebViewPageStarted(String url);

        /**
         * Callback to report that a page in the WebView has completed loading.
         *
         * @param url the URL of the page the user has loaded.
         */
        void onWebViewPageFinished(String url);
    }
}
