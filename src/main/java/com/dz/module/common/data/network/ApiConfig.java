/*
 * Mutable static server base addresses; BASE_URL is the default used by BaseDataRequest and
 * RetrofitClient.
 */
package com.dz.module.common.data.network;

public class ApiConfig {
    public static String BASE_URL = "https://service.example";
    public static String ALT_URL = "http://backend.example";
    public static String LOCAL_URL = "http://localhost:8088";
    public static String TEST_URL = "http://backend.example/clientWeb/index/appjstest";
}
