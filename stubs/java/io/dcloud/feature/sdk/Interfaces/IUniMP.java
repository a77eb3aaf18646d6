// Stand-in for io.dcloud.feature.sdk.Interfaces: handle of an opened mini program (not the real SDK).
package io.dcloud.feature.sdk.Interfaces;

public interface IUniMP {
    boolean sendUniMPEvent(String event, Object data);
}
