// Stand-in for the mdtm (Shougua) task SDK (not served on Maven Central): an ad the SDK showed, reported as JSON.
package com.mdtmsdk.module.ad;

public class StyleAdEntity {
}
