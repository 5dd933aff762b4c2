package setup;

/**
 * Marks an activity that App injects itself when the activity is created (AndroidInjection.inject
 * from its activity callbacks), before the activity's own onCreate code runs.
 */
public interface SetupRequired {
}
