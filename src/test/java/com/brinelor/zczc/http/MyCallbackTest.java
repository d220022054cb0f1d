/*
 * Checks how MyCallback sorts a raw reply into its two hooks, and how HttpApi reports an
 * unreachable server and a missing network through the same hooks. Recorder keeps whatever either
 * hook was handed. reply skips the network and passes text straight to onSuccess. The second test
 * goes through HttpApi for real and waits on the main looper for the answer.
 */
package com.brinelor.zczc.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.brinelor.zczc.app.AppContext;
import com.kymjs.rxvolley.client.HttpParams;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyCallbackTest {

    /** Keeps what the callback was handed. */
    static class Recorder extends MyCallback {
        String data;
        JSONObject json;
        /**
         * An Integer rather than an int, so that "never failed" (null) differs from any status
         * code.
         */
        Integer status;
        String msg;

        @Override
        public void responeData(String data, JSONObject json) {
            this.data = data;
            this.json = json;
        }

        @Override
        public void responeDataFail(int status, String msg) {
            this.status = status;
            this.msg = msg;
        }
    }

    /**
     * The assertions read the recorder as soon as this returns, so onSuccess must call a hook
     * before it returns.
     */
    static Recorder reply(String text) {
        Recorder recorder = new Recorder();
        recorder.onSuccess(text);
        return recorder;
    }

    @Test
    public void repliesMapToSuccessRefusedTokenErrorAndUnreadable() {
        // Code 200 goes to responeData: data is the reply's "data" member as text, and json is the
        // whole reply, which is why msg can be read from it.
        Recorder ok = reply("{\"code\":200,\"msg\":\"获取成功\",\"data\":{\"uname\":\"a\"}}");
        assertNull(ok.status);
        assertEquals("{\"uname\":\"a\"}", ok.data);
        assertEquals("获取成功", ok.json.optString("msg"));

        // Code 401 is reported as NO_TOKEN_ERROR; its message is not checked.
        Recorder refused = reply("{\"code\":401,\"msg\":\"请先登录\"}");
        assertEquals(Integer.valueOf(ResponeStatus.NO_TOKEN_ERROR), refused.status);

        // Any other code, here 400, is reported as NO_COMMON_ERROR with the server's msg passed
        // through unchanged.
        Recorder error = reply("{\"code\":400,\"msg\":\"余额不足，请先充值\"}");
        assertEquals(Integer.valueOf(ResponeStatus.NO_COMMON_ERROR), error.status);
        assertEquals("余额不足，请先充值", error.msg);

        // A body that is not JSON at all is reported as NO_DATA_DECORD_ERROR.
        assertEquals(Integer.valueOf(ResponeStatus.NO_DATA_DECORD_ERROR), reply("<html>502</html>").status);
    }

    @Test
    public void noAnswerAndNoNetworkMapThroughHttpApi() throws Exception {
        Recorder noAnswer = new Recorder();
        // Nothing is expected to listen on loopback port 1, so the request fails without a server
        // answer.
        HttpApi.getInstance().get("http://127.0.0.1:1/user/info", new HttpParams(), noAnswer);
        // The test polls for up to 250 × 20 ms = 5 s, running the main looper on each pass because
        // the failure is delivered there. It stops as soon as a status arrives.
        for (int i = 0; i < 250 && noAnswer.status == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Integer.valueOf(ResponeStatus.NO_SERVER_RESPONE), noAnswer.status);

        ConnectivityManager manager = (ConnectivityManager) AppContext.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, post must report NO_NETWORK_STAUS during the call itself,
        // because nothing waits before the assertion.
        shadowOf(manager).setActiveNetworkInfo(null);
        Recorder offline = new Recorder();
        HttpApi.getInstance().post("http://127.0.0.1:1/user/login", new HttpParams(), offline);
        assertEquals(Integer.valueOf(ResponeStatus.NO_NETWORK_STAUS), offline.status);
    }
}
