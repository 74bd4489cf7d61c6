/*
 * A HashMap of JSON field names to values whose set returns the same instance so calls chain;
 * setting a key again replaces its value.
 */
package com.jz.im.request.common;

import java.util.HashMap;

public class RequestBody extends HashMap<String, Object> {

	private static final long serialVersionUID = 1L;

	public static RequestBody of() {
        return new RequestBody();
    }

    public static RequestBody of(String key, Object value) {
        return new RequestBody().set(key, value);
    }

    public RequestBody set(String key, Object value) {
        this.put(key, value);
        return this;
    }

}
