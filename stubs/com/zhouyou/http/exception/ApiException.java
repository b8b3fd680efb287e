// Stand-in for RxEasyHttp's ApiException (com.zhouyou.http, not served): the error a request
// reports, with the backend's code (or a negative code for a transport failure) and its message.
package com.zhouyou.http.exception;

public class ApiException extends Exception {

    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
