/*
 * Turns a user-center response body into a RestResponse by reading it as a UserCenterHttpResponse
 * envelope with data and error parts and choosing one outcome. An error message comes first, then
 * a data object that carries errorMessage and errorCode keys, then data deserialized into the
 * requested return type. An unreadable body, or one with neither part, becomes a parse error
 * carrying the HTTP status code. Every ErrorResult uses the same text for the error and alert
 * messages, except the error-keyed data case.
 */
package com.pribenix.android.framework.base.userCenter;

import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.squareup.okhttp.Response;
import com.pribenix.android.framework.network.response.ErrorResult;
import com.pribenix.android.framework.network.response.IParseResponse;
import com.pribenix.android.framework.network.response.RestResponse;
import com.pribenix.android.framework.utils.GsonUtils;
import com.pribenix.android.framework.utils.LogUtils;

import java.io.StringReader;
import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCenterIPareseResponse implements IParseResponse {

    @Override
    public <T> RestResponse<T> onParse(Type returnType, Response rawResponse, String reponseStr) {
        UserCenterHttpResponse httpResponse = null;
        RestResponse response;
        try {
            // A JsonParseException leaves httpResponse null and is handled by the check below; for
            // example, a body of {} parses but has neither data nor error, so it gives the same
            // parse error with rawResponse.code().
            httpResponse = GsonUtils.fromJson(reponseStr, UserCenterHttpResponse.class);
        } catch (JsonParseException jsonException) {
        }

        if (httpResponse == null || (httpResponse.getData() == null && httpResponse.getError() == null)) {
            //返回数据为null.
            ErrorResult result = new ErrorResult();
            result.setErrorMessage("解析数据异常，请稍候重试");
            result.setAlertMessage("解析数据异常，请稍候重试");
            result.setErrorCode(rawResponse.code());
            response = RestResponse.error(result, rawResponse);
        } else {   //返回数据正常解析
            // An error object with an empty message falls through, so any data alongside it is
            // still parsed.
            if (httpResponse.getError() != null && !TextUtils.isEmpty(httpResponse.getError().getMessage())) {
                ErrorResult result = new ErrorResult();
                result.setErrorMessage(httpResponse.getError().getMessage());
                result.setAlertMessage(httpResponse.getError().getMessage());
                result.setErrorCode(rawResponse.code());
                return RestResponse.error(result, rawResponse);
            }

            LogUtils.e("result+++", String.valueOf(httpResponse.getData()));
            // The data part is serialized back to JSON so it can be checked for error keys and
            // then read again as the caller's type.
            String resultStr = GsonUtils.toJson(httpResponse.getData());
            // A response with an error object that has no message but null data reaches the else
            // branch and returns success with a null body.
            if (httpResponse.getData() != null && !TextUtils.isEmpty(resultStr)) {
                try {
                    // Only a JSON object can be checked here; for an array or a plain string this
                    // constructor throws, the exception is ignored and parsing goes on. Example:
                    // data "ok" serializes to "\"ok\"", fails here, and is then read as a String.
                    JSONObject jsonObject = new JSONObject(resultStr);
                    if (jsonObject.has("errorMessage") && jsonObject.has("errorCode")) {
                        ErrorResult result = new ErrorResult();
                        result.setErrorMessage("服务器内部错误，请稍候重试");
                        result.setAlertMessage(jsonObject.get("errorMessage").toString());
                        // The code is fixed at 500 whatever the HTTP status, and the server's
                        // errorMessage is used only as the alert text.
                        result.setErrorCode(500);
                        return RestResponse.error(result, rawResponse);
                    }
                } catch (JSONException jsonExce) {

                }
                JsonReader reader = new JsonReader(new StringReader(resultStr));
                // Lenient mode lets the reader accept JSON that strict parsing would reject, such
                // as a bare top-level string value.
                reader.setLenient(true);
                Type token = TypeToken.get(returnType).getType();
                if (token != null) {
                    try {
                        T result;
                        result = GsonUtils.getGson().fromJson(reader, token);
                        // A null result and a JsonParseException both fall through to the parse
                        // error built below.
                        if (result != null) {
                            return RestResponse.success(result, rawResponse);
                        }
                    } catch (JsonParseException jsonExce) {
                        jsonExce.printStackTrace();
                    }
                }
                ErrorResult result = new ErrorResult();
                result.setErrorMessage("解析数据异常，请稍候重试");
                result.setAlertMessage("解析数据异常，请稍候重试");
                result.setErrorCode(rawResponse.code());
                response = RestResponse.error(result, rawResponse);

            } else {
                response = RestResponse.success(null, rawResponse);
            }
        }

        return response;
    }
}
