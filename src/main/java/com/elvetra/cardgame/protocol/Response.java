/*
 * Wraps one ResultCode as the answer to a request.
 */
package com.elvetra.cardgame.protocol;

public class Response {
    public final ResultCode result;

    public Response(ResultCode result) {
        this.result = result;
    }
}
