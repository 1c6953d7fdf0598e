package com.calnevel.assxqx4;

import android.webkit.ValueCallback;

/**
 * Script result callback. The value is ignored; it tracks the event, then passes a built string to
 * the web view.
 */
final class VpaidLayout$EndcardWebView$5
    implements ValueCallback
{

    private static final byte encoded[] = {
        109, 34, 113, -80, -10, 9, 0, 1, -18, 13, 
        32, -31, -12, -1
    };
    private static int state = 18;
    final VpaidLayout.EndcardWebView webView;
    final String name;

    VpaidLayout$EndcardWebView$5(VpaidLayout.EndcardWebView webView, String name)
    {
        this.webView = webView;
        this.name = name;
    }

    @Override
    public final void onReceiveValue(Object obj)
    {
        try
        {
            AdTracker.trackEvent(webView.getContext(), name);
            VpaidLayout.EndcardWebView view = webView;
            // Decodes the obfuscated string passed to the web view
            byte offsetByte = VpaidLayout$EndcardWebView$5.encoded[13];
            byte scaleByte = VpaidLayout$EndcardWebView$5.encoded[6];
            int length = 11 - scaleByte * 2;
            int charValue = 101 - scaleByte * 3;
            int index = offsetByte + 4;
            byte[] data = VpaidLayout$EndcardWebView$5.encoded;
            byte[] bytes = new byte[length];
            int pos;
            if (data == null)
            {
                charValue = -index + length - 1;
                pos = 0;
            } else
            {
                pos = 0;
            }
            while (true)
            {
                int next = pos + 1;
                bytes[pos] = (byte)charValue;
                // The index moves before its first use, so the first entry read is one past the
                // start index.
                index++;
                if (next == length)
                {
                    // Each byte becomes the low 8 bits of a char, with a zero high byte.
                    VpaidLayout.EndcardWebView.access$3000(view, new String(bytes, 0).intern());
                    return;
                }
                charValue = -data[index] + charValue - 1;
                pos = next;
            }
        }
        catch(Exception exception)
        {
            AdLog.debugWithCause("Exception", exception);
            webView.handleError();
        }
    }
}
