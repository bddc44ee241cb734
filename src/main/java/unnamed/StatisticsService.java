package unnamed;

/**
 * Receives the app's statistics events and writes them to the log.
 */
public class StatisticsService {

    public void report(StatEvent event) {
        LogUtil.log("Statistics", event.name + " " + event.getParams());
    }
}
