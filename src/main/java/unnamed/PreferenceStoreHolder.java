/*
 * Package-private wrapper that keeps one PreferenceStore2 in a final field.
 */
package unnamed;

final class PreferenceStoreHolder {
    final PreferenceStore2 source;

    PreferenceStoreHolder(PreferenceStore2 source) {
        this.source = source;
    }
}
