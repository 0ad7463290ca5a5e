package com.valdevik.library.data.net;

/**
 * The server's answer envelope: code "1" for success and "0" for failure, a message for the user,
 * and the payload in response.
 */
public class HttpResult<T> {

    /**
     * The code is a String, so it is compared as text against "1" or "0".
     */
    public String code;

    public String message;

    public T response;
}
