// Stand-in for io.dcloud.feature.unimp.config: options for opening a mini program (not the real SDK).
package io.dcloud.feature.unimp.config;

public class UniMPOpenConfiguration {
    public String redirectPath;
}
