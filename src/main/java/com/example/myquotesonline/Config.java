/*
 * Holds the base site address and the endpoint and page addresses built from it.
 */
package com.example.myquotesonline;

public class Config {

    // API URLS
    // Example: https://domain.com/folder
    public static String websiteUrl = "https://quotes-host.example/codecanyon/MyQuotesAppOnline";
    public static String emailAddress = "example@domain.com";

    /**
     * These strings are built once when the class is initialised, so assigning websiteUrl later
     * does not change them.
     */
    public static String categoryUrl = websiteUrl + "/api/getCategory.php";
    public static String contentUrl = websiteUrl + "/api/getContent.php";
    public static String userCount = websiteUrl + "/api/users-count.php";
    public static String quoteCount = websiteUrl + "/api/quotes-count.php";
    public static String privacyPolicyUrl = websiteUrl + "/privacy-policy.php";

}
