// Stand-in for the Audience Network SDK's AdError: why a load failed.
package com.facebook.ads;

public class AdError {

    public static final AdError NO_AD_SERVICE = new AdError("no ad service");

    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }
}
