// Stands in for Google Mobile Ads' AdError: the error of a failed ad.
package com.google.android.gms.ads;

/**
 * No code, domain or message, unlike the SDK's AdError.
 */
public class AdError {
}
