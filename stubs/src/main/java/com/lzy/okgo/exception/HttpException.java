// Stand-in for the OkGo HTTP library: the error for an HTTP 404 or 5xx reply.
package com.lzy.okgo.exception;

public class HttpException extends RuntimeException {
    public HttpException(String message) {
        super(message);
    }
}
