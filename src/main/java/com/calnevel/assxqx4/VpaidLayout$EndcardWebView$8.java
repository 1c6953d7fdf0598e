package com.calnevel.assxqx4;

import org.apache.http.message.BasicNameValuePair;

/**
 * Close handler for the endcard. It stops loading, records a tracking parameter, then schedules a
 * refresh.
 */
final class VpaidLayout$EndcardWebView$8
    implements Runnable
{

    private static final byte encoded[] = {
        51, 33, -103, -1, -5, 14, 5, 6, -13, 18, 
        37, -37, 1, 0, 18
    };
    private static int state = 250;
    final VpaidLayout.EndcardWebView webView;

    VpaidLayout$EndcardWebView$8(VpaidLayout.EndcardWebView webView)
    {
        this.webView = webView;
    }

    @Override
    public final void run()
    {
        try
        {
            // Loading is stopped first, so the page does nothing more before the refresh.
            webView.stopLoading();
            byte seed;
            // All three decode arguments are the same table entry.
            webView.this$0.trackingParams.add(new BasicNameValuePair(decode(seed = VpaidLayout$EndcardWebView$8.encoded[13], seed, seed).intern(), "1"));
            // The delay comes from the close refresh time in the config.
            webView.this$0.refreshWebViewAfter(webView, webView.this$0.config.getCloseRefreshTime());
        }
        catch(Exception exception)
        {
            new StringBuilder("Close:").append(exception.getMessage());
            AdLog.trace();
        }
    }

    // Decodes an obfuscated string from the encoded bytes
    private static String decode(int valueSeed, int lengthSeed, int indexSeed)
    {
        // The length, the first char value and the start index are all derived from the seed
        // arguments.
        int charValue = 101 - valueSeed * 3;
        int length = 12 - lengthSeed * 2;
        byte data[] = encoded;
        int index = 3 - indexSeed * 4;
        byte bytes[] = new byte[length];
        int pos;
        if (data == null)
        {
            charValue = -charValue + index + 4;
            pos = 0;
        } else
        {
            pos = 0;
        }
        while (true)
        {
            // The index is advanced before it is read, so the first entry used is at 4 - 4 *
            // indexSeed.
            index++;
            int next = pos + 1;
            bytes[pos] = (byte)charValue;
            if (next == length)
            {
                // Each byte becomes the low 8 bits of a char, with a zero high byte.
                return new String(bytes, 0);
            }
            charValue = -data[index] + charValue + 4;
            pos = next;
        }
    }
}
