package com.brinelor.zczc.entity;

/**
 * Events posted through EventBus.
 */
public class MessageEvent {

    /** Asks MainActivity to show the tab whose index the message holds. */
    public static class MessageEvent_ShowTab2 {
        private final String message;

        public MessageEvent_ShowTab2(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    /** WeChat's answer to a pay request: its errCode, 0 when paid. */
    public static class WechatPayEvent {
        private final int code;

        public WechatPayEvent(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
