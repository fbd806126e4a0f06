package com.nd.hilauncherdev.shop.theme.net;

/**
 * Outcome of one server call: the server's code (0 = ok, -1 = no answer or unreadable answer), its
 * message, and the parsed payload where the call has one.
 */
public class ServerResult {
    public int code = -1;
    public String msg;
    public Object data;

    public boolean isSuccess() {
        return code == 0;
    }
}
