// Stand-in for SVGAPlayer (JitPack only, not served on Maven Central): the loaded animation file (kept as raw bytes; frames are not decoded).
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    final String name;
    final byte[] data;

    SVGAVideoEntity(String name, byte[] data) {
        this.name = name;
        this.data = data;
    }
}
