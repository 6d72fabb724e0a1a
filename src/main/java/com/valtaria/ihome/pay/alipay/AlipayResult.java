/*
 * Splits the pay result string on semicolons and keeps only resultStatus and memo. Other keys are
 * ignored, and both fields stay null for a null input or a missing key.
 */
package com.valtaria.ihome.pay.alipay;

/**
 * The string PayTask.pay returns: resultStatus={..};memo={..};result={..}
 */
public class AlipayResult {

    private String resultStatus;
    private String memo;

    public AlipayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String part : rawResult.split(";")) {
            int open = part.indexOf("={");
            if (open < 0 || !part.endsWith("}")) {
                continue;
            }
            // Takes the text between "={" and the closing brace, so memo={ok} gives ok.
            String value = part.substring(open + 2, part.length() - 1);
            if (part.startsWith("resultStatus")) {
                resultStatus = value;
            } else if (part.startsWith("memo")) {
                memo = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }
}
