// Stand-in for the Audience Network SDK's Ad (the SDK is not served here): the ad an AdListener
// callback is about.
package com.facebook.ads;

public interface Ad {
}
