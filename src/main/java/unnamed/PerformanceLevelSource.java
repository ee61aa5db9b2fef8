package unnamed;

/**
 * The access level of this install (1 everyone, 10 extended access, 100 full access) from which
 * {@link LabsFeatures} offers a labs feature.
 */
public interface PerformanceLevelSource {
    int getLevel();
}
