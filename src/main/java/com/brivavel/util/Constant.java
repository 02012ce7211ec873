package com.brivavel.util;

public class Constant {

    // The app's backend; settings, so a run can point them at another server.
    public static String SERVER_URL = "http://127.0.0.1:8080/";
    public static String API_URL = SERVER_URL + "api/v1/";
    public static String UPDATE_PHONE_NUMBER = API_URL + "user_phone_update";
    public static String TRANSACTION_URL = API_URL + "transaction_add";

    // "success" of the backend's last answer (1 done, 0 refused or unreadable).
    public static int GET_SUCCESS_MSG;
}
