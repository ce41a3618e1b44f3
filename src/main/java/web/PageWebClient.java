/*
 * WebViewClient shared by the two document screens; kind picks whose logo view and offline layout
 * the callbacks toggle. Page start shows the logo and page finish hides it. A main-frame error
 * hides the logo and shows the offline layout.
 */
package web;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obvalix.vidmagic.PrivacyPolicy;
import com.obvalix.vidmagic.TermsConditions;

/**
 * Web client of the policy (kind 1) and terms (kind 2) pages: links stay in the WebView, the logo
 * shows while a page loads and hides when it is done, and a failed page load shows the offline
 * panel with its retry button.
 */
public final class PageWebClient extends WebViewClient {
    public final Object activity;
    public final int kind;

    public PageWebClient(Object activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    public final ImageView logo() {
        // Kind 1 casts to PrivacyPolicy and any other kind to TermsConditions; a mismatched
        // activity throws ClassCastException on the first callback.
        return kind == 1 ? ((PrivacyPolicy) activity).logoView : ((TermsConditions) activity).logoImage;
    }

    public final LinearLayout offlinePanel() {
        return kind == 1 ? ((PrivacyPolicy) activity).offlineLayout : ((TermsConditions) activity).offlineLayout;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // false lets the WebView load every link itself instead of handing it to another app.
        return false;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        logo().setVisibility(View.VISIBLE);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        logo().setVisibility(View.GONE);
    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Sub-resource failures, such as a missing image, are ignored; only a failure of the page
        // itself swaps to the offline panel.
        if (request.isForMainFrame()) {
            logo().setVisibility(View.GONE);
            offlinePanel().setVisibility(View.VISIBLE);
        }
    }
}
