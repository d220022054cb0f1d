/*
 * Splits the raw result into key={value} fields separated by ';', counting braces so that nested
 * pairs stay inside one value. Only resultStatus and result are kept; the rest are skipped, and a
 * field that never appears leaves its getter returning null.
 */
package com.brinelor.zczc.util.pay.wx.alipay;

/**
 * PayTask 的同步返回：resultStatus={…};memo={…};result={…}，值里可以再有成对的花括号。
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        int i = 0;
        while (i < rawResult.length()) {
            int open = rawResult.indexOf("={", i);
            if (open < 0) {
                break;
            }
            String key = rawResult.substring(i, open).trim();
            int depth = 1;
            int j = open + 2;
            // For "result={a{b}c}" the depth goes 1, 2, 1, 0, leaving j just past the last brace,
            // so the value is "a{b}c".
            while (j < rawResult.length() && depth > 0) {
                char c = rawResult.charAt(j++);
                if (c == '{') {
                    depth++;
                } else if (c == '}') {
                    depth--;
                }
            }
            // An unclosed brace takes the rest of the text as the value.
            String value = rawResult.substring(open + 2, depth == 0 ? j - 1 : j);
            if (key.equals("resultStatus")) {
                resultStatus = value;
            } else if (key.equals("result")) {
                result = value;
            }
            // skip the ';' between fields
            i = j + 1;
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
