// Stand-in for the Smart AdServer SDK's loaded-ad description (outside SDK that can't be had
// here).
package com.smartadserver.android.library.model;

public class SASAdElement {
    public String getDebugInfo() {
        return "";
    }
}
