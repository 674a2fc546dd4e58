// Stand-in for the GDT ad SDK (com.qq.e): answers each load with one plain placeholder ad.
package com.qq.e.ads.nativ;

public interface NativeADEventListener {
    void onADExposed();

    void onADClicked();
}
