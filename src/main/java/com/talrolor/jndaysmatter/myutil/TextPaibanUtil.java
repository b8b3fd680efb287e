/*
 * Converts printable ASCII in a string to full-width characters, so each character takes the width
 * of a Chinese one.
 */
package com.talrolor.jndaysmatter.myutil;

/**
 * 文字排版：半角转全角，中英文混排时换行更整齐
 */
public class TextPaibanUtil {

    public static String ToDBC(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == ' ') {
                c[i] = '\u3000';
            } else if (c[i] > 32 && c[i] < 127) {
                // The offset 65248 moves '!'..'~' (33..126) onto the full-width forms: 'A' (65)
                // becomes 65313, full-width A. A space becomes U+3000.
                c[i] = (char) (c[i] + 65248);
            }
        }
        return new String(c);
    }
}
