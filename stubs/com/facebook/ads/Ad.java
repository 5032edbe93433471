// Stand-in for Facebook Audience Network's Ad: no ad network can be reached here.
package com.facebook.ads;

/**
 * No methods here. The real Ad declares some, such as destroy and getPlacementId.
 */
public interface Ad {
}
