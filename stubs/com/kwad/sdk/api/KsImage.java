// Stand-in for the KS ad SDK (com.kwad.sdk.api): answers each load with one plain placeholder ad.
package com.kwad.sdk.api;

public interface KsImage {
    String getImageUrl();
}
