/*
 * Parses a raw payment result string of semicolon-separated key={value} segments into a status
 * code, a result text and a memo. The constructor does all parsing once, and the getters only read
 * the stored fields. A status of "9000" sets the success flag, and getResult turns the status into
 * a text through a static table filled when the class loads.
 */
package com.pribenix.velnedor.entities.pay;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付宝返回支付信息体
 */

public class PayResult {
    private String mResultStatus;//订单状态
    private String mResult;//订单结果
    private String memo;//订单备注
    private boolean mPaySuc = false;

    /**
     * Shared by all instances; codes that are missing from the table, and a null status, map to
     * null.
     */
    static final Map<String, String> sResultStatus = new HashMap<String, String>();

    static {
        sResultStatus.put("9000", "操作成功");
        sResultStatus.put("4000", "系统异常");
        sResultStatus.put("4001", "数据格式不正确");
        sResultStatus.put("4003", "该用户绑定的支付宝账户被冻结或不允许支付");
        sResultStatus.put("4004", "该用户已解除绑定");
        sResultStatus.put("4005", "绑定失败或没有绑定");
        sResultStatus.put("4006", "订单支付失败");
        sResultStatus.put("4010", "重新绑定账户");
        sResultStatus.put("6000", "支付服务正在进行升级操作");
        sResultStatus.put("6001", "用户中途取消支付操作");
        sResultStatus.put("7001", "网页支付失败");
    }

    public PayResult(String rawResult) {

        // Null or empty input returns at once, leaving every field null and isPaySuc false.
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }

        String[] resultParams = rawResult.split(";");
        for (String resultParam : resultParams) {
            if (resultParam.startsWith("resultStatus")) {
                mResultStatus = getValue(resultParam,
                        "resultStatus");
            }

            // Runs on every segment, so once the status is 9000 the flag stays true; any other
            // code leaves it false.
            if (mResultStatus != null &&"9000".equals(mResultStatus)) {
                mPaySuc = true;
            }

            // The "=" keeps a "resultStatus={...}" segment from also matching here as "result".
            if (resultParam.startsWith("result=")) {
                mResult = getValue(resultParam, "result");
            }
            if (resultParam.startsWith("memo")) {
                memo = getValue(resultParam, "memo");
            }
        }
    }

    public boolean isPaySuc() {
        return mPaySuc;
    }

    @Override
    public String toString() {
        return "resultStatus={" + mResultStatus + "};memo={" + memo
                + "};result={" + mResult + "}";
    }

    /**
     * Cuts between the key's "={" and the last "}": for "memo={ok}" the prefix "memo={" is 6 long
     * at index 0 and the last "}" is at 8, giving "ok".
     */
    private String getValue(String content, String key) {
        String prefix = key + "={";
        return content.substring(content.indexOf(prefix) + prefix.length(),
                content.lastIndexOf("}"));
    }

    /**
     * @return the resultStatus
     */
    public String getResultStatus() {
        return mResultStatus;
    }

    /**
     * @return the memo
     */
    public String getMemo() {
        return memo;
    }

    /**
     * @return the description of the resultStatus
     */
    public String getResult() {
        // Returns the table text for the status code, not the parsed result text, which shows only
        // in toString.
        return sResultStatus.get(mResultStatus);
    }

}
