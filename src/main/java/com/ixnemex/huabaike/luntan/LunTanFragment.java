/*
 * Hosts the forum as a web page inside a WebView. The WebView has JavaScript on and a custom
 * user-agent suffix. A logged-in user enters through the site's app entry URL, which carries the
 * user ID and a Base64 copy of the target page. The page can call a JavaScript bridge to open the
 * native login screen. A successful login then reloads the current page through the same entry URL
 * with the user ID.
 */
package com.ixnemex.huabaike.luntan;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.login.LoginActivity;
import com.ixnemex.huabaike.login.user.UserUtil;

public class LunTanFragment extends Fragment {
    private String HOME="http://bbs.forum-site.example/thread-66868-1-1.html";
    public static  WebView luntanWv;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View allView= inflater.inflate(R.layout.fragment_main_luntan,container,false);
        luntanWv=(WebView)allView.findViewById(R.id.wv_luntan);


        luntanWv.getSettings().setJavaScriptEnabled(true);
        String ua= luntanWv.getSettings().getUserAgentString();
        // Keeps the stock user agent and adds a marker the forum pages can detect.
        luntanWv.getSettings().setUserAgentString(ua+";huabaikeandroid");

        // With a WebViewClient set, links open inside this WebView instead of in an external
        // browser.
        luntanWv.setWebViewClient(new WebViewClient());
        // Pages reach the Login object as window.loginin.
        luntanWv.addJavascriptInterface(new  Login(),"loginin");

        if (UserUtil.getLoginStatus()) {
            // NO_WRAP keeps line breaks out of the encoded target, since it becomes one path
            // segment of the entry URL.
            String homeEncoded = Base64.encodeToString(HOME.getBytes(), Base64.NO_WRAP);

            luntanWv.loadUrl("http://q.forum-site.example/index.php/AppToWeb/enter/uid/"+UserUtil.getUserID()+"/jumpUrl/"+homeEncoded);
        } else {
            luntanWv.loadUrl("http://q.forum-site.example/index.php/AppToWeb/enter/");
        }






        return allView;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the static field does not keep the destroyed view; onActivityResult checks
        // for null for this reason.
        luntanWv = null;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any successful result reloads the page, whatever the request code.
        if(resultCode==Activity.RESULT_OK)
        {
            if (luntanWv == null) {
                return;
            }
            String urll=luntanWv.getUrl();
            // If no page has loaded yet, the login returns to the home thread instead.
            if (urll == null) {
                urll = HOME;
            }
            String encodeStirng= Base64.encodeToString(urll.getBytes(), Base64.NO_WRAP);
            luntanWv.loadUrl("http://q.forum-site.example/index.php/AppToWeb/enter/uid/"+UserUtil.getUserID()+"/jumpUrl/"+encodeStirng);
        }
    }

    /**
     * Its only method is callable from page JavaScript; it starts the login screen with request
     * code 101, and the result comes back to onActivityResult.
     */
    private final class Login {
        @JavascriptInterface
        public void login() {
            Intent intent=new Intent(getActivity(), LoginActivity.class);
            startActivityForResult(intent,101);
        }

    }
}
