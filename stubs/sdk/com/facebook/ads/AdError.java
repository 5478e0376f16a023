/* Stand-in for the ad SDK (stubs/, see README): the stand-in's ads never fail, so no error is made. */
package com.facebook.ads;

public class AdError {
}
