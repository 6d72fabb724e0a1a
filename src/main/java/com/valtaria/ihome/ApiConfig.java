package com.valtaria.ihome;

/**
 * Server addresses. The base URL is the setting ihome.api.base.url, by default this machine's server.
 */
public class ApiConfig {

    public static final String ABOUT_US_URL = getApiBaseUrl() + "about.html";

    public static String getApiBaseUrl() {
        return System.getProperty("ihome.api.base.url", "http://127.0.0.1:18080/");
    }
}
