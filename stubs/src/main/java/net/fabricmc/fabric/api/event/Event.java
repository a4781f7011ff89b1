// Stand-in for Fabric API's Event: keeps its listeners; the invoker calls them all in order.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

public final class Event<T> {
    private final List<T> listeners = new ArrayList<>();
    private final Function<List<T>, T> invokerFactory;

    public Event(Function<List<T>, T> invokerFactory) {
        this.invokerFactory = invokerFactory;
    }

    public static <A> Event<Consumer<A>> consumers() {
        return new Event<>(listeners -> a -> listeners.forEach(l -> l.accept(a)));
    }

    /**
     * Unlike Fabric's Event, there are no phases here: listeners run in registration order.
     */
    public void register(T listener) {
        listeners.add(listener);
    }

    public T invoker() {
        return invokerFactory.apply(List.copyOf(listeners));
    }
}
