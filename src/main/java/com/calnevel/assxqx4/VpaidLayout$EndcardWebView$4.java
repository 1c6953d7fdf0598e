package com.calnevel.assxqx4;

import android.webkit.ValueCallback;

/**
 * Script result callback. The received value is ignored; only the click tracking and the built
 * string matter.
 */
final class VpaidLayout$EndcardWebView$4
    implements ValueCallback
{

    private static final byte encoded[] = {
        2, -120, -113, -100, -5, 14, 5, 6, -13, 18, 
        21, -22, -2
    };
    private static int state = 132;
    final VpaidLayout.EndcardWebView webView;
    final String name;
    final String value;

    VpaidLayout$EndcardWebView$4(VpaidLayout.EndcardWebView webView, String name, String value)
    {
        this.webView = webView;
        this.name = name;
        this.value = value;
    }

    @Override
    public final void onReceiveValue(Object obj)
    {
        try
        {
            // The click is tracked before the string is built, so a failure while building still
            // leaves the click tracked and then calls handleError.
            AdTracker.trackClickWithParam(webView.getContext(), name, value);
            VpaidLayout.EndcardWebView view = webView;
            // Decodes the obfuscated string passed to the web view
            byte[] data = VpaidLayout$EndcardWebView$4.encoded;
            // The output is fixed at 10 bytes. The first byte is the start value, and each later
            // byte comes from the previous byte and the next table entry from index 4 on.
            byte[] bytes = new byte[10];
            int index;
            int charValue;
            int pos;
            if (data == null)
            {
                index = 4;
                charValue = -10 + 101 + 4;
                index++;
                pos = 0;
            } else
            {
                index = 4;
                charValue = 101;
                pos = 0;
            }
            while (true)
            {
                int next = pos + 1;
                bytes[pos] = (byte)charValue;
                if (next == 10)
                {
                    // The two-argument String constructor uses each byte as the low 8 bits of a
                    // char, with a zero high byte.
                    VpaidLayout.EndcardWebView.access$3000(view, new String(bytes, 0).intern());
                    return;
                }
                charValue = -data[index] + charValue + 4;
                index++;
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
