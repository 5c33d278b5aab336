/*
 * Helpers for debug text: one turns backslash-u escape sequences in a string into the characters
 * they name, and the other puts a string on the Android clipboard and shows a short toast. Both
 * methods are static and keep no state.
 */
package com.ralbetec.jalnoren.debug.core.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

public class StringUtil {

    /**
     * 将Unicode字符串转为汉字
     *
     * @param str Unicode字符串
     * @return 汉字
     */
    public static String decode(String str) {
        if (null == str) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        int len = str.length();
        for (int i = 0; i < len; i++) {
            if (str.charAt(i) == '\\') {
                if ((i < len - 5)
                        && ((str.charAt(i + 1) == 'u')
                        || (str.charAt(i + 1) == 'U'))) //认定为转码
                {
                    try {
                        sb.append((char) Integer.parseInt(
                                str.substring(i + 2, i + 6),
                                16));
                        // Skips the u and the four digits; the loop's own increment then moves
                        // past the last digit.
                        i += 5;
                        continue;
                    } catch (NumberFormatException localNumberFormatException) {
                    }
                }
            }
            // This is reached by ordinary characters, by a backslash with too few characters after
            // it or no u, and by escapes whose four characters fail to parse as hex, so all of
            // these are copied through unchanged.
            sb.append(str.charAt(i));
        }
        return sb.toString();
    }

    /**
     * 复制字符串
     *
     * @param context context
     * @param msg     msg
     * @return true 成功 false 失败
     */
    public static boolean copy(Context context, String msg) {
        try {
            // Any exception thrown while getting the service, setting the clip or showing the
            // toast is caught below and reported as false.
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

            //  Creates a new text clip to put on the clipboard
            ClipData clip = ClipData.newPlainText("Label", msg);

            //  Set the clipboard's primary clip.
            cmb.setPrimaryClip(clip);
            Toast.makeText(context, "已复制内容:" + msg, Toast.LENGTH_SHORT).show();
            return true;
        } catch (Exception e) {

            return false;
        }
    }
}
