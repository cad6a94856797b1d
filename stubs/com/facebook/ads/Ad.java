/*
 * Stand-in for the Facebook Audience Network SDK (not served by any registry): an ad that the
 * listener's events name.
 */
package com.facebook.ads;

public interface Ad {
}
