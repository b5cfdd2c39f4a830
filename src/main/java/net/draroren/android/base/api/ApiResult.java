/*
 * Plain holder that ApiClient fills from the response's status, message, errorCode and data keys;
 * after a local failure status is 503 and errorCode keeps 0. Unset ints are 0 and unset references
 * null.
 */
package net.draroren.android.base.api;

import org.json.JSONObject;

/**
 * 后台接口返回结果
 */
public class ApiResult {
    private int status;
    private String message;
    private int errorCode;
    private JSONObject data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }
}
