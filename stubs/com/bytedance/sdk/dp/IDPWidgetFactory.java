// Stand-in for the ByteDance content (DP) SDK: a plain draw feed built from the given params.
package com.bytedance.sdk.dp;

public interface IDPWidgetFactory {
    IDPWidget createDraw(DPWidgetDrawParams params);
}
