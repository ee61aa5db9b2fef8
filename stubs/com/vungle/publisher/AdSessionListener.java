// Stand-in for the ad SDK's session listener type (outside SDK that can't be had here); the copied
// classes only implement it.
package com.vungle.publisher;

public interface AdSessionListener {
}
