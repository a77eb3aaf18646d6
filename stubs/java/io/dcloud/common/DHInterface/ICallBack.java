// Stand-in for io.dcloud.common.DHInterface: result callback of the mini-program runtime (not the real SDK).
package io.dcloud.common.DHInterface;

public interface ICallBack {
    Object onCallBack(int code, Object pArgs);
}
