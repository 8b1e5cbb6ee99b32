/*
 * Displays a web page in a WebView, taking its address from the "join" string extra of the
 * starting intent.
 */
package com.ixvera.parkouruser.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixvera.parkouruser.R;

//广告
public class Advert_Activity extends AppCompatActivity {

    private WebView mWed;
    private String join;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advert);
        // join is read before initView because initView loads it straight away.
        join = getIntent().getStringExtra("join");
        Log.d("onCreate: "  , join);
        initView();
    }

    private void initView() {
        mWed = (WebView) findViewById(R.id.wed);

        mWed.
                loadUrl(
                        join
                );
        // Returning true after loading the URL into the same view keeps every link the page
        // follows inside this WebView instead of handing it to another app.
        mWed.
                setWebViewClient(
                        new WebViewClient(){
                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                                view.loadUrl(url);
                                return true;
                            }
                        }
                );

    }
}
