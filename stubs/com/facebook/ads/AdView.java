// Stand-in for Facebook Audience Network's banner view: no ad network can be reached here.
package com.facebook.ads;

/**
 * Not a View here, unlike the real banner view.
 */
public class AdView {
}
