/*
 * Immutable key combining a value with its entity type, for hash-based maps or sets where both
 * parts must match.
 */
package unnamed;

public final class ObjectTypeKey {
    public final Object value;
    public final TypedEntity.EntityType type;

    public ObjectTypeKey(Object value, TypedEntity.EntityType type) {
        this.value = value;
        this.type = type;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ObjectTypeKey that = (ObjectTypeKey) o;

        // Values are compared with equals, and two null values count as equal. Types are compared
        // by reference.
        if (value != null ? !value.equals(that.value) : that.value != null)
            return false;
        if (type != that.type) return false;

        return true;
    }

    @Override
    public final int hashCode() {
        // Combines both hashes with the usual factor 31; a null part contributes 0, so it stays
        // consistent with equals.
        int result = value != null ? value.hashCode() : 0;
        result = 31 * result + (type != null ? type.hashCode() : 0);
        return result;
    }
}
