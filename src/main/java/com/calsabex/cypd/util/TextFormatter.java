/*
 * String helpers for display: split a 10-digit phone number with dashes, and turn a comma- and
 * hyphen-separated address into a capitalised title.
 */
package com.calsabex.cypd.util;

import android.text.TextUtils;

import java.util.StringTokenizer;

public class TextFormatter {


    /**
     * Formats a 10-digit phone number to 000-000-0000
     */
    public static String formatPhoneNumber(String phone) {
        // Null or any length other than 10 is returned unchanged; "0123456789" becomes
        // "012-345-6789".
        if (!TextUtils.isEmpty(phone) && phone.length() == 10) {
            String formatted = phone.substring(0, 3) + "-";
            formatted += phone.substring(3, 6) + "-";
            phone = formatted + phone.substring(6, phone.length());
        }
        return phone;
    }


    public static String formatAddressTitle(String addressTitle) {
        // Example: "main-street,downtown" becomes "main street » downtown", then "Main Street »
        // Downtown " with the trailing space that capitalizeWords adds.
        String title = addressTitle.replace(",", " » ");
        title = title.replace("-", " ");
        title = capitalizeWords(title);
        return title;
    }

    public static String capitalizeWords(String text) {
        StringBuffer block = new StringBuffer();
        // Splits on whitespace, so runs of spaces collapse, and every word, including the last, is
        // followed by one space.
        StringTokenizer tokens = new StringTokenizer(text);
        while (tokens.hasMoreTokens()) {
            String word = tokens.nextToken();
            int val = word.charAt(0);
            // Only ASCII a to z is upper-cased, by subtracting 32 from the character code. Other
            // first characters and the rest of each word are copied unchanged.
            if (val >= 97 && val <= 122) {
                val -= 32;
                block = block.append((char) val);
            } else {
                block = block.append((char) val);
            }
            for (int j = 1; j < word.length(); j++) {
                val = word.charAt(j);
                block = block.append((char) val);
            }
            block = block.append(" ");
        }
        return block.toString();
    }
}
