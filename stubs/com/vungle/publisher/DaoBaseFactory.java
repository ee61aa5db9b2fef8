// Stand-in for the ad SDK's innermost stored record factory base (outside SDK that can't be had
// here).
package com.vungle.publisher;

public abstract class DaoBaseFactory extends Ad.AdFactory {
}
