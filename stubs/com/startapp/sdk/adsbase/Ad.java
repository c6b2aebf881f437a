/*
 * Stand-in for StartApp's ad SDK (an ad service, not served by any registry): an ad.
 */
package com.startapp.sdk.adsbase;

public class Ad {
}
