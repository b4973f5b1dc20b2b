// Stand-in for the Kuaishou ad SDK (not served on Maven Central): a self-render ad (the tree's own adapter reads nothing from it here).
package com.kwad.sdk.api;

public class KsNativeAd {
}
