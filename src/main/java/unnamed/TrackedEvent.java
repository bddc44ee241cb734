package unnamed;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class TrackedEvent {

    public final List<Item> items;
    public final long timestamp;
    public final String eventId;

    /**
     * The builder's items list is kept as is. Later changes to it show through the field, while
     * getItems returns a copy.
     */
    public TrackedEvent(Builder<?> builder) {
        Preconditions.checkNotNull(builder.items);
        Preconditions.checkNotNull(builder.eventId);
        // eventId must be non-null and non-empty.
        Preconditions.checkArgument(!builder.eventId.isEmpty(), "eventId cannot be empty");
        this.items = builder.items;
        this.timestamp = builder.timestamp;
        this.eventId = builder.eventId;
    }

    public String getEventId() {
        return this.eventId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public List<Item> getItems() {
        // 返回副本
        return new ArrayList<Item>(this.items);
    }

    public Params appendTo(Params paramsBuilder) {
        paramsBuilder.put("ei", getEventId());
        // Timestamp in milliseconds, as a decimal string.
        paramsBuilder.put("ts", Long.toString(getTimestamp()));
        return paramsBuilder;
    }

    /**
     * Self-typed so setters return the subclass. The id and time are taken when the builder is
     * created, not when the event is built.
     */
    public abstract static class Builder<T extends Builder<T>> {

        public String eventId = IdGenerator.nextId();
        public long timestamp = System.currentTimeMillis();
        public List<Item> items = new LinkedList<Item>();

        public T setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            // 返回具体的子类型
            return self();
        }

        public abstract T self();

    }
}
