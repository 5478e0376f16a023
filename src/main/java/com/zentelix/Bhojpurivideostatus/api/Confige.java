package com.zentelix.Bhojpurivideostatus.api;

public class Confige {
    /** The key every request carries; the API stand-in in stubs/server holds the same placeholder. */
    public static final String ApiKey = "BHOJPURI_STATUS_API_KEY";
}
