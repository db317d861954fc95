// Stand-in for the RichEditor fork (jp.wasabeef.richeditor) with a title and uploadable images:
// a WebView whose page has a one-line title field above an editable HTML body. The title and the
// body's HTML are held here: setTitleContent/setHtml change them, getTitleContent/getHtml return
// them, and edits made in the page are reported back (with the text length, the bold/underline/
// heading state under the cursor, focus changes and taps on images). insertImage puts an image
// (file path, id) at the cursor; the image calls find it by id: deleteImageById removes it,
// setImageSrc sets its address, setImageUploadProcess/setImageFailed/setImageReload only change
// how it looks while it uploads. Where the page's scripts do not run, the held HTML still follows
// setHtml, insertImage (appended), insertHr (appended), setImageSrc and deleteImageById.
package jp.wasabeef.richeditor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RichEditor extends WebView {

    public enum Type {
        BOLD, UNDERLINE, H1, H2, H3, H4, H5, H6
    }

    public interface OnFocusChangeListener {
        void onTitleFocusChange(boolean isFocus);

        void onEditorFocusChange(boolean isFocus);
    }

    public interface OnDecorationStateListener {
        void onStateChangeListener(String text, List<Type> types);
    }

    public interface OnTextLengthChangeListener {
        void onTextLengthChange(long textLength);
    }

    public interface OnEditorClickListener {
        void onImageClick(Long id);
    }

    private static final String PAGE = """
            <!DOCTYPE html><html><head><meta charset="utf-8">
            <meta name="viewport" content="width=device-width,initial-scale=1,user-scalable=no">
            <style>
            body{margin:0;padding:12px 16px;word-wrap:break-word;}
            #t{font-size:20px;font-weight:bold;color:#333;outline:none;padding:8px 0;border-bottom:1px solid #eee;}
            #e{outline:none;min-height:300px;padding-top:10px;}
            #t:empty:before{content:'请输入标题';color:#bbb;}
            #e:empty:before{content:'请输入正文';color:#bbb;}
            img{max-width:100%;display:block;margin:8px 0;}
            img.fail{outline:3px solid #e53935;opacity:.5;}
            </style></head><body>
            <div id="t" contenteditable="true"></div><div id="e" contenteditable="true"></div>
            <script>
            var T=document.getElementById('t'),E=document.getElementById('e'),R=null;
            function clean(){var c=E.cloneNode(true),a=c.querySelectorAll('img[data-id]');
              for(var i=0;i<a.length;i++){a[i].removeAttribute('class');a[i].removeAttribute('style');}return c.innerHTML;}
            function changed(){RE.onChange(T.innerText,clean(),E.innerText.replace(/\\s/g,'').length);}
            function state(){var s=[];if(document.queryCommandState('bold'))s.push('BOLD');
              if(document.queryCommandState('underline'))s.push('UNDERLINE');
              var b=(document.queryCommandValue('formatBlock')||'').toUpperCase();if(/^H[1-6]$/.test(b))s.push(b);
              RE.onState(s.join(','));}
            document.addEventListener('selectionchange',function(){var s=getSelection();
              if(s.rangeCount&&E.contains(s.anchorNode)){R=s.getRangeAt(0).cloneRange();state();}});
            T.addEventListener('input',changed);E.addEventListener('input',changed);
            T.addEventListener('keydown',function(e){if(e.keyCode==13){e.preventDefault();E.focus();}});
            T.addEventListener('focus',function(){RE.onFocus(0,true);});T.addEventListener('blur',function(){RE.onFocus(0,false);});
            E.addEventListener('focus',function(){RE.onFocus(1,true);});E.addEventListener('blur',function(){RE.onFocus(1,false);});
            E.addEventListener('click',function(e){var t=e.target;if(t.tagName=='IMG'&&t.getAttribute('data-id'))RE.onImageClick(t.getAttribute('data-id'));});
            function restore(){E.focus();var s=getSelection();s.removeAllRanges();
              if(R&&E.contains(R.startContainer)){s.addRange(R);}else{var r=document.createRange();r.selectNodeContents(E);r.collapse(false);s.addRange(r);}}
            function exec(c,v){restore();document.execCommand(c,false,v);changed();state();}
            function img(id){return E.querySelector('img[data-id="'+id+'"]');}
            function withImg(id,f){var i=img(id);if(i){f(i);changed();}}
            function progress(i,p){i.className='';i.style.opacity=p>=100?'':(0.4+0.006*p);}
            </script></body></html>
            """;

    private static final Pattern IMG_TAG = Pattern.compile("<img[^>]*data-id=\"(\\d+)\"[^>]*>");

    private final Handler mMain = new Handler(Looper.getMainLooper());
    private String mTitle = "";
    private String mHtml = "";
    private int mFontSize = 16;
    private int mFontColor = 0xff333333;
    private boolean mReady;
    private OnFocusChangeListener mFocusListener;
    private OnDecorationStateListener mDecorationListener;
    private OnTextLengthChangeListener mTextLengthListener;
    private OnEditorClickListener mClickListener;

    public RichEditor(Context context) {
        this(context, null);
    }

    public RichEditor(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public RichEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setAllowFileAccess(true);
        addJavascriptInterface(new Bridge(), "RE");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                mReady = true;
                synchronized (RichEditor.this) {
                    js("T.innerText=" + quote(mTitle) + ";E.innerHTML=" + quote(mHtml) + ";changed();");
                }
                js(style());
            }
        });
        loadDataWithBaseURL("file:///", PAGE, "text/html", "utf-8", null);
    }

    // ---- content ----

    public synchronized void setTitleContent(String title) {
        mTitle = title == null ? "" : title;
        js("T.innerText=" + quote(mTitle) + ";changed();");
    }

    public synchronized String getTitleContent() {
        return mTitle;
    }

    public synchronized void setHtml(String html) {
        mHtml = html == null ? "" : html;
        js("E.innerHTML=" + quote(mHtml) + ";changed();");
    }

    public synchronized String getHtml() {
        return mHtml;
    }

    public void setEditorFontSize(int px) {
        mFontSize = px;
        js(style());
    }

    public void setEditorFontColor(int color) {
        mFontColor = color;
        js(style());
    }

    private String style() {
        return "E.style.fontSize='" + mFontSize + "px';E.style.color='" + String.format("#%06X", 0xFFFFFF & mFontColor) + "';";
    }

    // ---- formatting ----

    public void setBold() {
        js("exec('bold');");
    }

    public void setUnderline() {
        js("exec('underline');");
    }

    /** Turns the paragraph at the cursor into a heading of that level, or back to a paragraph. */
    public void setHeading(int heading, boolean on) {
        js("exec('formatBlock'," + quote(on ? "<h" + heading + ">" : "<p>") + ");");
    }

    public void undo() {
        js("exec('undo');");
    }

    public void redo() {
        js("exec('redo');");
    }

    public synchronized void insertHr() {
        mHtml = mHtml + "<hr>";
        js("exec('insertHorizontalRule');");
    }

    // ---- images ----

    public synchronized void insertImage(String path, Long id) {
        String tag = imgTag("file://" + path, id);
        mHtml = mHtml + tag + "<br>";
        js("exec('insertHTML'," + quote(tag + "<br>") + ");withImg('" + id + "',function(i){progress(i,0);});");
    }

    public synchronized void deleteImageById(Long id) {
        mHtml = replaceImg(id, "");
        js("withImg('" + id + "',function(i){i.parentNode.removeChild(i);});");
    }

    public synchronized void setImageSrc(Long id, String src) {
        mHtml = replaceImg(id, imgTag(src, id));
        js("withImg('" + id + "',function(i){i.src=" + quote(src) + ";});");
    }

    public void setImageUploadProcess(Long id, int process) {
        js("withImg('" + id + "',function(i){progress(i," + process + ");});");
    }

    public void setImageFailed(Long id) {
        js("withImg('" + id + "',function(i){i.style.opacity='';i.className='fail';});");
    }

    public void setImageReload(Long id) {
        js("withImg('" + id + "',function(i){progress(i,0);});");
    }

    private static String imgTag(String src, Long id) {
        return "<img src=\"" + src.replace("&", "&amp;").replace("\"", "&quot;") + "\" data-id=\"" + id + "\">";
    }

    private String replaceImg(Long id, String replacement) {
        Matcher m = IMG_TAG.matcher(mHtml);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(sb, Matcher.quoteReplacement(m.group(1).equals(String.valueOf(id)) ? replacement : m.group()));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    // ---- listeners ----

    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        mFocusListener = listener;
    }

    public void setOnDecorationChangeListener(OnDecorationStateListener listener) {
        mDecorationListener = listener;
    }

    public void setOnTextLengthChangeListener(OnTextLengthChangeListener listener) {
        mTextLengthListener = listener;
    }

    public void setOnEditorClickListener(OnEditorClickListener listener) {
        mClickListener = listener;
    }

    private void js(final String script) {
        if (!mReady) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null);
        } else {
            mMain.post(new Runnable() {
                @Override
                public void run() {
                    evaluateJavascript(script, null);
                }
            });
        }
    }

    private static String quote(String s) {
        return JSONObject.quote(s).replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
    }

    /** Called by the page's script (on a background thread); listeners are called on the main thread. */
    private class Bridge {
        @JavascriptInterface
        public void onChange(String title, String html, final int textLength) {
            synchronized (RichEditor.this) {
                mTitle = title == null ? "" : title;
                mHtml = html == null ? "" : html;
            }
            mMain.post(new Runnable() {
                @Override
                public void run() {
                    if (mTextLengthListener != null) {
                        mTextLengthListener.onTextLengthChange(textLength);
                    }
                }
            });
        }

        @JavascriptInterface
        public void onState(final String text) {
            mMain.post(new Runnable() {
                @Override
                public void run() {
                    if (mDecorationListener == null) {
                        return;
                    }
                    List<Type> types = new ArrayList<>();
                    for (String name : text.split(",")) {
                        for (Type type : Type.values()) {
                            if (type.name().equals(name)) {
                                types.add(type);
                            }
                        }
                    }
                    mDecorationListener.onStateChangeListener(text, types);
                }
            });
        }

        @JavascriptInterface
        public void onFocus(final int field, final boolean focus) {
            mMain.post(new Runnable() {
                @Override
                public void run() {
                    if (mFocusListener == null) {
                        return;
                    }
                    if (field == 0) {
                        mFocusListener.onTitleFocusChange(focus);
                    } else {
                        mFocusListener.onEditorFocusChange(focus);
                    }
                }
            });
        }

        @JavascriptInterface
        public void onImageClick(final String id) {
            mMain.post(new Runnable() {
                @Override
                public void run() {
                    if (mClickListener != null) {
                        mClickListener.onImageClick(Long.valueOf(id));
                    }
                }
            });
        }
    }
}
