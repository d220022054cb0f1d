package com.brinelor.zczc.http;

import com.kymjs.rxvolley.client.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the server's reply, {"code":…, "msg":…, "data":…}, and maps it to the ResponeStatus
 * codes: code 200 is a success, 401 a refused token, any other code an error with the server's
 * msg. On success data is the reply's "data" as text and json the whole reply.
 */
public abstract class MyCallback extends HttpCallback {

    public static final int CODE_SUCCESS = 200;
    public static final int CODE_TOKEN_ERROR = 401;

    public abstract void responeData(String data, JSONObject json);

    public abstract void responeDataFail(int status, String msg);

    @Override
    public void onSuccess(String t) {
        JSONObject json;
        try {
            json = new JSONObject(t);
        } catch (JSONException e) {
            responeDataFail(ResponeStatus.NO_DATA_DECORD_ERROR, t);
            return;
        }
        int code = json.optInt("code", -1);
        if (code == CODE_SUCCESS) {
            responeData(json.optString("data"), json);
        } else if (code == CODE_TOKEN_ERROR) {
            responeDataFail(ResponeStatus.NO_TOKEN_ERROR, json.optString("msg"));
        } else {
            responeDataFail(ResponeStatus.NO_COMMON_ERROR, json.optString("msg"));
        }
    }

    @Override
    public void onFailure(int errorNo, String strMsg) {
        if (errorNo == ResponeStatus.NO_NETWORK_STAUS) {
            responeDataFail(ResponeStatus.NO_NETWORK_STAUS, strMsg);
        } else {
            responeDataFail(ResponeStatus.NO_SERVER_RESPONE, strMsg);
        }
    }
}
