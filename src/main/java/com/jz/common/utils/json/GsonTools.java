package com.jz.common.utils.json;

import com.google.gson.Gson;

/**
 * Holds one default-configured Gson that the whole program shares.
 */
public class GsonTools {

    /**
     * Shared by every caller; Gson is thread-safe.
     */
    public static Gson gson = new Gson();
}
