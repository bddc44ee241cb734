package unnamed;

/**
 * Tracks an event of a type with its JSON data, as a StatEvent to the StatisticsService.
 */
public final class StatsTracker {

    public static void track(String type, String name, String data) {
        StatEvent event = new StatEvent(name);
        event.getParams().put("type", type);
        event.getParams().put("data", data);
        ServiceLocator.get(StatisticsService.class).report(event);
    }
}
